/*
 * Opens MainActivity straight on its fourth tab with the `key_tab` extra and finds the
 * MyInfoFragment by type among the activity's fragments. It waits until the fragment's adapter
 * holds a moment cell, which means the user info and moments requests have both returned. It then
 * checks the shown name, that the action row is the first model, and that exactly one moment is
 * listed, matching the single one published.
 */
package com.pelrotia.avatar.main;

import static com.pelrotia.avatar.social.SocialTestSupport.newUser;
import static com.pelrotia.avatar.social.SocialTestSupport.signIn;
import static com.pelrotia.avatar.social.SocialTestSupport.state;
import static com.pelrotia.avatar.social.SocialTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.feed2.FeedCellModel;
import avatar.profile.cell.ProfileActionsCell;
import backend.BackendState;

/** The "mine" tab of MainActivity (MyInfoFragment): the signed-in user from v1/user/info, the action row and their moments. */
@RunWith(RobolectricTestRunner.class)
public class MyInfoTabTest {

    @Test
    public void mineTabShowsTheUserTheActionsAndTheirMoments() {
        BackendState.Login ann = newUser("Ann");
        state().publishMoment(ann.user, "first", com.pelrotia.avatar.social.MomentsTest.oneImage(), System.currentTimeMillis());
        signIn(ann);
        // Index 3 selects the fourth tab, the one holding MyInfoFragment; with no extra, the
        // activity would open its default tab.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("key_tab", 3);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        MyInfoFragment fragment = (MyInfoFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MyInfoFragment).findFirst().get();
        // The name and the first model are only asserted after a FeedCellModel appears, since the
        // moments arrive after the header data.
        waitFor(() -> fragment.adapter.getModels().stream().anyMatch(m -> m instanceof FeedCellModel));
        assertEquals("Ann", ((TextView) fragment.nameView).getText().toString());
        assertTrue(fragment.adapter.getModels().get(0) instanceof ProfileActionsCell);
        // Exactly one moment cell: Ann published one moment, so any other count means rows were
        // duplicated or dropped.
        assertEquals(1, fragment.adapter.getModels().stream().filter(m -> m instanceof FeedCellModel).count());
    }
}
