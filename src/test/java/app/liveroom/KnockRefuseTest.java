/*
 * Skips the relay: the knock is written straight into the server state with knock time 78, the
 * owner signs in without the IM, and the same knock is handed to CallManager.handleSocketMessage
 * as a type 1001 message. Refusing closes the dialog, stops the ring and leaves call status 1. The
 * server records CALL_REFUSE and no activity starts.
 */
package app.liveroom;

import static com.pelrotia.avatar.social.SocialTestSupport.newUser;
import static com.pelrotia.avatar.social.SocialTestSupport.signIn;
import static com.pelrotia.avatar.social.SocialTestSupport.state;
import static com.pelrotia.avatar.social.SocialTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.pelrotia.avatar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.BackendState;

/** Job 7 (calls): the owner refuses a knock; the server has the refusal, no room opens. */
@RunWith(RobolectricTestRunner.class)
public class KnockRefuseTest {

    @Test
    public void theOwnerRefusesAKnock() {
        BackendState.Login owner = newUser("Owner");
        BackendState.Login guest = newUser("Guest");
        state().knock(guest.user, owner.user, 78);
        signIn(owner);
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();

        // true means the message was taken; its userID, targetUserID and knockTime match the knock
        // stored on the server.
        assertTrue(CallManager.handleSocketMessage(1001, "{\"userID\":\"" + guest.user.id
                + "\",\"targetUserID\":\"" + owner.user.id + "\",\"knockTime\":78}"));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof EnterRequestDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the safe-click window
        dialog.findViewById(R.id.refuse).performClick();

        // The dialog closes at once on refuse, before the server's status is awaited.
        assertFalse(dialog.isShowing());
        assertNull(CallManager.ringPlayer);
        assertEquals(1, CallManager.INSTANCE.getCallStatus());
        waitFor(() -> Integer.valueOf(BackendState.CALL_REFUSE).equals(state().knockStatus(guest.user.id, owner.user.id)));
        // No activity is started from the main screen, so no room opens after a refusal.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
