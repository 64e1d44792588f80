/*
 * Contract only; resize takes the same scale and pixel offsets that GestureHelper.Listener.onMove
 * receives, so an implementer can be driven straight from it.
 */
package gesture

import android.graphics.Rect
import android.view.View

/**
 * A view that takes over a dragged content view: [attach] puts it at a window rect, [resize] follows
 * the fingers, and [expand] animates it back and runs the block when done.
 */
interface DragShowable {
    fun resize(scale: Float, offsetX: Int, offsetY: Int)

    fun expand(showViewAnimationEndBlock: () -> Unit)

    fun attach(view: View?, windowLocation: Rect)
}
