/*
 * Specializes LayoutTextView so that tapping the inline expand link either hands the tap to a
 * listener or shows the full text in place. Static helpers lazily create one paint at 15sp and one
 * text width (screen width minus twice the horizontal margin), kept in static fields that every
 * instance shares. The per-view color and size setters build a separate TextPaint of their own.
 */
package com.pelrotia.framework.ui.expandtextview;

import android.content.Context;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;

import com.mm.mmutil.app.AppContext;
import com.pelrotia.framework.R;

import app.common.UiUtils;

import app.config.LayoutConfig;

public class ExpandTextView extends LayoutTextView {
    public static final int defaultTextColor = R.color.white;
    public static int feedTextWidth;
    public static TextPaint feedTextPaint;
    public TextPaint textPaint;

    public interface ExpandClickListener {
        void onExpandClick();
    }

    public ExpandClickListener expandClickListener;

    public static TextPaint getFeedTextPaint() {
        if (feedTextPaint == null) {
            feedTextPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
            feedTextPaint.density = AppContext.getContext().getResources().getDisplayMetrics().density;
            feedTextPaint.setTextSize(UiUtils.spToPx(15.0F));
            feedTextPaint.setColor(UiUtils.getColorCompat(defaultTextColor));
        }
        return feedTextPaint;
    }

    public static int getFeedTextWidth() {
        // The width is computed again whenever the cached value is not positive. For example, a
        // 1080px screen with a 40px margin gives 1000.
        if (feedTextWidth <= 0) {
            feedTextWidth = UiUtils.getScreenWidth() - LayoutConfig.horizontalMargin * 2;
        }
        return feedTextWidth;
    }

    public ExpandTextView(Context context) {
        super(context);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Declared final, so subclasses keep LayoutTextView's way of laying out the expand link.
     */
    @Override
    public final StaticLayout ellipsizeLayout(int width, int maxLines, StaticLayout layout, ExpandTextUtils.ExpandCallback expandCallback) {
        return super.ellipsizeLayout(width, maxLines, layout, expandCallback);
    }

    @Override
    public final void expand() {
        // With a listener the view itself is left unchanged, and the listener decides what
        // expanding means.
        if (expandClickListener != null) {
            expandClickListener.onExpandClick();
        } else {
            // Without a listener, lifting the line limit and restoring fullLayout lets the next
            // onMeasure keep the uncut text. No line count can exceed Integer.MAX_VALUE, so
            // neither ellipsis style trims anything.
            setMaxLines(Integer.MAX_VALUE);
            layout = fullLayout;
            requestLayout();
        }
    }

    public void setExpandClickListener(ExpandClickListener expandClickListener) {
        this.expandClickListener = expandClickListener;
    }

    /**
     * Sets the color on this view's own textPaint (created at 15sp on first use), leaving the
     * shared feedTextPaint alone.
     */
    public void setTextColor(@ColorInt int color) {
        if (textPaint == null) {
            textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
            textPaint.setTextSize(UiUtils.spToPx(15.0F));
        }
        textPaint.setColor(color);
    }

    /**
     * As in setTextColor, the size goes to this view's own textPaint (created in the default
     * color on first use).
     */
    public void setTextSize(float textSize) {
        if (textPaint == null) {
            textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
            textPaint.setColor(UiUtils.getColorCompat(defaultTextColor));
        }
        textPaint.setTextSize(UiUtils.spToPx(textSize));
    }
}
