/*
 * Dialog click listener for a feed's more-options menu: kind 0 requests deletion of the owner's
 * moment, and any other kind reports it with the type string moment.
 */
package app.feed2;

import android.content.DialogInterface;

import app.channel.ChannelHelper;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.pelrotia.avatar.feed.api.FeedApi;

import network.client.RequestHelper;
import network.client.ServiceLocator;

/** feed 操作菜单点击: 0 删除 / 其他 举报。 */
public final class FeedActionDialogListener implements DialogInterface.OnClickListener {
    public final int kind; public FeedActionDialogListener(FeedCellModel owner, int kind){this.kind=kind;this.owner=owner;}

    /**
     * which is only passed on to VdsAgent; the action depends on kind alone.
     */
    @Override public void onClick(DialogInterface dialog, int which) { VdsAgent.lambdaOnDialogClick(dialog, which); switch(kind){case 0:
        RequestHelper.execute(ServiceLocator.instance.retrofit.create(FeedApi.class).deleteFeed(owner.feed.momentId),
                new ChannelHelper.ResultObserver(new DeleteResultCallback(owner))); break;
        default:
            // Report results go to the shared ReportResultCallback.INSTANCE, while delete builds a
            // DeleteResultCallback around owner.
            RequestHelper.execute(ServiceLocator.instance.retrofit.create(FeedApi.class).reportFeed(owner.feed.momentId, "moment"),
                    new ChannelHelper.ResultObserver(ReportResultCallback.INSTANCE));
            break; }}

    public final FeedCellModel owner;
}
