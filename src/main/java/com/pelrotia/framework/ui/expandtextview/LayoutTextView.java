/*
 * Draws a prebuilt StaticLayout directly on a View and, at measure time, cuts that text down to a
 * line limit, ending the last visible line with an ellipsis. setLayout stores the text as both
 * layout and fullLayout. Each onMeasure works out the width, rebuilds layout from fullLayout at
 * that width with maxLines applied, then sizes the height from the result. With ellipsesType 1 the
 * tail is a plain " ..."; otherwise ellipsizeLayout appends a bold clickable "全文" whose span calls
 * expand() through expandCallback. onTouchEvent maps touches to text offsets so that span receives
 * clicks, and onDraw paints layout inside the padding.
 */
package com.pelrotia.framework.ui.expandtextview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pelrotia.framework.R;

import app.common.UiUtils;

/**
 * 继承于View，不持有TextView的一堆方法
 *
 */
public class LayoutTextView extends View {
    /**
     * This is what gets drawn and hit-tested, and it is replaced on every measure.
     */
    public StaticLayout layout;
    /** The whole text as setLayout gave it; each measure cuts layout from it again. */
    public StaticLayout fullLayout;
    /**
     * A negative value turns off cutting in both ellipsis styles.
     */
    public int maxLines = Integer.MAX_VALUE;
    /**
     * One callback per view, passed into every ellipsizeLayout call so the 全文 span can find this
     * view again.
     */
    public final ExpandCallbackImpl expandCallback = new ExpandCallbackImpl(this);
    /**
     * Holds only a back-reference to its view; ExpandClickableSpan casts the callback to this type
     * to reach owner.
     */
    static final class ExpandCallbackImpl implements ExpandTextUtils.ExpandCallback {
        final LayoutTextView owner;

        ExpandCallbackImpl(LayoutTextView owner) {
            this.owner = owner;
        }
    }
    /**
     * 溢出样式
     */
    public int ellipsesType = 0;


    public LayoutTextView(Context context) {
        super(context);
        initAttributes(null, 0);
    }

