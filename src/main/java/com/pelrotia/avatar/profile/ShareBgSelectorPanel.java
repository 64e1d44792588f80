/*
 * Bottom sheet listing share background choices in a four-column vertical staggered grid. initView
 * hides the title bar's left view, makes the right action dismiss the sheet, attaches the adapter
 * and asks AppConfigManager for the share config through a MultiCallback holding this panel. When
 * the sheet is destroyed, a non-null callback receives null. defaultBgImage is a shared static
 * default with a black font on a pink background, whose id is copied from the account user's
 * bgColor.
 */
package com.pelrotia.avatar.profile;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.talvetra.android.mm.cement2.SimpleCementAdapter;
import com.pelrotia.framework.domain.ShareConfigData;
import com.pelrotia.framework.ui.BaseBottomSheetFragment;

import app.binding.RecyclerTitleBinding;

import app.common.UiUtils;

import app.session.ActivityTracker;
import config.AppConfigManager;

import callback.Callback;

import androidx.camera.camera2.internal.compat.workaround.MultiCallback;
import com.pelrotia.avatar.R;

public class ShareBgSelectorPanel extends BaseBottomSheetFragment<RecyclerTitleBinding> {
    public static boolean isDefaultLoaded;
    public static ShareConfigData.ShareHeadBgImage defaultBgImage = new ShareConfigData.ShareHeadBgImage();

    /**
     * Runs on class load and reads ActivityTracker.accountUser, which must already be set or loading
     * this class fails.
     */
    static
    {
        defaultBgImage.fontColor = "#000000";
        defaultBgImage.id = ActivityTracker.accountUser.bgColor.id;
        defaultBgImage.bgColor = "#EE6A9A";
    }

    /**
     * The adapter is created with the fragment but attached to the list only in initView.
     */
    public SimpleCementAdapter adapter = new SimpleCementAdapter();
    public Callback<ShareConfigData.ShareHeadBgImage> callback;
    
    @Override
    public final int getLayoutId() {
        return R.layout.fragment_share_bg_color_seletor;
    }
    
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public final void initView() {
        View leftView = binding.titleBar.getLeftView();
        leftView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(leftView, View.GONE);
        binding.titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public final void onRightClick(TitleBar bar) {
                ShareBgSelectorPanel.this.dismiss();
            }
        });
        StaggeredGridLayoutManager layoutManager =
                new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        binding.list.setLayoutManager(layoutManager);
        binding.list.setAdapter(adapter);

        AppConfigManager.INSTANCE.fetchShareConfig(new MultiCallback(this, 20));
    }
    
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The callback gets null whenever the sheet is destroyed, so receivers must accept a null
        // value.
        if(callback != null) {
            callback.onCall(null);
        }
    }
    
    @Override
    public final int getPeekHeight() {
        // The initial collapsed height is 300 dp converted to pixels for the current screen
        // density.
        return UiUtils.dpToPx(300.0F);
    }
    
    @Override
    public final float getDimAmount() {
        // A dim amount of 0 leaves the content behind the sheet undimmed.
        return 0;
    }
}
