/*
 * Gives a view a rounded-rectangle outline that covers its full width and height with a single
 * corner radius; a null view leaves the outline untouched.
 */
package com.pelrotia.commonuitl.util

import android.graphics.Outline
import android.graphics.Rect
import android.view.View
import android.view.ViewOutlineProvider

class RadiusOutlineProvider(val radius: Float) : ViewOutlineProvider() {

    override fun getOutline(view: View?, outline: Outline?) {
        if (view != null) {
            val outlineRect =
                Rect(0, 0, view.width, view.height)
            outline!!.setRoundRect(outlineRect,radius)
        }
    }
}
