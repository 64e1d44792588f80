/*
 * Checks the title shown on the group photo result as the member count grows, and the result's
 * save button. Members are added to the list returned by the view model, using the user helper
 * from LiveRoomTest. updateRoomScenePath is then called directly with a file path, with no Unity
 * message, so the title reflects whoever is in that list at the time. With two members both names
 * are joined; with three the names are listed and followed by a count. Saving needs the storage
 * permission and a clock step past the click guard. It must insert room_photo.png into MediaStore
 * and remove the result view.
 */
package com.pelrotia.avatar.unity;

import static com.pelrotia.avatar.social.SocialTestSupport.newUser;
import static com.pelrotia.avatar.social.SocialTestSupport.signIn;
import static com.pelrotia.avatar.social.SocialTestSupport.state;
import static com.pelrotia.avatar.social.SocialTestSupport.waitFor;
import static com.pelrotia.avatar.unity.LiveRoomTest.result;
import static com.pelrotia.avatar.unity.LiveRoomTest.sent;
import static com.pelrotia.avatar.unity.LiveRoomTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelrotia.avatar.R;
import com.pelrotia.avatar.room.LiveRoomMoreOptionPanel;
import com.pelrotia.avatar.room.LiveRoomUnityOverlayView;
import com.pelrotia.framework.domain.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import app.liveroom.LiveRoomSceneViewModel;
import backend.BackendState;

/** Job 6: the group photo's title for two users and for three and more; its save button. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomPhotoTitleTest {

    /**
     * Set by enterOwnRoom, which the test calls first.
     */
    private BackendState.Login owner;
    private AvatarUnityActivity room;
    private LiveRoomSceneViewModel vm;

    private void enterOwnRoom() {
        owner = newUser("Owner");
        signIn(owner);
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        AvatarUnityActivity.LAUNCHER.launch(main, owner.user.id);
        Intent started = shadowOf(main).getNextStartedActivity();
        room = Robolectric.buildActivity(AvatarUnityActivity.class, started).setup().get();
        vm = room.getAvatarSession();
        // the token (visitUserRoomGetToken), the RTC join, then the profile with listRoomUserSeatPos
        waitFor(() -> vm.getMembers().size() == 1);
    }

    @Test
    public void thePhotoTitleNamesTwoUsersOrCountsThreeAndMore() {
        enterOwnRoom();
        LiveRoomUnityOverlayView overlay = vm.getOverlayView();
        List<User> members = vm.getMembers();
        // Bo is added on the client side only; the backend room is left untouched.
        members.add(user("20", "Bo"));
        room.updateRoomScenePath("/tmp/two.png");
        assertEquals("Owner 和 Bo", result(overlay).nameView.getText().toString());
        assertEquals("在Owner的客厅合影留念", result(overlay).descView.getText().toString());

        // The two-user result is removed first: result() returns the first result child, and would
        // otherwise keep reading the old title.
        overlay.removeView(result(overlay));
        members.add(user("21", "Cy"));
        room.updateRoomScenePath("/tmp/three.png");
        // Three members: all three names are listed and the count 3 follows, instead of the
        // joined-pair form used for two.
        assertEquals("Owner、Bo、Cy等...3个人", result(overlay).nameView.getText().toString());

        // The result's save button puts the photo in the gallery and closes the result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(Looper.getMainLooper()).idle();
        // Moving the system clock on a second gets past the tap guard, so the save click is not
        // swallowed.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        result(overlay).findViewById(com.mnn.R.id.save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // After saving, no result view is left among the overlay's children.
        assertNull(result(overlay));
        // The insert is found by its display name among every insert the shadow content resolver
        // recorded.
        assertTrue(shadowOf(room.getContentResolver()).getInsertStatements().stream()
                .anyMatch(s -> "room_photo.png".equals(s.getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME))));
    }
}
