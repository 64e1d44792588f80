/*
 * Places its children in rows that wrap at the width inside the padding, advancing each child by
 * its width plus margins minus spWidth so that neighbours overlap. onMeasure sizes the group from
 * the visible children's row widths and heights. onLayout groups the children into rows and
 * rowHeights again, reverses each row when reverseOrder is set, and places children from the left
 * padding. setUrls matches the child count to a URL list and loads each URL into the child at the
 * same index.
 */
package com.pelrotia.framework.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.common.UiUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.pelrotia.framework.R;
import com.pelrotia.imageloaderx.ImageLoaderX;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 折叠ViewGroup，子view依次朝左，全部折叠紧贴
 */
public class PileLayout extends ViewGroup {

    /**
     * Overlap in pixels between neighbouring children, used in both measure and layout.
     */
    public int spWidth = UiUtils.dipToPx(10f);
    public int childSize = UiUtils.dipToPx(30f);

    /**
     * Copy of the list last given to setUrls; URL i goes to child i.
     */
    public ArrayList<String> urls = new ArrayList<>();

    // 处理倒序的标识符
    public boolean reverseOrder = true;

    public void setFlag(boolean flag) {
        this.reverseOrder = flag;
    }

    /**
     * Used from the next measure and layout on; this setter doesn't request one.
     */
    public void setSpWidth(int spWidth) {
        this.spWidth = spWidth;
    }

    public PileLayout(Context context) {
        super(context);
    }

    public PileLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PileLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Parallel lists rebuilt in each onLayout: one list of children per row and, at the same
     * index, that row's height including vertical margins.
     */
    public ArrayList<List<View>> rows = new ArrayList<>();
    public ArrayList<Integer> rowHeights = new ArrayList<>();

    @Override
    public final void onLayout(boolean isChanged, int l, int t, int r, int b) {

        rows.clear();
        rowHeights.clear();

        //容器宽
        int childViewGroupWidth = getWidth();

        List<View> views = new ArrayList<>();
        //1.计算行高以及放置view的容器
        int lineWidth = 0;
        int lineHeight = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) view.getLayoutParams();
            int childWidth = view.getMeasuredWidth();
            int childHeight = view.getMeasuredHeight();
            // 如果已经需要换行
            // if the child can't fit in this line ,change line
            if (childWidth + lineWidth + lp.leftMargin +
                    lp.rightMargin >
                childViewGroupWidth - getPaddingRight() - getPaddingLeft()
            ) {
                // Closes the row and starts a new one with this child. Example with inner width
                // 70, spWidth 10 and 30-pixel children with no margins: lineWidth runs 20, 40, 60,
                // then 30 + 60 = 90 > 70 moves the fourth child to row two. A first child wider
                // than the space adds an empty row of height 0 first.
                rowHeights.add(lineHeight);
                rows.add(views);
                lineWidth = 0;
                lineHeight = childHeight + lp.topMargin + lp.bottomMargin;
                views = new ArrayList<>();
            }
            // 正常add

            lineWidth += childWidth + lp.leftMargin + lp.rightMargin - spWidth;
            lineHeight = Math.max(lineHeight, childHeight + lp.topMargin
                    + lp.bottomMargin);
            views.add(view);
        }
        // add last row
        rowHeights.add(lineHeight);
        // Runs even with no children, so rows always has at least one entry.
        rows.add(views);


        //2.设置子view位置
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int rowsCount = rows.size();
        for (int i = 0; i < rowsCount; i++) {
            List<View> rowViews = rows.get(i);
            lineHeight = rowHeights.get(i);

            // Reversing in place is fine because rows is rebuilt in each pass; it makes the row's
            // last child the leftmost one.
            if (reverseOrder) {
                Collections.reverse(rowViews);
            }
            int childViewCount = rowViews.size();
            for (int j = 0; j < childViewCount; j++) {
                View child = rowViews.get(j);
                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

                // Each child sits at left plus its margins. left then moves by width plus margins
                // minus spWidth, so 30-pixel children with spWidth 10 land 0, 20 and 40 past the
                // padding.
                int lc = left + lp.leftMargin;
                int tc = top + lp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();
                child.layout(lc, tc, rc, bc);
                //叠加始终加上图片自身的宽度
                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin - spWidth;

            }
            left = getPaddingLeft();
            top += lineHeight;
        }

    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width = 0;
        int height = 0;

        int lineWidth = 0;
        int lineHeight = 0;

        int cCount = getChildCount();
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cWidth;
            int cHeight = 0;
            // Only index 0 counts its full width. Every later child, including the first child of
            // a new row, adds its width minus spWidth.
            if (i == 0){
                cWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }else {
                cWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin - spWidth;
            }
            cHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // With the same 30-pixel children and spWidth 10 in an inner width of 70, widths 30,
            // 20 and 20 fill the row exactly and the fourth child wraps.
            if (lineWidth + cWidth > widthSize - getPaddingLeft()- getPaddingRight() ) {
                width = Math.max(lineWidth, width);
                height += lineHeight;
                lineWidth = cWidth;
                lineHeight = cHeight;
            } else {
                lineWidth += cWidth;
                lineHeight = Math.max(lineHeight, cHeight);
            }
        }
        // The last line is folded into the totals here; with no visible children the loop adds
        // nothing and the content size is 0x0.
        width = Math.max(lineWidth, width);
        height += lineHeight;
        // Modes other than EXACTLY report content plus padding, and that value is not capped at
        // the spec size.
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize
                        : width + getPaddingLeft() + getPaddingRight(),
                heightMode == MeasureSpec.EXACTLY ? heightSize
                        : height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    public final LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Gives XML children the MarginLayoutParams that the casts in onMeasure and onLayout
        // require.
        return new MarginLayoutParams(getContext(), attrs);
    }

    public void setUrls(String[] urls) {
        if (urls != null) {
            setUrls(Arrays.asList(urls));
        } else {
            setUrls((List<String>) null);
        }
    }

    /**
     * New children are childSize squares; surplus children are set GONE, not removed. Example:
     * with 5 children, 3 URLs hide children 3 and 4. A later call with 5 URLs leaves the count
     * alone, and the loop below shows all five again.
     */
    public void setUrls(List<String> urls) {
        this.urls.clear();
        if (urls != null) {
            this.urls.addAll(urls);
        }
        final int newCount = this.urls != null ? this.urls.size() : 0;
        if (newCount != getChildCount()) {
            int diff = Math.abs(newCount - getChildCount());
            if (newCount > getChildCount()) {
                for (int i = 0; i < diff; i++) {
                    CircleImageView imageView = new CircleImageView(getContext());
                    MarginLayoutParams params = new MarginLayoutParams(childSize, childSize);
                    imageView.setLayoutParams(params);
                    addView(imageView);
                }
            } else {
                for (int i = getChildCount() - 1; i >= newCount; i--) {
                    View view = getChildAt(i);
                    view.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(view, View.GONE);
                }
            }
        }
        // Child i must be an ImageView; the application_divider_line colour is shown as the
        // default.
        for (int i = 0, count = this.urls.size(); i < count; i++) {
            ImageView imageView = (ImageView) getChildAt(i);
            imageView.setVisibility(View.VISIBLE);
            ImageLoaderX.load(this.urls.get(i))
                    .showDefault(R.color.application_divider_line)
                    .into(getContext(), imageView);
        }
    }

}
