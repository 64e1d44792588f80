/*
 * Click listener for a feed comment row: kinds 0 and 1 open the comment author's profile from the
 * activity held by ActivityTracker, and any other kind shows the owner's input dialog.
 */
package app.feed2;

import android.view.View;

import app.session.ActivityTracker;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.pelrotia.avatar.profile.UserProfileActivity;

/**
 * feed 评论行单击分发:
 * <p>0 / 1 进入评论用户详情 / 其他 弹输入框。
 */
public final class CommentClickListener implements View.OnClickListener {
    public final int kind; public CommentClickListener(FeedCommentCell owner, int kind){this.kind=kind;this.owner=owner;}

    @Override public void onClick(View v) { VdsAgent.lambdaOnClick(v); switch(kind){case 0:
        UserProfileActivity.Companion.start(ActivityTracker.currentActivity, owner.feedComment.userId); break;
        case 1:
            UserProfileActivity.Companion.start(ActivityTracker.currentActivity, owner.feedComment.userId); break;
        // Kind 2 and the default branch behave the same.
        case 2: owner.getInputMsgDialog().show(); break;
        default: owner.getInputMsgDialog().show(); break; }}

    public final FeedCommentCell owner;
}
