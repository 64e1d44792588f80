/*
 * Holds the settings for, and draws, optional straight divider lines along the edges of a view it
 * is given. readAttributes must run first, because it fills the flags, margins and colour from XML
 * attributes and creates the Paint. drawDividers, called with the host view and its canvas, then
 * draws each enabled line with that Paint. The defaults draw only a bottom line with no margins.
 */
package com.pelrotia.framework.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.common.UiUtils;
import com.pelrotia.framework.R;

public final class DividerLine {
    /**
     * -1 means no colour was given, and readAttributes then falls back to the divider line colour
     * resource when attributes are present.
     */
    public int lineColor = -1;
    public boolean drawTopLine = false;
    public boolean drawBottomLine = true;
    public boolean drawLeftLine = false;
    public boolean drawRightLine = false;
    public Paint paint = null;
    /**
     * A negative margin means none: left and top fall back to 0, and right and bottom fall back to
     * the full width or height.
     */
    public int leftMargin = -1;
    public int topMargin = -1;
    public int rightMargin = -1;
    public int bottomMargin = -1;

    public final void readAttributes(Context context, AttributeSet attributeSet) {
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.DrawLineWidget);
            this.lineColor = obtainStyledAttributes.getColor(R.styleable.DrawLineWidget_dlw_lineColor, -1);
            this.drawTopLine = obtainStyledAttributes.getBoolean(R.styleable.DrawLineWidget_drawTopLine, this.drawTopLine);
            this.drawBottomLine = obtainStyledAttributes.getBoolean(R.styleable.DrawLineWidget_drawBottomLine, this.drawBottomLine);
            this.drawLeftLine = obtainStyledAttributes.getBoolean(R.styleable.DrawLineWidget_drawLeftLine, this.drawLeftLine);
            this.drawRightLine = obtainStyledAttributes.getBoolean(R.styleable.DrawLineWidget_drawRightLine, this.drawRightLine);
            this.leftMargin = obtainStyledAttributes.getDimensionPixelSize(R.styleable.DrawLineWidget_lineLeftMargin, this.leftMargin);
            this.topMargin = obtainStyledAttributes.getDimensionPixelSize(R.styleable.DrawLineWidget_lineTopMargin, this.topMargin);
            this.rightMargin = obtainStyledAttributes.getDimensionPixelSize(R.styleable.DrawLineWidget_lineRightMargin, this.rightMargin);
            this.bottomMargin = obtainStyledAttributes.getDimensionPixelSize(R.styleable.DrawLineWidget_lineBottomMargin, this.bottomMargin);
            // As an ARGB int, -1 is opaque white, so an explicit white attribute is treated the
            // same as no colour and replaced.
            if (this.lineColor == -1) {
                this.lineColor = context.getResources().getColor(R.color.application_divider_line);
            }
            obtainStyledAttributes.recycle();
        }
        // Runs even when there are no attributes, so the Paint then keeps lineColor at -1, opaque
        // white.
        this.paint = new Paint();
        this.paint.setStrokeWidth((float) UiUtils.getDimenPixelSize(R.dimen.divider_line_height));
        this.paint.setAntiAlias(true);
        this.paint.setColor(this.lineColor);
        this.paint.setStyle(Paint.Style.FILL);
    }

    public final void drawDividers(View view, Canvas canvas) {
        // Skips save, restore and all drawing when no edge is enabled.
        if (this.drawTopLine || this.drawBottomLine || this.drawLeftLine || this.drawRightLine) {
            canvas.save();
            int width = view.getWidth();
            int height = view.getHeight();
            int left = this.leftMargin;
            if (left < 0) {
                left = 0;
            }
            // margins only shorten the lines; the lines themselves stay on the view's edges
            int right = width;
            if (this.rightMargin >= 0) {
                right = width - this.rightMargin;
            }
            int top = this.topMargin;
            if (top < 0) {
                top = 0;
            }
            int bottom = height;
            if (this.bottomMargin >= 0) {
                bottom = height - this.bottomMargin;
            }
            // Example: a width of 300 with leftMargin 16 and rightMargin 24 gives horizontal lines
            // from x 16 to x 276.
            if (this.drawTopLine) {
                // Drawn 1 px in from the edge rather than on it, so less of the stroke, which is
                // centred on the line, falls outside the view's bounds.
                canvas.drawLine((float) left, 1.0f, (float) right, 1.0f, this.paint);
            }
            if (this.drawBottomLine) {
                float y = (float) height;
                canvas.drawLine((float) left, y - 1.0f, (float) right, y - 1.0f, this.paint);
            }
            if (this.drawLeftLine) {
                canvas.drawLine(1.0f, (float) top, 1.0f, (float) bottom, this.paint);
            }
            if (this.drawRightLine) {
                float x = (float) width;
                canvas.drawLine(x - 1.0f, (float) top, x - 1.0f, (float) bottom, this.paint);
            }
            canvas.restore();
        }
    }
}
