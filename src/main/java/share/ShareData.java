/*
 * Mutable description of one share. Only shareType is fixed at construction; every other field is
 * filled by the caller and read by ShareHelper and ShareType.
 */
package share;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.pelrotia.avatar.share.ShareChannel;

/**
 * One share: its kind, the text or image or link it carries, and the channel it goes to.
 */
public class ShareData implements ShareTarget {
    public final ShareType shareType;
    public ShareChannel shareChannel;
    /** Text shared on its own (the invite text). */
    public String onlyTextShare;
    public String localImageUrl;
    public Bitmap coverBitmap;
    public ShareBean shareBean;
    public String shareUrl;
    public String title;
    public String subTitle;
    public String coverUrl;
    /** Whether the sharer's uid is added to a shared link. */
    public boolean appendShareUid;

    public ShareData(ShareType shareType) {
        this.shareType = shareType;
    }

    public String getLocalImageUrl() {
        return localImageUrl;
    }

    /** Whether only text is shared: there is text and no image. */
    public boolean isOnlyText() {
        // TextUtils.isEmpty treats null and empty alike. Text with a null or empty localImageUrl
        // and no coverBitmap counts as only text; any image makes this false.
        return !TextUtils.isEmpty(onlyTextShare) && TextUtils.isEmpty(localImageUrl) && coverBitmap == null;
    }

    public ShareType getShareDataType() {
        return shareType;
    }

    public boolean isAppendShareUid() {
        return appendShareUid;
    }
}
