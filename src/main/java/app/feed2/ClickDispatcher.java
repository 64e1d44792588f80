/*
 * A single View.OnClickListener whose kind picks one of several click actions, with target and
 * extra cast to whatever that kind needs. The actions are liking or unliking a feed, toggling or
 * opening a user row, opening an image message full screen, forwarding a gallery click, delivering
 * a chosen figure, and confirming an input dialog. Every kind except 3 first reports the click to
 * VdsAgent, then runs only the branch for its kind.
 */
package app.feed2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import app.chat.item.ImageMessageItem;
import app.common.UiUtils;
import app.gallery.DraggableImageInfo;
import app.im.message.ImageMessage;
import app.channel.ChannelHelper;
import app.contact.cell.UserItemModel;

import callback.Callback;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.pelrotia.avatar.imageview.DraggableImageGalleryViewer;
import com.pelrotia.avatar.imageview.ImagesViewerActivity;
import com.pelrotia.avatar.login.CreateFigureView;
import com.pelrotia.avatar.profile.UserProfileActivity;
import com.pelrotia.framework.domain.AvatarTransData;
import com.pelrotia.framework.ui.InputDialog;

import network.client.RequestHelper;
import network.client.ServiceLocator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 通用轻型点击分发器,按 kind 选择目标。
 * <p>持 target / extra 两个参数,由 kind 解读。
 */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * target and extra must be of the types the chosen kind casts them to; a mismatch shows up
     * only at click time, as a ClassCastException. Any other kind, negatives included, falls to
     * the default branch.
     */
    public final int kind; public ClickDispatcher(Object target, Object extra, int kind) { this.kind = kind; this.target = target; this.extra = extra; }

    @Override


    public void onClick(View view) {
        // kind 3 的点击统计由 DraggableImageGalleryViewer 自行处理
        if (kind != 3) {
            VdsAgent.lambdaOnClick(view);
        }
        switch (kind) {
            case 0: { // feed cell 点赞/取消赞热区
                FeedCellModel owner = (FeedCellModel) target;
                FeedCellModel.FeedViewHolder holder = (FeedCellModel.FeedViewHolder) extra;
                // The current isLike state decides the request: a liked feed gets feedDislike,
                // otherwise feedLike. This branch does not change isLike itself; owner and holder
                // are passed to the callbacks.
                boolean liked = owner.feed.isLike;
                if (liked) {
                    RequestHelper.execute(
                            ServiceLocator.instance.apiService.feedDislike(owner.feed.momentId),
                            new ChannelHelper.ResultObserver(new UnlikeCallback(owner, holder)));
                } else {
                    RequestHelper.execute(
                            ServiceLocator.instance.apiService.feedLike(owner.feed.momentId),
                            new ChannelHelper.ResultObserver(new LikeCallback(owner, holder)));
                }
                break;
            }

            case 1: { // user 行: 选择模式下切换勾选,否则进入用户详情
                UserItemModel owner = (UserItemModel) target;
                UserItemModel.UserItemViewHolder holder = (UserItemModel.UserItemViewHolder) extra;
                // In selection mode a row click only flips the check box; the profile opens only
                // when the row is not selectable.
                if (owner.getSelectable()) {
                    holder.getCheckView().setChecked(!holder.getCheckView().isChecked());
                } else {
                    UserProfileActivity.Companion.start(UiUtils.getActivityFromView(holder.itemView), owner.getUser().id);
                }
                break;
            }

            case 2: { // 图片消息从缩略图过渡到全屏查看
                ImageMessage chatData = (ImageMessage) target;
                ImageMessageItem.ImageViewHolder holder = (ImageMessageItem.ImageViewHolder) extra;
                // An empty URL makes the click do nothing.
                if (chatData.getUrl().length() > 0) {
                    Activity activity = UiUtils.getActivityFromView(view);
                    DraggableImageInfo.ImageItem item = new DraggableImageInfo.ImageItem(chatData.getUrl(), chatData.getOriginUrl());
                    ImageView imageView = holder.getImageView();
                    List<View> views;
                    // Without an image view, the gallery entry is created with a null view.
                    if (imageView == null) {
                        views = null;
                    } else {
                        views = Collections.<View>singletonList(imageView);
                    }
                    List<DraggableImageInfo.ImageItem> items = Collections.singletonList(item);
                    if (!items.isEmpty()) {
                        ArrayList<Object> data = new ArrayList<>();
                        int index = 0;
                        for (DraggableImageInfo.ImageItem image : items) {
                            // Each image is paired with the view at the same index when one
                            // exists. Both lists here hold at most one element, so the single
                            // entry is index 0.
                            if (views != null && index < views.size()) {
                                data.add(DraggableImageInfo.Companion.create(views.get(index), image.originUrl, image.url, image.imageSize, true));
                            } else {
                                data.add(DraggableImageInfo.Companion.create(null, image.originUrl, image.url, image.imageSize, true));
                            }
                            index++;
                        }
                        Intent intent = new Intent(activity, ImagesViewerActivity.class);
                        intent.putExtra("draggableImages", data);
                        intent.putExtra("index", 0);
                        activity.startActivity(intent);
                        // Passing 0, 0 turns off the activity transition animation.
                        activity.overridePendingTransition(0, 0);
                    }
                }
                break;
            }

            case 3: // 图片浏览器内的点击
                // Kind 3 skipped the VdsAgent call above. The clicked view goes to the gallery
                // viewer, with extra as its Context.
                DraggableImageGalleryViewer.handleClick((DraggableImageGalleryViewer) target, (Context) extra, view);
                break;

            case 4: { // 形象选择回调
                CreateFigureView holder = (CreateFigureView) target;
                AvatarTransData data = (AvatarTransData) extra;
                Callback<? super AvatarTransData> callback = holder.callback;
                // A missing callback makes the click a no-op.
                if (callback != null) {
                    callback.onCall(data);
                }
                break;
            }

            case 5: { // 对话框确定按钮
                InputDialog dialog = (InputDialog) target;
                DialogInterface.OnClickListener listener = (DialogInterface.OnClickListener) extra;
                // -1 is DialogInterface.BUTTON_POSITIVE; the listener runs before the dialog is
                // dismissed.
                listener.onClick(dialog, -1);
                dialog.dismiss();
                break;
            }

            default: { // 输入框确定,回传输入文本
                InputDialog dialog = (InputDialog) target;
                Callback callback = (Callback) extra;
                // The input text is read and handed to the callback as a String before the dialog
                // is dismissed.
                callback.onCall(dialog.inputView.getText().toString());
                dialog.dismiss();
                break;
            }
        }
    }

    /** 持有的原始目标与语义参数,由 kind 解读。 */
    public final Object target;
    public final Object extra;
}
