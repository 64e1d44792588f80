/*
 * Combines two RxJava results into one list through apply, and gathers the static actions a moment
 * card calls: opening a profile or detail page, formatting a time, sharing, liking, unliking and
 * the more-menu. Like and unlike go through RequestHelper with a ResultObserver, which reduces the
 * response to one Boolean for the caller.
 */
package app.channel;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import app.feed2.FeedMoreActions;
import app.feed2.NavigationDtoControl;
import app.session.ActivityTracker;

import com.pelrotia.framework.domain.Feed;
import com.pelrotia.framework.domain.User;

import io.reactivex.rxjava3.functions.BiFunction;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import network.BaseObserver;
import network.client.RequestHelper;
import network.client.ServiceLocator;

/**
 * Zips two results into a list, first then second. Its statics are the feed card's actions.
 */
public final class ChannelHelper implements BiFunction<Object, Object, List<Object>> {

    @Override
    public List<Object> apply(Object first, Object second) {
        // The capacity is 2 because exactly two items go in. Index 0 holds first and index 1 holds
        // second, so a caller can read the pair back by position.
        List<Object> list = new ArrayList<>(2);
        list.add(first);
        list.add(second);
        return list;
    }

    /** Opens the user's profile. */
    public static void openPersonInfo(User user) {
        // A null user does nothing, so no navigation starts without an id.
        if (user != null) {
            NavigationDtoControl.userProfile(user.id);
        }
    }

    /** How long ago, from milliseconds. */
    public static String formatTime(long timeMillis) {
        return app.time.TimeFormatKt.formatTime(timeMillis);
    }

    /** Opens the moment's detail page, with its image and all comments. */
    public static void browserFeed(Feed feed) {
        NavigationDtoControl.feedDetail(feed.momentId);
    }

    /** Hands the moment's image link to the apps that take shared text. */
    public static void shareFeed(Feed feed) {
        Activity activity = ActivityTracker.topActivity;
        // Without a foreground activity there is nothing to start the chooser from, and without at
        // least one image there is no link to share.
        if (activity == null || feed.imageList == null || feed.imageList.isEmpty()) {
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        // A missing title adds nothing. Otherwise the title is followed by one space, so the title
        // "Trip" gives "Trip", a space, then the first image's transImg.
        String title = feed.title == null ? "" : feed.title + " ";
        send.putExtra(Intent.EXTRA_TEXT, title + feed.imageList.get(0).transImg);
        activity.startActivity(Intent.createChooser(send, "分享"));
    }

    /** Likes the moment (v1/moment/like/like); the callback gets whether the server took it. */
    public static void likeFeed(Feed feed, Function1<Boolean, Unit> callback) {
        RequestHelper.subscribeWith(ServiceLocator.instance.apiService.feedLike(feed.momentId), new ResultObserver(callback));
    }

    /** Takes the like back (v1/moment/like/dislike). */
    public static void unlikeFeed(Feed feed, Function1<Boolean, Unit> callback) {
        RequestHelper.subscribeWith(ServiceLocator.instance.apiService.feedDislike(feed.momentId), new ResultObserver(callback));
    }

    /** The more-menu of a moment: delete for its author, report for anyone else. */
    public static void showMoreFeedOperationDialog(Feed feed, Function1<Boolean, Unit> onDeleted) {
        FeedMoreActions.show(feed, onDeleted);
    }

    /** Tells the callback whether the request succeeded; BaseObserver shows the error. */
    public static final class ResultObserver extends BaseObserver<Object> {
        private final Function1<Boolean, Unit> callback;

        public ResultObserver(Function1<Boolean, Unit> callback) {
            super(true);
            this.callback = callback;
        }

        @Override
        public void handleData(Object data) {
            callback.invoke(true);
        }

        @Override
        public void onError(Throwable e) {
            // super.onError runs before the callback, so the caller's false arrives after the base
            // class has handled the error.
            super.onError(e);
            callback.invoke(false);
        }
    }
}
