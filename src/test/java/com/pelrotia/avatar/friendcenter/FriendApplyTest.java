/*
 * Shows a stranger's user panel in a LiveRoomUnityOverlayView hosted by FriendCenterActivity and
 * clicks its add-friend button twice. The first InputDialog is cancelled and must leave the
 * relation at 0. The second sends a typed message, which state() must store as the request remark
 * while the button's label changes.
 */
package com.pelrotia.avatar.friendcenter;

import static com.pelrotia.avatar.social.SocialTestSupport.newUser;
import static com.pelrotia.avatar.social.SocialTestSupport.signIn;
import static com.pelrotia.avatar.social.SocialTestSupport.state;
import static com.pelrotia.avatar.social.SocialTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.pelrotia.avatar.R;
import com.pelrotia.avatar.room.LiveRoomUnityOverlayView;
import com.pelrotia.framework.ui.InputDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import backend.BackendState;

/** Applying to a stranger with a message typed into the request dialog (InputDialog). */
@RunWith(RobolectricTestRunner.class)
public class FriendApplyTest {

    @Test
    public void theTypedMessageGoesWithTheRequestAndCancelSendsNothing() {
        BackendState.Login ann = newUser("Ann");
        BackendState.Login bo = newUser("Bo");
        signIn(ann);
        FriendCenterActivity activity = Robolectric.buildActivity(FriendCenterActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // past the safe-click interval
        LiveRoomUnityOverlayView overlay = new LiveRoomUnityOverlayView(activity, null);
        overlay.updateUserPanel(true, bo.user.id);
        TextView add = overlay.findViewById(R.id.addFriend);
        // The label is filled asynchronously, so the test waits for it before the first click.
        waitFor(() -> "添加好友".contentEquals(add.getText()));

        add.performClick();
        InputDialog cancelled = (InputDialog) ShadowDialog.getLatestDialog();
        assertEquals("好友申请", cancelled.titleView.getText().toString());
        cancelled.negativeView.performClick();
        assertFalse(cancelled.isShowing());
        // Cancel sends nothing: the relation from Ann to Bo stays 0.
        assertEquals(0, state().relation(ann.user.id, bo.user.id));

        // Another second of idling so the second click falls outside the safe-click interval.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        add.performClick();
        InputDialog dialog = (InputDialog) ShadowDialog.getLatestDialog();
        dialog.inputView.setText("hi Bo, Ann here");
        dialog.sureView.performClick();
        // The request completes asynchronously; the label change is awaited before the stored
        // remark is read.
        waitFor(() -> "已申请".contentEquals(add.getText()));
        assertEquals("hi Bo, Ann here", state().applyRemark(ann.user.id, bo.user.id));
        assertEquals(2, state().relation(bo.user.id, ann.user.id)); // a request on Bo's side
        // The sure button closes the dialog as well as sending the request.
        assertFalse(dialog.isShowing());
    }
}
