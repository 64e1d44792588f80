/*
 * Tests CameraPreviewer's face detection on Robolectric's camera shadow, with the front camera
 * registered as id 0 and the back one as id 1. startFacingDetector opens the front camera and
 * starts an NV21 preview. Each preview frame handed to the callback becomes a FaceFrameResult for
 * the listener. stopDetect stops those reports, and release frees the camera.
 */
package face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.ImageFormat;
import android.hardware.Camera;

import org.robolectric.RuntimeEnvironment;

import com.mm.mmutil.app.AppContext;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

/** Face tracking from the front camera, with Robolectric's camera as the device. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("deprecation")
public class FaceTrackingTest {
    private final List<FaceFrameResult> results = new ArrayList<>();
    private CameraPreviewer previewer;

    @Before
    public void setUp() {
        // AppContext.sContext is static, so it is set to the test application before the previewer
        // is created.
        AppContext.sContext = RuntimeEnvironment.getApplication();
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // The front camera is id 0 here, so opening "id 1" would take the back one.
        ShadowCamera.addCameraInfo(0, front);
        ShadowCamera.addCameraInfo(1, back);
        previewer = new CameraPreviewer();
        // Every reported frame result is collected for the assertions.
        previewer.listener = results::add;
    }

    @Test
    public void eachPreviewFrameOfTheFrontCameraIsReportedWithoutAFace() {
        previewer.startFacingDetector();

        assertTrue(previewer.isCameraOpened());
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        Camera camera = previewer.getCamera();
        assertTrue(shadowOf(camera).isPreviewing());
        assertEquals(ImageFormat.NV21, camera.getParameters().getPreviewFormat());
        Camera.Size size = camera.getParameters().getPreviewSize();

        // One NV21 frame of zeros: width times height bytes for luma plus half as many again for
        // chroma.
        shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);

        assertEquals(1, results.size());
        // A blank frame has no face, so no Euler angles come with it.
        assertFalse(results.get(0).faceDetected);
        assertNull(results.get(0).eulers);
    }

    @Test
    public void stoppedDetectionReportsNoFramesAndReleaseFreesTheCamera() {
        previewer.startFacingDetector();
        Camera camera = previewer.getCamera();
        previewer.stopDetect();

        // A frame arriving after stopDetect produces no result.
        shadowOf(camera).invokePreviewCallback(new byte[640 * 480 * 3 / 2]);
        assertTrue(results.isEmpty());

        previewer.release();
        assertTrue(shadowOf(camera).isReleased());
        assertFalse(previewer.isCameraOpened());
    }
}
