/*
 * Turns a file or content Uri into a filesystem path, or null when no path can be found.
 */
package app.chat

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore

/** The file path behind a picked image's Uri: a file Uri's own path, or the media store's data column. */
object UriPathResolver {
    @JvmStatic
    fun getPath(context: Context, uri: Uri): String? {
        if (ContentResolver.SCHEME_FILE == uri.scheme) return uri.path
        if (ContentResolver.SCHEME_CONTENT != uri.scheme) return null
        context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { cursor ->
            val column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
            // getColumnIndex gives -1 when the provider has no data column. use closes the cursor
            // even on this early return.
            if (column >= 0 && cursor.moveToFirst()) return cursor.getString(column)
        }
        return null
    }
}
