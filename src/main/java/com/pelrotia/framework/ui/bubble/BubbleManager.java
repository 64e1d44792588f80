/*
 * Holds the bubbles now shown, keyed by string, in one shared static instance, and animates a
 * bubble away when its key is dismissed. An entry stays in the map until dismiss removes it.
 * BubbleShowTask checks whether the key is in the map to decide whether a queued bubble is still
 * wanted.
 */
package com.pelrotia.framework.ui.bubble;

import android.text.TextUtils;
import android.view.View;

import androidx.dynamicanimation.animation.FloatValueHolder;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class BubbleManager {
    public static BubbleManager instance = new BubbleManager();
    public HashMap<String, BubbleEntry> bubbles = new HashMap<>();
    public int count = 0;

    public final boolean hasBubble(String str) {
        return this.bubbles.containsKey(str);
    }

    public final void dismiss(String str) {
        if (!TextUtils.isEmpty(str)) {
            // The entry is removed before any animation, so a second dismiss of the same key finds
            // nothing and returns, and a BubbleShowTask still pending for it sees the key gone.
            BubbleEntry remove = this.bubbles.remove(str);
            if (remove != null) {
                BubbleView bubbleView = remove.bubble;
                if (bubbleView != null) {
                    // A pending auto-dismiss post is cancelled here, so it cannot fire for an
                    // entry already removed.
                    if (bubbleView.dismissTask != null) {
                        bubbleView.removeCallbacks(bubbleView.dismissTask);
                    }
                    FloatValueHolder floatValueHolder = new FloatValueHolder(0.0f);
                    SpringForce springForce = new SpringForce();
                    springForce.setDampingRatio(0.61f);
                    springForce.setStiffness(600.0f);
                    SpringAnimation springAnimation = new SpringAnimation(floatValueHolder).setSpring(springForce).setStartValue(0.0f);
                    // The pivot is set before the animation starts, so any scaling happens about
                    // the point getPivotPoint returns.
                    float[] pivot = bubbleView.getPivotPoint();
                    bubbleView.setPivotX(pivot[0]);
                    bubbleView.setPivotY(pivot[1]);
                    springAnimation.addUpdateListener(new BubbleAnimationListener(bubbleView, remove));
                    // The spring drives its value from 220 down to 0. BubbleAnimationListener gets
                    // every step, along with the removed entry.
                    springAnimation.setStartValue(220.0f).animateToFinalPosition(0.0f);
                }
            }
        }
    }

    public final class BubbleEntry {
        public WeakReference<View> anchor;
        public BubbleView bubble;
    }
}
