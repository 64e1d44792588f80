/*
 * Opens UserProfileActivity for another user and drives its first fragment. The first test fills
 * Bo's profile with 21 moments. It removes the newest one before load-more runs, so the next page
 * comes back empty and ends paging after the first 20. The same test checks that a double tap on
 * the avatar starts the share card only once. The second test applies as a friend through the
 * input dialog and blocks the user from the more panel, with each step confirmed against the
 * server state.
 */
package com.pelrotia.avatar.profile;

import static com.pelrotia.avatar.social.SocialTestSupport.layout;
import static com.pelrotia.avatar.social.SocialTestSupport.newUser;
import static com.pelrotia.avatar.social.SocialTestSupport.signIn;
import static com.pelrotia.avatar.social.SocialTestSupport.state;
import static com.pelrotia.avatar.social.SocialTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.pelrotia.avatar.R;
import com.pelrotia.avatar.common.more.MoreOptionPanel;
import com.pelrotia.framework.ui.AppCommonDialog;
import com.pelrotia.framework.ui.InputDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import app.user.action.UserAction;
import app.feed2.FeedCellModel;
import backend.BackendState;

/** Another user's profile (UserProfileActivity): header (its avatar opens the share card, once for a double tap), moments with load-more, apply as friend and the user actions. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @org.junit.Before
    public void log() {
        // Sends Robolectric's log output to standard output, so app logs from a failing run can be
        // seen.
        org.robolectric.shadows.ShadowLog.stream = System.out;
    }

    /**
     * Returns the first fragment the activity added, which is taken to be the profile fragment.
     */
    private static UserProfileFragment open(String userId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class)
                .putExtra(UserProfileActivity.KEY_USER_ID, userId);
        UserProfileActivity activity = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
        return (UserProfileFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    private static long moments(UserProfileFragment fragment) {
        // Counts only moment rows; header and action cells in the same adapter are ignored.
        return fragment.adapter.getModels().stream().filter(m -> m instanceof FeedCellModel).count();
    }

    @Test
    public void showsTheUserAndTheirMomentsAndAnEmptyLaterPageStopsLoadMore() {
        BackendState.Login ann = newUser("Ann");
        BackendState.Login bo = newUser("Bo");
        for (int i = 0; i < 20; i++) {
            state().publishMoment(bo.user, "m" + i, com.pelrotia.avatar.social.MomentsTest.oneImage(), System.currentTimeMillis());
        }
        // This is moment number 21; keeping a handle to it lets the test remove exactly the one
        // that falls outside the first page of 20.
        BackendState.Moment last = state().publishMoment(bo.user, "m20", com.pelrotia.avatar.social.MomentsTest.oneImage(), System.currentTimeMillis());
        signIn(ann);
        UserProfileFragment fragment = open(bo.user.id);
        // The first page stops at 20 of the 21 moments, and `hasMore` below confirms that a
        // further page is expected.
        waitFor(() -> moments(fragment) == 20);
        assertEquals("Bo", ((TextView) fragment.nameView).getText().toString());
        assertEquals("壳ID：" + bo.user.id, ((TextView) fragment.descView).getText().toString());
        assertTrue(fragment.adapter.hasMore());
        // a tap on the header's avatar opens Bo's share card; a second tap straight after is dropped
        fragment.layoutInfo.findViewById(R.id.avatarView).performClick();
        fragment.layoutInfo.findViewById(R.id.avatarView).performClick();
        Intent card = org.robolectric.Shadows.shadowOf(fragment.requireActivity()).getNextStartedActivity();
        assertEquals(AvatarShareActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(bo.user.id, AvatarShareActivity.launcher.getUsr().id);
        // After the first started activity has been consumed, the queue is empty, so the second
        // tap started nothing.
        assertNull(org.robolectric.Shadows.shadowOf(fragment.requireActivity()).getNextStartedActivity());

        // the 21st moment goes before the next page is asked for: the later page comes back empty
        state().removeMoment(bo.user, last.id);
        layout(fragment.requireView());
        // A scroll far past the end reaches the last row and asks for the next page. Since moment
        // 21 was removed, that page has 0 items, so `hasMore` turns false and the count stays at
        // 20.
        fragment.recyclerView.scrollBy(0, 100000);
        waitFor(() -> !fragment.adapter.hasMore());
        assertFalse(fragment.recyclerView.isLoading());
        assertEquals(20, moments(fragment));
    }

    @Test
    public void anotherUsersProfileAppliesAsFriendAndItsMoreIconOffersTheUserActions() {
        BackendState.Login ann = newUser("Ann");
        BackendState.Login bo = newUser("Bo");
        signIn(ann);
        UserProfileFragment fragment = open(bo.user.id);
        waitFor(() -> fragment.layoutApply.isShown());
        assertFalse(fragment.requireView().findViewById(R.id.logout).isShown());
        assertEquals("添加好友", fragment.textApply.getText().toString());
        // Advancing the clock by a second puts the apply tap past the safe-click interval, so the
        // tap is not ignored.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // past the safe-click interval
        fragment.textApply.performClick();
        InputDialog dialog = (InputDialog) ShadowDialog.getLatestDialog();
        dialog.inputView.setText("hi Bo");
        dialog.sureView.performClick();
        // The server records the remark typed into the dialog, which shows that the request
        // carried the input text.
        waitFor(() -> "hi Bo".equals(state().applyRemark(ann.user.id, bo.user.id)));
        // the sent request shows on the button, as in the room
        waitFor(() -> "已申请".equals(fragment.textApply.getText().toString()));

        // "more" offers reporting and blocking Bo, not Ann's own settings
        assertTrue(fragment.titleBar.getRightView().isShown());
        fragment.titleBar.getRightView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The more icon opens a panel in the same activity instead of starting a new screen.
        assertNull(shadowOf(fragment.requireActivity()).getNextStartedActivity());
        MoreOptionPanel panel = (MoreOptionPanel) fragment.requireActivity().getSupportFragmentManager()
                .findFragmentByTag("");
        assertEquals(Arrays.asList(UserAction.REPORT_USER, UserAction.BE_BLACK), panel.items);
        // Child 1 is the second row, matching BE_BLACK's place in `items`; the confirm dialog it
        // opens must be accepted before anything is sent.
        panel.binding.content.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AppCommonDialog) ShadowDialog.getLatestDialog()).sureView.performClick();
        // The test waits until the server's relation from Ann to Bo reaches 4 after the confirm.
        waitFor(() -> state().relation(ann.user.id, bo.user.id) == 4);
    }
}
