/*
 * A FrameLayout whose drawing and size go through a RoundCornerHelper built from the same XML
 * attributes in every constructor. The helper wraps each draw and receives the width and height
 * after each layout, and setCorners passes its value to the helper.
 */
package com.pelrotia.framework.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RoundFrameLayout extends FrameLayout {
    public RoundCornerHelper cornerHelper;

    public RoundFrameLayout(Context context) {
        super(context);
        init(null);
    }

    public RoundFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public RoundFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * attrs is null when the view is built from code.
     */
    public final void init(AttributeSet attrs) {
        cornerHelper = new RoundCornerHelper(this,getContext(), attrs);
    }

    @Override
    public final void draw(Canvas canvas) {
        // Every draw pairs beforeDraw with the restore to its count below, and child drawing
        // happens in between.
        int count = cornerHelper.beforeDraw(canvas);
        super.draw(canvas);
        canvas.restoreToCount(count);
    }

    public void setCorners(int corners) {
        cornerHelper.setCorners(corners);
    }

    /**
     * Updates the helper after the children are laid out, using the final width and height.
     */
    @Override public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        final int width = getWidth();
        final int hight = getHeight();
        cornerHelper.updateSize(width, hight);
    }
}
