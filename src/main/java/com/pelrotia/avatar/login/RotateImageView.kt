/*
 * Image view that draws its picture turned about its centre by an angle in degrees; setRotate
 * stores the angle and invalidates so onDraw applies it, and getRotate returns it.
 */
package com.pelrotia.avatar.login

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class RotateImageView : AppCompatImageView {
    private var rotation = 0f

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}

    override fun onDraw(canvas: Canvas?) {
        if (null != canvas) {
            canvas.save()
        }
        if (null != canvas) {
            // The pivot is the view's centre, e.g. (100, 50) for a 200 by 100 view; save and
            // restore limit the turn to this draw.
            canvas.rotate(rotation, width / 2.0f, height / 2.0f)
        }
        super.onDraw(canvas)

        if (null != canvas) {
            canvas.restore()
        }
    }

    fun setRotate(rotate: Float) {
        rotation = rotate
        invalidate()
    }

    fun getRotate(): Float {
        return rotation
    }
}
