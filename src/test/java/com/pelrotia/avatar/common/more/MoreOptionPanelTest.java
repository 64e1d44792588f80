/*
 * Drives MoreOptionPanel.LAUNCHER inside a FriendCenterActivity under Robolectric, with users and
 * relations kept in BackendState. chooseAndConfirm opens the panel, clicks one entry by position
 * and presses the confirm view of the newest AppCommonDialog. The test then waits for the relation
 * on the server to change. A second test checks that a panel still open when the activity is
 * recreated is gone afterwards.
 */
package com.pelrotia.avatar.common.more;

import static com.pelrotia.avatar.social.SocialTestSupport.makeFriends;
import static com.pelrotia.avatar.social.SocialTestSupport.newUser;
import static com.pelrotia.avatar.social.SocialTestSupport.signIn;
import static com.pelrotia.avatar.social.SocialTestSupport.state;
import static com.pelrotia.avatar.social.SocialTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pelrotia.avatar.friendcenter.FriendCenterActivity;
import com.pelrotia.framework.domain.User;
import com.pelrotia.framework.ui.AppCommonDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import app.user.action.UserAction;
import backend.BackendState;
import social.UserActionCallback;

/** The user action menu: an entry asks for confirmation, then changes the relation on the server. */
@RunWith(RobolectricTestRunner.class)
public class MoreOptionPanelTest {

    /**
     * index is a position among binding.content's children. The test uses 1 for deleting a friend
     * and 0 for blocking, the order of the action list passed below.
     */
    private static void chooseAndConfirm(FragmentActivity activity, User target, int index) {
        MoreOptionPanel.LAUNCHER.show(activity, Arrays.asList(UserAction.BE_BLACK, UserAction.DELETE_FRIEND),
                false, new UserActionCallback(target, 1));
        // Idling the main looper commits the panel's fragment transaction. getFragments().get(0)
        // then takes it to be the activity's only fragment.
        shadowOf(Looper.getMainLooper()).idle();
        MoreOptionPanel panel = (MoreOptionPanel) activity.getSupportFragmentManager().getFragments().get(0);
        panel.binding.content.getChildAt(index).performClick();
        // A second idle lets the confirmation dialog show before ShadowDialog is asked for the
        // latest one.
        shadowOf(Looper.getMainLooper()).idle();
        ((AppCommonDialog) ShadowDialog.getLatestDialog()).sureView.performClick();
    }

    @Test
    public void removingAFriendAndBlockingChangeTheRelation() {
        BackendState.Login ann = newUser("Ann");
        BackendState.Login bo = newUser("Bo");
        makeFriends(ann.user, bo.user);
        signIn(ann);
        User target = new User();
        target.id = bo.user.id;
        target.name = "Bo";
        FragmentActivity activity = Robolectric.buildActivity(FriendCenterActivity.class).setup().get();

        chooseAndConfirm(activity, target, 1);
        // After deletion both directions of the relation must be 0. The reverse direction is
        // checked once the first has changed.
        waitFor(() -> state().relation(ann.user.id, bo.user.id) == 0);
        assertEquals(0, state().relation(bo.user.id, ann.user.id));

        chooseAndConfirm(activity, target, 0);
        // Blocking is confirmed on the same activity, with Bo no longer a friend, and must set
        // Ann's relation to Bo to 4.
        waitFor(() -> state().relation(ann.user.id, bo.user.id) == 4);
    }

    @Test
    public void aPanelOpenWhenTheScreenIsRecreatedClosesInsteadOfCrashing() {
        BackendState.Login ann = newUser("Ann");
        signIn(ann);
        ActivityController<FriendCenterActivity> controller = Robolectric.buildActivity(FriendCenterActivity.class).setup();
        MoreOptionPanel.LAUNCHER.show(controller.get(), Arrays.asList(UserAction.BE_BLACK), false,
                new UserActionCallback(new User(), 1));
        shadowOf(Looper.getMainLooper()).idle();

        // The looper is idled after recreate so fragment restoring has finished before the
        // fragments are scanned; no MoreOptionPanel may be among them.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            assertFalse(fragment instanceof MoreOptionPanel);
        }
    }
}
