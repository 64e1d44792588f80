/*
 * Saves a bitmap as a PNG file through one static call that reports success as a boolean instead
 * of throwing.
 */
package app.chat;

import android.graphics.Bitmap;

import com.galravan.mdlog.MDLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Writes a bitmap to a file as PNG. */
public final class BitmapFileSaver {

    private BitmapFileSaver() {
    }

    /** Writes bitmap to path (its directory made if missing); false when there is no bitmap or the write fails. */
    public static boolean save(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null) {
            // The result of mkdirs is not checked. If the directory still does not exist, opening
            // the stream throws an IOException and the catch returns false.
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            MDLog.printErrStackTrace("BitmapFileSaver", e);
            return false;
        }
    }
}
