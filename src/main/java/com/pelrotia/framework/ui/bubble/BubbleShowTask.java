/*
 * Builds and shows one bubble when invoked as a Kotlin Function0, using the rects, views and
 * builder captured at construction. It first checks that BubbleManager still holds the key; if
 * not, it detaches the container and stops. Otherwise it measures the BubbleView and places it
 * beside the target according to the builder's gravity bits, then adds it to the container. It
 * then traces an outline path with an arrow on the top or bottom edge, sets fill and shadow paint,
 * starts a spring scale-in and may post an auto-dismiss task.
 */
package com.pelrotia.framework.ui.bubble;

import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.dynamicanimation.animation.FloatValueHolder;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

import kotlin.jvm.functions.Function0;

public final class BubbleShowTask implements Function0 {
    public final FrameLayout anchor;
    public final BubbleBuilder builder;
    public final BubbleView bubble;
    public final BubbleManager manager;
    public final String key;
    public final Rect targetRect;
    public final View targetView;
    public final Rect windowRect;

    public BubbleShowTask(BubbleManager bubbleManager, String key, FrameLayout container, Rect targetRect, Rect windowRect, BubbleView bubbleView, BubbleBuilder bubbleBuilder, View targetView) {
        this.manager = bubbleManager;
        this.key = key;
        this.anchor = container;
        this.targetRect = targetRect;
        this.windowRect = windowRect;
        this.bubble = bubbleView;
        this.builder = bubbleBuilder;
        this.targetView = targetView;
    }

