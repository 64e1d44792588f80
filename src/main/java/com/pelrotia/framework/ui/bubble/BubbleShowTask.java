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

/**
 * Deferred step that places a bubble in its container, builds its outline and paint, and starts
 * the scale-in. Always returns FALSE.
 */
public final class BubbleShowTask implements Function0 {
    public final FrameLayout anchor;
    public final BubbleBuilder builder;
    public final BubbleView bubble;
    public final BubbleManager manager;
    public final String key;
    public final Rect targetRect;
    public final View targetView;
    public final Rect windowRect;

    public BubbleShowTask(BubbleManager bubbleManager, String str, FrameLayout frameLayout, Rect rect, Rect rect2, BubbleView bubbleView, BubbleBuilder bubbleBuilder, View view) {
        this.manager = bubbleManager;
        this.key = str;
        this.anchor = frameLayout;
        this.targetRect = rect;
        this.windowRect = rect2;
        this.bubble = bubbleView;
        this.builder = bubbleBuilder;
        this.targetView = view;
    }

    @Override
    public final Object invoke() {
        BubbleManager bubbleManager = this.manager;
        String str = this.key;
        FrameLayout frameLayout = this.anchor;
        Rect rect = this.targetRect;
        Rect rect2 = this.windowRect;
        BubbleView bubbleView = this.bubble;
        BubbleBuilder bubbleBuilder = this.builder;
        View view = this.targetView;
        // The bubble may have been dismissed before this task ran. Its key is then gone from the
        // manager, so the container is detached and nothing is shown.
        if (!bubbleManager.hasBubble(str)) {
            ViewGroup viewGroup = (ViewGroup) frameLayout.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(frameLayout);
            }
            return Boolean.FALSE;
        }
        Rect rect3 = new Rect();
        frameLayout.getGlobalVisibleRect(rect3);
        // Moves the target rectangle from screen coordinates into window coordinates by
        // subtracting the window's top. The horizontal edges are kept as they are.
        Rect rect4 = new Rect(rect.left, rect.top - rect2.top, rect.right, rect.bottom - rect2.top);
        int width = view.getWidth();
        int height = view.getHeight();
        bubbleView.builder = bubbleBuilder;
        if (bubbleBuilder.contentView != null) {
            bubbleView.addView(bubbleBuilder.contentView);
        }
        bubbleView.setOnClickListener(bubbleView);
        bubbleView.offsetLeft = 0;
        bubbleView.offsetRight = 0;
        // Horizontal centre of the target, where the arrow tip should point. For example, left 100
        // and right 300 give 200.
        int bubbleLeft = (rect4.right + rect4.left) / 2;
        BubbleBuilder bubbleBuilder2 = bubbleView.builder;
        int i = bubbleBuilder2.gravity;
        // half of the arrow angle, in radians
        double tan = Math.tan(((double) bubbleBuilder2.arrowAngle) / 180.0d * 3.141592653589793d / 2.0d);
        BubbleBuilder bubbleBuilder3 = bubbleView.builder;
        // Half the arrow's base width, equal to arrowHeight times the tangent of half the arrow
        // angle. For example, height 20 at 90 degrees gives 20.
        int i2 = (int) (((double) bubbleBuilder3.arrowHeight) * tan);
        int maxSpaceToLeft = bubbleView.offsetLeft;
        int i3 = bubbleBuilder3.shadowSize;
        int i4 = bubbleBuilder3.cornerRadius;
        // Both offsets were just zeroed, so these checks can only reset them to zero again.
        if (maxSpaceToLeft > ((bubbleLeft - i3) - i4) - i2) {
            bubbleView.offsetLeft = 0;
        }
        if (bubbleLeft + i2 + i3 + i4 > width) {
            bubbleView.offsetRight = 0;
        }
        int maxWidth = width;
        // Bit 16 anchors the arrow near the bubble's left edge. Width is then limited to what lies
        // right of the bubble's start, arrowMargin plus corner plus shadow plus half-base left of
        // the centre.
        if ((i & 16) == 16) {
            bubbleView.offsetLeft = 0;
            if (bubbleView.builder.arrowMargin + i4 + i3 + i2 < (rect4.right + rect4.left) / 2) {
                maxWidth -= ((rect4.right + rect4.left) / 2) - (bubbleView.builder.arrowMargin + i4 + i3 + i2);
            }
        } else if ((i & 256) == 256) {
            bubbleView.offsetRight = 0;
            maxWidth = bubbleView.builder.arrowMargin + i4 + i3 + i2 + ((rect4.right + rect4.left) / 2);
            if (maxWidth >= width) {
                maxWidth = width;
            }
        }
        // Measuring must run before positioning, because positionY and arrowX below read
        // bubbleHeight and contentWidth.
        bubbleView.measureBubble(maxWidth, height, bubbleView.offsetLeft, bubbleView.offsetRight);
        if ((i & 16) == 16) {
            bubbleView.positionX = (bubbleLeft - i2) - bubbleView.builder.arrowMargin - i4 - i3;
            // Gravity bit 1 places the bubble below the target. Otherwise it sits above the
            // target, one bubble height up.
            if ((bubbleView.builder.gravity & 1) == 1) {
                bubbleView.positionY = rect4.bottom;
            } else {
                bubbleView.positionY = rect4.top - bubbleView.bubbleHeight;
            }
            bubbleView.arrowX = i2 + bubbleView.builder.arrowMargin + i4;
            // If the arrow tip does not land on the target's centre, general placement is used
            // instead.
            if (bubbleView.positionX + i3 + bubbleView.arrowX != bubbleLeft) {
                bubbleView.locateBubble(rect4, width, height, 0, 0);
            }
        } else if ((i & 256) == 256) {
            bubbleView.positionX = (bubbleLeft - i2) - bubbleView.builder.arrowMargin - i4 - i3;
            bubbleView.positionX -= bubbleView.offsetLeft;
            int lineX = (i2 + i3 + i4 + bubbleView.builder.arrowMargin) + ((rect4.right + rect4.left) / 2);
            if (lineX > maxWidth) {
                bubbleView.locateBubble(rect4, maxWidth, height, 0, 0);
            } else {
                bubbleView.positionX = lineX - bubbleView.bubbleWidth;
                // Clamps the bubble so it never starts left of the container.
                bubbleView.positionX = Math.max(0, bubbleView.positionX);
                if ((bubbleView.builder.gravity & 1) == 1) {
                    bubbleView.positionY = rect4.bottom;
                } else {
                    bubbleView.positionY = rect4.top - bubbleView.bubbleHeight;
                }
                bubbleView.arrowX = (bubbleView.contentWidth - bubbleView.builder.arrowMargin) - i4;
                bubbleView.arrowX -= i2;
                if (bubbleView.positionX + i3 + bubbleView.arrowX + bubbleView.offsetLeft != bubbleLeft) {
                    bubbleView.locateBubble(rect4, width, height, 0, 0);
                }
            }
        } else {
            bubbleView.locateBubble(rect4, maxWidth, height, bubbleView.offsetLeft, bubbleView.offsetRight);
        }
        int[] iArr = {bubbleView.positionX, bubbleView.positionY};
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        // Converts from window coordinates into the container's own coordinates. The container may
        // start lower than the window top.
        int i5 = rect2.top - rect3.top;
        layoutParams.leftMargin = iArr[0] + 0;
        layoutParams.topMargin = iArr[1] + 0 + i5;
        frameLayout.addView(bubbleView, layoutParams);
        bubbleView.bubbleKey = str;
        // Outline of the rounded bubble with an optional arrow on its top or bottom edge
        Path path = new Path();
        bubbleView.paint.setStyle(Paint.Style.FILL);
        int dp2px2 = bubbleView.builder.shadowSize;
        BubbleBuilder bubbleBuilder4 = bubbleView.builder;
        int dp2px3 = bubbleBuilder4.arrowHeight + dp2px2;
        // Bit 4096 puts the arrow on the bottom edge, so the body starts at the shadow inset
        // rather than below a top arrow.
        if ((bubbleBuilder4.gravity & 4096) == 4096) {
            dp2px3 = dp2px2;
        }
        int i6 = bubbleView.offsetLeft + dp2px2;
        // The path runs clockwise from the end of the top-left corner: top edge, right side,
        // bottom edge, left side.
        path.moveTo((float) (bubbleBuilder4.cornerRadius + i6), (float) dp2px3);
        RectF rectF = new RectF();
        double tan2 = ((double) bubbleView.builder.arrowAngle) / 180.0d * 3.141592653589793d / 2.0d;
        if ((bubbleView.builder.gravity & 1) == 1) {
            int tan3 = (int) (Math.tan(tan2) * ((double) bubbleView.builder.arrowHeight));
            path.lineTo((float) ((bubbleView.arrowX + i6) - tan3), (float) dp2px3);
            // The arrow's sides stop one third of the half-base short of the tip. A quadratic
            // curve then rounds the point instead of leaving it sharp.
            int tan4 = (int) (((double) (tan3 / 3)) / Math.tan(tan2));
            path.lineTo((float) ((bubbleView.arrowX + i6) - (tan3 / 3)), (float) ((dp2px3 - bubbleView.builder.arrowHeight) + tan4));
            path.quadTo((float) (i6 + bubbleView.arrowX), (float) (dp2px3 - bubbleView.builder.arrowHeight), (float) ((bubbleView.arrowX + i6) + (tan3 / 3)), (float) ((dp2px3 - bubbleView.builder.arrowHeight) + tan4));
            path.lineTo((float) (i6 + bubbleView.arrowX + tan3), (float) dp2px3);
            path.lineTo((float) ((bubbleView.contentWidth + i6) - bubbleView.builder.cornerRadius), (float) dp2px3);
        } else {
            path.lineTo((float) ((bubbleView.contentWidth + i6) - bubbleView.builder.cornerRadius), (float) dp2px3);
        }
        int i7 = bubbleView.contentWidth + i6;
        int i8 = bubbleView.builder.cornerRadius * 2;
        rectF.set((float) (i7 - i8), (float) dp2px3, (float) i7, (float) (i8 + dp2px3));
        // Top-right corner. The arc is drawn in a square of side twice the corner radius.
        path.addArc(rectF, -90.0f, 90.0f);
        path.lineTo((float) (i6 + bubbleView.contentWidth), (float) ((bubbleView.contentHeight + dp2px3) - bubbleView.builder.cornerRadius));
        int i9 = bubbleView.contentWidth + i6;
        int i10 = bubbleView.builder.cornerRadius * 2;
        rectF.set((float) (i9 - i10), (float) ((dp2px3 + bubbleView.contentHeight) - i10), (float) i9, (float) (dp2px3 + bubbleView.contentHeight));
        path.arcTo(rectF, 0.0f, 90.0f, false);
        if ((bubbleView.builder.gravity & 4096) == 4096) {
            int tan5 = (int) (Math.tan(tan2) * ((double) bubbleView.builder.arrowHeight));
            int tan6 = (int) (((double) (tan5 / 3)) / Math.tan(tan2));
            path.lineTo((float) (i6 + bubbleView.arrowX + tan5), (float) (bubbleView.contentHeight + dp2px3));
            path.lineTo((float) (i6 + bubbleView.arrowX + (tan5 / 3)), (float) ((bubbleView.contentHeight + dp2px3 + bubbleView.builder.arrowHeight) - tan6));
            path.quadTo((float) (i6 + bubbleView.arrowX), (float) (bubbleView.contentHeight + dp2px3 + bubbleView.builder.arrowHeight), (float) ((i6 + bubbleView.arrowX) - (tan5 / 3)), (float) ((bubbleView.contentHeight + dp2px3 + bubbleView.builder.arrowHeight) - tan6));
            path.lineTo((float) ((i6 + bubbleView.arrowX) - tan5), (float) (bubbleView.contentHeight + dp2px3));
            path.lineTo((float) (bubbleView.builder.cornerRadius + i6), (float) (bubbleView.contentHeight + dp2px3));
        } else {
            path.lineTo((float) (bubbleView.builder.cornerRadius + i6), (float) (bubbleView.contentHeight + dp2px3));
        }
        int i11 = i6;
        int i12 = bubbleView.builder.cornerRadius * 2;
        rectF.set((float) i11, (float) ((bubbleView.contentHeight + dp2px3) - i12), (float) (i12 + i11), (float) (bubbleView.contentHeight + dp2px3));
        path.arcTo(rectF, 90.0f, 90.0f, false);
        path.lineTo((float) i11, (float) (bubbleView.builder.cornerRadius + dp2px3));
        int i14 = bubbleView.builder.cornerRadius * 2;
        rectF.set((float) i11, (float) dp2px3, (float) (i14 + i11), (float) (i14 + dp2px3));
        path.arcTo(rectF, 180.0f, 90.0f, false);
        path.lineTo((float) (bubbleView.builder.cornerRadius + i11), (float) dp2px3);
        path.close();
        int[] iArr2 = bubbleView.builder.colors;
        // Two or more colours give a gradient, and one colour gives a flat fill. An empty array
        // falls back to a fixed two-colour horizontal gradient.
        if (iArr2.length >= 2) {
            if (bubbleView.builder.horizontalGradient) {
                bubbleView.paint.setShader(new LinearGradient((float) i6, 0.0f, (float) (bubbleView.contentWidth + i6), 0.0f, bubbleView.builder.colors, (float[]) null, Shader.TileMode.MIRROR));
            } else if ((bubbleView.builder.gravity & 4096) == 4096) {
                // A vertical gradient spans only the body and leaves out the arrow, which is at
                // the bottom for 4096 and at the top otherwise.
                bubbleView.paint.setShader(new LinearGradient((float) i6, (float) (0 + bubbleView.builder.shadowSize), (float) i6, (float) ((bubbleView.bubbleHeight - ((0 + bubbleView.builder.shadowSize) + bubbleView.builder.arrowHeight)) - 0), bubbleView.builder.colors, (float[]) null, Shader.TileMode.MIRROR));
            } else {
                bubbleView.paint.setShader(new LinearGradient((float) i6, (float) (bubbleView.builder.shadowSize + bubbleView.builder.arrowHeight), (float) i6, (float) (bubbleView.bubbleHeight - (0 + bubbleView.builder.shadowSize)), bubbleView.builder.colors, (float[]) null, Shader.TileMode.MIRROR));
            }
        } else if (iArr2.length == 1) {
            bubbleView.paint.setColor(iArr2[0]);
        } else {
            bubbleView.paint.setShader(new LinearGradient((float) i6, 0.0f, (float) (bubbleView.contentWidth + i6), 0.0f, new int[]{-551629, -539853}, (float[]) null, Shader.TileMode.MIRROR));
        }
        // The shadow blur equals shadowSize, which is why every edge above is inset by it. The
        // shadow is offset down by 2dp.
        bubbleView.paint.setShadowLayer((float) bubbleView.builder.shadowSize, 0.0f, (float) ((int) (bubbleView.getResources().getDisplayMetrics().density * 2.0f)), 419430400);
        bubbleView.bubblePath = path;
        bubbleView.requestLayout();
        // Spring scale-in from 0 to full size (value 1000 maps to scale 1)
        FloatValueHolder floatValueHolder = new FloatValueHolder(0.0f);
        SpringForce springForce = new SpringForce();
        springForce.setDampingRatio(0.61f);
        springForce.setStiffness(600.0f);
        SpringAnimation springAnimation = new SpringAnimation(floatValueHolder).setSpring(springForce).setStartValue(0.0f);
        springAnimation.addUpdateListener(new BubbleScaleListener(bubbleView));
        springAnimation.setStartValue(0.0f).animateToFinalPosition(1000.0f);
        long j = bubbleView.builder.duration;
        // A duration of zero or less means no auto-dismiss. An existing dismissTask is never
        // posted twice.
        if (j > 0 && bubbleView.dismissTask == null) {
            bubbleView.postDelayed(bubbleView.dismissTask = bubbleView.new AutoDismissTask(), j);
        }
        return Boolean.FALSE;
    }
}
