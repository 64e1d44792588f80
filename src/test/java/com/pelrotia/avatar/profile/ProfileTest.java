package com.pelrotia.avatar.profile;

import static com.pelrotia.avatar.social.SocialTestSupport.layout;
import static com.pelrotia.avatar.social.SocialTestSupport.newUser;
import static com.pelrotia.avatar.social.SocialTestSupport.signIn;
import static com.pelrotia.avatar.social.SocialTestSupport.state;
import static com.pelrotia.avatar.social.SocialTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.pelrotia.avatar.R;
import com.pelrotia.framework.domain.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.dispatch.Dispatcher;
import app.feed2.FeedCellModel;
import backend.BackendState;

/** Another user's profile (UserProfileActivity): header (its avatar opens the share card, once for a double tap), moments with load-more, and apply as friend. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @org.junit.Before
    public void log() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
    }

    private static UserProfileFragment open(String userId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class)
                .putExtra(UserProfileActivity.KEY_USER_ID, userId);
        UserProfileActivity activity = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
        return (UserProfileFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    private static long moments(UserProfileFragment fragment) {
        return fragment.adapter.getModels().stream().filter(m -> m instanceof FeedCellModel).count();
    }

    @Test
    public void showsTheUserAndTheirMomentsAndAnEmptyLaterPageStopsLoadMore() {
        BackendState.Login ann = newUser("Ann");
        BackendState.Login bo = newUser("Bo");
        for (int i = 0; i < 20; i++) {
            state().publishMoment(bo.user, "m" + i, com.pelrotia.avatar.social.MomentsTest.oneImage(), System.currentTimeMillis());
        }
        BackendState.Moment last = state().publishMoment(bo.user, "m20", com.pelrotia.avatar.social.MomentsTest.oneImage(), System.currentTimeMillis());
        signIn(ann);
        UserProfileFragment fragment = open(bo.user.id);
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
        assertNull(org.robolectric.Shadows.shadowOf(fragment.requireActivity()).getNextStartedActivity());

        // the 21st moment goes before the next page is asked for: the later page comes back empty
        state().removeMoment(bo.user, last.id);
        layout(fragment.requireView());
        fragment.recyclerView.scrollBy(0, 100000);
        waitFor(() -> !fragment.adapter.hasMore());
        assertFalse(fragment.recyclerView.isLoading());
        assertEquals(20, moments(fragment));
    }

    @Test
    public void applyingFromTheProfileSendsTheRequest() {
        BackendState.Login ann = newUser("Ann");
        BackendState.Login bo = newUser("Bo");
        signIn(ann);
        UserProfileFragment fragment = open(bo.user.id);
        waitFor(() -> fragment.getCurrentUser().id.equals(bo.user.id));
        User user = fragment.getCurrentUser();
        // what the apply InputDialog hands its callback when "send" is tapped
        new Dispatcher(fragment, user, 8).onCall("hi Bo");
        waitFor(() -> "hi Bo".equals(state().applyRemark(ann.user.id, bo.user.id)));
    }
}
