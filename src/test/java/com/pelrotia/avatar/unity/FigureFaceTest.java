/*
 * Checks that the figure screen, once its models have loaded, delivers camera preview frames to
 * its face listener and sends nothing to Unity for a frame without a face. Before the activity is
 * built, the backend is seeded with one zipped model for the user, a front camera is registered
 * with ShadowCamera and the camera permission is granted. The test then reads the private
 * lifecycleHelper field by reflection to get the CameraPreviewer. It wraps that previewer's
 * listener so each result is recorded and still forwarded, and fires one preview callback with a
 * blank buffer.
 */
package com.pelrotia.avatar.unity;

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

/** Job 2/6: the figure screen loads the models, then camera frames reach its face listener. */
@RunWith(RobolectricTestRunner.class)
public class FigureFaceTest {

    /** Job 2/6: the models load (loading view goes), then frames of the camera the screen opened reach its face listener. */
    @Test
    @SuppressWarnings("deprecation")
    public void loadsTheModelsThenCameraFramesReachTheFaceListener() throws Exception {
        BackendState.Login login = newUser("Ann");
        // The model is a real zip with one entry, stored through putFile and set as the user's
        // only model, so loading has an actual archive to fetch before the loading view goes.
        state().setModels(login.user.id, Collections.singletonList(state().putFile("ann_head.zip", zip("head.bundle"))));
        signIn(login);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Registers camera id 0 as front-facing, so there is a front camera for the screen to
        // open.
        ShadowCamera.addCameraInfo(0, front);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        FigureUnityActivity activity = Robolectric.buildActivity(FigureUnityActivity.class).setup().get();
        waitFor(() -> activity.loadingView.getVisibility() == View.GONE);

        // lifecycleHelper is private and read by reflection. Renaming that field breaks this test
        // at run time, not at compile time.
        Field field = FigureUnityActivity.class.getDeclaredField("lifecycleHelper");
        field.setAccessible(true);
        CameraPreviewer previewer = ((FigureViewModel) field.get(activity)).getFaceDetector();
        CameraPreviewer.FrameListener screen = previewer.listener;
        List<FaceFrameResult> seen = new ArrayList<>();
        // The wrapper records before forwarding, so the screen's own listener still handles the
        // frame and its effect on Unity can be checked.
        previewer.listener = r -> { seen.add(r); screen.onFrame(r); };
        // Cleared after loading, so only messages caused by this single frame are counted.
        UnityPlayer.clearSentMessages();
        // the screen started face tracking as it came up: its camera is open
        Camera.Size size = previewer.getCamera().getParameters().getPreviewSize();
        // The buffer is width*height*3/2 bytes, a 12-bits-per-pixel YUV frame: a 640x480 preview
        // gives 460800 bytes. All zeros, it contains no face.
        shadowOf(previewer.getCamera()).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);

        // Exactly one result, with faceDetected false, and no Unity message: the frame reaches the
        // listener but nothing is forwarded to Unity.
        assertEquals(1, seen.size());
        assertFalse(seen.get(0).faceDetected);
        assertTrue(UnityPlayer.getSentMessages().isEmpty());
    }

    /**
     * Builds an in-memory zip with one entry whose content is the entry's own name in the platform
     * default charset.
     */
    private static byte[] zip(String entry) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(entry));
            zip.write(entry.getBytes());
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }
}
