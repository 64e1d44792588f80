/*
 * Bottom sheet that shows a label and up to two feed options. The caller sets moreLabel,
 * showPrimaryOption, showSecondaryOption and callback before initView runs, because initView reads
 * them to fill the label and show or hide the two layouts. Clicks then go to
 * FeedMoreOptionListener.
 */
package com.pelrotia.avatar.feed;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.pelrotia.framework.aop.ClickUtils;
import com.pelrotia.framework.ui.BaseBottomSheetFragment;

import app.binding.SplitLinearPanelBaseBinding;

import app.feed.FeedMoreOptionListener;

import callback.Callback;
import com.pelrotia.avatar.R;

/**
 * feed更多面板
 */
public class FeedMoreOptionPanel extends BaseBottomSheetFragment<SplitLinearPanelBaseBinding> {

    /**
     * 更多标签的文本
     */
    public String moreLabel = "更多";
    /**
     * 是否显示第二选项
     */
    public boolean showSecondaryOption = false;

    /**
     * 是否显示第一选项
     */
    public boolean showPrimaryOption = false;
    
    /**
     * 回调
     */
    public Callback<Integer> callback;
    
    @Override
    public final int getLayoutId() {
        return R.layout.fragment_feed_more_option;
    }
    
    @Override
    public final void initView() {
        binding.label.setText(moreLabel);
        View leftLayout = binding.leftLayout;
        // Both flags default to false, so unless the caller sets them, both layouts are GONE and
        // only the label shows.
        int leftVisibility = showPrimaryOption ? View.VISIBLE : View.GONE;
        leftLayout.setVisibility(leftVisibility);
        // Each setVisibility call is paired with a VdsAgent report of the same view and value.
        VdsAgent.onSetViewVisibility(leftLayout, leftVisibility);
        View rightLayout = binding.rightLayout;
        int rightVisibility = showSecondaryOption ? View.VISIBLE : View.GONE;
        rightLayout.setVisibility(rightVisibility);
        VdsAgent.onSetViewVisibility(rightLayout, rightVisibility);
        // The index tells the listener which option was hit: 0 for the left (primary) layout, 1
        // for the right (secondary).
        ClickUtils.click(binding.leftLayout, new FeedMoreOptionListener(this, 0));
        ClickUtils.click(binding.rightLayout, new FeedMoreOptionListener(this, 1));
    }
}
