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

/** Job 6 (calls): knocking at a room and cancelling; the owner answering a knock, once. */
@RunWith(RobolectricTestRunner.class)
public class CallTest {

    @Test
    public void aKnockShowsTheWaitingDialogAndCancelTakesItBack() {
        BackendState.Login owner = newUser("Owner");
        BackendState.Login guest = newUser("Guest");
        signIn(guest);
        Robolectric.buildActivity(Activity.class).setup();

        CallManager.INSTANCE.startCall(owner.user.id);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof WaitingDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();

        assertEquals(1, CallManager.INSTANCE.getCallStatus());
        waitFor(() -> {
            try {
                state().answerKnock(owner.user, guest.user.id, BackendState.CALL_AGREE);
                return false;
            } catch (BackendState.Refused expected) {
                return true; // the knock is gone from the server
            }
        });
    }

    @Test
    public void theOwnerGetsTheKnockWithTheRingAcceptsItAndIgnoresItsRepeat() {
        BackendState.Login owner = newUser("Owner");
        BackendState.Login guest = newUser("Guest");
        state().knock(guest.user, owner.user);
        signIn(owner);
        Robolectric.buildActivity(Activity.class).setup();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        String knock = "{\"userID\":\"" + guest.user.id + "\",\"targetUserID\":\"" + owner.user.id + "\",\"knockTime\":77}";

        assertTrue(CallManager.handleSocketMessage(1001, knock));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof EnterRequestDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(CallManager.ringPlayer);

        dialog.findViewById(R.id.agree).performClick();
        waitFor(() -> !dialog.isShowing());
        assertNull(CallManager.ringPlayer);
        state().enterRoom(guest.user, owner.user); // let in: the knock was answered yes

        CallManager.handleSocketMessage(1001, knock);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    private static org.robolectric.shadows.ShadowLooper shadowOf(android.os.Looper looper) {
        return org.robolectric.Shadows.shadowOf(looper);
    }
}
