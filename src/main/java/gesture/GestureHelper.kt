/*
 * Wraps a ScaleGestureDetector: its begin callback starts a drag at most once until the owner
 * clears dragging, and its scale callback records the factor. Owners feed events through
 * detector.onTouchEvent and read scale after each call.
 */
package gesture

import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View

/**
 * Watches a view's touches for a two-finger pinch. When one starts it sets [dragging], clears the
 * last point and calls [Listener.onReset]; while it goes on, [scale] holds the pinch factor of the
 * latest event (0 when that event did not change the pinch), for the owner to pass to
 * [Listener.onMove]. The owner ends the drag on release.
 */
class GestureHelper(@JvmField val view: View) {

    interface Listener {
        fun onMove(scale: Float, offsetX: Int, offsetY: Int)

        fun onRelease()

        fun onReset()
    }

    @JvmField
    var listener: Listener? = null
    @JvmField
    var dragging = false
    @JvmField
    var lastX = 0
    @JvmField
    var lastY = 0
    @JvmField
    var scale = 0f

    private val scaleDetector = ScaleGestureDetector(view.context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            // The guard keeps a new pinch during the same drag from resetting lastX and lastY or
            // calling onReset again.
            if (!dragging) {
                dragging = true
                lastX = 0
                lastY = 0
                listener?.onReset()
            }
            return true
        }

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // scaleFactor is the change since the previous scale event, so 1.1 means the fingers
            // spread 10% since then, not since the pinch began.
            scale = detector.scaleFactor
            return true
        }
    })

    @JvmField
    val detector = Detector()

    inner class Detector {
        /** Feeds one event to the pinch detector; true while a drag is going on. */
        fun onTouchEvent(event: MotionEvent?): Boolean {
            // A null event leaves scale as it was and just reports the drag state.
            if (event == null) return dragging
            scale = 0f
            scaleDetector.onTouchEvent(event)
            return dragging
        }
    }
}
