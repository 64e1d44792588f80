/*
 * Drives the notification settings screen against the shared server with a newly signed-in user.
 * It flips the comment switch and then the like switch, and after each click checks that only that
 * one field changed, both on the server and in the user's local preferences. A second instance of
 * the screen then shows the stored values, and the third switch, which was never touched, is still
 * on.
 */
package com.pelrotia.avatar.setting;

import static com.pelrotia.avatar.social.SocialTestSupport.newUser;
import static com.pelrotia.avatar.social.SocialTestSupport.signIn;
import static com.pelrotia.avatar.social.SocialTestSupport.state;
import static com.pelrotia.avatar.social.SocialTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Map;

import backend.BackendState;
import prefs.AccountPreferences;

/** Notification settings: each push switch reaches the server under its own field. */
@RunWith(RobolectricTestRunner.class)
public class NotifySettingTest {

    /** The switch a label names (each switch carries its row's label as content description). */
    private static View switchFor(Activity activity, String label) {
        ArrayList<View> found = new ArrayList<>();
        // Searches by content description, not by visible text, so only a view whose description
        // is exactly this label is found.
        activity.findViewById(android.R.id.content)
                .findViewsWithText(found, label, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // Exactly one match is required, so a label repeated on screen fails here instead of
        // clicking an arbitrary switch.
        assertEquals(1, found.size());
        return found.get(0);
    }

    @Test
    public void theCommentAndLikeSwitchesEachSendTheirOwnField() {
        BackendState.Login ann = newUser("Ann");
        signIn(ann);
        // The waits below read this same map after each click, so they pass only if it reflects
        // the server's later writes.
        Map<String, Integer> server = state().pushSettings(ann.user);
        NotifySettingActivity activity = Robolectric.buildActivity(NotifySettingActivity.class).setup().get();
        View comment = switchFor(activity, "评论通知");
        // Both push fields start at 1 for a new user, which shows as a selected switch.
        assertTrue(comment.isSelected());

        comment.performClick();
        waitFor(() -> server.get("comment_push") == 0);
        // The like field is checked right after the comment field changes, to show that the first
        // click sent only its own field.
        assertEquals(1, (int) server.get("like_push"));
        // The default of 1 keeps a missing preference from passing: the wait ends only once 0 has
        // really been written locally.
        waitFor(() -> AccountPreferences.getUserInt("comment_push", 1) == 0);

        switchFor(activity, "点赞通知").performClick();
        waitFor(() -> server.get("like_push") == 0);
        // After the second click the first field must still hold its 0, so the two writes cannot
        // overwrite each other.
        assertEquals(0, (int) server.get("comment_push"));
        waitFor(() -> AccountPreferences.getUserInt("like_push", 1) == 0);

        // opened again, the screen shows what was stored
        Activity again = Robolectric.buildActivity(NotifySettingActivity.class).setup().get();
        assertFalse(switchFor(again, "评论通知").isSelected());
        assertFalse(switchFor(again, "点赞通知").isSelected());
        // The friends' moments switch was never clicked, so it must still show its initial
        // selected state.
        assertTrue(switchFor(again, "好友动态通知").isSelected());
    }
}
