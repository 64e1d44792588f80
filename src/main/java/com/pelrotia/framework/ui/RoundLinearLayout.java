/*
 * A LinearLayout that creates a RoundCornerHelper in every constructor from the same XML
 * attributes, calls its beforeDraw before each draw, and gives it the width and height after each
 * layout.
 */
package com.pelrotia.framework.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RoundLinearLayout extends LinearLayout {
    public RoundCornerHelper cornerHelper;

    public RoundLinearLayout(Context context) {
        super(context);
        init(null);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Runs from each constructor; attrs is null for the one-argument form.
     */
    public final void init(AttributeSet attrs) {
        cornerHelper = new RoundCornerHelper(this,getContext(), attrs);
    }

    @Override
    public final void draw(Canvas canvas) {
        cornerHelper.beforeDraw(canvas);
        super.draw(canvas);
        canvas.restore();
    }

    /**
     * Updates the helper with the final size once the layout is done.
     */
    @Override public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        final int width = getWidth();
        final int hight = getHeight();
        cornerHelper.updateSize(width, hight);
    }
}
