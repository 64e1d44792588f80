/*
 * A RelativeLayout whose drawing passes through a RoundCornerHelper. Each draw is wrapped by the
 * helper's beforeDraw and a restore to its returned count, and each layout hands the helper the
 * final width and height.
 */
package com.pelrotia.framework.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RoundRelativeLayout extends RelativeLayout {

    public RoundCornerHelper cornerHelper;

    public RoundRelativeLayout(Context context) {
        super(context);
        init(null);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Called by all three constructors; the one-argument form passes null attrs.
     */
    public final void init(AttributeSet attrs) {
        cornerHelper = new RoundCornerHelper(this,getContext(), attrs);
    }

    @Override
    public final void draw(Canvas canvas) {
        // Children are drawn between beforeDraw and the restore to its count.
        int count = cornerHelper.beforeDraw(canvas);
        super.draw(canvas);
        canvas.restoreToCount(count);
    }

    /**
     * The helper gets the size only after RelativeLayout has placed the children.
     */
    @Override public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        final int width = getWidth();
        final int hight = getHeight();
        cornerHelper.updateSize(width, hight);
    }
}
