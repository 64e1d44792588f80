/*
 * Draws a horizontal line on each side of the text, each reaching from the padded edge to within
 * lineTextMargin of the text. Line colour, width and margin come from attributes or setters, and
 * every setter redraws the view. Width uses the first text line only.
 */
package com.pelrotia.framework.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.pelrotia.framework.R;

public class MiddleLineTextView extends AppCompatTextView {

    public Paint linePaint;
    /**
     * 线的颜色，默认为0x08000000
     */
    public int lineColor = 0x08000000;
    /**
     * 线的宽度,默认为1dp
     */
    public int lineWidth = dpToPx(1.0f);
    /**
     * 文字与线条的间距
     */
    public int lineTextMargin = dpToPx(5.0f);

    public MiddleLineTextView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public MiddleLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public MiddleLineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MiddleLineTextView);
            if (typedArray != null) {
                lineColor = typedArray.getColor(R.styleable.MiddleLineTextView_middle_lineColor, lineColor);
                lineWidth = typedArray.getDimensionPixelSize(R.styleable.MiddleLineTextView_middle_lineWidth, lineWidth);
                lineTextMargin = typedArray.getDimensionPixelSize(R.styleable.MiddleLineTextView_middle_lineTextMargin, lineTextMargin);
                typedArray.recycle();
            }

        }
        // The paint is built after the attributes are read so that it takes any colour and width
        // set in XML.
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(lineColor);

    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final Layout textLayout = getLayout();
        if (textLayout == null || getText() == null) {
            return;
        }

        int textWidth = (int) textLayout.getLineWidth(0);
        // Example: width 300, text 100 and margin 10 give (300 - 100 - 20) / 2 = 90 px per side;
        // zero or less draws nothing.
        int sideWidth = (getWidth() - textWidth - lineTextMargin * 2) / 2;
        if (sideWidth <= 0) {
            return;
        }

        // The width is capped at the height inside the padding, and the capped value is stored
        // back into lineWidth.
        lineWidth = Math.min(getHeight() - getPaddingTop() - getPaddingBottom(), lineWidth);
        if (lineWidth <= 0) {
            return;
        }
        // A 1px width is drawn as a line at half height; wider lines are drawn as centred
        // rectangles.
        if (lineWidth == 1) {
            canvas.drawLine(getPaddingLeft(), getHeight() / 2, getPaddingLeft() + sideWidth, getHeight() / 2, linePaint);
            canvas.drawLine(getWidth() - getPaddingRight() - sideWidth, getHeight() / 2, getWidth() - getPaddingRight(), getHeight() / 2, linePaint);
        } else {
            // Example: height 40 and width 4 give offset 18, so the bar spans y 18 to 22.
            int offset = (getHeight() - lineWidth) / 2;
            canvas.drawRect(getPaddingLeft(), offset, getPaddingLeft() + sideWidth, offset + lineWidth, linePaint);
            canvas.drawRect(getWidth() - getPaddingRight() - sideWidth, offset, getWidth() - getPaddingRight(), offset + lineWidth, linePaint);
        }

    }

    /**
     * The paint is updated here as well as the field, since onDraw reads the colour only from
     * linePaint.
     */
    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
        this.linePaint.setColor(lineColor);
        invalidate();
    }

    public void setLineWidthInPixel(int lineWidthInPixel) {
        this.lineWidth = lineWidthInPixel;
        invalidate();
    }

    public void setLineTextMargin(int lineTextMargin) {
        this.lineTextMargin = lineTextMargin;
        invalidate();
    }

    /**
     * 将dp转换为像素
     *
     * @param value dp
     * @return 像素
     */
    public final int dpToPx(float value) {
        // Rounds the applyDimension result to the nearest pixel using the display density.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }

}
