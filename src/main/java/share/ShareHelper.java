/*
 * Builds ACTION_SEND intents for the system chooser. handleCoverBitmap wraps a bitmap in an
 * invitation ShareData for the tracked current activity. shareToSystem prefers an image, which it
 * saves first so other apps can open it by Uri, and falls back to text.
 */
package share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.mm.mmutil.toast.Toaster;

import app.session.ActivityTracker;
import media.ImageSaver;

/**
 * Shares through the system's share sheet.
 */
public final class ShareHelper {

    private ShareHelper() {
    }

    /** Offers the cover image to the system share sheet from the current activity. */
    public static void handleCoverBitmap(Bitmap cover) {
        Activity activity = ActivityTracker.currentActivity;
        // With no current activity or no cover, nothing happens and no message is shown.
        if (activity == null || cover == null) {
            return;
        }
        ShareData data = new ShareData(ShareType.INVITATION);
        data.coverBitmap = cover;
        shareToSystem(activity, data);
    }

    /**
     * The system share sheet with the image of data (put in the gallery so other apps can read it),
     * else with its text or link.
     */
    public static void shareToSystem(Activity activity, ShareData data) {
        if (activity == null || data == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        Bitmap bitmap = data.coverBitmap;
        // The file is decoded only when no bitmap is set. If decoding gives null, the text branch
        // runs instead.
        if (bitmap == null && !TextUtils.isEmpty(data.localImageUrl)) {
            bitmap = android.graphics.BitmapFactory.decodeFile(data.localImageUrl);
        }
        if (bitmap != null) {
            // The timestamp gives each share its own file name.
            Uri uri = ImageSaver.saveBitmap(bitmap, activity, "share_" + System.currentTimeMillis() + ".jpg", null);
            if (uri == null) {
                // A failed save shows a toast and opens no share sheet.
                Toaster.show("分享失败");
                return;
            }
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // Lets the receiving app read the Uri without needing storage permission of its own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            // onlyTextShare wins. Otherwise the share type's link is used, which may be empty.
            String text = !TextUtils.isEmpty(data.onlyTextShare) ? data.onlyTextShare : data.getShareDataType().getShareUrl(data);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        activity.startActivity(Intent.createChooser(intent, "分享到"));
    }
}
