/*
 * Shows a view lifted out of its layout in an overlay, lets it be scaled and moved, then animates
 * it back. attach moves the view here and places it over its old window rectangle, which it saves
 * in fullLayoutParams; resize works relative to that rectangle, and expand animates back to it.
 * The transition end clears the state and runs the expand callback, and until then shown blocks
 * another attach.
 */
package com.pelrotia.framework.ui.drag

import android.content.Context
import android.graphics.Rect
import android.transition.AutoTransition
import android.transition.Transition
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.growingio.android.sdk.autoburry.VdsAgent
import gesture.DragShowable

class DragShowView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), DragShowable {

    /**
     * Animates the layout changes that expand makes after beginDelayedTransition; its end frees
     * the overlay, runs the callback once and hides the overlay.
     */
    private val transition = AutoTransition().apply {
        addListener(object : Transition.TransitionListener {
            override fun onTransitionEnd(transition: Transition) {
                shown = false
                showEndCallback?.invoke()
                showEndCallback = null
                contentView = null
                this@DragShowView.visibility = View.GONE
                VdsAgent.onSetViewVisibility(this@DragShowView, View.GONE)
            }

            override fun onTransitionCancel(transition: Transition) {}
            override fun onTransitionPause(transition: Transition) {}
            override fun onTransitionResume(transition: Transition) {}
            override fun onTransitionStart(transition: Transition) {}
        })
    }

    private var contentView: View? = null
    private val fullLayoutParams: LayoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    private var showEndCallback: (() -> Unit)? = null
    private var shown = false

    override fun resize(scale: Float, offsetX: Int, offsetY: Int) {
        val contentView = contentView ?: return
        val lp = contentView.layoutParams as LayoutParams
        var fx = 0
        var fy = 0
        if (scale != 0f) {
            val w = lp.width
            // Kept between the saved size and three times it: saved 200, current 200 and scale 1.5
            // give 300.
            val newW = (w * scale).toInt().coerceAtLeast(fullLayoutParams.width).coerceAtMost(3 * fullLayoutParams.width)
            // Half the growth comes off the margin so the view grows about its centre: going from
            // 200 to 300 gives -50.
            fx = (w - newW) / 2
            lp.width = newW

            val h = lp.height
            val newH = (h * scale).toInt().coerceAtLeast(fullLayoutParams.height).coerceAtMost(3 * fullLayoutParams.height)
            fy = (h - newH) / 2
            lp.height = newH
        }
        // Offsets apply even when scale is 0, so that case only moves the view.
        lp.marginStart += fx + offsetX
        lp.topMargin += fy + offsetY
        contentView.layoutParams = lp
    }

    override fun expand(showViewAnimationEndBlock: () -> Unit) {
        this.showEndCallback = showViewAnimationEndBlock
        // Must come before the changes below so their start state is captured and animated.
        TransitionManager.beginDelayedTransition(this, transition)
        val contentView = contentView ?: return
        val lp = contentView.layoutParams as LayoutParams
        lp.gravity = Gravity.NO_GRAVITY
        lp.marginStart = fullLayoutParams.marginStart
        lp.topMargin = fullLayoutParams.topMargin
        lp.width = fullLayoutParams.width
        lp.height = fullLayoutParams.height
        contentView.layoutParams = lp
    }

    override fun attach(view: View?, windowLocation: Rect) {
        if (shown || view == null) return
        visibility = View.VISIBLE
        VdsAgent.onSetViewVisibility(this, View.VISIBLE)
        if (view.parent is ViewGroup) {
            (view.parent as ViewGroup).removeView(view)
        }
        addView(view, generateDefaultLayoutParams())
        contentView = view
        val originLocation = IntArray(2)
        getLocationInWindow(originLocation) // from 0,0
        contentView?.let { contentView ->
            val lp = contentView.layoutParams as LayoutParams
            // Margins are relative to this view: a rect at left 40, top 300 with this view at (0,
            // 100) gives 40 and 200.
            lp.marginStart = windowLocation.left - originLocation[0]
            lp.topMargin = windowLocation.top - originLocation[1]
            lp.width = windowLocation.width()
            lp.height = windowLocation.height()
            lp.gravity = Gravity.NO_GRAVITY
            // Saved as the bounds for resize and the target for expand.
            fullLayoutParams.marginStart = lp.marginStart
            fullLayoutParams.topMargin = lp.topMargin
            fullLayoutParams.width = lp.width
            fullLayoutParams.height = lp.height
            contentView.layoutParams = lp
        }
        contentView?.let {
            it.visibility = View.VISIBLE
            VdsAgent.onSetViewVisibility(it, View.VISIBLE)
        }
        // Blocks further attach calls until the transition end clears it.
        shown = true
    }
}
