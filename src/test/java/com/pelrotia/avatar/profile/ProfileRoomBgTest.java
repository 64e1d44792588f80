/*
 * Uses the signed-in user's own profile to test two flows. First, choosing a room background in
 * DressBgSelectFragment updates the sheet title and the fragment's last selection straight away,
 * but only the confirm button writes it to the server. Second, with no moments published, the
 * empty-moments cell's publish button opens the mode sheet, and its album side starts an image
 * pick. Clicks are spaced past the safe-click interval by advancing the main looper's clock.
 */
package com.pelrotia.avatar.profile;

import static com.pelrotia.avatar.social.SocialTestSupport.findAll;
import static com.pelrotia.avatar.social.SocialTestSupport.layout;
import static com.pelrotia.avatar.social.SocialTestSupport.newUser;
import static com.pelrotia.avatar.social.SocialTestSupport.signIn;
import static com.pelrotia.avatar.social.SocialTestSupport.state;
import static com.pelrotia.avatar.social.SocialTestSupport.waitFor;
import static com.pelrotia.avatar.social.SocialTestSupport.modePanel;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;


import com.pelrotia.avatar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import avatar.profile.cell.ProfileFeedEmptyCell;
import backend.BackendState;

/**
 * One's own profile: the room background is picked in its sheet, previewed, and saved on confirm;
 * the empty moments cell publishes through the mode sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileRoomBgTest {

    @Test
    public void aPickedBackgroundIsSavedOnlyOnConfirm() {
        // The final argument 8 is what the sheet's title later shows as "8人" once this background
        // is selected.
        state().roomBgs.add(new BackendState.Dress("3002", "花园", "#88CC88", "garden", null, 8));
        BackendState.Login ann = newUser("Ann");
        signIn(ann);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class)
                .putExtra(UserProfileActivity.KEY_USER_ID, ann.user.id);
        UserProfileActivity activity = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
        UserProfileFragment profile = (UserProfileFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // The dress container only shows once the profile has loaded, so the click below would
        // otherwise hit a view that is not ready yet.
        waitFor(() -> profile.containerDress.getVisibility() == View.VISIBLE);

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // past the safe-click interval
        profile.imageRoomDress.performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("DressBgSelectFragment") != null);
        DressBgSelectFragment sheet = (DressBgSelectFragment)
                activity.getSupportFragmentManager().findFragmentByTag("DressBgSelectFragment");
        // One row per room background the state offers; index 1 below is taken to be the
        // background added above.
        waitFor(() -> sheet.binding.contentLayout.getChildCount() == 2);
        assertEquals(View.VISIBLE, profile.titleConfirm.getVisibility());

        sheet.binding.contentLayout.getChildAt(1).findViewById(R.id.container).performClick();
        assertEquals("8人", sheet.binding.titleText.getText().toString());
        assertEquals("3002", profile.getLastSelectSourceDressData().id);
        // The server still holds the id Ann had before the sheet opened; a pick alone changes only
        // local state.
        assertEquals("3001", state().roomBgOf(ann.user.id).id); // a pick alone saves nothing

        sheet.binding.titleBar.getRightView().performClick(); // confirm
        waitFor(() -> "3002".equals(state().roomBgOf(ann.user.id).id));
        // After the save, the profile's own copy of the user carries the new background as well,
        // not just the server.
        assertEquals("3002", profile.getCurrentUser().chatRoomBg.id);

        // no moments yet: the empty cell's publish button opens the mode sheet, whose album side picks
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The empty cell only appears after the moments request returns with nothing, since Ann
        // has published none.
        waitFor(() -> profile.adapter.getModels().stream().anyMatch(m -> m instanceof ProfileFeedEmptyCell));
        layout(profile.requireView());
        findAll(profile.recyclerView, R.id.publish).get(0).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        modePanel(activity).binding.leftLayout.performClick();
        // The permission was granted above, so the left side goes straight to a pick intent with
        // no permission prompt.
        assertEquals(Intent.ACTION_PICK, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
