/*
 * Walks the owner through a whole visit to their own room. The steps are: enter, answer the
 * microphone and camera requests, let Unity report the scene loaded, flip the knock setting from
 * the more panel, take a group photo and leave. Entry goes through AvatarUnityActivity.LAUNCHER
 * from a plain Activity and waits until the view model lists one member. Each Unity step is
 * checked either by index into UnityPlayer's sent messages after a clear, or by feeding a Unity
 * message through UnityMessenger. The static helpers user, sent and result are also used by
 * LiveRoomPhotoTitleTest.
 */
package com.pelrotia.avatar.unity;

import static com.pelrotia.avatar.social.SocialTestSupport.answerPermissions;
import static com.pelrotia.avatar.social.SocialTestSupport.newUser;
import static com.pelrotia.avatar.social.SocialTestSupport.signIn;
import static com.pelrotia.avatar.social.SocialTestSupport.state;
import static com.pelrotia.avatar.social.SocialTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelrotia.avatar.R;
import com.pelrotia.avatar.room.LiveRoomMoreOptionPanel;
import com.pelrotia.avatar.room.LiveRoomTakePhotoResultOverlayView;
import com.pelrotia.avatar.room.LiveRoomUnityOverlayView;
import com.pelrotia.framework.domain.User;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.liveroom.LiveRoomSceneViewModel;
import backend.BackendState;

/** Job 6: the owner's live voice room: enter (microphone and camera asked), Unity loaded, the knock setting, the group photo, leave. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {

    private BackendState.Login owner;
    private AvatarUnityActivity room;
    private LiveRoomSceneViewModel vm;

    /**
     * Leaves owner, room and vm set for the test, and returns once the member list holds the
     * owner.
     */
    private void enterOwnRoom() {
        owner = newUser("Owner");
        signIn(owner);
        // the clock past the 800 ms safe-click window, so the first taps count
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        AvatarUnityActivity.LAUNCHER.launch(main, owner.user.id);
        Intent started = shadowOf(main).getNextStartedActivity();
        room = Robolectric.buildActivity(AvatarUnityActivity.class, started).setup().get();
        vm = room.getAvatarSession();
        // the token (visitUserRoomGetToken), the RTC join, then the profile with listRoomUserSeatPos
        waitFor(() -> vm.getMembers().size() == 1);
    }

    @Test
    public void entersTheRoomTogglesTheKnockTakesAPhotoAndLeaves() {
        enterOwnRoom();
        // the room asked for the microphone (RTC voice) and the camera (face tracking): both allowed
        Set<String> asked = new HashSet<>(answerPermissions(room, true));
        // Each call answers one pending request. Merging the results into a set accepts the two
        // permissions in either order.
        asked.addAll(answerPermissions(room, true));
        assertEquals(Set.of(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA), asked);
        assertEquals(owner.user.id, vm.getMembers().get(0).id);
        assertTrue(vm.getSession().getJoined());
        assertTrue(state().room(owner.user.id).members.contains(owner.user.id));

        LiveRoomUnityOverlayView overlay = vm.getOverlayView();
        // A bare 2003 message with no content is enough to hide the splash and show the controls.
        UnityMessenger.sendMessageToApp("{\"messageType\": 2003}");
        waitFor(() -> overlay.getSplashScreen().getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, overlay.getOverlayControl().getVisibility());

        // the more-menu: the knock setting flips on the server
        overlay.findViewById(R.id.more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The panel is found among the fragments rather than by tag. If none is showing, panel
        // stays null and the next step throws.
        LiveRoomMoreOptionPanel panel = null;
        for (Fragment f : room.getSupportFragmentManager().getFragments()) {
            if (f instanceof LiveRoomMoreOptionPanel) {
                panel = (LiveRoomMoreOptionPanel) f;
            }
        }
        // the entry's label and its switch (on: a knock is needed)
        assertEquals(room.getString(R.string.room_enter_knock),
                panel.getView().<TextView>findViewById(R.id.title).getText().toString());
        // The panel's binding is cast to LinearImageBaseBinding to reach its switch image and its
        // clickable row.
        ImageView knockSwitch = ((app.binding.LinearImageBaseBinding) panel.binding).iconImage;
        assertTrue(knockSwitch.getDrawable() != null && knockSwitch.isSelected());
        ((app.binding.LinearImageBaseBinding) panel.binding).container.performClick();
        // The switch starts selected; one tap must set the server's roomDisableNeedKnock to true.
        waitFor(() -> state().user(owner.user.id).roomDisableNeedKnock);

        // the group photo: confirm, 1008 to Unity, the countdown, 1011, Unity's picture comes back
        UnityPlayer.clearSentMessages();
        // Sent messages were cleared just before, so index 0 is the message after the confirm and
        // index 1 the one after the countdown.
        overlay.getTakePhotoButton().performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btConfirm).performClick();
        assertTrue(sent(0).contains("1008") && sent(0).contains(owner.user.id));
        // Six seconds of main-looper time run the countdown through before 1011 is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(sent(1).contains("1011"));
        // Unity's 2007 carries the picture path. With only the owner present, the result must show
        // the owner's own title.
        UnityMessenger.sendMessageToApp("{\"messageType\": 2007, \"content\": {\"url\": \"/tmp/photo.png\"}}");
        waitFor(() -> result(overlay) != null);
        assertEquals("Owner在自己客厅的自拍", result(overlay).nameView.getText().toString());

        // leave: confirm, quitChatRoom, Unity closed
        overlay.findViewById(R.id.dismiss).performClick();
        // The leave dialog uses the framework's sure button. After it, the room must be gone from
        // the server and the newest Unity message must contain 1007.
        ShadowDialog.getLatestDialog().findViewById(com.pelrotia.framework.R.id.sure).performClick();
        waitFor(() -> state().room(owner.user.id) == null);
        assertTrue(sent(UnityPlayer.getSentMessages().size() - 1).contains("1007"));
    }

    /**
     * A bare User with only id and name set, enough for the title checks.
     */
    static User user(String id, String name) {
        User u = new User();
        u.id = id;
        u.name = name;
        return u;
    }

    /**
     * Payload of the i-th message since the last clear; throws if fewer messages were sent.
     */
    static String sent(int i) {
        return UnityPlayer.getSentMessages().get(i)[2];
    }

    /**
     * Returns the first direct child of the overlay that is a photo result view, or null; nested
     * views are not searched.
     */
    static LiveRoomTakePhotoResultOverlayView result(ViewGroup overlay) {
        for (int i = 0; i < overlay.getChildCount(); i++) {
            if (overlay.getChildAt(i) instanceof LiveRoomTakePhotoResultOverlayView) {
                return (LiveRoomTakePhotoResultOverlayView) overlay.getChildAt(i);
            }
        }
        return null;
    }
}
