/*
 * Maps each spring value to the bubble's X and Y scale by dividing by 1000. A value of 0 gives
 * scale 0, 1000 gives full size, and an overshoot such as 1080 gives 1.08.
 */
package com.pelrotia.framework.ui.bubble;

import android.view.View;

import androidx.dynamicanimation.animation.DynamicAnimation;

public final class BubbleScaleListener implements DynamicAnimation.OnAnimationUpdateListener {
    public final BubbleView bubble;

    public BubbleScaleListener(BubbleView bubbleView) {
        this.bubble = bubbleView;
    }

    @Override
    public final void onAnimationUpdate(DynamicAnimation dynamicAnimation, float f, float f2) {
        View bubbleView = this.bubble;
        float f3 = f / 1000.0f;
        bubbleView.setScaleX(f3);
        bubbleView.setScaleY(f3);
    }
}
