/*
 * Combines FrameLayout with a RoundCornerHelper and an optional fixed aspect ratio. Each
 * constructor runs init, which builds the helper from the same attributes and reads the ratio and
 * the height bounds. When a positive ratio is set, onMeasure derives width and height through
 * AspectRatioMeasurer, clamps the height, and measures children at that size; otherwise
 * FrameLayout measures as usual. The helper gets the size after each layout and wraps each draw.
 */
package com.pelrotia.framework.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.common.AspectRatioMeasurer;
import com.pelrotia.framework.R;

public class RoundAspectFrameLayout extends FrameLayout {

    public RoundCornerHelper cornerHelper;
    /**
     * Stored as read; the 0 from a missing attribute leaves ratio null.
     */
    public double aspectRatio;
    /**
     * Pixel bounds for the computed height; -1 or 0 turns a bound off.
     */
    public int minCalHeight, maxCalHeight;
    public AspectRatioMeasurer ratio;

    public RoundAspectFrameLayout(Context context) {
        super(context);
        init(null);
    }

    public RoundAspectFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public RoundAspectFrameLayout(Context context, AttributeSet attrs,int defStyle) {
        super(context, attrs,defStyle);
        init(attrs);
    }

    public final void init(AttributeSet attrs){
        cornerHelper = new RoundCornerHelper(this,getContext(), attrs);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.FixAspectRatioLayout);
        aspectRatio = typedArray.getFloat(R.styleable.FixAspectRatioLayout_aspectRatio, 0f);
        minCalHeight = typedArray.getDimensionPixelSize(R.styleable.FixAspectRatioLayout_minCalHeight, -1);
        maxCalHeight = typedArray.getDimensionPixelSize(R.styleable.FixAspectRatioLayout_maxCalHeight, -1);

        typedArray.recycle();
        // When both attributes are missing they are both -1, so the check passes. Setting only
        // minCalHeight leaves max at -1, which means no upper bound, so the check also passes.
        if(maxCalHeight > 0 && minCalHeight > maxCalHeight){
            throw new IllegalArgumentException("minCalHeight cannot be larger than maxCalHeight");
        }

        if (aspectRatio > 0) {
            ratio = new AspectRatioMeasurer(aspectRatio);
        }
    }

    /**
     * Whatever beforeDraw saves on the canvas is undone by restoring to its count, so each needs
     * the other.
     */
    @Override public final void draw(Canvas canvas) {
        int count = cornerHelper.beforeDraw(canvas);
        super.draw(canvas);
        canvas.restoreToCount(count);
    }

    /**
     * Passes the value through to the helper as is.
     */
    public void setCorners(int corners){
        cornerHelper.setCorners(corners);
    }

    /**
     * Gives the helper the final width and height after every layout.
     */
    @Override public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        final int width = getWidth();
        final int height = getHeight();
        cornerHelper.updateSize(width, height);
    }
    @Override public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(ratio != null) {
            ratio.measure(widthMeasureSpec, heightMeasureSpec);
            int finalWidth = ratio.getMeasuredWidth();
            int calcHeight = ratio.getMeasuredHeight();
            int finalHeight = calcHeight;
            // Example with min 200 and max 300: a computed 150 becomes 200, 400 becomes 300, and
            // 250 stays. Both checks test the computed height, not the clamped one.
            if(minCalHeight > 0 && calcHeight < minCalHeight){
                finalHeight = minCalHeight;
            }
            if(maxCalHeight > 0 && calcHeight > maxCalHeight){
                finalHeight = maxCalHeight;
            }
            super.onMeasure(MeasureSpec.makeMeasureSpec(finalWidth, MeasureSpec.getMode(MeasureSpec.EXACTLY)),
                    MeasureSpec.makeMeasureSpec(finalHeight, MeasureSpec.getMode(MeasureSpec.EXACTLY)));
        }else{
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Infinite, NaN, unchanged, zero and negative values all keep the current ratio, so this
     * method can't switch the ratio off. A new positive value replaces the measurer and requests
     * layout.
     */
    public void setAspectRatio(double aspectRatio) {
        if (Double.isInfinite(aspectRatio) || Double.isNaN(aspectRatio)
            || this.aspectRatio == aspectRatio) {
            return;
        }

        if (aspectRatio > 0) {
            this.aspectRatio = aspectRatio;
            ratio = new AspectRatioMeasurer(aspectRatio);
            requestLayout();
        }
    }
}
