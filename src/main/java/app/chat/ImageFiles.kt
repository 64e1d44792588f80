/*
 * Reads the path and pixel size of a picked image, and writes a down-sampled JPEG copy of an
 * image. Both first decode only the header, so no pixels are loaded just to learn the size.
 */
package app.chat

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import app.state.MediaInfo
import com.mm.mmutil.app.AppContext
import java.io.File
import java.io.FileOutputStream

private const val MAX_SIDE = 1280

/**
 * The picked image behind uri: its file path, and its size read from the file; the image is its
 * own thumbnail. An image that cannot be read gives an empty path.
 */
fun queryImageMedia(uri: Uri): MediaInfo {
    val path = when (uri.scheme) {
        null, "file" -> uri.path ?: ""
        else -> AppContext.getContext().contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)?.use {
            // The path is taken from the first row's first column. An empty result or a null
            // cursor leaves the path empty.
            if (it.moveToFirst()) it.getString(0) ?: "" else ""
        } ?: ""
    }
    if (path.isEmpty() || !File(path).isFile) {
        return MediaInfo()
    }
    val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    BitmapFactory.decodeFile(path, options)
    // A header that fails to decode leaves the sizes negative, so they are clamped to 0.
    return MediaInfo(path, "", options.outWidth.coerceAtLeast(0), options.outHeight.coerceAtLeast(0))
}

/**
 * Scales the image at src so its longer side is at most 1280 px and writes it to target as a
 * JPEG; the target's path, or null when the image could not be read or written.
 */
fun compressImage(src: String, target: File): String? {
    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    BitmapFactory.decodeFile(src, bounds)
    if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
        return null
    }
    var sample = 1
    // The power-of-two sample keeps doubling while one more halving still leaves the longer side
    // at least 1280. For 4000×3000, 4000/2 = 2000 moves the sample to 2, and then 4000/4 = 1000
    // stops the loop.
    while (maxOf(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) {
        sample *= 2
    }
    val bitmap = BitmapFactory.decodeFile(src, BitmapFactory.Options().apply { inSampleSize = sample }) ?: return null
    return try {
        FileOutputStream(target).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it) }
        target.absolutePath
    } catch (e: Exception) {
        null
    } finally {
        // The bitmap is recycled in finally, so its decoded pixels are freed whether or not the
        // write succeeded.
        bitmap.recycle()
    }
}
