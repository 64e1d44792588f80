/*
 * One callback class whose mode picks the job: 0 applies the first background from loaded share
 * settings, 1 forwards an integer to the activity, and any other mode applies a chosen background
 * image.
 */
package profile.listeners;

import callback.Callback;

import com.pelrotia.avatar.profile.AvatarShareActivity;
import com.pelrotia.avatar.profile.ShareBgSelectorPanel;
import com.pelrotia.framework.domain.ShareConfigData;

import helper.ChannelHelper;

public final class ShareCallback
        implements Callback {

    public final int mode;
    public final AvatarShareActivity activity;

    @Override
    public final void onCall(Object obj) {
        switch (mode) {
            case 0: {
                ShareConfigData data = (ShareConfigData) obj;
                // Missing settings or an empty image list leave the background unchanged.
                if (data != null && !ChannelHelper.isEmpty(data.shareHeadBgImageList)) {
                    activity.applyBackground((ShareConfigData.ShareHeadBgImage) data.shareHeadBgImageList.get(0));
                    // The same first image is stored in a static field on the selector panel, so
                    // it outlives this call.
                    ShareBgSelectorPanel.defaultBgImage = data.shareHeadBgImageList.get(0);
                }
                return;
            }

            case 1:
                // PermissionsAspect wraps v with its @Permissions check
                activity.onCall((Integer) obj);
                return;

            default: {
                ShareConfigData.ShareHeadBgImage image = (ShareConfigData.ShareHeadBgImage) obj;
                // No image selected makes the activity run animateScale(false) in place of a
                // background change.
                if (image == null) {
                    activity.animateScale(false);
                } else {
                    activity.applyBackground(image);
                }
                return;
            }
        }
    }

    public ShareCallback(AvatarShareActivity avatarshareactivity, int mode) {
        this.mode = mode;
        activity = avatarshareactivity;
    }
}
