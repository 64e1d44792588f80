package imageview.draggable

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * Adapter to help to handle the start and the end of the animation with a simple set of callback functions.
 */
internal class AnimationStateListener(
    private val owner: DraggableCalculator,
    private val callback: DraggableCalculator.AnimationCallback?
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator?) {
        // Cleared before the callback, so onEnd already sees the owner as not animating.
        owner.isAnimating = false
        callback?.onEnd()
    }

    override fun onAnimationStart(animation: Animator?) {
        // Set before onStart for the same reason.
        owner.isAnimating = true
        callback?.onStart()
    }
}
