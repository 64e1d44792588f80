/*
 * Loading cover for the figure scene: a FrameLayout that inflates scene_loading_layout into
 * itself, with the usual constructors so XML layouts can create it.
 */
package com.pelrotia.avatar.unity.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.pelrotia.avatar.R

class FigureLoadingView (context: Context ,attrs: AttributeSet?, defStyleAttr: Int) :
        FrameLayout (context, attrs, defStyleAttr) {

    init {
        View.inflate(context, R.layout.scene_loading_layout, this)
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
}
