/*
 * Callback bound to a CommonSharePanel, with a type that picks the action. Type 0 receives
 * InviteInfoData and fills the panel's content layout with one button per installed share channel.
 * Any other type clears the panel's static current-instance reference and dismisses its dialog.
 */
package share;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import app.binding.ImageTextBinding;
import app.binding.TitleContentBinding;
import app.chat.viewmodel.ActionCallback;
import app.common.UiUtils;

import com.pelrotia.avatar.share.CommonSharePanel;
import com.pelrotia.avatar.share.ShareChannel;
import com.pelrotia.framework.aop.ClickUtils;
import com.pelrotia.framework.domain.InviteInfoData;
import com.pelrotia.framework.ui.BaseBottomSheetFragment;

import com.mm.mmutil.StringUtils;

import callback.Callback;

import java.util.HashMap;
import java.util.List;
import com.pelrotia.avatar.R;

public final class SharePanelCallback implements Callback {
    public final int type;
    public final CommonSharePanel panel;

    public SharePanelCallback(CommonSharePanel panel, int i) {
        this.type = i;
        this.panel = panel;
    }

    @Override // callback.Callback
    public final void onCall(Object it) {
        switch (this.type) {
            case 0:
                final BaseBottomSheetFragment self0 = this.panel;
                final InviteInfoData data = (InviteInfoData) it;
                // Channels, image path and cover image come from the static inviteCache; only the
                // share text comes from the received invite data.
                for (int i = 0; i < CommonSharePanel.inviteCache.channels.size(); i++) {
                    ShareChannel platform = CommonSharePanel.inviteCache.channels.get(i);
                    ShareData shareData = new ShareData(ShareType.INVITATION);
                    shareData.onlyTextShare = data.text;
                    if (!TextUtils.isEmpty(null)) {
                        shareData.onlyTextShare = null;
                    }
                    if (!TextUtils.isEmpty(CommonSharePanel.inviteCache.imagePath)) {
                        shareData.localImageUrl = CommonSharePanel.inviteCache.imagePath;
                    }
                    shareData.coverBitmap = CommonSharePanel.inviteCache.image;
                    String text = platform.getText();
                    View inflate;
                    // A channel that is not installed gets no view, so the null check below leaves
                    // it out of the layout.
                    if (!platform.isInstall()) {
                        inflate = null;
                    } else {
                        inflate = UiUtils.inflateLayout(R.layout.layout_share_invite_menu);
                        // DataBindingUtil.bind returns null when the inflated view has no binding.
                        // The view is then still added below, but without icon, label or click
                        // handler.
                        ImageTextBinding itemBinding = (ImageTextBinding) DataBindingUtil.bind(inflate);
                        if (itemBinding != null) {
                            itemBinding.image.setImageResource(platform.logoResId());
                            itemBinding.text.setText(text);
                            HashMap map = new HashMap<>();
                            if (!TextUtils.isEmpty(shareData.onlyTextShare)) {
                                String onlyTextShare = shareData.onlyTextShare;
                                // Takes the value after "x=" up to the next "&". For example,
                                // "a?x=7&y=1" splits into "a?" and "7&y=1", the second part splits
                                // into "7" and "y=1", and "7" is stored under "x".
                                List list = StringUtils.split(onlyTextShare, new String[]{"x="});
                                if (list.size() > 1) {
                                    List list1 = StringUtils.split((CharSequence) list.get(1), new String[]{"&"});
                                    if (!list1.isEmpty()) {
                                        map.put("x", list1.get(0));
                                    }
                                }
                            }
                            map.put("type", platform.getType());
                            ClickUtils.click(inflate, new ActionCallback(null, platform, shareData, 1));
                        }
                    }
                    if (inflate != null) {
                        // Each button is 58dp wide with wrap-content height (-2), no left margin
                        // and a 15dp right margin.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(UiUtils.dpToPx(58.0f), -2);
                        layoutParams.leftMargin = UiUtils.dpToPx(0.0f);
                        layoutParams.rightMargin = UiUtils.dpToPx(15.0f);
                        ((TitleContentBinding) self0.binding).contentLayout.addView(inflate, layoutParams);
                    }
                }
                return;
            default:
                final DialogFragment self = this.panel;
                // Clears the static current panel before dismissing. getDialog() can be null when
                // the fragment shows no dialog, so the check avoids a NullPointerException.
                CommonSharePanel.currentInstance = null;
                if (self.getDialog() != null) {
                    self.getDialog().dismiss();
                }
                return;
        }
    }
}
