/*
 * Bottom sheet for sharing an invite, filled only when the static inviteCache exists and has a
 * non-empty channel list. initView resets the title and content area and, in shareMode, switches
 * the heading to a share label and hides the subtitle and divider. It then hands invite info to
 * SharePanelCallback index 0, taken from AppConfigManager's cached value if present or requested
 * from the API otherwise. currentInstance is cleared in both onDestroy and onDetach.
 */
package com.pelrotia.avatar.share;

import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.pelrotia.framework.aop.ClickUtils;
import com.pelrotia.framework.domain.InviteInfoData;
import com.pelrotia.framework.ui.BaseBottomSheetFragment;

import app.binding.TitleContentBinding;

import share.ShareContent;

import helper.ChannelHelper;

import config.AppConfigManager;
import config.InviteInfoResponseHandler;

import network.client.ServiceLocator;

import network.client.RequestHelper;

import share.SharePanelCallback;
import com.pelrotia.avatar.R;

public class CommonSharePanel extends BaseBottomSheetFragment<TitleContentBinding> {
    public static ShareContent inviteCache;
    public static CommonSharePanel currentInstance;

    public boolean shareMode = false;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_share_invite_code;
    }

    @Override
    public final void initView() {
        // If inviteCache is null or has no channels, initView does nothing and the sheet keeps its
        // layout's default state.
        if (inviteCache != null && !ChannelHelper.isEmpty(inviteCache.channels)) {
            View titleView = binding.titleView;
            // TextUtils.isEmpty(null) is true, so the title view is set GONE here and the two
            // branches below that test the same null are not taken.
            int titleVisibility = TextUtils.isEmpty(null) ? View.GONE : View.VISIBLE;
            titleView.setVisibility(titleVisibility);
            VdsAgent.onSetViewVisibility(titleView, titleVisibility);
            if (!TextUtils.isEmpty(null)) {
                throw new NullPointerException();
            }
            binding.titleView.setText("");
            if (!TextUtils.isEmpty(null)) {
                binding.leadingView.setText(null);
            }
            // Clearing the content layout first means whatever fills it later starts from an empty
            // container.
            binding.contentLayout.removeAllViews();
            // shareMode defaults to false and must be set before initView, which reads it only
            // here.
            if (shareMode) {
                binding.leadingView.setText("分享");
                View subtitleView = binding.subtitleView;
                subtitleView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(subtitleView, View.GONE);
                View divider = binding.topDivider;
                divider.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(divider, View.GONE);
            }
            // 优先使用已缓存的邀请信息，否则从服务端请求
            SharePanelCallback inviteCallback = new SharePanelCallback(this, 0);
            InviteInfoData inviteInfo = AppConfigManager.INSTANCE.inviteInfo;
            if (inviteInfo != null) {
                // Cached info is delivered at once on this call. Otherwise
                // InviteInfoResponseHandler wraps the same callback, so both paths end in the same
                // handler.
                inviteCallback.onCall(inviteInfo);
            } else {
                RequestHelper.request(ServiceLocator.INSTANCE.api.getInviteInfo(), new InviteInfoResponseHandler(inviteCallback));
            }

            // In shareMode the subtitle is GONE, so this click handler cannot fire in that mode.
            ClickUtils.click(binding.subtitleView, new SharePanelCallback(this, 1));
        }
    }

    @Override
    public final void onDestroy() {
        // Clearing the static reference in both callbacks ensures it is reset whichever of these
        // two lifecycle steps runs first.
        currentInstance = null;
        super.onDestroy();
    }

    @Override
    public final void onDetach() {
        currentInstance = null;
        super.onDetach();
    }
}
