/*
 * Measures an image view so its height is the measured width divided by a ratio, optionally
 * clamped to a minimum and maximum height. Both sizes are then passed as EXACTLY specs to the
 * normal ImageView measuring. The ratio and bounds come from FixAspectRatioLayout attributes. The
 * ratio can later be changed through setAspectRatio, which asks for a new layout.
 */
package com.pelrotia.framework.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.pelrotia.framework.R;

/**
 * An image whose height follows its width through aspectRatio (width / height), kept between
 * minCalHeight and maxCalHeight when those are set. Ratio 0 measures as a plain ImageView.
 */
public class FixAspectRatioImageView extends AppCompatImageView {

    private double aspectRatio;
    private int minCalHeight;
    private int maxCalHeight;

    public FixAspectRatioImageView(Context context) {
        this(context, null);
    }

    public FixAspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FixAspectRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.FixAspectRatioLayout);
        // Without the attribute the ratio is 0, so onMeasure falls back to the plain ImageView
        // path.
        aspectRatio = array.getFloat(R.styleable.FixAspectRatioLayout_aspectRatio, 0f);
        // -1 when absent; the > 0 checks in onMeasure treat it, like 0, as no bound.
        minCalHeight = array.getDimensionPixelSize(R.styleable.FixAspectRatioLayout_minCalHeight, -1);
        maxCalHeight = array.getDimensionPixelSize(R.styleable.FixAspectRatioLayout_maxCalHeight, -1);
        array.recycle();
    }

    public void setAspectRatio(double ratio) {
        // Zero, negative, NaN (every comparison with it is false), infinite or unchanged values
        // are ignored, so this setter can never turn the ratio back to 0.
        if (ratio > 0 && ratio != aspectRatio && !Double.isInfinite(ratio)) {
            aspectRatio = ratio;
            requestLayout();
        }
    }

    public double getAspectRatio() {
        return aspectRatio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectRatio <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // The spec's size is taken whatever its mode, so an UNSPECIFIED width spec of size 0 gives
        // height 0 before clamping.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // E.g. width 300 and ratio 1.5 give 200; with maxCalHeight 150 the checks below cut it to
        // 150, and with minCalHeight 250 they raise it to 250.
        int height = (int) Math.round(width / aspectRatio);
        if (minCalHeight > 0 && height < minCalHeight) {
            height = minCalHeight;
        }
        if (maxCalHeight > 0 && height > maxCalHeight) {
            height = maxCalHeight;
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
