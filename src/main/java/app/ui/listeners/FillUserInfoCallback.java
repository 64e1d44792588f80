/*
 * Routes each step result of the user-info flow back into FillUserInfoActivity, with index
 * choosing what comes next: the figure, nickname or camera view, or the final save that moves to
 * MainActivity. The obj argument is cast per index to User or AvatarTransData, so each instance
 * must be registered where that type is delivered.
 */
package app.ui.listeners;

import android.content.Intent;

import com.hjq.permissions.XXPermissions;
import com.pelrotia.avatar.login.FillUserInfoActivity;
import com.pelrotia.avatar.main.MainActivity;
import com.pelrotia.framework.domain.AvatarTransData;
import com.pelrotia.framework.domain.User;

import org.greenrobot.eventbus.EventBus;

import app.account.AccountManager;
import app.account.SessionStore;
import callback.Callback;
import kotlin.jvm.internal.Intrinsics;
import app.session.ActivityTracker;

public final class FillUserInfoCallback implements Callback {
    public final FillUserInfoActivity activity;
    public final int index;

    public FillUserInfoCallback(FillUserInfoActivity fillUserInfoActivity, int i) {
        this.index = i;
        this.activity = fillUserInfoActivity;
    }

    @Override // callback.Callback
    public final void onCall(Object obj) {
        int i2 = this.index;

        switch (i2) {

            // Indices 0 and 1 need no payload, so obj is ignored.
            case 0:
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                this.activity.showFigureView();
                return;

            case 1:
                Intrinsics.checkNotNullParameter(this.activity, "this$0");
                this.activity.showNicknameView(null);
                return;

            // A new account gets the stored session attached before login, while an edited profile
            // only updates the existing user; both paths then broadcast the user on EventBus.
            case 2:
                FillUserInfoActivity fillUserInfoActivity = this.activity;
                User user = (User) obj;
                Intrinsics.checkNotNullParameter(fillUserInfoActivity, "this$0");
                if (!fillUserInfoActivity.editProfile) {
                    user.session = SessionStore.getSession();
                    AccountManager.INSTANCE.login(user);
                } else {
                    ActivityTracker.updateUser(user, true);
                }
                EventBus.getDefault().post(user);
                Intent intent = new Intent(fillUserInfoActivity, MainActivity.class);
                // Only a fresh sign-up opens the main screen on tab 3 with the 3D model shown;
                // editing starts MainActivity with no extras.
                if (!fillUserInfoActivity.editProfile) {
                    intent.putExtra("show3DModel", true);
                    intent.putExtra("key_tab", 3);
                }
                fillUserInfoActivity.startActivity(intent);
                // Finishing after starting MainActivity removes the info screen from the back
                // stack, so Back does not return to it.
                fillUserInfoActivity.finish();
                return;

            case 3:
                FillUserInfoActivity fillUserInfoActivity2 = this.activity;
                Intrinsics.checkNotNullParameter(fillUserInfoActivity2, "this$0");
                // Without the camera permission the camera view is shown first instead of going
                // straight to the figure view.
                if (XXPermissions.isGranted(fillUserInfoActivity2, "android.permission.CAMERA")) {
                    fillUserInfoActivity2.showFigureView();
                } else {
                    fillUserInfoActivity2.showCameraView();
                }
                return;

            case 4:
                FillUserInfoActivity fillUserInfoActivity3 = this.activity;
                AvatarTransData avatarTransData = (AvatarTransData) obj;
                Intrinsics.checkNotNullParameter(fillUserInfoActivity3, "this$0");
                fillUserInfoActivity3.showNicknameView(avatarTransData);
                return;

            default:
                FillUserInfoActivity fillUserInfoActivity4 = this.activity;
                Intrinsics.checkNotNullParameter(fillUserInfoActivity4, "this$0");
                fillUserInfoActivity4.showNicknameView(null);
                return;
        }
    }
}
