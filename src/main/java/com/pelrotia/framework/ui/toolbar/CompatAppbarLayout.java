/*
 * Draws an optional line across the bottom edge of a material app bar. The flag and colour for
 * that line are read from XML attributes once, in init. init then builds the Paint that
 * dispatchDraw uses on every frame.
 */
package com.pelrotia.framework.ui.toolbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.google.android.material.appbar.AppBarLayout;
import com.pelrotia.framework.R;

public class CompatAppbarLayout extends AppBarLayout {
    public boolean showShadow = false;
    /**
     * Field initializers run before the constructor body, so this resource colour stays in effect
     * when the view is built without attributes.
     */
    public int shadowColor = getResources().getColor(R.color.toolbar_shadow_color);
    public Paint paint;

    public CompatAppbarLayout(Context context) {
        super(context);
        init(context, null);
    }

    public CompatAppbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CompatAppbarLayout);
            showShadow = ta.getBoolean(R.styleable.CompatAppbarLayout_showShadow, showShadow);
            // When the attribute is absent, the fallback is the resource colour, not the current
            // field value.
            shadowColor = ta.getColor(R.styleable.CompatAppbarLayout_shadowCorlor, getResources().getColor(R.color.toolbar_shadow_color));
            ta.recycle();
        }
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(shadowColor);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The line is drawn after super.dispatchDraw, so it sits over the children. It runs from y
        // = height - 1 to y = height, using a stroke-style paint.
        if (showShadow && paint != null)
            canvas.drawLine(0, getHeight() - 1, getWidth(), getHeight(), paint);
    }
}
