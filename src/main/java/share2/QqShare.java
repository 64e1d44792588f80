/*
 * Shares to QQ through the Tencent SDK. An image share, from a local path or a cover bitmap, goes
 * to shareToQQ. A text-only share copies the text to the clipboard and shows a confirmation dialog
 * instead. One QqShareListener receives the results of every shareToQQ call. The Tencent instance
 * is created on the first image share and reused after that.
 */
package share2;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mm.mmutil.app.AppContext;
import com.tencent.tauth.Tencent;
import com.pelrotia.framework.ui.AppCommonDialog;

import java.io.File;

import app.chat.BitmapFileSaver;
import app.chat.item.ChatDialogClickListener;
import app.common.UiUtils;
import app.session.AudioStorage;

import share.ShareData;

public final class QqShare extends WeChatManager {
    /**
     * The same listener object is passed to every shareToQQ call, so all results are reported the
     * same way.
     */
    public QqShareListener listener = new QqShareListener();

    /**
     * Stays null until the first image share creates it.
     */
    public Tencent tencent;

    public final void share(Activity activity, ShareData data) {
        if (activity == null) {
            return;
        }
        // Stored in the inherited field even when neither branch below sends anything.
        shareData = data;
        // An image is shared when there is a local path or a cover bitmap. The text branch below
        // runs only when there is neither.
        if (TextUtils.isEmpty(data.getLocalImageUrl()) && data.coverBitmap == null) {
        } else {
            // A cover bitmap takes priority over the local path. It is written to a temp file
            // named with the current milliseconds, and that path overwrites localImageUrl on the
            // caller's data.
            if (data.coverBitmap != null) {
                File tmp = AudioStorage.getTempFile(String.valueOf(System.currentTimeMillis()));
                BitmapFileSaver.save(data.coverBitmap, tmp.getAbsolutePath());
                data.localImageUrl = tmp.getAbsolutePath();
            }
            // The bundle carries only the local image path and the request type, with no title or
            // link.
            Bundle bundle = new Bundle();
            bundle.putString("imageLocalUrl", data.getLocalImageUrl());
            bundle.putInt("req_type", 5);
            if (tencent == null) {
                tencent = Tencent.createInstance("YOUR_QQ_APP_ID", AppContext.getContext(), "com.pelrotia.avatar");
                Tencent.setIsPermissionGranted(true);
            }
            tencent.shareToQQ(activity, bundle, listener);
            return;
        }

        // This is reached only when there is no image. If the data is not text-only either, the
        // method returns having sent nothing.
        if (data.isOnlyText()) {
            UiUtils.copyToClipboard("ShareInviteCodeFragment.shareInviteCodeClipLabel", data.onlyTextShare);
            AppCommonDialog dialog = new AppCommonDialog(activity);
            dialog.setDesc("邀请码已复制，即将打开QQ");
            dialog.setNegativeButton("取消", null);
            dialog.setSureButton("好", new ChatDialogClickListener(activity, 8));
            dialog.show();
            VdsAgent.showDialog(dialog);
            return;
        }
    }

    /**
     * Holds the single shared instance, which is built when the holder class is first used.
     */
    public static final class QqShareHolder {
        public static final QqShare instance = new QqShare();
    }
}
