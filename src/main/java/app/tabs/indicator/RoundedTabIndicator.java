/*
 * Draws the sliding tab indicator as an anti-aliased, filled rounded bar on the bottom edge of the
 * given bounds, 4dp tall with 2dp corners and a 10dp base width.
 */
package app.tabs.indicator;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.google.android.material.tabs.CustomTabLayout;

import app.common.UiUtils;

/**
 * 自定义了一个指示器类
 */
public final class RoundedTabIndicator implements CustomTabLayout.ISlidingIndicator {

    public Paint paint;
    public int indicatorHeight = UiUtils.dipToPx(4.0F);
    public int cornerRadius = UiUtils.dipToPx(2.0F);
    public int indicatorWidth;

    public RoundedTabIndicator() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFFFF4167);
        indicatorWidth = UiUtils.dipToPx(10.0F);
    }

    /**
     * Only the right edge moves; the left stays at centre minus half the base width. With a 10dp
     * base, progress 0 or 1 adds nothing, 0.25 adds 5dp, and 0.5 adds 10dp for a 20dp bar.
     */
    @Override
    public final void onDraw(Canvas canvas, int left, int top, int right, int bottom, float progress) {
        // the indicator widens towards the middle of a tab switch and shrinks back at both ends
        RectF rectF = new RectF(
            (left + right) / 2 - indicatorWidth / 2,
            bottom - indicatorHeight,
            (left + right) / 2 - indicatorWidth / 2 + indicatorWidth + (int) ((0.5f - Math.abs(progress - 0.5f)) * indicatorWidth * 2.0f),
            bottom
        );
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
    }
}
