/*
 * Defines the share panel's destinations, each with a label, a type name and an icon. It answers
 * whether each destination can be used on this phone and routes a share to the matching handler:
 * the WeChat module, the QQ module, a ShareManager image save, or the system share sheet.
 */
package com.pelrotia.avatar.share;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.mm.mmutil.app.AppContext;
import com.pelrotia.avatar.R;

import share.ShareData;
import share.ShareHelper;
import share.ShareTarget;
import share2.QqShare;
import share2.WeChatModule;

/**
 * A destination of the share panel, with its label, icon and type name; share() sends a ShareData
 * there.
 */
public enum ShareChannel implements ShareMenu {
    DOWNLOAD_IMAGE("保存图片", "download", R.mipmap.icon_share_download),
    WECHAT_SESSION("微信好友", "wechat", R.mipmap.icon_share_invite_wechat_session),
    QQ("QQ", "qq", R.mipmap.icon_share_invite_qq),
    WECHAT_TIMELINE("朋友圈", "wechat_timeline", R.mipmap.icon_share_invite_wechat_timeline),
    MORE("更多", "more", R.mipmap.icon_share_invite_more);

    private final String text;
    private final String type;
    private final int logo;

    ShareChannel(String text, String type, int logo) {
        this.text = text;
        this.type = type;
        this.logo = logo;
    }

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }

    public int logoResId() {
        return logo;
    }

    /** Whether the app this channel hands to is on the phone; saving and the system sheet always are. */
    public boolean isInstall() {
        switch (this) {
            case WECHAT_SESSION:
            case WECHAT_TIMELINE:
                // Both WeChat channels use the same SDK check.
                return WeChatModule.WeChatHolder.instance.getApi().isWXAppInstalled();
            case QQ:
                try {
                    // Asking the package manager for QQ's package throws when the package is
                    // absent, and that gives false.
                    AppContext.getContext().getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            default:
                // DOWNLOAD_IMAGE and MORE need no other app.
                return true;
        }
    }

    @Override
    public void share(Activity activity, ShareTarget target) {
        // The target must be a ShareData; any other ShareTarget throws ClassCastException here.
        ShareData data = (ShareData) target;
        // Set before dispatch, so every handler gets data that names its channel. For the two
        // WeChat channels, this is the only difference in what they pass.
        data.shareChannel = this;
        switch (this) {
            case WECHAT_SESSION:
            case WECHAT_TIMELINE:
                WeChatModule.WeChatHolder.instance.shareToWeChat(activity, data);
                break;
            case QQ:
                QqShare.QqShareHolder.instance.share(activity, data);
                break;
            case DOWNLOAD_IMAGE:
                // Creates a new ShareManager for each save, holding this activity and data.
                new ShareManager(activity, data).downloadImage(this);
                break;
            // MORE has no case of its own and falls through to the system share sheet.
            default:
                ShareHelper.shareToSystem(activity, data);
                break;
        }
    }
}
