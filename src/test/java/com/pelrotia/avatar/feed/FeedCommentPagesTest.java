/*
 * Checks that 45 comments on a friend's moment all appear, in posting order, in FeedDetailActivity
 * and in FeedCommentActivity, each paging as it scrolls. scrollToTheEnd works on any
 * BaseListActivity: it lays out, scrolls far past the end to load the next page, waits for loading
 * to stop, and finally returns the texts of the adapter's FeedCommentCell models. Between the two
 * screens, a FeedListView shows the moment's card, whose comment button opens the full list.
 */
package com.pelrotia.avatar.feed;

import static com.pelrotia.avatar.social.MomentsTest.oneImage;
import static com.pelrotia.avatar.social.SocialTestSupport.findAll;
import static com.pelrotia.avatar.social.SocialTestSupport.layout;
import static com.pelrotia.avatar.social.SocialTestSupport.makeFriends;
import static com.pelrotia.avatar.social.SocialTestSupport.newUser;
import static com.pelrotia.avatar.social.SocialTestSupport.signIn;
import static com.pelrotia.avatar.social.SocialTestSupport.state;
import static com.pelrotia.avatar.social.SocialTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelrotia.avatar.R;
import com.pelrotia.framework.base.BaseListActivity;
import com.talvetra.android.mm.cement2.CementModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.feed2.FeedCommentCell;
import backend.BackendState;

/**
 * A moment's comments past the first page: the detail and the full comment list each page on as
 * the list is scrolled to its end, until the server has no more.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedCommentPagesTest {

    /** Scrolls the list to its end until the adapter has no more pages; the comments it shows. */
    private static List<String> scrollToTheEnd(BaseListActivity activity) {
        // At most six rounds, ending early once hasMore is false; the assertFalse after the loop
        // fails if six rounds were not enough.
        for (int i = 0; i < 6 && activity.getAdapter().hasMore(); i++) {
            layout(activity.findViewById(android.R.id.content));
            // 100000 pixels is far beyond any page's height, so the list reaches its end and asks
            // for the next page.
            activity.getRecyclerView().scrollBy(0, 100_000);
            // Each round waits for the load to finish, otherwise hasMore could still describe the
            // previous page.
            waitFor(() -> !activity.getRecyclerView().isLoading());
        }
        assertFalse(activity.getAdapter().hasMore());
        List<String> shown = new ArrayList<>();
        for (CementModel<?> m : activity.getAdapter().getModels()) {
            // Only comment cells count; models of any other type are skipped.
            if (m instanceof FeedCommentCell) {
                shown.add(((FeedCommentCell) m).feedComment.content);
            }
        }
        return shown;
    }

    @Test
    public void detailAndCommentListPageToTheLastComment() {
        BackendState.Login ann = newUser("Ann");
        BackendState.Login bo = newUser("Bo");
        makeFriends(ann.user, bo.user);
        BackendState.Moment moment = state().publishMoment(bo.user, null, oneImage(), System.currentTimeMillis());
        List<String> all = new ArrayList<>();
        // Authors alternate by parity, even indexes from Bo and odd ones from Ann; the expected
        // list keeps posting order.
        for (int i = 0; i < 45; i++) {
            all.add("评论" + i);
            state().addComment(i % 2 == 0 ? bo.user : ann.user, moment.id, "评论" + i, null, System.currentTimeMillis());
        }
        // Sign-in comes after seeding, so the screens load the complete set of comments.
        signIn(ann);

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FeedDetailActivity.Companion.start(host, moment.id);
        FeedDetailActivity detail = Robolectric.buildActivity(FeedDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        waitFor(() -> detail.getAdapter().getItemCount() > 0);
        // Equality with all means no comment is missing or repeated and they run oldest first.
        assertEquals(all, scrollToTheEnd(detail));

        // the friends' list shows the first comments inline and a row that opens all of them
        FeedListView list = new FeedListView(host);
        host.setContentView(list);
        // Measuring and laying out inside waitFor makes each poll bind rows that loaded since the
        // last one.
        waitFor(() -> {
            // a tall screen, so the rows below the card's picture are bound too
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            return !findAll(list, R.id.commentBtn).isEmpty();
        });
        // Three comment times: the card shows three of the 45 comments inline.
        assertEquals(3, findAll(list, R.id.commentTime).size());
        // The more row formats the total, 45, into feed_more_comment_desc.
        assertEquals(host.getString(R.string.feed_more_comment_desc, 45), ((TextView) findAll(list, R.id.moreComment).get(0)).getText().toString());
        findAll(list, R.id.commentBtn).get(0).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        FeedCommentActivity comments = Robolectric.buildActivity(FeedCommentActivity.class, open).setup().get();
        // The title already shows the total before any page has loaded, and is checked again after
        // loading.
        assertEquals("全部评论45", comments.titleBar.getTitle().toString());
        waitFor(() -> comments.getAdapter().getItemCount() > 0);
        assertEquals("全部评论45", comments.titleBar.getTitle().toString());
        assertEquals(all, scrollToTheEnd(comments));
    }
}