    public LayoutTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    public LayoutTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs, defStyle);
    }

    private int getDesiredHeight() {
        if (layout == null) {
            return 0;
        }

        // The top of line N is the bottom of line N-1, so with 5 lines and maxLines 3 this gives
        // the height of the first three lines plus vertical padding.
        return layout.getLineTop(
                Math.min(maxLines,layout.getLineCount()))
                + getPaddingTop() + getPaddingBottom();
    }

    private int getDesiredWidth() {
        float maxWidth = 0.0f;

        // Requires a non-null layout; onMeasure only calls this when layout is set.
        int lineCount = layout.getLineCount();
        CharSequence text = layout.getText();

        // 判断是否有换行
        for (int index = 0; index < lineCount - 1; index ++) {
            if (text.charAt(layout.getLineEnd(index) - 1) != '\n') {
                return -1;
            }
        }

        for (int index = 0; index < lineCount; index ++) {
            maxWidth = Math.max(maxWidth, layout.getLineWidth(index));
        }
        return (int) Math.ceil(maxWidth);
    }
    /**
     * Touch coordinates are moved into layout space by removing padding and adding scroll,
     * matching the padding translation in onDraw, then turned into a character offset. Only the
     * first ClickableSpan at that offset is clicked, and only when callClick is true. Any span at
     * that offset counts as consumed.
     */
    public final boolean handleSpanClick(View v, Spannable span, MotionEvent ev, boolean callClick) {
        boolean isConsumed;
        int x = (int) ev.getX();
        int y = (int) ev.getY();

        x -= v.getPaddingLeft();
        y -= v.getPaddingTop();

        x += v.getScrollX();
        y += v.getScrollY();

        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);

        ClickableSpan[] link = span.getSpans(off, off, ClickableSpan.class);

        if (link.length > 0) {
            if (callClick && link[0] != null) {
                link[0].onClick(v);
            }
            isConsumed = true;
        } else {
            isConsumed = false;
        }
        return isConsumed;
    }
    public final void initAttributes(AttributeSet attrs, int defStyle) {
        // Only ellipsesType is read; a null attrs set yields the default 0.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.LayoutTextView, defStyle, 0);
        if (a != null) {
            this.ellipsesType = a.getInt(R.styleable.LayoutTextView_ellipsesType, 0);
            a.recycle();
        }
    }

    /**
     * 溢出样式2 嵌入展开效果 layout
     *
     * @param width        view宽度
     * @param maxLineCount 最大行数
     * @param src          StaticLayout
     * @param callback     点击全文回调
     */
    public StaticLayout ellipsizeLayout(int width, int maxLineCount, StaticLayout src, ExpandTextUtils.ExpandCallback callback) {
        // src is returned unchanged when the text is empty, when maxLineCount is negative, or when
        // the text fits in maxLineCount lines at the given width.
        final CharSequence text = src.getText();
        if (TextUtils.isEmpty(text)) {
            return src;
        }
        final TextPaint paint = src.getPaint();
        final Layout.Alignment align = Layout.Alignment.ALIGN_NORMAL;
        final int spacingAdd = UiUtils.dipToPx(1.0F);
        final float spacingMult = 1.0f;
        // src is rebuilt when the width differs so that line breaks match the measured width; each
        // line gets 1dp of extra spacing.
        if (width != src.getWidth()) {
            src = new StaticLayout(text, paint, width, align, spacingMult, spacingAdd, true);
        }
        final int lineCount = src.getLineCount();
        // 如果行数小于等于最大行数
        if (maxLineCount < 0 || lineCount <= maxLineCount) {
            return src;
        }
        // 如果行数超过最大行数
        int lineEnd, lineStart, index;
        // 最后一行文字
        CharSequence last;

        String showEllipsize = "...    全文";

        // 省略号所占宽度，末行通过trimIndex递减找到能放下的位置
        final int ellipsisWidth = (int) paint.measureText(showEllipsize);
        final int targetWidth = src.getWidth();

        index = maxLineCount - 1;

        // 获取行的开始位置与结束位置
        lineStart = src.getLineStart(index);
        lineEnd = src.getLineEnd(index);
        last = text.subSequence(lineStart, lineEnd);

        // 获取最后一行文字宽度
        float lineWidth = Layout.getDesiredWidth(last, paint);
        // 测试截断
        int trimIndex = lineEnd;

        // 如果放不下就行的时候需要进行截取操作，
        while (lineWidth + ellipsisWidth > targetWidth) {
            // trimIndex--，然后查看是否可以添加成功
            trimIndex--;
            // If nothing on the line fits, trimming stops at lineStart and the cut falls at the
            // start of that line.
            if (trimIndex <= lineStart) {
                break;
            }
            last = text.subSequence(lineStart, trimIndex);
            lineWidth = Layout.getDesiredWidth(last, paint);
        }

        // Everything before trimIndex is kept, minus one trailing newline, so a newline cannot
        // push the tail onto a line of its own.
        final CharSequence datas = ExpandTextUtils.trimTrailingNewline(
                (CharSequence) text.subSequence(0, trimIndex));
        SpannableStringBuilder ellipsized = new SpannableStringBuilder(datas).append("...   ")
                .append("全文");
        int end = ellipsized.length();
        // startSpan covers the two characters of 全文, so only the label is clickable and bold, not
        // the dots.
        int startSpan = end - 2;
        ExpandTextUtils.ExpandClickableSpan clickableSpan = new ExpandTextUtils.ExpandClickableSpan(callback);
        ellipsized.setSpan(clickableSpan, startSpan, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ellipsized.setSpan(new StyleSpan(Typeface.BOLD), startSpan, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The result is laid out at width, not at src's own width.
        StaticLayout layout = new StaticLayout(ellipsized, 0, end, paint, width, align,
                spacingMult, spacingAdd, true);
        return layout;
    }

    /**
     * 获取字体颜色
     */
    public int getColor() {
        // Reads the current layout's paint and returns 0 when no layout has been set.
        if (layout != null && layout.getPaint() != null) {
            return layout.getPaint().getColor();
        }
        return 0;
    }

    public StaticLayout getLayout() {
        return layout;
    }

    /**
     * 获取最大行数
     */
    public int getMaxLines() {
        return maxLines;
    }

    /**
     * 得到字体大小
     */
    public float getTextSize() {
        // Returns 0 when no layout has been set.
        if (layout != null && layout.getPaint() != null) {
            return layout.getPaint().getTextSize();
        }
        return 0.0f;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Any Throwable thrown while drawing is caught and ignored.
        try {
            if (layout != null) {
                canvas.save();
                // Translating by the padding puts the text where handleSpanClick expects it.
                canvas.translate(getPaddingLeft(), getPaddingTop());
                layout.draw(canvas);
                canvas.restore();
            }
        } catch (final Throwable e) {
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Until setLayout supplies text, the default View measuring is used.
        if (layout != null) {
            final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            final int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
            final int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

            // 宽度的期望值
            int desiredWidth;
            if (widthMode == MeasureSpec.EXACTLY) {
                desiredWidth = widthSpecSize;
            } else {
                desiredWidth = getDesiredWidth();
                if (desiredWidth < 0) {
                    desiredWidth = layout.getWidth();
                }

                if (widthSpecSize > 0) {
                    desiredWidth = Math.min(desiredWidth, widthSpecSize);
                }
            }
            desiredWidth = desiredWidth + getPaddingLeft() + getPaddingRight();
            if (widthMode == MeasureSpec.AT_MOST) {
                desiredWidth = Math.min(widthSpecSize, desiredWidth);
            }

            // The text width is what remains after padding. layout is then rebuilt from
            // fullLayout, which must be non-null whenever layout is; setLayout and expand keep the
            // two together.
            int layoutWidth = desiredWidth - getPaddingLeft() - getPaddingRight();

            // Same trimming as ellipsizeLayout, but the tail is " ..." with no span, so no part of
            // the tail reacts to touch.
            if (ellipsesType == 1) {
                int ellipsize = maxLines;
                StaticLayout src = fullLayout;
                final CharSequence text = src.getText();
                if (!TextUtils.isEmpty(text)) {
                    final TextPaint paint = src.getPaint();
                    final int spacingAdd = UiUtils.dipToPx(1.0F);
                    final float spacingMult = 1.0f;
                    if (layoutWidth != src.getWidth()) {
                        src = new StaticLayout(text, paint, layoutWidth, Layout.Alignment.ALIGN_NORMAL, spacingMult, spacingAdd, true);
                    }
                    final int lineCount = src.getLineCount();
                    // Nothing is cut when maxLines is negative or the rebuilt text already fits.
                    if (ellipsize >= 0 && lineCount > ellipsize) {
                        int lineEnd, lineStart, index;
                        CharSequence last;
                        String ellipsisStr = " ...";
                        final int targetWidth = src.getWidth();
                        final int ellipsisWidth = (int) paint.measureText(ellipsisStr);
                        index = ellipsize - 1;
                        lineStart = src.getLineStart(index);
                        lineEnd = src.getLineEnd(index);
                        last = text.subSequence(lineStart, lineEnd);
                        float lineWidth = Layout.getDesiredWidth(last, paint);
                        int trimIndex = lineEnd;
                        while (lineWidth + ellipsisWidth > targetWidth) {
                            trimIndex--;
                            if (trimIndex <= lineStart) {
                                break;
                            } else {
                                last = text.subSequence(lineStart, trimIndex);
                                lineWidth = Layout.getDesiredWidth(last, paint);
                            }
                        }
                        final CharSequence textLine = (CharSequence) text.subSequence(0, trimIndex);
                        final CharSequence datas = ExpandTextUtils.trimTrailingNewline(textLine);
                        SpannableStringBuilder ellipsized = new SpannableStringBuilder(datas).append(ellipsisStr);
                        int end = ellipsized.length();
                        src = new StaticLayout(ellipsized, 0, end, paint, layoutWidth, Layout.Alignment.ALIGN_NORMAL,
                                spacingMult, spacingAdd, true);
                    }
                }
                // The layout becomes the trimmed or rebuilt text, or fullLayout itself when its
                // text is empty or fits at the same width.
                layout = src;
            } else {
                // The other styles get the clickable 全文 link through ellipsizeLayout, which
                // ExpandTextView overrides only to delegate back here.
                layout = ellipsizeLayout(layoutWidth, maxLines, fullLayout, expandCallback);
            }

            // Height comes from the new layout, so it covers at most maxLines lines.
            int desiredHeight = heightSpecSize;
            if (heightMode != MeasureSpec.EXACTLY) {
                desiredHeight = getDesiredHeight();
                if (heightMode == MeasureSpec.AT_MOST) {
                    desiredHeight = Math.min(heightSpecSize, desiredHeight);
                }
            }
            // The maxWidth cap also includes padding. A width of 0 is passed on as it is.
            desiredWidth = Math.min(desiredWidth, maxWidth);
            setMeasuredDimension(desiredWidth, desiredHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        boolean isConsumed = false;

        // Only spanned text can hold ClickableSpans; any other text goes straight to the default
        // handling.
        if (layout != null && layout.getText() instanceof Spannable) {
            Spannable span = (Spannable) layout.getText();
            if (layout != null) {
                switch (event.getAction()) {
                    // A DOWN on a span is consumed without clicking, so the view keeps receiving
                    // the gesture; the click fires on an UP over a span.
                    case MotionEvent.ACTION_DOWN:
                        isConsumed = handleSpanClick(this, span, event, false);
                        break;
                    case MotionEvent.ACTION_UP:
                        isConsumed = handleSpanClick(this, span, event, true);
                        break;
                }
            }
        }
        // Touches off a span, and other actions such as MOVE, fall through to View.onTouchEvent.
        return isConsumed || super.onTouchEvent(event);
    }

    /**
     * Does nothing here. The 全文 span reaches it through ExpandCallbackImpl, and ExpandTextView
     * overrides it.
     */
    public void expand() {
    }

    public void setColor(int color) {
        // Changes the paint of the current layout only; no redraw is requested here.
        if (layout != null && layout.getPaint() != null) {
            layout.getPaint().setColor(color);
        }
    }

    /**
     * 设置最大行数
     */
    public void setMaxLines(int maxLines) {
        // Takes effect at the next measure. No layout is requested here, so callers must trigger
        // one, as ExpandTextView.expand does.
        this.maxLines = maxLines;
    }

    /**
     * 最大宽度
     */
    public int maxWidth = Integer.MAX_VALUE;
    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    /**
     * 设置layout-特殊!!!!
     */
    public void setLayout(StaticLayout layout) {
        // Passing null returns the view to default View measuring, and nothing is drawn.
        this.layout = layout;
        this.fullLayout = layout;
        // layout 变化必须触发一次 requestLayout
        this.requestLayout();
    }

}
