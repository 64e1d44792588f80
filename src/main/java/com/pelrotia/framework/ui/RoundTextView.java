/*
 * A text view whose drawing passes through a RoundCornerHelper created from the view's XML
 * attributes in each constructor. draw wraps the whole text view drawing with the helper, and
 * onLayout keeps the helper's size current.
 */
package com.pelrotia.framework.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 带圆角的TextView
 */
public class RoundTextView  extends AppCompatTextView {

    public RoundCornerHelper cornerHelper;

    public RoundTextView(Context context) {
        super(context);
        init(null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public RoundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * The one-argument constructor passes null attrs here.
     */
    public final void init(AttributeSet attrs) {
        cornerHelper = new RoundCornerHelper(this,getContext(), attrs);
    }

    @Override
    public final void draw(Canvas canvas) {
        // The text and background are drawn between beforeDraw and the restore to its count.
        int count = cornerHelper.beforeDraw(canvas);
        super.draw(canvas);
        canvas.restoreToCount(count);
    }

    /**
     * Sends the final width and height to the helper once the text view has been laid out.
     */
    @Override public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        final int width = getWidth();
        final int hight = getHeight();
        cornerHelper.updateSize(width, hight);
    }
}
