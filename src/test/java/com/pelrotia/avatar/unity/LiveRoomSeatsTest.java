/*
 * Runs one long scenario in the owner's room with a guest and a friend. The owner is made friends
 * with Friend and set to need no knock, microphone and camera are granted, and the room is entered
 * from a plain Activity. Seats are checked after the fake server places the guest and the RTC
 * listener reports the join. The audio icon and mute state are checked against both the session
 * and the RTC engine. Unity close-up messages switch the overlay between add-friend and invite.
 * The invite goes through a real FriendListActivity whose result is fed back to the room. tick
 * runs before each later tap so the click guard lets it through.
 */
package com.pelrotia.avatar.unity;

import static com.pelrotia.avatar.social.SocialTestSupport.findAll;
import static com.pelrotia.avatar.social.SocialTestSupport.layout;
import static com.pelrotia.avatar.social.SocialTestSupport.makeFriends;
import static com.pelrotia.avatar.social.SocialTestSupport.newUser;
import static com.pelrotia.avatar.social.SocialTestSupport.signIn;
import static com.pelrotia.avatar.social.SocialTestSupport.state;
import static com.pelrotia.avatar.social.SocialTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.hjq.bar.TitleBar;
import com.pelrotia.avatar.R;
import com.pelrotia.avatar.friendcenter.FriendListActivity;
import com.pelrotia.avatar.room.LiveRoomUnityOverlayView;
import com.pelrotia.framework.domain.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.liveroom.LiveRoomSceneViewModel;
import backend.BackendState;
import io.agora.rtc2.RtcEngine;

/**
 * Job 6: the owner's room with a guest: the seats from listRoomUserSeatPos, the audio icon from the
 * start and the mute toggle (it reaches the RTC engine), add friend from the guest's seat (the request reaches the server),
 * and a friend invited through the friend picker.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomSeatsTest {

    @Test
    public void seatsMuteAddFriendFromASeatAndInviteAFriend() {
        BackendState.Login owner = newUser("Owner");
        BackendState.Login guest = newUser("Guest");
        BackendState.Login friend = newUser("Friend");
        makeFriends(owner.user, friend.user);
        // Set on the login before signIn, so the signed-in owner carries the no-knock setting from
        // the start.
        owner.user.roomDisableNeedKnock = true;
        signIn(owner);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.CAMERA);
        // Moves the clock a second on before the first taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        AvatarUnityActivity.LAUNCHER.launch(main, owner.user.id);
        AvatarUnityActivity room = Robolectric.buildActivity(AvatarUnityActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        LiveRoomSceneViewModel vm = room.getAvatarSession();
        LiveRoomUnityOverlayView overlay = vm.getOverlayView();
        ImageView audio = overlay.findViewById(R.id.audio);
        // the audio icon is set from the start (S2 §6.8)
        assertEquals(LiveRoomUnityOverlayView.VolumeLevel.VOLUME1.resourceId(), shadowOf(audio.getDrawable()).getCreatedFromResId());
        waitFor(() -> vm.getMembers().size() == 1);
        // the RTC engine reports the speakers' volumes every 500 ms
        assertEquals(500, RtcEngine.lastCreated().getVolumeIndicationInterval());

        // the guest comes in on the server (seat 2), and the RTC engine reports them
        state().enterRoom(guest.user, owner.user);
        // The server state already holds the guest's seat when the RTC callback fires, so the
        // member list built afterwards can include it.
        vm.getSession().getListener().onMemberJoined(guest.user.id);
        waitFor(() -> vm.getMembers().size() == 2);
        // The owner sits on seat 1, and the guest must be on exactly the seat the server assigned.
        assertEquals(1, vm.getMembers().get(0).seatID);
        assertEquals(state().room(owner.user.id).seats.get(guest.user.id).intValue(), vm.getMembers().get(1).seatID);
        assertEquals("发起合影", overlay.getTakePhotoButton().getText().toString());

        // mute and unmute
        audio.performClick();
        // One tap mutes: the icon, the session flag and the RTC engine must all agree. The second
        // tap, after tick, must restore all three.
        assertEquals(LiveRoomUnityOverlayView.VolumeLevel.MUTED.resourceId(), shadowOf(audio.getDrawable()).getCreatedFromResId());
        assertTrue(vm.getSession().muted);
        assertTrue(RtcEngine.lastCreated().isLocalAudioMuted());
        tick();
        audio.performClick();
        assertEquals(LiveRoomUnityOverlayView.VolumeLevel.VOLUME1.resourceId(), shadowOf(audio.getDrawable()).getCreatedFromResId());
        assertTrue(!vm.getSession().muted);
        assertTrue(!RtcEngine.lastCreated().isLocalAudioMuted());

        // Unity shows the guest close up: add friend sends the request with the text typed (S2 §6.4)
        UnityMessenger.sendMessageToApp("{\"messageType\": 2006, \"content\": {\"closeup\": true, \"userID\": \"" + guest.user.id + "\"}}");
        // A close-up of the guest shows the add-friend button with its initial text.
        waitFor(() -> overlay.getAddFriendButton().getVisibility() == View.VISIBLE);
        assertEquals("添加好友", overlay.getAddFriendButton().getText().toString());
        // The last accepted tap was the unmute, so the clock moves on again before this one.
        tick();
        overlay.getAddFriendButton().performClick();
        // The dialog's input and sure button come from the framework module's resources, not the
        // app's.
        ShadowDialog.getLatestDialog().<EditText>findViewById(com.pelrotia.framework.R.id.input).setText("hi from the room");
        ShadowDialog.getLatestDialog().findViewById(com.pelrotia.framework.R.id.sure).performClick();
        // The button text changing marks the request as sent; the remark stored on the server must
        // be the typed text.
        waitFor(() -> "已申请".contentEquals(overlay.getAddFriendButton().getText()));
        assertEquals("hi from the room", state().applyRemark(owner.user.id, guest.user.id));

        // back from the close-up: invite a friend through the picker
        UnityMessenger.sendMessageToApp("{\"messageType\": 2006, \"content\": {\"closeup\": false, \"userID\": \"\"}}");
        // A close-up of false with an empty userID brings the invite button back.
        waitFor(() -> overlay.getInviteButton().getVisibility() == View.VISIBLE);
        tick();
        overlay.getInviteButton().performClick();
        // The invite starts FriendListActivity for a result. The test builds that activity from
        // the same intent, since Robolectric only records the start.
        ShadowActivity.IntentForResult pick = shadowOf(room).getNextStartedActivityForResult();
        assertEquals(FriendListActivity.class.getName(), pick.intent.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(FriendListActivity.class, pick.intent).setup().get();
        View content = picker.findViewById(android.R.id.content);
        // layout is run on every poll so the list lays out its rows before checkView boxes are
        // searched for.
        waitFor(() -> {
            layout(content);
            return !findAll(content, R.id.checkView).isEmpty();
        });
        ((CheckBox) findAll(content, R.id.checkView).get(0)).setChecked(true);
        ((TitleBar) picker.findViewById(R.id.titleBar)).getRightView().performClick();
        // Hands the picker's result code and intent back to the room, as a real return from the
        // picker would.
        shadowOf(room).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The friend's invite status on the server must become CALL_WAIT.
        // Integer.valueOf(...).equals keeps the wait from throwing while no status exists yet.
        waitFor(() -> Integer.valueOf(BackendState.CALL_WAIT).equals(state().inviteStatus(owner.user.id, friend.user.id)));
    }

    /** Past the 800 ms safe-click window. */
    private static void tick() {
        // Runs every task due within that second as well as moving the clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