    @Override
    public final Object invoke() {
        BubbleManager bubbleManager = this.manager;
        String key = this.key;
        FrameLayout container = this.anchor;
        Rect targetRect = this.targetRect;
        Rect windowRect = this.windowRect;
        BubbleView bubbleView = this.bubble;
        BubbleBuilder bubbleBuilder = this.builder;
        View targetView = this.targetView;
        // A dismiss that ran before this task has removed the key, so the container is taken off
        // its parent instead of showing a bubble nobody wants.
        if (!bubbleManager.hasBubble(key)) {
            ViewGroup viewGroup = (ViewGroup) container.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(container);
            }
            return Boolean.FALSE;
        }
        Rect containerRect = new Rect();
        container.getGlobalVisibleRect(containerRect);
        // Only the vertical axis moves to window coordinates: a target top of 300 with a window
        // top of 72 becomes 228, while left and right stay unchanged.
        Rect target = new Rect(targetRect.left, targetRect.top - windowRect.top, targetRect.right, targetRect.bottom - windowRect.top);
        int width = targetView.getWidth();
        int height = targetView.getHeight();
        bubbleView.builder = bubbleBuilder;
        if (bubbleBuilder.contentView != null) {
            bubbleView.addView(bubbleBuilder.contentView);
        }
        bubbleView.setOnClickListener(bubbleView);
        bubbleView.offsetLeft = 0;
        bubbleView.offsetRight = 0;
        int targetCenterX = (target.right + target.left) / 2;
        int gravity = bubbleView.builder.gravity;
        // half of the arrow angle, in radians
        double halfAngleTan = Math.tan(((double) bubbleView.builder.arrowAngle) / 180.0d * Math.PI / 2.0d);
        // With arrowAngle 60 and arrowHeight 20, tan(30°) ≈ 0.577 gives an arrow half-base of 11
        // px.
        int arrowHalfBase = (int) (((double) bubbleView.builder.arrowHeight) * halfAngleTan);
        int maxSpaceToLeft = bubbleView.offsetLeft;
        int shadowSize = bubbleView.builder.shadowSize;
        int cornerRadius = bubbleView.builder.cornerRadius;
        if (maxSpaceToLeft > ((targetCenterX - shadowSize) - cornerRadius) - arrowHalfBase) {
            bubbleView.offsetLeft = 0;
        }
        if (targetCenterX + arrowHalfBase + shadowSize + cornerRadius > width) {
            bubbleView.offsetRight = 0;
        }
        int maxWidth = width;
        // Bit 16 keeps the arrow a fixed distance from the bubble's left end. When that distance
        // (margin + corner + shadow + half-base) fits left of the target centre, the width shrinks
        // by the gap: width 1080, centre 150 and a distance of 33 give 963.
        if ((gravity & 16) == 16) {
            bubbleView.offsetLeft = 0;
            if (bubbleView.builder.arrowMargin + cornerRadius + shadowSize + arrowHalfBase < (target.right + target.left) / 2) {
                maxWidth -= ((target.right + target.left) / 2) - (bubbleView.builder.arrowMargin + cornerRadius + shadowSize + arrowHalfBase);
            }
        } else if ((gravity & 256) == 256) {
            bubbleView.offsetRight = 0;
            maxWidth = bubbleView.builder.arrowMargin + cornerRadius + shadowSize + arrowHalfBase + ((target.right + target.left) / 2);
            if (maxWidth >= width) {
                maxWidth = width;
            }
        }
        // Measuring uses the reduced maxWidth and runs before placement, whose steps read
        // bubbleHeight, bubbleWidth and contentWidth.
        bubbleView.measureBubble(maxWidth, height, bubbleView.offsetLeft, bubbleView.offsetRight);
        if ((gravity & 16) == 16) {
            // Example: centre 150, half-base 11, margin 10, corner 8 and shadow 4 give positionX
            // 117 and arrowX 29. Since 117 + 4 + 29 = 150, locateBubble is skipped; any mismatch
            // hands placement to locateBubble.
            bubbleView.positionX = (targetCenterX - arrowHalfBase) - bubbleView.builder.arrowMargin - cornerRadius - shadowSize;
            // Bit 1 puts the bubble below the target with its arrow on top; otherwise the bubble's
            // bottom meets the target's top.
            if ((bubbleView.builder.gravity & 1) == 1) {
                bubbleView.positionY = target.bottom;
            } else {
                bubbleView.positionY = target.top - bubbleView.bubbleHeight;
            }
            bubbleView.arrowX = arrowHalfBase + bubbleView.builder.arrowMargin + cornerRadius;
            if (bubbleView.positionX + shadowSize + bubbleView.arrowX != targetCenterX) {
                bubbleView.locateBubble(target, width, height, 0, 0);
            }
        } else if ((gravity & 256) == 256) {
            bubbleView.positionX = (targetCenterX - arrowHalfBase) - bubbleView.builder.arrowMargin - cornerRadius - shadowSize;
            bubbleView.positionX -= bubbleView.offsetLeft;
            int lineX = (arrowHalfBase + shadowSize + cornerRadius + bubbleView.builder.arrowMargin) + ((target.right + target.left) / 2);
            // lineX is where the bubble's right end must be for the arrow to sit its usual
            // distance from it. Beyond maxWidth that cannot happen, so locateBubble places the
            // bubble within maxWidth.
            if (lineX > maxWidth) {
                bubbleView.locateBubble(target, maxWidth, height, 0, 0);
            } else {
                // The right edge aligns to lineX and the left edge is clamped at 0. A clamped
                // bubble misplaces the arrow, which the check below sends to locateBubble.
                bubbleView.positionX = lineX - bubbleView.bubbleWidth;
                bubbleView.positionX = Math.max(0, bubbleView.positionX);
                if ((bubbleView.builder.gravity & 1) == 1) {
                    bubbleView.positionY = target.bottom;
                } else {
                    bubbleView.positionY = target.top - bubbleView.bubbleHeight;
                }
                bubbleView.arrowX = (bubbleView.contentWidth - bubbleView.builder.arrowMargin) - cornerRadius;
                bubbleView.arrowX -= arrowHalfBase;
                if (bubbleView.positionX + shadowSize + bubbleView.arrowX + bubbleView.offsetLeft != targetCenterX) {
                    bubbleView.locateBubble(target, width, height, 0, 0);
                }
            }
        } else {
            // With neither bit 16 nor bit 256, placement is left entirely to locateBubble, with
            // the offsets passed through.
            bubbleView.locateBubble(target, maxWidth, height, bubbleView.offsetLeft, bubbleView.offsetRight);
        }
        int[] position = {bubbleView.positionX, bubbleView.positionY};
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Positions so far are window-relative; adding windowRect.top minus containerRect.top
        // moves them into the container's frame. A window top of 72 with a container top of 0 adds
        // 72.
        int containerOffset = windowRect.top - containerRect.top;
        layoutParams.leftMargin = position[0] + 0;
        layoutParams.topMargin = position[1] + 0 + containerOffset;
        container.addView(bubbleView, layoutParams);
        bubbleView.bubbleKey = key;
        // Outline of the rounded bubble with an optional arrow on its top or bottom edge
        Path path = new Path();
        bubbleView.paint.setStyle(Paint.Style.FILL);
        int inset = bubbleView.builder.shadowSize;
        // The body starts below room for a top arrow plus the shadow inset. Bit 4096 (arrow on the
        // bottom) starts it at the inset alone.
        int bodyTop = bubbleView.builder.arrowHeight + inset;
        if ((bubbleView.builder.gravity & 4096) == 4096) {
            bodyTop = inset;
        }
        int bodyLeft = bubbleView.offsetLeft + inset;
        // The outline is traced clockwise from the end of the top-left corner: top edge, top-right
        // arc, right edge, bottom-right arc, bottom edge, bottom-left arc, left edge, top-left
        // arc.
        path.moveTo((float) (bubbleView.builder.cornerRadius + bodyLeft), (float) bodyTop);
        RectF rectF = new RectF();
        double halfAngle = ((double) bubbleView.builder.arrowAngle) / 180.0d * Math.PI / 2.0d;
        if ((bubbleView.builder.gravity & 1) == 1) {
            int halfBase = (int) (Math.tan(halfAngle) * ((double) bubbleView.builder.arrowHeight));
            path.lineTo((float) ((bubbleView.arrowX + bodyLeft) - halfBase), (float) bodyTop);
            // The arrow sides run straight to a third of the half-base from its centre, then a
            // quadratic curve through the tip rounds it. tipInset is how far those points sit from
            // the tip: half-base 11 gives 11/3 = 3, and 3 / 0.577 ≈ 5.
            int tipInset = (int) (((double) (halfBase / 3)) / Math.tan(halfAngle));
            path.lineTo((float) ((bubbleView.arrowX + bodyLeft) - (halfBase / 3)), (float) ((bodyTop - bubbleView.builder.arrowHeight) + tipInset));
            path.quadTo((float) (bodyLeft + bubbleView.arrowX), (float) (bodyTop - bubbleView.builder.arrowHeight), (float) ((bubbleView.arrowX + bodyLeft) + (halfBase / 3)), (float) ((bodyTop - bubbleView.builder.arrowHeight) + tipInset));
            path.lineTo((float) (bodyLeft + bubbleView.arrowX + halfBase), (float) bodyTop);
            path.lineTo((float) ((bubbleView.contentWidth + bodyLeft) - bubbleView.builder.cornerRadius), (float) bodyTop);
        } else {
            path.lineTo((float) ((bubbleView.contentWidth + bodyLeft) - bubbleView.builder.cornerRadius), (float) bodyTop);
        }
        int topRight = bubbleView.contentWidth + bodyLeft;
        int topRightSize = bubbleView.builder.cornerRadius * 2;
        rectF.set((float) (topRight - topRightSize), (float) bodyTop, (float) topRight, (float) (topRightSize + bodyTop));
        // Each corner arc uses a square twice the corner radius. The start angles -90, 0, 90 and
        // 180, each with a 90° sweep, follow the clockwise order.
        path.addArc(rectF, -90.0f, 90.0f);
        path.lineTo((float) (bodyLeft + bubbleView.contentWidth), (float) ((bubbleView.contentHeight + bodyTop) - bubbleView.builder.cornerRadius));
        int bottomRight = bubbleView.contentWidth + bodyLeft;
        int bottomRightSize = bubbleView.builder.cornerRadius * 2;
        rectF.set((float) (bottomRight - bottomRightSize), (float) ((bodyTop + bubbleView.contentHeight) - bottomRightSize), (float) bottomRight, (float) (bodyTop + bubbleView.contentHeight));
        path.arcTo(rectF, 0.0f, 90.0f, false);
        if ((bubbleView.builder.gravity & 4096) == 4096) {
            int halfBase = (int) (Math.tan(halfAngle) * ((double) bubbleView.builder.arrowHeight));
            int tipInset = (int) (((double) (halfBase / 3)) / Math.tan(halfAngle));
            // The bottom arrow is drawn right to left, mirroring the top one, so the path keeps
            // its clockwise direction.
            path.lineTo((float) (bodyLeft + bubbleView.arrowX + halfBase), (float) (bubbleView.contentHeight + bodyTop));
            path.lineTo((float) (bodyLeft + bubbleView.arrowX + (halfBase / 3)), (float) ((bubbleView.contentHeight + bodyTop + bubbleView.builder.arrowHeight) - tipInset));
            path.quadTo((float) (bodyLeft + bubbleView.arrowX), (float) (bubbleView.contentHeight + bodyTop + bubbleView.builder.arrowHeight), (float) ((bodyLeft + bubbleView.arrowX) - (halfBase / 3)), (float) ((bubbleView.contentHeight + bodyTop + bubbleView.builder.arrowHeight) - tipInset));
            path.lineTo((float) ((bodyLeft + bubbleView.arrowX) - halfBase), (float) (bubbleView.contentHeight + bodyTop));
            path.lineTo((float) (bubbleView.builder.cornerRadius + bodyLeft), (float) (bubbleView.contentHeight + bodyTop));
        } else {
            path.lineTo((float) (bubbleView.builder.cornerRadius + bodyLeft), (float) (bubbleView.contentHeight + bodyTop));
        }
        int bottomLeftSize = bubbleView.builder.cornerRadius * 2;
        rectF.set((float) bodyLeft, (float) ((bubbleView.contentHeight + bodyTop) - bottomLeftSize), (float) (bottomLeftSize + bodyLeft), (float) (bubbleView.contentHeight + bodyTop));
        path.arcTo(rectF, 90.0f, 90.0f, false);
        path.lineTo((float) bodyLeft, (float) (bubbleView.builder.cornerRadius + bodyTop));
        int topLeftSize = bubbleView.builder.cornerRadius * 2;
        rectF.set((float) bodyLeft, (float) bodyTop, (float) (topLeftSize + bodyLeft), (float) (topLeftSize + bodyTop));
        path.arcTo(rectF, 180.0f, 90.0f, false);
        path.lineTo((float) (bubbleView.builder.cornerRadius + bodyLeft), (float) bodyTop);
        path.close();
        int[] colors = bubbleView.builder.colors;
        // Two or more colors give a mirrored linear gradient. It runs either horizontally across
        // the content width or vertically across the body alone, leaving out the arrow's height on
        // whichever side it sits.
        if (colors.length >= 2) {
            if (bubbleView.builder.horizontalGradient) {
                bubbleView.paint.setShader(new LinearGradient((float) bodyLeft, 0.0f, (float) (bubbleView.contentWidth + bodyLeft), 0.0f, bubbleView.builder.colors, (float[]) null, Shader.TileMode.MIRROR));
            } else if ((bubbleView.builder.gravity & 4096) == 4096) {
                bubbleView.paint.setShader(new LinearGradient((float) bodyLeft, (float) (0 + bubbleView.builder.shadowSize), (float) bodyLeft, (float) ((bubbleView.bubbleHeight - ((0 + bubbleView.builder.shadowSize) + bubbleView.builder.arrowHeight)) - 0), bubbleView.builder.colors, (float[]) null, Shader.TileMode.MIRROR));
            } else {
                bubbleView.paint.setShader(new LinearGradient((float) bodyLeft, (float) (bubbleView.builder.shadowSize + bubbleView.builder.arrowHeight), (float) bodyLeft, (float) (bubbleView.bubbleHeight - (0 + bubbleView.builder.shadowSize)), bubbleView.builder.colors, (float[]) null, Shader.TileMode.MIRROR));
            }
        } else if (colors.length == 1) {
            bubbleView.paint.setColor(colors[0]);
        } else {
            // An empty color array falls back to a fixed two-color horizontal gradient.
            bubbleView.paint.setShader(new LinearGradient((float) bodyLeft, 0.0f, (float) (bubbleView.contentWidth + bodyLeft), 0.0f, new int[]{-551629, -539853}, (float[]) null, Shader.TileMode.MIRROR));
        }
        // The shadow blurs by shadowSize and drops by 2 dp truncated to whole pixels; a density of
        // 2.75 gives 5 px.
        bubbleView.paint.setShadowLayer((float) bubbleView.builder.shadowSize, 0.0f, (float) ((int) (bubbleView.getResources().getDisplayMetrics().density * 2.0f)), 419430400);
        bubbleView.bubblePath = path;
        bubbleView.requestLayout();
        // Spring scale-in from 0 to full size (value 1000 maps to scale 1)
        FloatValueHolder floatValueHolder = new FloatValueHolder(0.0f);
        SpringForce springForce = new SpringForce();
        springForce.setDampingRatio(0.61f);
        springForce.setStiffness(600.0f);
        // A damping ratio of 0.61 is below 1, so the spring overshoots 1000 and the bubble briefly
        // grows past full size before settling.
        SpringAnimation springAnimation = new SpringAnimation(floatValueHolder).setSpring(springForce).setStartValue(0.0f);
        springAnimation.addUpdateListener(new BubbleScaleListener(bubbleView));
        springAnimation.setStartValue(0.0f).animateToFinalPosition(1000.0f);
        long duration = bubbleView.builder.duration;
        // An auto-dismiss is posted only for a positive duration and only when none is pending;
        // BubbleManager.dismiss cancels it with removeCallbacks.
        if (duration > 0 && bubbleView.dismissTask == null) {
            bubbleView.postDelayed(bubbleView.dismissTask = bubbleView.new AutoDismissTask(), duration);
        }
        // Both branches return FALSE, so a caller cannot tell from the result whether the bubble
        // was shown.
        return Boolean.FALSE;
    }
}
