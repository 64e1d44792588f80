/*
 * Drives the main screen from sign-in to a moment's detail page. Ann's moment gets one like and
 * one comment from Bo, so the server holds two notices for her. After the notice counter arrives,
 * a relation-change event makes the neighbour list load and flag itself as shown. The test then
 * checks that the moments tab badge still reads 2. It follows the notice entry into the notice
 * list and one of its rows into FeedDetailActivity, building each started activity from the intent
 * the previous screen fired.
 */
package com.pelrotia.avatar.main;

import static com.pelrotia.avatar.social.MomentsTest.oneImage;
import static com.pelrotia.avatar.social.SocialTestSupport.makeFriends;
import static com.pelrotia.avatar.social.SocialTestSupport.newUser;
import static com.pelrotia.avatar.social.SocialTestSupport.signIn;
import static com.pelrotia.avatar.social.SocialTestSupport.state;
import static com.pelrotia.avatar.social.SocialTestSupport.waitFor;
import static com.pelrotia.avatar.social.SocialTestSupport.findAll;
import static com.pelrotia.avatar.social.SocialTestSupport.layout;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrotia.avatar.R;
import com.pelrotia.avatar.feed.FeedDetailActivity;

import com.pelrotia.avatar.App;
import com.pelrotia.framework.domain.User;
import com.pelrotia.avatar.social.SocialTestSupport;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendState;
import notice.NoticeRedStore;
import social.RelationChangedEvent;

/**
 * The moments tab's notice badge on the main screen: the neighbour list, once viewed, clears only
 * its own flag, so the moments tab still shows the notice count the server gave; its notice entry
 * opens the notice list, whose rows open their moments.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class FeedRedDotTest {

    @BeforeClass
    public static void backend() {
        // Shared backend setup for every test in the class; the users and moments each test adds
        // go into the state behind `state()`.
        SocialTestSupport.server();
    }

    @Test
    public void neighbourListLeavesTheNoticeBadgeAndTheNoticeListShowsTheNotices() {
        BackendState.Login ann = newUser("Ann");
        BackendState.Login bo = newUser("Bo");
        makeFriends(ann.user, bo.user);
        // The like and comment below both target this moment, which gives the two notices that the
        // badge and the notice list later count.
        BackendState.Moment moment = state().publishMoment(ann.user, null, oneImage(), System.currentTimeMillis());
        state().like(bo.user, moment.id, true, System.currentTimeMillis());
        state().addComment(bo.user, moment.id, "好看", null, System.currentTimeMillis());
        signIn(ann);

        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        // The tab badge can only be checked after NoticeRedStore holds a counter; before that
        // there is nothing for the neighbour flag to leave alone.
        waitFor(() -> NoticeRedStore.INSTANCE.getLatestCounter() != null);
        // the neighbour list (tab 0) shows a page after the counter came
        EventBus.getDefault().post(new RelationChangedEvent(new User(), false, true));
        // From here the neighbour list has been marked as shown, so the badge assertions below
        // show that this flag did not reset the notice count.
        waitFor(NoticeRedStore.INSTANCE::getNeighborShown);

        main.tabs.get(1).tabView.performClick();
        // Tab fragments are created when their tab is clicked and can finish asynchronously, so
        // the test waits for both the fragment and its view before casting and reading `redDot`.
        waitFor(() -> main.tabs.get(1).fragment != null && main.tabs.get(1).fragment.getView() != null);
        FeedFragment feedTab = (FeedFragment) main.tabs.get(1).fragment;
        assertEquals("2", feedTab.redDot.getText().toString());
        assertEquals(View.VISIBLE, feedTab.redDot.getVisibility());

        // the notice entry opens the list: newest first, and the server counts them read
        feedTab.feedNoticeView.performClick();
        FeedNoticeListActivity notices = Robolectric.buildActivity(FeedNoticeListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        View content = notices.findViewById(android.R.id.content);
        waitFor(() -> notices.getAdapter().getItemCount() == 2);
        // Rows are only bound once the content has been measured and laid out; without this,
        // `findAll` would find no `comment` views.
        layout(content);
        List<String> shown = new ArrayList<>();
        for (View v : findAll(content, R.id.comment)) {
            shown.add(((TextView) v).getText().toString());
        }
        // Newest first: the comment was added after the like, so its text comes first, followed by
        // the row for the like.
        assertEquals(Arrays.asList("好看", "赞了你的动态"), shown);
        assertEquals("Bo", ((TextView) findAll(content, R.id.username).get(0)).getText().toString());
        // Opening the list marks the notices as read on the server, so the first counter slot
        // drops from 2 to 0.
        assertEquals(0, state().noticeCounter(ann.user)[0]);

        // a tap on a notice row opens its moment
        View row = findAll(content, R.id.comment).get(0);
        // The climb stops at the direct child of the RecyclerView, which is the item view carrying
        // the row's click handling; clicking the inner TextView would not open the moment.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent detail = shadowOf(notices).getNextStartedActivity();
        assertEquals(FeedDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(moment.id, detail.getStringExtra("momentId"));
    }
}
