/*
 * Plays the owner receiving a knock. The owner is signed in over the IM relay and the guest posts
 * the knock to the backend. The relay delivers it as an EnterRequestDialog with the ring playing.
 * Agreeing closes the dialog and stops the ring, and the guest is then let into the room on the
 * server. The same knock fed again to handleSocketMessage is accepted but shows nothing new.
 */
package app.liveroom;

import static com.pelrotia.avatar.social.SocialTestSupport.newUser;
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

/** Job 6 (calls): a guest's knock reaches the owner over the IM; the owner answers it, once. */
@RunWith(RobolectricTestRunner.class)
public class KnockTest {

    @Test
    public void theOwnerGetsTheKnockWithTheRingAcceptsItAndIgnoresItsRepeat() throws Exception {
        BackendState.Login owner = newUser("Owner");
        BackendState.Login guest = newUser("Guest");
        RoomSignals.signInOverIm(owner);
        // the clock past the 800 ms safe-click window, so the first taps count
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        Robolectric.buildActivity(Activity.class).setup();
        // The ring needs media info registered for the default ringtone URI, here a 1000 ms
        // duration, before ShadowMediaPlayer will play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Owner id and knock time 77; the repeat below uses the same pair, which marks it as the
        // same knock.
        String knock = "targetUid=" + owner.user.id + "&knockTime=77";

        // the guest knocks from their phone; the server sends the knock to the owner over the IM
        RoomSignals.post(guest, "v1/chatroom/handle/visitUserRoomSendChannelMsg", knock);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof EnterRequestDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(CallManager.ringPlayer);

        dialog.findViewById(R.id.agree).performClick();
        waitFor(() -> !dialog.isShowing());
        assertNull(CallManager.ringPlayer);
        state().enterRoom(guest.user, owner.user); // let in: the knock was answered yes

        // the same knock again (as the guest's phone sends it each second): no second dialog
        assertTrue(CallManager.handleSocketMessage(1001, "{\"userID\":\"" + guest.user.id
                + "\",\"targetUserID\":\"" + owner.user.id + "\",\"knockTime\":77}"));
        // Runs whatever the repeat posted to the main looper before checking that the latest
        // dialog is still the first one.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    /**
     * Returns the ShadowLooper so idleFor and idle are reachable without a static import of
     * Shadows.
     */
    private static org.robolectric.shadows.ShadowLooper shadowOf(android.os.Looper looper) {
        return org.robolectric.Shadows.shadowOf(looper);
    }
}
