/*
 * Plays the guest receiving invites. The guest is signed in over the IM relay, each owner posts an
 * invite to the backend from their own phone, and invited waits for each new EnterRequestDialog
 * and checks the ring. Refusing Ann's invite stops the ring and records CALL_REFUSE. Accepting
 * Bo's stops the ring, starts AvatarUnityActivity for Bo's room and lets the guest into that room
 * on the server.
 */
package app.liveroom;

import static com.pelrotia.avatar.social.SocialTestSupport.newUser;
import static com.pelrotia.avatar.social.SocialTestSupport.state;
import static com.pelrotia.avatar.social.SocialTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Looper;
import android.widget.TextView;

import com.pelrotia.avatar.R;
import com.pelrotia.avatar.unity.AvatarUnityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import backend.BackendState;

/** Job 7 (calls): an owner's invite comes over the IM, rings and shows EnterRequestDialog; refuse, then another's accept. */
@RunWith(RobolectricTestRunner.class)
public class InviteAnswerTest {

    @Test
    public void anInviteRingsAndIsRefusedAnotherIsAcceptedAndOpensTheRoom() throws Exception {
        BackendState.Login guest = newUser("Guest");
        BackendState.Login ann = newUser("Ann");
        BackendState.Login bo = newUser("Bo");
        RoomSignals.signInOverIm(guest);
        // The clock moves a second so taps on the first dialog are not dropped by the safe-click
        // window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        // ShadowMediaPlayer plays a data source only once media info is registered for it; here
        // the default ringtone gets a 1000 ms duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)), new ShadowMediaPlayer.MediaInfo(1000, 0));

        // Ann's invite is refused: the ring stops and the server has the refusal
        Dialog dialog = invited(ann, guest);
        assertEquals("Ann 邀请你进入客厅", dialog.<TextView>findViewById(R.id.title).getText().toString());
        dialog.findViewById(R.id.refuse).performClick();
        assertFalse(dialog.isShowing());
        // The static ring player is cleared as soon as refuse is clicked.
        assertNull(CallManager.ringPlayer);
        waitFor(() -> Integer.valueOf(BackendState.CALL_REFUSE).equals(state().inviteStatus(ann.user.id, guest.user.id)));

        // Bo's invite is accepted: Bo's room opens and lets the guest in
        Dialog second = invited(bo, guest);
        second.findViewById(R.id.agree).performClick();
        waitFor(() -> !second.isShowing());
        assertNull(CallManager.ringPlayer);
        Intent room = shadowOf(main).getNextStartedActivity();
        assertEquals(AvatarUnityActivity.class.getName(), room.getComponent().getClassName());
        // The room extra carries the owner's id, so the room opened is Bo's.
        assertEquals(bo.user.id, room.getStringExtra("key_room"));
        assertTrue(state().enterRoom(guest.user, bo.user).members.contains(guest.user.id));
    }

    /** The owner invites the guest from their phone, and the IM brings the invite (1002). */
    private static Dialog invited(BackendState.Login owner, BackendState.Login guest) throws Exception {
        // The previous dialog is kept so that only a new dialog meets the wait, not Ann's earlier
        // one.
        Dialog before = ShadowDialog.getLatestDialog();
        // nanoTime gives each invite its own time value, so the two invites never share one.
        RoomSignals.post(owner, "v1/chatroom/handle/inviteUserJoinRoomSendChannelMsg",
                "targetUid=" + guest.user.id + "&inviteTime=" + System.nanoTime());
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof EnterRequestDialog);
        assertNotNull(CallManager.ringPlayer);
        // past the 800 ms safe-click window
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return ShadowDialog.getLatestDialog();
    }
}
