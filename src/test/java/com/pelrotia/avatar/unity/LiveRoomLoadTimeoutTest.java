/*
 * Enters the owner's own room, never sends Unity's scene-loaded message, and then moves the main
 * looper clock on by 10 seconds. After that, the room must be gone from the backend state, the
 * activity must be finishing, and the latest toast must be the expected failure text. The room is
 * launched through AvatarUnityActivity.LAUNCHER from a plain Activity and then built from the
 * started intent, since Robolectric only records the start.
 */
package com.pelrotia.avatar.unity;

import static com.pelrotia.avatar.social.SocialTestSupport.newUser;
import static com.pelrotia.avatar.social.SocialTestSupport.signIn;
import static com.pelrotia.avatar.social.SocialTestSupport.state;
import static com.pelrotia.avatar.social.SocialTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.liveroom.LiveRoomSceneViewModel;
import backend.BackendState;

/** Job 6: a room whose scene Unity never reports loaded is left after 10 s, on the server too. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomLoadTimeoutTest {

    @Test
    public void aSceneNotLoadedIn10SecondsLeavesTheRoom() {
        BackendState.Login owner = newUser("Owner");
        signIn(owner);
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        AvatarUnityActivity.LAUNCHER.launch(main, owner.user.id);
        AvatarUnityActivity room = Robolectric.buildActivity(AvatarUnityActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        LiveRoomSceneViewModel vm = room.getAvatarSession();
        // One member means the join has completed, so the 10 seconds are counted from a joined
        // room.
        waitFor(() -> vm.getMembers().size() == 1);
        assertTrue(state().room(owner.user.id).members.contains(owner.user.id));

        // idleFor runs every main-looper task that falls due within those 10 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitFor(() -> state().room(owner.user.id) == null);
        assertTrue(room.isFinishing());
        assertEquals("场景加载失败", ShadowToast.getTextOfLatestToast());
    }
}
