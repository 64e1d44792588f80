/*
 * Opens the figure screen the way its launcher intent does, with a null user3DModel extra, and
 * follows the exchange with Unity. The camera request made on start is refused, and a pause/resume
 * cycle must neither ask again nor start another activity for a result. The first message sent to
 * UnityPlayer must target AppMessageHandler with type 1000 and a bar image named after the user
 * id. A 2000 message from Unity then shows the confirm view. Its enter button finishes the screen
 * after a last message containing 1007.
 */
package com.pelrotia.avatar.unity;

import static com.pelrotia.avatar.social.SocialTestSupport.answerPermissions;
import static com.pelrotia.avatar.social.SocialTestSupport.newUser;
import static com.pelrotia.avatar.social.SocialTestSupport.signIn;
import static com.pelrotia.avatar.social.SocialTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import android.app.Activity;
import android.hardware.Camera;

import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.listen.FigureViewModel;
import backend.BackendState;
import face.CameraPreviewer;
import face.FaceFrameResult;

import static com.pelrotia.avatar.social.SocialTestSupport.state;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: the figure screen as MainActivity starts it, and Unity's confirm coming back. */
@RunWith(RobolectricTestRunner.class)
public class FigureUnityTest {

    @Test
    public void loadsTheSceneAndShowsTheConfirmViewWhenUnityConfirms() {
        BackendState.Login login = newUser("Mia");
        signIn(login);
        UnityPlayer.clearSentMessages();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FigureUnityActivity.class);
        // The cast selects the String overload of putExtra, so the key is present with a null
        // value rather than absent.
        intent.putExtra("user3DModel", (String) null);
        ActivityController<FigureUnityActivity> controller = Robolectric.buildActivity(FigureUnityActivity.class, intent).setup();
        FigureUnityActivity activity = controller.get();
        // the camera (face tracking) asked as the screen opened and refused: back from the system's dialog, no second ask
        assertEquals(Collections.singletonList(android.Manifest.permission.CAMERA), answerPermissions(activity, false));
        // Pause then resume stands in for coming back from the system dialog. The idle runs
        // whatever resume posted before the check that nothing was launched.
        controller.pause().resume();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());

        // Index 0 is the first message since the clear, so the scene-load message must be the very
        // first thing sent to Unity.
        String[] first = UnityPlayer.getSentMessages().get(0);
        assertEquals("AppMessageHandler", first[0]);
        // The payload is passed as the assertion message, so a failure prints it.
        assertTrue(first[2], first[2].contains("\"messageType\": 1000") && first[2].contains(login.user.id + "_bar.png"));

        // sendMessageToApp stands for Unity calling into the app with a JSON string.
        UnityMessenger.sendMessageToApp("{\"messageType\": 2000, \"content\": {}}");
        waitFor(() -> activity.sureView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.loadingView.getVisibility());

        activity.sureView.getEnter().performClick();
        assertTrue(activity.isFinishing());
        String[] last = UnityPlayer.getSentMessages().get(UnityPlayer.getSentMessages().size() - 1);
        // Only a substring check for 1007 in the newest payload.
        assertTrue(last[2].contains("1007"));
    }

}
