/*
 * Click listener for a feed notice row: kinds 0 and 1 open the profile of the notice's user, and
 * any other kind opens the detail of the notice's moment, both from
 * ActivityTracker.currentActivity.
 */
package app.feed2;

import android.view.View;

import app.session.ActivityTracker;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.pelrotia.avatar.feed.FeedDetailActivity;
import com.pelrotia.avatar.profile.UserProfileActivity;

/** feed 提醒行单击: 0 / 1 进入用户详情 / 其他 进入帖子详情。 */
public final class NoticeClickListener implements View.OnClickListener {
    public final int kind; public NoticeClickListener(FeedNoticeCell owner, int kind){this.kind=kind;this.owner=owner;}

    @Override public void onClick(View v) { VdsAgent.lambdaOnClick(v); switch(kind){case 0:
        UserProfileActivity.Companion.start(ActivityTracker.currentActivity, owner.feedNotice.user.id); break;
        case 1: UserProfileActivity.Companion.start(ActivityTracker.currentActivity, owner.feedNotice.user.id); break;
        // Unlike the feed card, this opens the detail even when a detail page is already the
        // current activity.
        default: FeedDetailActivity.Companion.start(ActivityTracker.currentActivity, owner.feedNotice.momentId); break; }}

    public final FeedNoticeCell owner;
}
