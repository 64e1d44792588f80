/*
 * Seeds 25 moments from a friend and one from a stranger, then scrolls a FeedListView until its
 * adapter reports no more pages. The ids of the FeedCellModel rows must equal the friend's moments
 * exactly, newest first, so paging neither skips nor repeats a moment and never lets in the
 * stranger's.
 */
package com.pelrotia.avatar.feed;

import static com.pelrotia.avatar.social.MomentsTest.oneImage;
import static com.pelrotia.avatar.social.SocialTestSupport.layout;
import static com.pelrotia.avatar.social.SocialTestSupport.makeFriends;
import static com.pelrotia.avatar.social.SocialTestSupport.newUser;
import static com.pelrotia.avatar.social.SocialTestSupport.signIn;
import static com.pelrotia.avatar.social.SocialTestSupport.state;
import static com.pelrotia.avatar.social.SocialTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.appcompat.app.AppCompatActivity;

import com.talvetra.android.mm.cement2.CementModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.feed2.FeedCellModel;
import backend.BackendState;

/** The friends' moments list pages on as it is scrolled to its end, newest first, until the last. */
@RunWith(RobolectricTestRunner.class)
public class FeedListPagesTest {

    @Test
    public void friendsMomentsPageToTheOldest() {
        BackendState.Login ann = newUser("Ann");
        BackendState.Login bo = newUser("Bo");
        BackendState.Login cy = newUser("Cy");
        makeFriends(ann.user, bo.user);
        List<String> newestFirst = new ArrayList<>();
        for (int i = 0; i < 25; i++) {
            // Inserting at index 0 reverses posting order, so the expected list runs newest first.
            newestFirst.add(0, state().publishMoment(bo.user, "动态" + i, oneImage(), System.currentTimeMillis()).id);
        }
        // Cy is not Ann's friend; if this moment were shown, the two lists would differ by one.
        state().publishMoment(cy.user, "不是好友", oneImage(), System.currentTimeMillis());
        signIn(ann);

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FeedListView list = new FeedListView(activity);
        activity.setContentView(list);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // At most four scroll rounds; hasMore ending the loop early is the usual path, and the
        // assertFalse below catches a list needing more.
        for (int i = 0; i < 4 && list.getAdapter().hasMore(); i++) {
            layout(list);
            list.getRecyclerView().scrollBy(0, 100_000);
            waitFor(() -> !list.getRecyclerView().isLoading());
        }
        assertFalse(list.getAdapter().hasMore());
        List<String> shown = new ArrayList<>();
        for (CementModel<?> m : list.getAdapter().getModels()) {
            if (m instanceof FeedCellModel) {
                // Only moment cards contribute ids; models of any other type are ignored.
                shown.add(((FeedCellModel) m).feed.momentId);
            }
        }
        assertEquals(newestFirst, shown);
    }
}
