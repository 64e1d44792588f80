/*
 * Exercises the guest side of a knock through CallManager.startCall. The waiting dialog appears
 * and cancel takes the knock back on the server. A knock left unanswered for 30 seconds becomes a
 * refusal, shown in the dialog and stored on the server. The shadowed main looper's clock is moved
 * by hand, so timeouts and click windows pass without real waiting.
 */
package app.liveroom;

import static com.pelrotia.avatar.social.SocialTestSupport.newUser;
import static com.pelrotia.avatar.social.SocialTestSupport.signIn;
import static com.pelrotia.avatar.social.SocialTestSupport.state;
import static com.pelrotia.avatar.social.SocialTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Dialog;
import android.media.RingtoneManager;

import com.pelrotia.avatar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import backend.BackendState;

/** Job 6 (calls): knocking at a room and cancelling; a knock left unanswered is refused. */
@RunWith(RobolectricTestRunner.class)
public class CallTest {

    @Test
    public void aKnockShowsTheWaitingDialogAndCancelTakesItBack() {
        BackendState.Login owner = newUser("Owner");
        BackendState.Login guest = newUser("Guest");
        signIn(guest);
        // the clock past the 800 ms safe-click window, so the first taps count
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // setup takes a plain activity through create, start and resume before the call begins.
        Robolectric.buildActivity(Activity.class).setup();

        CallManager.INSTANCE.startCall(owner.user.id);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof WaitingDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();

        // 1 is the call status left after a cancel, the same value the owner's side shows after
        // refusing a knock.
        assertEquals(1, CallManager.INSTANCE.getCallStatus());
        waitFor(() -> {
            try {
                // While the knock still exists, answering succeeds and the poll goes on;
                // BackendState.Refused shows the cancel reached the server.
                state().answerKnock(owner.user, guest.user.id, BackendState.CALL_AGREE);
                return false;
            } catch (BackendState.Refused expected) {
                return true; // the knock is gone from the server
            }
        });
    }

    @Test
    public void aKnockUnansweredFor30SecondsIsRefused() {
        BackendState.Login owner = newUser("Owner");
        BackendState.Login guest = newUser("Guest");
        signIn(guest);
        Robolectric.buildActivity(Activity.class).setup();

        CallManager.INSTANCE.startCall(owner.user.id);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof WaitingDialog);
        Dialog waiting = ShadowDialog.getLatestDialog();
        // Moves the looper clock 31 seconds, just past the 30 second wait, so the no-response
        // timeout runs.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(31));
        assertEquals("对方无响应，请稍后再试", waiting.<android.widget.TextView>findViewById(R.id.title).getText().toString());
        waitFor(() -> Integer.valueOf(BackendState.CALL_REFUSE).equals(state().knockStatus(guest.user.id, owner.user.id)));
    }

    /**
     * Returns the ShadowLooper so idleFor can be called; the Shadows class is not statically
     * imported in this file.
     */
    private static org.robolectric.shadows.ShadowLooper shadowOf(android.os.Looper looper) {
        return org.robolectric.Shadows.shadowOf(looper);
    }
}
