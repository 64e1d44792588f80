/*
 * Hosts a view at a fixed aspect ratio and, during a multi-finger drag, hands that view to an
 * overlay found by id in the root view so it can be scaled and moved. Every touch goes to
 * GestureHelper first; once it reports dragging, touches are intercepted and the averaged pointer
 * movement is passed to the overlay's resize. Lifting the fingers calls expand, whose end callback
 * moves the view back into this container; hide and show do the moving and report each step to
 * ScaleDragListener. Measuring clamps the ratio-derived height between optional minimum and
 * maximum values.
 */
package com.pelrotia.framework.ui.drag

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.IdRes
import com.growingio.android.sdk.autoburry.VdsAgent
import com.pelrotia.framework.R
import gesture.DragShowable
import gesture.GestureHelper
import app.common.AspectRatioMeasurer

/**
 * 拖拽 resize 容器
 * 多指放大 targetView 并在 windowLocation 显示
 * 特性：
 *   - 保持横纵比
 *   - 设置最大最小高度，避免高度过高过低
 */
class DragTouchView : FrameLayout {

    companion object {
        private fun dragShowViewOf(triggerView: DragTouchView): DragShowable? {
            return triggerView.getDragShowView()
        }

        /**
         * Runs as the overlay's animation-end callback; takes the content back from its current
         * parent and places it below any other children.
         */
        private fun show(triggerView: DragTouchView) {
            triggerView.visibility = View.VISIBLE
            VdsAgent.onSetViewVisibility(triggerView, View.VISIBLE)
            var contentView = triggerView.showView
            if (contentView == null) {
                // Falls back to a new view only when none was set or cached by hide.
                contentView = triggerView.scaleDragListener?.createShowView()
            }
            if (contentView != null) {
                if (contentView.parent is ViewGroup) {
                    (contentView.parent as ViewGroup).removeView(contentView)
                }
                triggerView.addView(contentView, 0, triggerView.generateDefaultLayoutParams())
            }
            triggerView.scaleDragListener?.onShown()
        }

        private fun hide(triggerView: DragTouchView) {
            // INVISIBLE keeps this view's size and place, so the layout does not shift and
            // getInitLocation still gives the area the content covered.
            triggerView.visibility = View.INVISIBLE
            VdsAgent.onSetViewVisibility(triggerView, View.INVISIBLE)
            val dragShowView = triggerView.getDragShowView()
            if (dragShowView != null) {
                var contentView = triggerView.showView
                if (contentView == null) {
                    contentView = triggerView.scaleDragListener?.createShowView()
                    // Cached so that show gets back the same view.
                    triggerView.showView = contentView
                }
                // The content starts in the overlay exactly over this view's window rectangle.
                dragShowView.attach(contentView, triggerView.getInitLocation())
                triggerView.scaleDragListener?.onHidden()
            }
        }
    }

