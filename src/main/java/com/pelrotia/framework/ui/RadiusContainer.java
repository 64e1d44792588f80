/*
 * Sets its background once, at construction, to a rectangular GradientDrawable built from XML
 * attributes: a fill colour, an optional stroke, and either one radius for all corners or four
 * separate ones. Nothing is updated after the constructor.
 */
package com.pelrotia.framework.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.common.UiUtils;
import com.pelrotia.framework.R;

/**
 * 使用GradientDrawable背景实现圆角和描边的容器
 */
public class RadiusContainer extends LinearLayout {

    public RadiusContainer(Context context) {
        this(context, null);
    }

    public RadiusContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadiusContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every attribute is read before the recycle at the end; sizes come back in pixels.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RadiusContainer);
        // The array holds x/y radius pairs in this order: top-left, top-right, bottom-right,
        // bottom-left.
        float[] radii = new float[8];
        // A radius_all above 0 wins and the four corner values are ignored, so radius_all 8dp with
        // radius_top_left 20dp rounds every corner by 8dp.
        float rad_all = typedArray.getDimension(R.styleable.RadiusContainer_radius_all, 0);
        radii[0] = radii[1] = typedArray.getDimension(R.styleable.RadiusContainer_radius_top_left, 0);
        radii[2] = radii[3] = typedArray.getDimension(R.styleable.RadiusContainer_radius_top_right, 0);
        radii[4] = radii[5] = typedArray.getDimension(R.styleable.RadiusContainer_radius_bottom_right, 0);
        radii[6] = radii[7] = typedArray.getDimension(R.styleable.RadiusContainer_radius_bottom_left, 0);
        // Fill and stroke both default to the white colour resource.
        int bg_color = typedArray.getColor(R.styleable.RadiusContainer_bg_color, UiUtils.getColorCompat(R.color.white));
        int stroke_color = typedArray.getColor(R.styleable.RadiusContainer_stroke_color, UiUtils.getColorCompat(R.color.white));
        float stroke_width = typedArray.getDimension(R.styleable.RadiusContainer_stroke_width, 0);
        GradientDrawable shapeDrawable;
        if (rad_all > 0) {
            // The width is truncated to int, so a stroke under one pixel, such as 0.6, becomes 0
            // and is skipped.
            int strokeWidth = (int) stroke_width;
            try {
                shapeDrawable = new GradientDrawable();
                shapeDrawable.setShape(GradientDrawable.RECTANGLE);
                shapeDrawable.setColor(bg_color);
                if (strokeWidth > 0) {
                    shapeDrawable.setStroke(strokeWidth, stroke_color);
                }
                shapeDrawable.setCornerRadius(rad_all);
            } catch (Exception e) {
                shapeDrawable = new GradientDrawable();
            }
        } else {
            // Without radius_all, any corner with no attribute of its own stays at 0, which is
            // square.
            int strokeWidth = (int) stroke_width;
            try {
                shapeDrawable = new GradientDrawable();
                shapeDrawable.setShape(GradientDrawable.RECTANGLE);
                shapeDrawable.setColor(bg_color);
                if (strokeWidth > 0) {
                    shapeDrawable.setStroke(strokeWidth, stroke_color);
                }
                shapeDrawable.setCornerRadii(radii);
            } catch (Exception e) {
                shapeDrawable = new GradientDrawable();
            }
        }
        setBackground(shapeDrawable);
        typedArray.recycle();
    }
}
