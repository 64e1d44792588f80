/*
 * item appends a title and its action to two parallel lists whose indices match. show turns the
 * titles into an AlertDialog list and runs the action at the tapped index. hasUrlSpan checks a
 * TextView's text for links.
 */
package app.feed2

import android.app.Activity
import android.app.AlertDialog
import android.widget.TextView
import android.text.Spanned
import android.text.style.URLSpan

/**
 * A list of actions shown as a dialog; tapping one runs it and closes the list.
 */
class ActionSheet(private val activity: Activity?) {
    private val titles = ArrayList<String>()
    private val actions = ArrayList<() -> Unit>()

    fun item(title: String, onClick: () -> Unit) {
        titles.add(title)
        actions.add(onClick)
    }

    fun show() {
        // With a null activity, show does nothing.
        val context = activity ?: return
        // The titles are copied into an array here, so items added after show don't appear.
        AlertDialog.Builder(context)
            .setItems(titles.toTypedArray()) { dialog, which ->
                dialog.dismiss()
                actions[which]()
            }
            .show()
    }
}

/** Whether the text shown holds a link (a URLSpan). */
fun TextView.hasUrlSpan(): Boolean {
    // The text is copied to a local so that the smart cast to Spanned holds for the getSpans call.
    val text = text
    return text is Spanned && text.getSpans(0, text.length, URLSpan::class.java).isNotEmpty()
}
