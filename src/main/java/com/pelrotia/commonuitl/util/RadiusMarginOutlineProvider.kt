/*
 * Gives a view a rounded-rectangle outline, inset by the margins plus one pixel on every side. For
 * a 100×50 view with hMargin 10 and vMargin 5, the rect is (11, 6, 89, 44).
 */
package com.pelrotia.commonuitl.util

import android.graphics.Outline
import android.graphics.Rect
import android.view.View
import android.view.ViewOutlineProvider

class RadiusMarginOutlineProvider(val vMargin: Int, val hMargin: Int, val radius: Float) : ViewOutlineProvider() {
    override fun getOutline(view: View?, outline: Outline?) {
        // With a null view, the outline is left untouched.
        if (view != null) {
            // 圆角轮廓，四边按边距再内缩1像素
            val outlineRect =
                    Rect(hMargin + 1, vMargin + 1, view.width - hMargin - 1, view.height - vMargin - 1)
            outline!!.setRoundRect(outlineRect, radius)
        }
    }
}
