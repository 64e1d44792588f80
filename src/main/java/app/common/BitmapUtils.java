/*
 * Prepares share thumbnails: scale makes a filtered, resized copy of a bitmap, and toBytes encodes
 * a bitmap as JPEG into an in-memory byte array.
 */
package app.common;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap helpers for share thumbnails.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /** A copy of bitmap scaled to width x height (filtered). */
    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** The bitmap as JPEG bytes (quality 85). */
    public static byte[] toBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Any transparency is lost because JPEG has no alpha channel, and the output stream grows
        // as needed.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out.toByteArray();
    }
}
