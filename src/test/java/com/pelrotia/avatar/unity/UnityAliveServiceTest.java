/*
 * Walks a signed-in guest through launching AvatarUnityActivity, which must bind
 * UnityAliveService. The shadow application is primed so that this bind returns the binder of a
 * service created in the test. A 1002 bundle sent through UnityManager carries Ann's invite to
 * CallManager, which, because the guest is in a room, shows a VisitorAlertDialog and rings
 * nothing. The UnityVisibleReceiver registered for the visibility action follows the room from
 * shown to hidden. Logging out must make the service stop itself and leave an unbound connection
 * behind.
 */
package com.pelrotia.avatar.unity;

import static com.pelrotia.avatar.social.SocialTestSupport.newUser;
import static com.pelrotia.avatar.social.SocialTestSupport.signIn;
import static com.pelrotia.avatar.social.SocialTestSupport.state;
import static com.pelrotia.avatar.social.SocialTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.pelrotia.avatar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.account.AccountManager;
import app.liveroom.CallManager;
import app.liveroom.VisitorAlertDialog;
import backend.BackendState;

/**
 * Job 5: entering a room binds the keep-alive service; a socket message sent to it as a bundle
 * reaches CallManager (an invite while in a room is only told); the room's visibility reaches
 * the manifest's receiver; the logout bundle stops the service.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityAliveServiceTest {

    @Test
    public void theRoomBindsTheServiceItsBundleReachesCallManagerAndLogoutStopsIt() {
        BackendState.Login guest = newUser("Guest");
        BackendState.Login ann = newUser("Ann");
        signIn(guest);
        Application app = RuntimeEnvironment.getApplication();
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        UnityAliveService service = Robolectric.buildService(UnityAliveService.class).create().get();
        // Without this mapping bindService would reach no service; with it, any bind for
        // UnityAliveService gets the binder of the instance created above.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, UnityAliveService.class),
                new ComponentName(app, UnityAliveService.class), service.onBind(null));

        AvatarUnityActivity.LAUNCHER.launch(main, guest.user.id);
        // Idling lets the bind complete, after which UnityManager holds sendService.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(UnityManager.getInstance().sendService);
        // The room is built from the intent the launcher started, so it gets the same extras the
        // launch put in.
        AvatarUnityActivity room = Robolectric.buildActivity(AvatarUnityActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        UnityVisibleReceiver receiver = null;
        // Keeps the last UnityVisibleReceiver registered for "unity_visible_message"; it is copied
        // into a final local so the lambdas below can read it.
        for (BroadcastReceiver r : shadowOf(app).getReceiversForIntent(new Intent("unity_visible_message"))) {
            receiver = r instanceof UnityVisibleReceiver ? (UnityVisibleReceiver) r : receiver;
        }
        UnityVisibleReceiver visibility = receiver;
        waitFor(() -> visibility.visible);

        // Ann's invite comes through the service while the guest is in a room: told, no ring
        state().invite(ann.user, guest.user, 5);
        // The JSON carries Ann's id and the same inviteTime of 5 that was given to the backend
        // invite.
        assertEquals(UnityManager.RESULT_OK, UnityManager.getInstance().sendBundle(1002,
                "{\"userID\":\"" + ann.user.id + "\",\"inviteTime\":5}"));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof VisitorAlertDialog);
        // The dialog title names Ann and says the guest is in someone else's room.
        assertEquals("Ann邀请你进入客厅，但是你正在其他人房间",
                ShadowDialog.getLatestDialog().<TextView>findViewById(R.id.title).getText().toString());
        // Status 1 with no ring player means the invite was only shown, not rung.
        assertEquals(1, CallManager.INSTANCE.getCallStatus());
        assertNull(CallManager.ringPlayer);

        // leaving the room hides Unity
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        room.getAvatarSession().getOverlayView().leaveRoom();
        waitFor(() -> !visibility.visible);

        // logout: the exit bundle stops the service half a second later and the binding goes
        AccountManager.INSTANCE.logout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shadowOf(service).isStoppedBySelf());
        // A non-empty unbound list shows that the binding made on entering the room was released.
        assertFalse(shadowOf(app).getUnboundServiceConnections().isEmpty());
    }
}
