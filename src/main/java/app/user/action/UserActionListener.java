/*
 * Dialog button listener that sends a relation or report request about a User, chosen by an action
 * code. onClick forwards the click to VdsAgent, checks that the target is non-null, casts it to
 * User and subscribes the matching Retrofit call through RequestHelper with its callback.
 */
package app.user.action;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.pelrotia.avatar.feed.api.FeedApi;
import com.pelrotia.avatar.friendcenter.api.RelationApi;
import com.pelrotia.framework.domain.User;

import kotlin.jvm.internal.Intrinsics;
import network.client.RequestHelper;
import network.client.ServiceLocator;

public final class UserActionListener implements DialogInterface.OnClickListener {
    public final int action;
    /**
     * Must be a User for every action, since each branch casts it; the relation callbacks also
     * receive it.
     */
    public final Object target;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.action) {
            case 0:
                VdsAgent.lambdaOnDialogClick(dialogInterface, i);
                Intrinsics.checkNotNullParameter(this.target, "$any");
                // Action 0 blocks, 1 unblocks and 2 deletes the friend, and each passes the target
                // to its callback.
                RequestHelper.subscribe(ServiceLocator.client.retrofit.create(RelationApi.class).block(((User) this.target).id), new BlacklistAddCallback(this.target));
                return;
            case 1:
                VdsAgent.lambdaOnDialogClick(dialogInterface, i);
                Intrinsics.checkNotNullParameter(this.target, "$any");
                RequestHelper.subscribe(ServiceLocator.client.retrofit.create(RelationApi.class).unblock(((User) this.target).id), new BlacklistRemoveCallback(this.target));
                return;
            case 2:
                VdsAgent.lambdaOnDialogClick(dialogInterface, i);
                Intrinsics.checkNotNullParameter(this.target, "$any");
                RequestHelper.subscribe(ServiceLocator.client.retrofit.create(RelationApi.class).deleteFriend(((User) this.target).id), new DeleteFriendCallback(this.target));
                return;
            case 3:
                VdsAgent.lambdaOnDialogClick(dialogInterface, i);
                Intrinsics.checkNotNullParameter(this.target, "$any");
                // Reports use the same user id with a kind string, "room" here and "user" in the
                // default branch, and their callbacks get no target.
                RequestHelper.subscribe(ServiceLocator.client.retrofit.create(FeedApi.class).reportRoom(((User) this.target).id, "room"), new ReportRoomCallback());
                return;
            // Any action other than 0 to 3 reports the user.
            default:
                VdsAgent.lambdaOnDialogClick(dialogInterface, i);
                Intrinsics.checkNotNullParameter(this.target, "$any");
                RequestHelper.subscribe(ServiceLocator.client.retrofit.create(FeedApi.class).reportUser(((User) this.target).id, "user"), new ReportUserCallback());
                return;
        }
    }

    /**
     * The target comes first and the action second, the reverse of the field order.
     */
    public UserActionListener(Object user, int action) {
        this.action = action;
        this.target = user;
    }
}
