/*
 * ViewPager that catches an IllegalArgumentException thrown while deciding whether to intercept a
 * touch, and returns false instead of letting it propagate.
 */
package com.pelrotia.avatar.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        try {
            return super.onInterceptTouchEvent(motionEvent);
        } catch (IllegalArgumentException e) {
            // Returning false leaves this event with the child view.
            return false;
        }
    }
}
