/*
 * Stand-in for the vendor's CustomTabLayout (a Material TabLayout with pluggable tab views and a
 * drawn sliding indicator; it is not part of Material and no registry serves it). A TabInfo gives
 * each tab its custom view and hears how far the tab is selected (1 selected, 0 not, in between
 * while the pager scrolls); an ISlidingIndicator draws the indicator under the selected tab, with
 * the same progress for the tab switch in between.
 */
package com.google.android.material.tabs;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

public class CustomTabLayout extends TabLayout {

    /** Draws the indicator in the bounds of the selected tab; progress runs 0..1 during a switch. */
    public interface ISlidingIndicator {
        void onDraw(Canvas canvas, int left, int top, int right, int bottom, float progress);
    }

    /** One tab: its custom view, and the view's update while the selection moves. */
    public abstract static class TabInfo {
        public abstract void onAnimatorUpdate(@NonNull CustomTabLayout tab, @NonNull View customView, float progress);

        @NonNull
        public abstract View inflateCustomView(@NonNull CustomTabLayout tab);
    }

    private ISlidingIndicator slidingIndicator;
    private int scrollPosition;
    private float scrollOffset;

    public CustomTabLayout(Context context) {
        this(context, null);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, com.google.android.material.R.attr.tabStyle);
    }

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                moveTo(tab.getPosition(), 0f);
            }

            @Override
            public void onTabUnselected(Tab tab) {
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        });
    }

    /** Replaces Material's indicator with one drawn by the given indicator. */
    public void setSlidingIndicator(ISlidingIndicator indicator) {
        slidingIndicator = indicator;
        if (indicator != null) {
            setSelectedTabIndicatorHeight(0);
        }
        invalidate();
    }

    /** Adds a tab whose view comes from the TabInfo; a null view keeps Material's own tab view. */
    @NonNull
    public Tab addTab(@NonNull TabInfo info) {
        Tab tab = newTab();
        View customView = info.inflateCustomView(this);
        if (customView != null) {
            tab.setCustomView(customView);
        }
        tab.setTag(info);
        addTab(tab, getTabCount() == 0);
        moveTo(getSelectedTabPosition() < 0 ? 0 : getSelectedTabPosition(), 0f);
        return tab;
    }

    @Override
    public void setScrollPosition(int position, float positionOffset, boolean updateSelectedText,
            boolean updateIndicatorPosition) {
        super.setScrollPosition(position, positionOffset, updateSelectedText, updateIndicatorPosition);
        moveTo(position, positionOffset);
    }

    private void moveTo(int position, float offset) {
        scrollPosition = position;
        scrollOffset = offset;
        for (int i = 0; i < getTabCount(); i++) {
            Tab tab = getTabAt(i);
            if (tab == null || !(tab.getTag() instanceof TabInfo) || tab.getCustomView() == null) {
                continue;
            }
            float progress = i == position ? 1f - offset : (i == position + 1 ? offset : 0f);
            ((TabInfo) tab.getTag()).onAnimatorUpdate(this, tab.getCustomView(), progress);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (slidingIndicator == null || getChildCount() == 0) {
            return;
        }
        ViewGroup strip = (ViewGroup) getChildAt(0);
        View current = strip.getChildAt(scrollPosition);
        if (current == null) {
            return;
        }
        int left = current.getLeft();
        int right = current.getRight();
        View next = strip.getChildAt(scrollPosition + 1);
        if (next != null && scrollOffset > 0f) {
            left += (int) ((next.getLeft() - left) * scrollOffset);
            right += (int) ((next.getRight() - right) * scrollOffset);
        }
        slidingIndicator.onDraw(canvas, strip.getLeft() + left, strip.getTop(),
                strip.getLeft() + right, strip.getTop() + current.getBottom(), scrollOffset);
    }
}
