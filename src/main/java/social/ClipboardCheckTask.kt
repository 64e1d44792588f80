/*
 * Runnable for one activity that reads the first clipboard item as text and passes it on. A
 * missing service, clip, item or text ends run quietly.
 */
package social

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context

/**
 * Reads the clipboard once the resumed activity has its window, and hands a copied invite link
 * to ClipboardHelper.
 */
class ClipboardCheckTask(private val activity: Activity) : Runnable {
    override fun run() {
        val manager = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager? ?: return
        val clip = manager.primaryClip ?: return
        if (clip.itemCount == 0) return
        // coerceToText also turns a Uri or Intent item into text.
        val text = clip.getItemAt(0).coerceToText(activity)?.toString() ?: return
        ClipboardHelper.handleClipboardCode(activity, text, 0)
    }
}
