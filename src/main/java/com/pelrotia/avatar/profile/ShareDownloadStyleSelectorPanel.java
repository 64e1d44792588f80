/*
 * Bottom sheet with two columns for picking a share download style. Clicks on the left and right
 * columns go to StyleSelectorClickListener with index 0 and 1 respectively.
 */
package com.pelrotia.avatar.profile;

import com.pelrotia.framework.aop.ClickUtils;
import com.pelrotia.framework.ui.BaseBottomSheetFragment;

import app.binding.TwoColumnBinding;

import profile.listeners.StyleSelectorClickListener;

import callback.Callback;
import com.pelrotia.avatar.R;

/**
 * 分享下载样式选择面板
 */
public class ShareDownloadStyleSelectorPanel extends BaseBottomSheetFragment<TwoColumnBinding> {
    /**
     * 回调
     */
    public Callback<Integer> callback;
    
    @Override
    public final int getLayoutId() {
        return R.layout.fragment_share_donwload_style_seletor;
    }
    
    @Override
    public final void initView() {
        ClickUtils.click(binding.leftColumn, new StyleSelectorClickListener(this, 0));
        ClickUtils.click(binding.rightColumn, new StyleSelectorClickListener(this, 1));
    }
}
