/*
 * FrameLayout that inflates scene_logout_layout into itself and exposes its enter TextView, found
 * once in init, so that layout must contain a TextView with id enter.
 */
package com.pelrotia.avatar.unity.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.pelrotia.avatar.R

class FigureSureView (context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    FrameLayout(context, attrs, defStyleAttr) {

    var enter: TextView

    init {
        View.inflate(context, R.layout.scene_logout_layout, this)
        enter = findViewById(R.id.enter)
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
}
