/*
 * One enum value per kind of share. Its methods read the link, title, subtitle and cover out of a
 * ShareData, so callers get them from one place.
 */
package share;

import android.text.TextUtils;

/**
 * The kind of thing a ShareData shares; it says where the web page, title, subtitle and cover of a
 * link share come from. type names the kind in the SDK's result callback.
 */
public enum ShareType {
    INVITATION("invitation");

    public final String type;

    ShareType(String type) {
        this.type = type;
    }

    /** The link of the share; for an invitation the link in the invite text when no url is set. */
    public String getShareUrl(ShareData data) {
        if (!TextUtils.isEmpty(data.shareUrl)) {
            return data.shareUrl;
        }
        String text = data.onlyTextShare;
        if (text != null) {
            // Finds the first "http", which also matches "https". The link runs to the next
            // whitespace or the end, so "go httpX now" gives "httpX".
            int start = text.indexOf("http");
            if (start >= 0) {
                int end = start;
                while (end < text.length() && !Character.isWhitespace(text.charAt(end))) {
                    end++;
                }
                return text.substring(start, end);
            }
        }
        // Empty, not null, when there is neither a url nor a link in the text.
        return "";
    }

    public String getShareTitle(ShareData data) {
        return data.title != null ? data.title : "";
    }

    public String getShareSubTitle(ShareData data) {
        return data.subTitle != null ? data.subTitle : "";
    }

    public String getShareCover(ShareData data) {
        // Unlike the title and subtitle, this returns null when no cover is set.
        return data.coverUrl;
    }
}
