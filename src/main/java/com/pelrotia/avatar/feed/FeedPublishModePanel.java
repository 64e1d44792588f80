/*
 * Bottom sheet for choosing between two feed publish modes. showPanel builds the panel, stores the
 * title and callback, and shows it on the activity's support fragment manager. initView then puts
 * the title on the label and wires the left and right layouts to FeedPublishModeListener with
 * indices 0 and 1.
 */
package com.pelrotia.avatar.feed;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.pelrotia.framework.aop.ClickUtils;
import com.pelrotia.framework.ui.BaseBottomSheetFragment;

import app.binding.SplitLinearBaseBinding;

import app.feed.FeedPublishModeListener;

import callback.Callback;
import com.pelrotia.avatar.R;

/**
 * 选择FEED发布类型面板
 */
public class FeedPublishModePanel extends BaseBottomSheetFragment<SplitLinearBaseBinding> {
    /**
     * 标题
     */
    public String title;
    /**
     * 回调
     */
    public Callback<Integer> callback;
    
    /**
     * 显示面板
     */
    public static void showPanel(FragmentActivity activity, String title, Callback<Integer> callback) {
        FeedPublishModePanel panel = new FeedPublishModePanel();
        panel.title = title;
        // Both fields are set before show, so they are in place when initView reads them.
        panel.callback = callback;
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        panel.show(fragmentManager, "");
        // The analytics hook gets the same panel, manager and empty tag as show.
        VdsAgent.showDialogFragment(panel, fragmentManager, "");
    }
    
    @Override
    public final int getLayoutId() {
        return R.layout.fragment_feed_mode_selector;
    }
    
    @Override
    public final void initView() {
        binding.label.setText(title);
        ClickUtils.click(binding.leftLayout, new FeedPublishModeListener(this, 0));
        ClickUtils.click(binding.rightLayout, new FeedPublishModeListener(this, 1));
    }
}
