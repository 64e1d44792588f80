/*
 * Dialog click listener for a feed comment's operation menu: kind 0 sends a delete request for the
 * comment and any other kind sends a report request. Each result is observed through a callback
 * built from the owner.
 */
package app.feed2;

import android.content.DialogInterface;

import app.channel.ChannelHelper;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.pelrotia.avatar.feed.api.FeedApi;

import network.client.RequestHelper;
import network.client.ServiceLocator;

/** feed 评论操作菜单点击: 0 删除 / 其他 举报。 */
public final class CommentDialogListener implements DialogInterface.OnClickListener {
    public final int kind; public CommentDialogListener(FeedCommentCell owner, int kind){this.kind=kind;this.owner=owner;}

    /**
     * The branch follows the kind fixed at construction; which is only passed on to VdsAgent.
     */
    @Override public void onClick(DialogInterface dialog, int which) { VdsAgent.lambdaOnDialogClick(dialog, which); switch(kind){case 0:
        RequestHelper.execute(ServiceLocator.instance.apiService.delFeedComment(owner.getFeedCommentViewModel().feedComment.commentId),
                new ChannelHelper.ResultObserver(new DeleteCommentCallback(owner))); break;
        default:
            // Reports go through FeedApi created from retrofit, with the type string comment.
            RequestHelper.execute(ServiceLocator.instance.retrofit.create(FeedApi.class).reportComment(owner.getFeedCommentViewModel().feedComment.commentId, "comment"),
                    new ChannelHelper.ResultObserver(new ReportCommentCallback(owner)));
            break; }}

    public final FeedCommentCell owner;
}
