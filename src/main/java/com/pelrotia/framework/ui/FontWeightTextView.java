/*
 * Makes text look heavier by painting glyphs with fill plus a 0.8px stroke, except when
 * SystemUtils.getManufacturer() equals the one string checked; there the style stays as it was,
 * and the stroke width set below only takes effect when a stroking style is in use.
 */
package com.pelrotia.framework.ui;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.huawei.hms.android.SystemUtils;

/**
 * 字重
 */
public class FontWeightTextView extends AppCompatTextView {

    public FontWeightTextView(Context context) {
        this(context, null);
    }

    public FontWeightTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FontWeightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Paint paint = getPaint();

        if (!TextUtils.equals("smartisan", SystemUtils.getManufacturer())) {
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
        }
        paint.setStrokeWidth(0.8f);
    }
}
