/*
 * Lays out tag TextViews from left to right and wraps to a new row when the next child, with its
 * margins, no longer fits. It can stop after one row (singleLine) or two rows (doubleLine).
 * setTags rebuilds the children from a string list, styles each one from the values read in
 * parseAttributes, and gives the selected style to any text found in selectedTags. onMeasure and
 * onLayout each walk the children with the same row-break rule, the first to total the size and
 * the second to place them, so a change to one walk must be matched in the other.
 */
package com.pelrotia.framework.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.common.UiUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.pelrotia.framework.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 流式标签
 */
public class FlowTagLayout extends ViewGroup {


    /**
     * tagPadding is the fallback for each of the four side paddings when that side's own attribute
     * is absent.
     */
    public int tagPadding;
    public int tagPaddingLeft,tagPaddingRight,tagPaddingBottom,tagPaddingTop;
    public int tagMargin;
    public int tagTextColor;
    public int tagSelectTextColor;
    public float tagTextSize;
    public int tagBackground;
    public int tagSelectBackground;
    public static final int ZERO = 0;
    /**
     * singleLine stops at the first wrap and doubleLine at the second; onMeasure and onLayout both
     * read these flags.
     */
    public boolean singleLine = false;
    public boolean  doubleLine = false;


    public TextView tagView;

    public ArrayList tagViews = new ArrayList<Object>();

    /**
     * Holds a copy of the list last passed to setTags; it is cleared on every call and its items
     * are cast back to String when children are built.
     */
    public ArrayList tags = new ArrayList<Object>();

    /**
     * 选中的tags
     */
    @NonNull
    public HashSet selectedTags = new HashSet<String>(6);

    public int maxSelectSize = -1;

    /**
     * Built from code with no attributes, so only the text colours and the 13sp size are set;
     * paddings, margin and backgrounds stay 0.
     */
    public FlowTagLayout(Context context) {
        super(context);
        tagTextColor = getResources().getColor(android.R.color.holo_blue_light);
        tagSelectTextColor = tagTextColor;
        tagTextSize = UiUtils.spToPx(13.0F);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(attrs);
    }

