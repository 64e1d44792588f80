/*
 * An EditText inside a scrolling parent that, while its own text can still scroll, asks the parent
 * not to intercept touches, so drags scroll the text first.
 */
package com.pelrotia.framework.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText嵌套ScrollView滑动
 */

public class NestScrollEditText extends androidx.appcompat.widget.AppCompatEditText implements View.OnTouchListener {

    public NestScrollEditText(Context context) {
        super(context);
        setOnTouchListener(this);
    }

    public NestScrollEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(this);
    }

    public NestScrollEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnTouchListener(this);
    }



    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int scrollY = getScrollY();
        // The range is the text layout height minus the visible text area. Example: layout 500 and
        // view 200 with 20 of compound padding give 500 - 180 = 320. With short text the range is
        // negative and nothing is consumed.
        int scrollRange = getLayout().getHeight() - (getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom());
        boolean consume = scrollRange != 0 && (scrollY > 0 || scrollY < scrollRange - 1);
        if (consume) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // On ACTION_UP the parent may intercept again.
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
            // Returning false lets the EditText handle the event itself too.
            return  false;
        }

        return false;
    }
}
