/*
 * Scales the large avatar as the app bar collapses and hands over to the small title avatar once
 * it gets too small. The scale comes from the bar's offset as a share of its scroll range. Below
 * 0.42 the large avatar hides, the title avatar shows and name and description become invisible.
 * The reverse happens otherwise. Each visibility change is also passed to VdsAgent.
 */
package profile.listeners;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.pelrotia.avatar.profile.BaseUserProfileFragment;

import app.common.UiUtils;

public final class ProfileOffsetListener
implements AppBarLayout.BaseOnOffsetChangedListener
{
	public final BaseUserProfileFragment fragment;

	@Override
	public final void onOffsetChanged(AppBarLayout appbarlayout, int verticalOffset)
	{
		float scale = 1.0F;
		// The offset is 0 when fully open and negative as it collapses; with range 400 and offset
		// -200 this gives -0.5 + 1.1 = 0.6. Without a layout, 300 dp is used as the range.
		float ratio = verticalOffset * 1.0F / (appbarlayout != null ? appbarlayout.getTotalScrollRange() : UiUtils.dpToPx(300.0F)) + 1 + 0.1F;
		// Caps the scale at 1, so the 1.1 start value shows at full size.
		if (!(ratio >= 1.0F))
		{
			scale = ratio;
		}
		fragment.avatarScrollBg.setScaleX(scale);
		fragment.avatarScrollBg.setScaleY(scale);
		// With range 400 this is reached past offset -280, where -0.7 + 1.1 = 0.4.
		if (scale < 0.42)
		{
			View avatarScrollBg = fragment.avatarScrollBg;
			avatarScrollBg.setVisibility(View.GONE);
			VdsAgent.onSetViewVisibility(avatarScrollBg, View.GONE);
			View titleAvatarViewScrollBg = fragment.titleAvatarViewScrollBg;
			titleAvatarViewScrollBg.setVisibility(View.VISIBLE);
			VdsAgent.onSetViewVisibility(titleAvatarViewScrollBg, View.VISIBLE);
			View name = fragment.nameView;
			name.setVisibility(View.INVISIBLE);
			VdsAgent.onSetViewVisibility(name, View.INVISIBLE);
			View desc = fragment.descView;
			desc.setVisibility(View.INVISIBLE);
			VdsAgent.onSetViewVisibility(desc, View.INVISIBLE);
			fragment.updateTitleAvatar(scale, true);
		}
		else
		{
			View avatarScrollBg = fragment.avatarScrollBg;
			avatarScrollBg.setVisibility(View.VISIBLE);
			VdsAgent.onSetViewVisibility(avatarScrollBg, View.VISIBLE);
			View titleAvatarViewScrollBg = fragment.titleAvatarViewScrollBg;
			titleAvatarViewScrollBg.setVisibility(View.GONE);
			VdsAgent.onSetViewVisibility(titleAvatarViewScrollBg, View.GONE);
			View name = fragment.nameView;
			name.setVisibility(View.VISIBLE);
			VdsAgent.onSetViewVisibility(name, View.VISIBLE);
			View desc = fragment.descView;
			desc.setVisibility(View.VISIBLE);
			VdsAgent.onSetViewVisibility(desc, View.VISIBLE);
			fragment.updateTitleAvatar(scale, false);
		}
		// Pull-to-refresh works only when the bar is fully open.
		fragment.swipeRefreshLayout.setEnabled(verticalOffset == 0);
	}

	public ProfileOffsetListener(BaseUserProfileFragment baseuserprofilefragment)
	{
		fragment = baseuserprofilefragment;
	}
}
