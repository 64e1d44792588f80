/*
 * Drives the dress-up screen under Robolectric against the fake backend. A signed-in user with no
 * models opens DressUpUnityActivity, and the test waits for one swatch row per cloth colour in the
 * backend state. It then taps a colour and confirms. Each tap is checked twice: by the selection
 * flag on the row's container, and by the last message handed to UnityPlayer. The confirm is
 * checked through the cloth the backend now holds for the user. The second test signs in with a
 * quoted name and parses the Unity message as JSON.
 */
package com.pelrotia.avatar.unity;

import static com.pelrotia.avatar.social.SocialTestSupport.newUser;
import static com.pelrotia.avatar.social.SocialTestSupport.signIn;
import static com.pelrotia.avatar.social.SocialTestSupport.state;
import static com.pelrotia.avatar.social.SocialTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.pelrotia.avatar.R;
import com.pelrotia.avatar.profile.DressUpOverlayView;
import com.pelrotia.framework.domain.SourceDressData;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.BackendState;

/** Job 3: the cloth colours with their swatches, a preview in Unity for the tapped one, and the confirm. */
@RunWith(RobolectricTestRunner.class)
public class DressUpTest {

    @Test
    public void listsTheColoursPreviewsTheTappedOneAndSavesItOnConfirm() {
        BackendState.Login login = newUser("Mia");
        signIn(login);
        // as the login answer gives it: a user with no models yet
        app.session.ActivityTracker.getAccountUser().androidAllModel = new java.util.ArrayList<>();
        // the clock past the 800 ms safe-click window, so the first taps count
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Cleared before the activity is built, so messages from signing in or from earlier tests
        // cannot satisfy the waits below and last() sees only this screen's traffic.
        UnityPlayer.clearSentMessages();
        DressUpUnityActivity activity = Robolectric.buildActivity(DressUpUnityActivity.class).setup().get();
        // The overlay is found by walking the decor view rather than by id. If find returns null,
        // the getBinding calls below throw.
        DressUpOverlayView view = find((android.view.ViewGroup) activity.getWindow().getDecorView());
        // The expected row count is read from the backend's colour list, so the test follows
        // whatever colours the fake server is seeded with.
        int colours = state().clothColors.size();
        waitFor(() -> view.getBinding().contentLayout.getChildCount() == colours);
        // the title bar's title and buttons, and each colour's swatch
        assertEquals(activity.getString(R.string.dress_up_title), view.getBinding().titleBar.getTitle().toString());
        assertEquals(activity.getString(R.string.dress_up_confirm), view.getBinding().titleBar.getRightTitle().toString());
        assertEquals(activity.getString(R.string.dress_up_back), view.getBinding().titleBar.getLeftView().getText().toString());
        // Only the last row's image is waited on, as the sign that the swatch bitmaps have arrived
        // before the selection is checked.
        waitFor(() -> view.getBinding().contentLayout.getChildAt(colours - 1).<ImageView>findViewById(R.id.image)
                .getDrawable() instanceof BitmapDrawable);

        // the user's colour (the first, as the server gives everyone until they choose) is selected
        View first = view.getBinding().contentLayout.getChildAt(0);
        View second = view.getBinding().contentLayout.getChildAt(1);
        assertTrue(first.findViewById(R.id.container).isSelected());
        assertFalse(second.findViewById(R.id.container).isSelected());

        second.findViewById(R.id.container).performClick();
        assertTrue(second.findViewById(R.id.container).isSelected());
        // The tapped row carries its SourceDressData as its view tag, and its materialName is what
        // the Unity message must name.
        String material = ((SourceDressData) second.getTag()).materialName;
        // Both substrings must be in the same, newest message, so an earlier 1010 for another
        // material does not count. The check is textual, so the space after the messageType colon
        // must match exactly.
        waitFor(() -> last().contains("\"messageType\": 1010") && last().contains("\"material\":\"" + material + "\""));

        // The title bar's right view is the confirm. The activity finishing is the signal to
        // compare the backend's cloth for the user with the tapped row's id.
        view.getBinding().titleBar.getRightView().performClick();
        waitFor(activity::isFinishing);
        assertEquals(((SourceDressData) second.getTag()).id, state().clothOf(login.user.id).id);
    }

    @Test
    public void aNameWithAQuoteKeepsTheClothMessageWellFormed() throws Exception {
        // A name with embedded double quotes: the message must still be one valid JSON object
        // whose content.name reads back unchanged.
        signIn(newUser("Mia \"M\""));
        app.session.ActivityTracker.getAccountUser().androidAllModel = new java.util.ArrayList<>();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        UnityPlayer.clearSentMessages();
        DressUpUnityActivity activity = Robolectric.buildActivity(DressUpUnityActivity.class).setup().get();
        DressUpOverlayView view = find((android.view.ViewGroup) activity.getWindow().getDecorView());
        // More than one row is enough, since only the second row is tapped.
        waitFor(() -> view.getBinding().contentLayout.getChildCount() > 1);

        view.getBinding().contentLayout.getChildAt(1).findViewById(R.id.container).performClick();
        waitFor(() -> last().contains("\"messageType\": 1010"));

        // Parsing the whole payload and reading content.name checks two things at once: that the
        // message is valid JSON, and that the quotes come back as they went in.
        assertEquals("Mia \"M\"", new JSONObject(last()).getJSONObject("content").getString("name"));
    }

    /**
     * Returns the payload of the newest UnityPlayer message (element 2 of the recorded array).
     * With nothing sent it returns an empty string, so contains checks stay false instead of
     * throwing.
     */
    private static String last() {
        List<String[]> sent = UnityPlayer.getSentMessages();
        return sent.isEmpty() ? "" : sent.get(sent.size() - 1)[2];
    }

    /**
     * Depth-first search of the view tree for the first DressUpOverlayView. Returns null when none
     * exists anywhere under the group.
     */
    private static DressUpOverlayView find(android.view.ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof DressUpOverlayView) {
                return (DressUpOverlayView) child;
            }
            if (child instanceof android.view.ViewGroup) {
                DressUpOverlayView found = find((android.view.ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
