package imageview.draggable;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Moves and sizes the image view of a viewer page between the thumbnail's rectangle on screen
 * (draggableInfo) and its full-width place in the container (targetTop/targetHeight), animated on
 * enter and exit, and follows a downward drag: the image follows the finger and shrinks, the
 * background fades, and a long enough drag leaves the viewer.
 */
public final class DraggableCalculator {

    /** The share of the full view the image takes, 1 when it fills the width, 0 at the thumbnail. */
    public interface ScaleListener {
        void onScaleChange(float percent);
    }

    /** A drag or a tap that ends in leaving the viewer, once the exit animation is done. */
    public interface DragListener {
        void onExit();
    }

    public interface AnimationCallback {
        void onStart();

        void onEnd();
    }

    private static final long ANIMATION_DURATION = 250;
    /** The share of the container height a drag must pass to leave the viewer. */
    private static final float EXIT_DRAG_RATIO = 0.15f;
    /** The smallest size a dragged image shrinks to, against its full size. */
    private static final float MIN_DRAG_SCALE = 0.5f;

    public final DraggableInfo draggableInfo;
    public final View draggableView;
    public final int containerWidth;
    public final int containerHeight;
    public final ScaleListener scaleListener;
    public final DragListener dragListener;

    public float currentLeft;
    public float currentTop;
    public float currentWidth;
    public float currentHeight;
    public float targetHeight;
    public float targetTop;

    public boolean isAnimating;

    public DraggableCalculator(DraggableInfo draggableInfo, View draggableView, int containerWidth, int containerHeight,
                               ScaleListener scaleListener, DragListener dragListener) {
        this.draggableInfo = draggableInfo;
        this.draggableView = draggableView;
        this.containerWidth = containerWidth;
        this.containerHeight = containerHeight;
        this.scaleListener = scaleListener;
        this.dragListener = dragListener;
    }

    /** Starts at the thumbnail's rectangle and aims at the full width, centred vertically. */
    public void initParams() {
        if (!draggableInfo.isValid()) {
            return;
        }
        currentWidth = draggableInfo.getViewWidth();
        currentHeight = draggableInfo.getViewHeight();
        currentLeft = draggableInfo.getViewLeft();
        currentTop = draggableInfo.getViewTop();
        targetHeight = containerWidth / draggableInfo.getScaledViewWhRadio();
        if (targetHeight > containerHeight) {
            targetHeight = containerHeight;
        }
        targetTop = (containerHeight - targetHeight) / 2;
    }

    /** Shows the image at its full-width place at once. */
    public void showTarget() {
        apply(0, targetTop, containerWidth, targetHeight);
        notifyScale(1f);
    }

    /** Grows the image from the thumbnail's rectangle to its full-width place. */
    public void enterWithAnimation(AnimationCallback callback) {
        animateTo(0, targetTop, containerWidth, targetHeight, callback);
    }

    /** Shrinks the image back into the thumbnail's rectangle, then reports the exit. */
    public void exitWithAnimation() {
        AnimationCallback done = new AnimationCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onEnd() {
                if (dragListener != null) {
                    dragListener.onExit();
                }
            }
        };
        if (draggableInfo.isValid()) {
            animateTo(draggableInfo.getViewLeft(), draggableInfo.getViewTop(),
                    draggableInfo.getViewWidth(), draggableInfo.getViewHeight(), done);
        } else {
            done.onEnd();
        }
    }

    /**
     * Follows a drag of dx/dy pixels from where it started: the image moves with the finger and
     * shrinks as it goes down, down to half its size at a drag of the container's height.
     */
    public void onDrag(float dx, float dy) {
        if (isAnimating) {
            return;
        }
        float progress = Math.max(0f, Math.min(1f, dy / containerHeight));
        float scale = 1f - (1f - MIN_DRAG_SCALE) * progress;
        float width = containerWidth * scale;
        float height = targetHeight * scale;
        float left = dx + (containerWidth - width) / 2;
        float top = targetTop + dy + (targetHeight - height) / 2;
        apply(left, top, width, height);
        notifyScale(1f - progress);
    }

    /** Ends a drag of dy pixels: past the threshold the viewer is left, else the image goes back. */
    public void onRelease(float dy) {
        if (isAnimating) {
            return;
        }
        if (dy > containerHeight * EXIT_DRAG_RATIO) {
            exitWithAnimation();
        } else {
            animateTo(0, targetTop, containerWidth, targetHeight, null);
        }
    }

    private void animateTo(final float left, final float top, final float width, final float height, AnimationCallback callback) {
        final float fromLeft = currentLeft;
        final float fromTop = currentTop;
        final float fromWidth = currentWidth;
        final float fromHeight = currentHeight;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(animation -> {
            float f = (float) animation.getAnimatedValue();
            float w = fromWidth + (width - fromWidth) * f;
            apply(fromLeft + (left - fromLeft) * f, fromTop + (top - fromTop) * f, w, fromHeight + (height - fromHeight) * f);
            notifyScale(containerWidth == 0 ? 1f : Math.min(1f, w / containerWidth));
        });
        animator.addListener(new AnimationStateListener(this, callback));
        animator.start();
    }

    private void apply(float left, float top, float width, float height) {
        currentLeft = left;
        currentTop = top;
        currentWidth = width;
        currentHeight = height;
        ViewGroup.LayoutParams params = draggableView.getLayoutParams();
        if (params != null) {
            params.width = Math.round(width);
            params.height = Math.round(height);
            draggableView.setLayoutParams(params);
        }
        draggableView.setTranslationX(left);
        draggableView.setTranslationY(top);
    }

    private void notifyScale(float percent) {
        if (scaleListener != null) {
            scaleListener.onScaleChange(percent);
        }
    }
}
