/*
 * Scales a bubble view from an animation's value, where 220 maps to full size. When the scale
 * reaches zero, it removes from its parent the overlay that the bubble's entry holds.
 */
package com.pelrotia.framework.ui.bubble;

import android.view.View;
import android.view.ViewGroup;

import androidx.dynamicanimation.animation.DynamicAnimation;

import java.lang.ref.Reference;

public final class BubbleAnimationListener implements DynamicAnimation.OnAnimationUpdateListener {
	public final BubbleView bubbleView;
	public final BubbleManager.BubbleEntry entry;
	@Override
	public final void onAnimationUpdate(DynamicAnimation animation, float value, float velocity) {
		// For example, a value of 110 gives scale 0.5, and values above 220 enlarge the bubble
		// beyond full size.
		float scale = value / 220;
		bubbleView.setScaleX(scale);
		bubbleView.setScaleY(scale);
		// Fully shrunk: remove the overlay holding the bubble
		if(scale <= 0.0F) {
			Reference anchorRef = entry.anchor;
			View anchorView;
			if(anchorRef != null) {
				// The overlay is held through a reference that may already be cleared, and then it
				// yields null.
				anchorView = (View)anchorRef.get();
			} else {
				anchorView = null;
			}
			// Removal needs a ViewGroup parent, so further updates at zero do nothing once the
			// overlay is detached.
			if(anchorView != null && anchorView.getParent() instanceof ViewGroup) {
				((ViewGroup)anchorView.getParent()).removeView(anchorView);
			}

		}
	}

	public BubbleAnimationListener(BubbleView bubbleView, BubbleManager.BubbleEntry entry) {
		this.bubbleView = bubbleView;
		this.entry = entry;
	}
}
