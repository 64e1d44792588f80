/*
 * Opens FillUserInfoActivity in edit mode for a signed-in user who has finished onboarding, and
 * checks its colour row against the server. oldUser gives the user colour 1002, and the row's
 * entries here follow the server's list, so index i holds 1001 + i. Index 1 therefore starts
 * selected, and clicking index 3 must save 1004. The test waits on the server record and then
 * expects MainActivity.
 */
package com.pelrotia.avatar;

import static com.pelrotia.avatar.StartSupport.nextStarted;
import static com.pelrotia.avatar.StartSupport.oldUser;
import static com.pelrotia.avatar.StartSupport.signIn;
import static com.pelrotia.avatar.StartSupport.state;
import static com.pelrotia.avatar.StartSupport.waitFor;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.LinearLayout;

import com.pelrotia.avatar.login.FillUserInfoActivity;
import com.pelrotia.avatar.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import backend.BackendState;

/**
 * The profile edit (FillUserInfoActivity with "editprofile"): the user's own colour starts
 * selected, and the colour picked from the list is saved with v1/user/update.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ProfileEditTest {

    @Test
    public void profileEditSavesTheColourPickedFromTheList() {
        BackendState.Login ann = oldUser("13900000403", "Ann");
        signIn(ann);
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), FillUserInfoActivity.class)
                .putExtra("editprofile", true);
        FillUserInfoActivity activity = Robolectric.buildActivity(FillUserInfoActivity.class, edit).setup().get();
        LinearLayout colours = (LinearLayout) activity.getNicknameView().findViewByIdCached(R.id.colorContent);
        // The row fills asynchronously; one child per server colour must be in place before the
        // indexes below point at the right colours.
        waitFor(() -> colours.getChildCount() == state().bgColors.size());
        assertTrue(colours.getChildAt(1).isSelected()); // the user's own colour, 1002

        colours.getChildAt(3).performClick();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)); // the complete button is a safe-click
        activity.getNicknameView().findViewByIdCached(R.id.titleComplete).performClick();
        // The update is asynchronous, so the server's record is polled rather than read once.
        waitFor(() -> "1004".equals(ann.user.bgColorId));
        nextStarted(MainActivity.class);
    }
}
