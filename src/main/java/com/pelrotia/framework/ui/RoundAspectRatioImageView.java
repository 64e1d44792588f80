/*
 * An AppCompatImageView with an optional fixed aspect ratio and rounded drawing through a
 * RoundCornerHelper. init reads the ratio and height bounds and checks them. It creates the
 * AspectRatioMeasurer only for a positive ratio, then builds the helper. onMeasure uses the
 * measurer when present and clamps its height before the image view measures at that size;
 * onLayout hands the size to the helper, and draw wraps the image drawing between the helper's
 * call and the restore.
 */
package com.pelrotia.framework.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.common.AspectRatioMeasurer;
import com.pelrotia.framework.R;

public class RoundAspectRatioImageView  extends AppCompatImageView {

    /**
     * A missing attribute gives 0; ratio then stays null and measuring is left to the image view.
     */
    public double aspectRatio;
    /**
     * Only positive values act as bounds; the default -1 disables a bound.
     */
    public int minCalHeight, maxCalHeight;
    public RoundCornerHelper cornerHelper;
    public AspectRatioMeasurer ratio;

    public RoundAspectRatioImageView(Context context) {
        super(context);
        init(context, null);
    }

    public RoundAspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RoundAspectRatioImageView(Context context, AttributeSet attrs,int defStyle) {
        super(context, attrs,defStyle);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs){
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FixAspectRatioLayout);
        aspectRatio = typedArray.getFloat(R.styleable.FixAspectRatioLayout_aspectRatio, 0f);
        minCalHeight = typedArray.getDimensionPixelSize(R.styleable.FixAspectRatioLayout_minCalHeight, -1);
        maxCalHeight = typedArray.getDimensionPixelSize(R.styleable.FixAspectRatioLayout_maxCalHeight, -1);
        typedArray.recycle();
        // Both missing means both are -1, so the check passes; a missing max is treated as
        // disabled, as in onMeasure.
        if(maxCalHeight > 0 && minCalHeight > maxCalHeight){
            throw new IllegalArgumentException("minCalHeight cannot be larger than maxCalHeight");
        }

        if (aspectRatio > 0) {
            ratio = new AspectRatioMeasurer(aspectRatio);
        }

        cornerHelper = new RoundCornerHelper(this,getContext(), attrs);
    }

    /**
     * beforeDraw returns the count that this restore goes back to.
     */
    @Override public final void draw(Canvas canvas) {
        int count = cornerHelper.beforeDraw(canvas);
        super.draw(canvas);
        canvas.restoreToCount(count);
    }

    /**
     * Keeps the helper's size in step with the view after every layout.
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
            // Min and max both test the calculated height: with min 100 and max 180, 90 becomes
            // 100 and 240 becomes 180.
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
     * Rejects non-finite values and repeats of the current value; zero or negative values also
     * change nothing. Only a positive new ratio rebuilds the measurer and calls requestLayout.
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

    /**
     * Forwards the value to the helper unchanged.
     */
    public void setCorners(int corners) {
        cornerHelper.setCorners(corners);
    }

}