    public FlowTagLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        parseAttributes(attrs);
    }

    public final void parseAttributes(AttributeSet attrs) {
        if (attrs == null) return;
        Context context = getContext();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TagLayout, 0, 0);
        try {
            tagTextColor = typedArray.getColor(R.styleable.TagLayout_tag_text_color, getResources().getColor(android.R.color.holo_blue_light));
            // -1 is used as "not set", so the selected colour and the selected background fall
            // back to the normal values read just before.
            tagSelectTextColor = typedArray.getColor(R.styleable.TagLayout_tag_text_select_color, -1);
            if (tagSelectTextColor == -1) {
                tagSelectTextColor = tagTextColor;
            }
            tagTextSize = typedArray.getDimension(R.styleable.TagLayout_tag_text_size, UiUtils.spToPx(13.0F));
            tagBackground = typedArray.getResourceId(R.styleable.TagLayout_tag_background, 0);
            tagSelectBackground = typedArray.getResourceId(R.styleable.TagLayout_tag_select_background, -1);
            if (tagSelectBackground == -1) {
                tagSelectBackground = tagBackground;
            }
            // The defaults 6 and 10 are returned as raw pixels, not converted from dp.
            tagPadding = typedArray.getDimensionPixelOffset(R.styleable.TagLayout_tag_padding, 6);
            tagPaddingLeft = typedArray.getDimensionPixelOffset(R.styleable.TagLayout_tag_padding_left, tagPadding);
            tagPaddingRight = typedArray.getDimensionPixelOffset(R.styleable.TagLayout_tag_padding_right, tagPadding);
            tagPaddingBottom = typedArray.getDimensionPixelOffset(R.styleable.TagLayout_tag_padding_bottom, tagPadding);
            tagPaddingTop = typedArray.getDimensionPixelOffset(R.styleable.TagLayout_tag_padding_top, tagPadding);
            tagMargin = typedArray.getDimensionPixelOffset(R.styleable.TagLayout_tag_margin, 10);
        } finally {
            // Recycling in finally returns the TypedArray even when a read throws.
            typedArray.recycle();
        }
    }

    /**
     * Returns the live set, not a copy, so adding texts here changes which tags the next setTags
     * call highlights.
     */
    public Set<String> getSelectedTags() {
        return selectedTags;
    }

    public void setMaxSelectSize(int maxSelectSize) {
        this.maxSelectSize = maxSelectSize;
    }

    public void setTagSelectTextColor(int tagSelectTextColor) {
        this.tagSelectTextColor = tagSelectTextColor;
    }


    /**
     * Every child gets MarginLayoutParams, so the casts in onMeasure and onLayout hold.
     */
    @Override
    public final ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new ViewGroup.MarginLayoutParams(getContext(), attrs);
    }

    @Override
    public final ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new ViewGroup.MarginLayoutParams(LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public final ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new ViewGroup.MarginLayoutParams(p);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        // Example, width 300 with no padding and tags 120 wide with margins: the first is placed
        // at x 0, the second at 120, and the third would reach 360, so it wraps to x 0 on the next
        // row.
        int maxWidth = getWidth();
        int x = getPaddingLeft();
        int y = getPaddingTop();

        int childCount = getChildCount();
        int linesCount = 0;

        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);

            if (view.getVisibility() == GONE) continue;

            int measuredWidth = view.getMeasuredWidth();
            int measuredHeight = view.getMeasuredHeight();
            MarginLayoutParams lp = (MarginLayoutParams) view.getLayoutParams();

            int occupySpace = lp.leftMargin + measuredWidth + lp.rightMargin;
            // 当前行放不下则换行
            if (x + occupySpace > maxWidth) {
                x = getPaddingLeft();
                linesCount++;
                // Returning here leaves this child and all later ones unplaced by this pass.
                if (singleLine) {
                    return;
                }
                // linesCount counts wraps, so 2 means a third row would start; returning keeps two
                // rows.
                if (linesCount == 2&&doubleLine) {
                    return;
                }
                y += lp.topMargin + measuredHeight + lp.bottomMargin;


            }

            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            int right = left + measuredWidth;
            int bottom = top + measuredHeight;

            view.layout(left, top, right, bottom);

            occupySpace = lp.leftMargin + measuredWidth + lp.rightMargin;
            x += occupySpace;
        }

    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call records a provisional size; setMeasuredDimension at the end replaces it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);

        int left = getPaddingLeft();
        int right = getPaddingRight();
        int top = getPaddingTop();
        int bottom = getPaddingBottom();

        int maxWidth = left + right;
        int currentWidth = 0;
        int currentHeightSum = top + bottom;
        int currentHeight = 0;
        int linesCount = 0;

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            measureChild(view, widthMeasureSpec, heightMeasureSpec);
            int childWidth = view.getMeasuredWidth();
            int childHeight = view.getMeasuredHeight();
            MarginLayoutParams params = (MarginLayoutParams) view.getLayoutParams();
            int childWidthOccupy = childWidth + params.leftMargin + params.rightMargin;
            int childHeightOccupy = childHeight + params.topMargin + params.bottomMargin;

            // The break test compares against the spec width, the same role that getWidth plays in
            // onLayout.
            if (currentWidth + childWidthOccupy > width) {
                linesCount++;

                // The row just closed counts towards the widest row and the total height.
                maxWidth = Math.max(maxWidth, currentWidth);

                currentHeightSum += currentHeight;
                if (singleLine) {
                    break;
                }
                if (linesCount == 2&&doubleLine) {
                    break;
                }
                currentWidth = childWidthOccupy;

                currentHeight = childHeightOccupy;

            } else {
                currentWidth += childWidthOccupy;

                currentHeight = Math.max(currentHeight, childHeightOccupy);
            }

            // The last child closes the final row. Example, width 300, no padding or margins,
            // widths 100, 100 and 150, each 40 high: the first row reaches 200, then 150 wraps
            // (max 200, sum 40), and the last child adds 40, giving 200 by 80.
            if (i == childCount - 1) {
                maxWidth = Math.max(currentWidth, maxWidth);
                currentHeightSum += currentHeight;
            }
        }


        // With EXACTLY the spec size is kept; AT_MOST and UNSPECIFIED take the content size worked
        // out above.
        width = wMode == MeasureSpec.EXACTLY ? width : maxWidth;
        height = hMode == MeasureSpec.EXACTLY ? height : currentHeightSum;

        setMeasuredDimension(width, height);
    }


    public interface OnTagClickListener {
        void onTagClick(String tag);

    }
    public OnTagClickListener onTagClickListener;

    /**
     * Call this before setTags, because click listeners are attached only while the children are
     * built.
     */
    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }


    public void setTags(String[] tagArray) {
        // A null array throws from Arrays.asList, where a null list would only hide the view.
        setTags(Arrays.asList(tagArray));
    }

    public void setSingleLine(boolean singleLine) {
        this.singleLine = singleLine;
    }

    public void setDoubleLine(boolean doubleLine) {
        this.doubleLine = doubleLine;
    }

    public void setTags(List<String> tagList) {



        tags.clear();
        if (tagList != null) {
            tags.addAll(tagList);
        }
        // An empty or null list hides the view and returns before removeAllViews, so the old
        // children stay while it is gone.
        if (tagList == null || tagList.size() == 0) {

                setVisibility(GONE);
                VdsAgent.onSetViewVisibility(this, GONE);

            return;

        } else {
            setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(this, VISIBLE);

        }

        removeAllViews();
        // One params object is shared by all children; only the right and bottom margins are set,
        // which spaces tags within a row and spaces the rows.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, tagMargin, tagMargin);
        for (int i = 0; i < tags.size(); i++) {
            TextView tv = new TextView(getContext());
            tv.setSingleLine(true);
            tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setPadding(tagPaddingLeft,tagPaddingTop,tagPaddingRight,tagPaddingBottom);
            tv.setTextColor(tagTextColor);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tagTextSize);
            // A background is applied only for a positive resource id, so 0 keeps the TextView's
            // default.
            if (tagBackground > 0) tv.setBackgroundResource(tagBackground);
            String tagText = (String) tags.get(i);
            tv.setText(tagText);
            // Selection is matched by text, so duplicate tags are all highlighted.
            if (selectedTags.contains(tagText)) {
                applyTagStyle(this, tv);
            }
            addView(tv, params);
            if (onTagClickListener != null) {
                tv.setOnClickListener(new TagClickListener(this, tv, i));
            }

        }

        requestLayout();
    }



    /**
     * The background is swapped only when positive; since tagSelectBackground falls back to
     * tagBackground, an unset selected background looks like the normal one.
     */
    public static void applyTagStyle(FlowTagLayout flowTagLayout, TextView tv) {
        if (tv == null) return;

        tv.setTextColor(flowTagLayout.tagSelectTextColor);
        if (flowTagLayout.tagSelectBackground > 0) tv.setBackgroundResource(flowTagLayout.tagSelectBackground);
    }


}
