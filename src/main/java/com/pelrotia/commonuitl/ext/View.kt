/*
 * Kotlin shortcuts for view visibility, converting dp to pixels, and widening a child view's touch
 * area.
 */
package com.pelrotia.commonuitl.ext

import android.content.res.Resources
import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View

fun View.beGone() {
    // Unlike INVISIBLE, GONE also frees the view's space in the layout.
    visibility = View.GONE
}

fun View.beVisible() {
    visibility = View.VISIBLE
}

/**
 * Gone when [condition] holds, visible otherwise.
 */
fun View.beGoneIf(condition: Boolean) {
    if (condition) beGone() else beVisible()
}

/**
 * Visible when [condition] holds, gone otherwise.
 */
fun View.beVisibleIf(condition: Boolean) {
    if (condition) beVisible() else beGone()
}

/**
 * This many dp in pixels, at the device's density.
 */
val Int.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

/**
 * Widens this view's touch area by [extra] px on every side, through its parent's TouchDelegate,
 * once the parent has laid it out.
 */
fun View.changeTouchDelegate(extra: Int) {
    // Without a View parent, nothing happens.
    val parentView = parent as? View ?: return
    parentView.post {
        val rect = Rect()
        getHitRect(rect)
        // A negative inset grows the rect: 10 px on each side turns a 40 by 40 hit rect into 60 by
        // 60.
        rect.inset(-extra, -extra)
        // A parent holds only one TouchDelegate, so this replaces any delegate set earlier for a
        // sibling.
        parentView.touchDelegate = TouchDelegate(rect, this)
    }
}