    private var showView: View? = null
    @IdRes
    private var dragShowViewId: Int = R.id.drag_show_view

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Runs after the property initializers, so the values read here are not replaced by the
        // defaults declared further down.
        readAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        readAttributes(context, attrs)
    }

    private val gestureHelper = GestureHelper(this)
    private val gestureListener =  object : GestureHelper.Listener {
        override fun onMove(scale: Float, offsetX: Int, offsetY: Int) {
            dragShowViewOf(this@DragTouchView)?.resize(scale, offsetX, offsetY)
        }

        override fun onRelease() {
            dragShowViewOf(this@DragTouchView)?.expand(showAction)
        }

        // Moves the content into the overlay at its current place.
        override fun onReset() {
            hide(this@DragTouchView)
        }
    }

    init {
        gestureHelper.listener = gestureListener
    }

    private val showAction: () -> Unit = { show(this) }

    @SuppressLint("CustomViewStyleable")
    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.FixAspectRatioLayout)
        aspectRatio = array.getFloat(R.styleable.FixAspectRatioLayout_aspectRatio, 0f).toDouble()
        minCalHeight = array.getDimensionPixelSize(R.styleable.FixAspectRatioLayout_minCalHeight, -1)
        maxCalHeight = array.getDimensionPixelSize(R.styleable.FixAspectRatioLayout_maxCalHeight, -1)
        array.recycle()
        // The check only applies when a positive max is set; the -1 default means no upper
        // limit.
        if (maxCalHeight > 0 && minCalHeight > maxCalHeight) {
            throw IllegalArgumentException("minCalHeight cannot be larger than maxCalHeight")
        }
        // A missing or non-positive ratio leaves ratioHelper null, and onMeasure then uses plain
        // FrameLayout measuring.
        if (aspectRatio > 0f) {
            ratioHelper = AspectRatioMeasurer(aspectRatio)
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // keep the parent from stealing multi-finger gestures
        if ((ev?.pointerCount ?: 0) > 1) {
            gestureHelper.view.parent.requestDisallowInterceptTouchEvent(true)
        }
        // The detector sees every event, including those that children go on to handle, so a drag
        // can start over them.
        gestureHelper.detector.onTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Once dragging starts, the rest of the gesture is taken from the children and delivered
        // to onTouchEvent.
        return gestureHelper.dragging
    }

    // measurement
    private var aspectRatio: Double = 0.0
    private var ratioHelper: AspectRatioMeasurer? = null

    private var minCalHeight = 0
    private var maxCalHeight = 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        ratioHelper?.let {
            it.measure(widthMeasureSpec, heightMeasureSpec)
            val w = it.measuredWidth
            var h = it.measuredHeight
            if (minCalHeight > 0 && h < minCalHeight) {
                h = minCalHeight
            }
            // True only for a positive max below h: a max of 300 and an h of 400 give 300, while
            // the -1 default never matches.
            if (maxCalHeight in 1 until h) {
                h = maxCalHeight
            }
            // Both specs are exact, so the children are laid out at the clamped size.
            super.onMeasure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.getMode(MeasureSpec.EXACTLY)),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.getMode(MeasureSpec.EXACTLY)))
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    // drags
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Without a listener this acts as a plain FrameLayout; setting one turns dragging on.
        if (scaleDragListener == null) {
            return super.onTouchEvent(event)
        }
        val helper = gestureHelper
        val handled = if (helper.dragging) {
            val action = event?.actionMasked
            when {
                event != null && action == MotionEvent.ACTION_MOVE -> {
                    // get avg x, y for multi fingers
                    val pointerCount = event.pointerCount
                    var sumX = 0f
                    var sumY = 0f
                    for (index in 0 until pointerCount) {
                        sumX += event.getX(index)
                        sumY += event.getY(index)
                    }
                    // Two fingers at (100,200) and (300,400) give (200,300); with a previous
                    // (190,290) the move is (10,10).
                    val avgX = sumX / pointerCount
                    val avgY = sumY / pointerCount
                    val lastX = helper.lastX
                    // A stored 0 counts as no previous sample, so the first move after a reset
                    // only records a position.
                    if (lastX != 0) {
                        val lastY = helper.lastY
                        if (lastY != 0) {
                            helper.listener?.onMove(helper.scale, (avgX - lastX).toInt(), (avgY - lastY).toInt())
                        }
                    }
                    helper.lastX = avgX.toInt()
                    helper.lastY = avgY.toInt()
                    helper.dragging
                }
                action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_DOWN
                        || action == MotionEvent.ACTION_POINTER_UP -> {
                    // A change in finger count shifts the average, so the previous sample is
                    // dropped to avoid a jump.
                    helper.lastX = 0
                    helper.lastY = 0
                    helper.dragging
                }
                action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL -> {
                    // The overlay animates back and then calls showAction.
                    helper.listener?.onRelease()
                    helper.dragging = false
                    true
                }
                else -> helper.dragging
            }
        } else {
            helper.dragging
        }
        if (handled) {
            // A gesture used as a drag must not also fire a long press.
            cancelLongPress()
        } else {
            super.onTouchEvent(event)
        }
        // True either way, so this view keeps receiving the rest of the gesture.
        return true
    }

    private var scaleDragListener: ScaleDragListener? = null
    private var dragShowViewCache: DragShowable? = null

    private fun getDragShowView(): DragShowable? {
        // Once found, the overlay is returned even if dragShowViewId changes later; a failed
        // lookup is not cached and is tried again.
        if (dragShowViewCache != null) return dragShowViewCache
        val dragShowView = rootView.findViewById<View>(dragShowViewId)
        if (dragShowView is DragShowable) {
            dragShowViewCache = dragShowView
            return dragShowView
        }
        return null
    }

    private fun getInitLocation(): Rect {
        val originLocation = IntArray(2)
        getLocationInWindow(originLocation) // from 0,0
        // Window coordinates of this view's current bounds, the starting rectangle for attach.
        return Rect(originLocation[0], originLocation[1], originLocation[0] + width, originLocation[1] + height)
    }

    fun setAspectRatio(ratio: Double) {
        // Rejects NaN, infinite, non-positive and unchanged ratios; a new ratio replaces the
        // measurer and asks for a new layout.
        if (!ratio.isInfinite() && !ratio.isNaN() && ratio != aspectRatio && ratio > 0.0) {
            aspectRatio = ratio
            ratioHelper = AspectRatioMeasurer(ratio)
            requestLayout()
        }
    }

    fun setDragShowViewId(@IdRes id: Int) {
        dragShowViewId = id
    }

    /**
     * 设置当用户拖拽显示距离回调
     * 设置该方法即可支持多指拖拽功能
     */
    fun setOnScaleDragListener(listener: ScaleDragListener?) {
        scaleDragListener = listener
    }

    fun setShowView(view: View?) {
        showView = view
    }

    /**
     * createShowView supplies content when none was set; onHidden follows the move into the
     * overlay and onShown follows the move back.
     */
    interface ScaleDragListener {

        fun onShown()

        fun onHidden()

        fun createShowView(): View?
    }

}
