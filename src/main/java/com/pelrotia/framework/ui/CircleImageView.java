/*
 * ImageView that clips its drawing to a circle and strokes an optional ring on the edge. The
 * constructor reads border_width (default 0, meaning no ring) and border_color (default white),
 * and forces CENTER_CROP so the image fills the circle.
 */
package com.pelrotia.framework.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.pelrotia.framework.R;

/**
 * An image cut to the largest centred circle, with an optional ring (border_width, border_color)
 * drawn on its edge.
 */
public class CircleImageView extends AppCompatImageView {

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clipPath = new Path();
    private int borderWidth;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyleAttr, 0);
        borderWidth = array.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
        borderPaint.setColor(array.getColor(R.styleable.CircleImageView_border_color, Color.WHITE));
        array.recycle();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        borderPaint.setStrokeWidth(borderWidth);
        invalidate();
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The circle is as wide as the shorter side: a 100 by 80 view gives centre (50, 40) and
        // radius 40.
        float radius = Math.min(cx, cy);
        clipPath.reset();
        clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        // The clip is saved and restored around the image only, so the ring and anything drawn
        // later are not clipped.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        if (borderWidth > 0) {
            // A stroke is centred on its path, so drawing at radius minus half the width keeps the
            // ring inside: width 4 on radius 40 draws at 38 and covers 36 to 40.
            canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
        }
    }
}
