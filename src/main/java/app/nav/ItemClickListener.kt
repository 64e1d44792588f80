/*
 * Forwards a click to the listener with a null value. The clicked view and kind aren't read, and a
 * null listener makes the click do nothing.
 */
package app.nav

import android.view.View
import callback.Callback

/**
 * Click callback of one item view of an option list: tells the list's listener that an item was
 * chosen. kind names the list the item belongs to (1: the user action items); the listener gets no
 * value.
 */
class ItemClickListener(private val listener: Callback<Void>?, private val kind: Int) : Callback<View> {
    override fun onCall(t: View?) {
        listener?.onCall(null)
    }
}
