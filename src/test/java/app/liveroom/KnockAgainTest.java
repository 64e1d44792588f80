/*
 * Plays the owner's side twice. A guest's knock posted to the backend reaches the owner over the
 * IM, and the owner refuses it. A later knock with a new knock time opens a fresh
 * EnterRequestDialog and puts the server status back to CALL_WAIT.
 */
package app.liveroom;

import static com.pelrotia.avatar.social.SocialTestSupport.newUser;
import static com.pelrotia.avatar.social.SocialTestSupport.state;
import static com.pelrotia.avatar.social.SocialTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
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

/** Job 6 (calls): after the owner refuses a knock, the guest's next knock reaches the owner again. */
@RunWith(RobolectricTestRunner.class)
public class KnockAgainTest {

    @Test
    public void aKnockAfterARefusalReachesTheOwnerAgain() throws Exception {
        BackendState.Login owner = newUser("Owner");
        BackendState.Login guest = newUser("Guest");
        RoomSignals.signInOverIm(owner);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the safe-click window
        Robolectric.buildActivity(Activity.class).setup();
        RoomSignals.post(guest, "v1/chatroom/handle/visitUserRoomSendChannelMsg", "targetUid=" + owner.user.id + "&knockTime=77");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof EnterRequestDialog);
        Dialog refused = ShadowDialog.getLatestDialog();
        refused.findViewById(R.id.refuse).performClick();
        // Waiting for CALL_REFUSE makes sure the refusal is stored before the second knock is
        // posted.
        waitFor(() -> Integer.valueOf(BackendState.CALL_REFUSE).equals(state().knockStatus(guest.user.id, owner.user.id)));

        // the guest knocks again later: a new knock, which waits and rings the owner again
        RoomSignals.post(guest, "v1/chatroom/handle/visitUserRoomSendChannelMsg", "targetUid=" + owner.user.id + "&knockTime=90");
        // The second knock's time, 90, differs from 77; KnockTest shows that a repeat with the
        // same time raises no second dialog. Checking against the refused dialog keeps the wait
        // from passing on the old one.
        waitFor(() -> ShadowDialog.getLatestDialog() != refused && ShadowDialog.getLatestDialog() instanceof EnterRequestDialog);
        assertEquals(Integer.valueOf(BackendState.CALL_WAIT), state().knockStatus(guest.user.id, owner.user.id));
    }
}
