/*
 * Click listener for the hot zones of a feed card, keyed by kind. Kinds 0 and 1 open the poster's
 * profile, 2 opens the moment detail, 3 renders a card with the poster's name, ID and first image,
 * 4 and 5 show the owner's input dialog, and any other kind opens the more-options panel.
 * Activities come from ActivityTracker.currentActivity, not from the clicked view.
 */
package app.feed2;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.binding.ConstraintCardBaseBinding;
import app.common.UiUtils;
import app.dispatch.Dispatcher;
import app.session.ActivityTracker;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.pelrotia.avatar.feed.FeedDetailActivity;
import com.pelrotia.avatar.feed.FeedMoreOptionPanel;
import com.pelrotia.avatar.profile.UserProfileActivity;
import com.pelrotia.framework.domain.Feed;
import com.pelrotia.imageloaderx.ext.AndroidExtKt;

import java.util.Objects;

import kotlin.Pair;
import com.pelrotia.avatar.R;

/**
 * feed 卡每个点击热区的监听器,按 kind 分流:
 * <p>0 / 1 发布者资料 / 2 帖子详情 / 3 卡片预览 / 4 / 5 输入框 / 其他 更多。
 */
public final class FeedItemClickListener implements View.OnClickListener {
    public final int kind; public FeedItemClickListener(FeedCellModel owner, int kind) { this.kind = kind; this.owner = owner; }

    @Override
    public void onClick(View v) {
        VdsAgent.lambdaOnClick(v);
        switch (kind) {
            case 0: // 发布者 → 用户详情
            case 1:
                UserProfileActivity.Companion.start(ActivityTracker.currentActivity, owner.feed.userId);
                break;

            case 2: // 不在详情页时 → 帖子详情
                // Skipped when the current activity is already FeedDetailActivity, so a click
                // inside the detail page does not open another one.
                if (!(ActivityTracker.currentActivity instanceof FeedDetailActivity)) {
                    FeedDetailActivity.Companion.start(ActivityTracker.currentActivity, owner.feed.momentId);
                }
                break;

            case 3: // 渲染带用户名、ID 与首图的卡片
                View rootView = UiUtils.inflateLayout(R.layout.feed_share_43_bg);
                // bind may return null, so every binding access below is guarded.
                ConstraintCardBaseBinding binding = DataBindingUtil.bind(rootView);
                if (binding != null && binding.subtitleText != null) {
                    binding.subtitleText.setText(owner.feed.user.name);
                }
                if (binding != null && binding.titleText != null) {
                    binding.titleText.setText("ID : " + owner.feed.user.id);
                }

                // Needs at least one image in imageList. The computed size decides both the
                // cover's aspect ratio and the load size.
                Pair<Integer, Integer> sizePair = owner.computeSize(owner.feed.imageList.get(0).width, owner.feed.imageList.get(0).height);
                // The Integers are compared with > and equals, because == on boxed values compares
                // references. Example: (800, 600) gives 1.333333 (4:3), (600, 600) gives 1.0, and
                // (600, 800) gives 0.75 (3:4).
                if (sizePair.getFirst() > sizePair.getSecond()) {
                    if (binding != null && binding.coverImage != null) {
                        binding.coverImage.setAspectRatio(1.333333);
                    }
                } else if (sizePair.getFirst().equals(sizePair.getSecond())) {
                    if (binding != null && binding.coverImage != null) {
                        binding.coverImage.setAspectRatio(1.0);
                    }
                } else {
                    if (binding != null && binding.coverImage != null) {
                        binding.coverImage.setAspectRatio(0.75);
                    }
                }

                if (binding != null && binding.coverImage != null) {
                    // The cover loads at the computed size with a ShareImageListener that holds
                    // the binding, the root view and the size.
                    AndroidExtKt.load(binding.coverImage, owner.feed.imageList.get(0).transImg, sizePair.getFirst(), sizePair.getSecond(), 2131034279, 0,
                            new ShareImageListener(binding, rootView, sizePair));
                }
                break;

            case 4: // 弹评论输入框
            case 5:
                owner.inputMsgDialog.show();
                break;

            default: // 更多 → 操作菜单
                FeedMoreOptionPanel panel = new FeedMoreOptionPanel();
                Feed feed = owner.feed;
                // currentActivity must be a FragmentActivity for the panel to be shown.
                FragmentActivity activity = (FragmentActivity) ActivityTracker.currentActivity;
                // When the poster is the logged-in user, only the primary option shows; anyone
                // else sees only the secondary one.
                boolean isOwner = Objects.equals(feed.user.id, ActivityTracker.getUserId());
                // The panel's callback is a Dispatcher of kind 4 built on feed and owner.
                panel.callback = (callback.Callback) new Dispatcher(feed, owner, 4);
                if (isOwner) {
                    panel.showPrimaryOption = true;
                    panel.showSecondaryOption = false;
                } else {
                    panel.showPrimaryOption = false;
                    panel.showSecondaryOption = true;
                }
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                panel.show(fragmentManager, "");
                VdsAgent.showDialogFragment(panel, fragmentManager, "");
                break;
        }
    }

    public final FeedCellModel owner;
}
