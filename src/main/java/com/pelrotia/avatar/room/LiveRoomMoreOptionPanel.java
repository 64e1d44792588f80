/*
 * Bottom sheet with one room option. Its icon is selected when the user's roomDisableNeedKnock is
 * false, and taps on the container go to a MultiCallback holding this panel.
 */
package com.pelrotia.avatar.room;

import androidx.camera.camera2.internal.compat.workaround.MultiCallback;

import com.pelrotia.framework.aop.ClickUtils;
import com.pelrotia.framework.domain.User;
import com.pelrotia.framework.ui.BaseBottomSheetFragment;

import app.binding.LinearImageBaseBinding;
import com.pelrotia.avatar.R;

/**
 * 房间更多选项面板
 */
public class LiveRoomMoreOptionPanel extends BaseBottomSheetFragment<LinearImageBaseBinding> {
    public static final int defaultValue = 0;
    public User user;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_live_room_more_option;
    }
    
    @Override
    public final void initView() {
        // user must be set before initView runs, since it is read here without a null check.
        binding.iconImage.setSelected(!user.roomDisableNeedKnock);

        ClickUtils.click(binding.container, new MultiCallback(this, 23));
    }
}
