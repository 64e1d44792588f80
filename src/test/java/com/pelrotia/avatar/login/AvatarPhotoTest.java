package com.pelrotia.avatar.login;

import static com.pelrotia.avatar.social.SocialTestSupport.newUser;
import static com.pelrotia.avatar.social.SocialTestSupport.signIn;
import static com.pelrotia.avatar.social.SocialTestSupport.state;
import static com.pelrotia.avatar.social.SocialTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;

import com.pelrotia.avatar.R;
import com.pelrotia.avatar.login.photo.RoundTextureView;
import com.pelrotia.framework.domain.AvatarTransData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.time.Duration;

import javax.imageio.ImageIO;

import camera.CameraHelper;

/**
 * Job 1: the onboarding photo. Camera permission granted, the front camera previews, a held-still
 * face takes the frame, it is uploaded and v1/picservice/avatar2crop crops it; retake goes back to
 * the camera, confirm hands the crop to the nickname step.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AvatarPhotoTest.ShadowJpegYuvImage.class)
public class AvatarPhotoTest {

    @Test
    public void takesThePhotoUploadsItShowsTheCropThenRetakesAndConfirms() throws Exception {
        signIn(newUser("Photo"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // A front-facing camera at index 0 is what the figure view opens.
        ShadowCamera.addCameraInfo(0, front);
        FillUserInfoActivity activity = Robolectric.buildActivity(FillUserInfoActivity.class).setup().get();

        activity.findViewById(R.id.openCameraView).performClick();
        // The figure view is created after the tap, so the test waits for it.
        waitFor(() -> activity.getFigureView() != null);
        CreateFigureView figure = activity.getFigureView();
        // the display gives the texture view its surface, as a drawn TextureView would
        RoundTextureView texture = (RoundTextureView) figure.findCachedView(R.id.textureView);
        // Calling onSurfaceTextureAvailable by hand with a 720 by 720 surface is what starts the
        // preview here.
        SurfaceTexture surface = new SurfaceTexture(0);
        texture.setSurfaceTexture(surface);
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, 720, 720);
        assertTrue(shadowOf(camera(figure)).isPreviewing());

        takePhoto(figure);
        // The camera field is null once the photo is taken.
        assertNull(camera(figure)); // StartupTask.FILL_INFO_CLOSE let the camera go
        // retake: the camera previews again
        figure.findCachedView(R.id.photoLayout).findViewById(R.id.cancel).performClick();
        assertEquals(View.VISIBLE, figure.findCachedView(R.id.takeLayout).getVisibility());
        assertTrue(shadowOf(camera(figure)).isPreviewing());

        takePhoto(figure);
        // The preview size is read before confirming, because it sets the expected crop side.
        Camera.Size size = figure.cameraHelper.parameters.getPreviewSize();
        figure.findCachedView(R.id.photoLayout).findViewById(R.id.submit).performClick();
        waitFor(() -> activity.getNicknameView() != null && activity.getNicknameView().getParent() != null);
        // the nickname step has the crop: the centred square of the uploaded photo
        AvatarTransData data = activity.getNicknameView().getAvatarTransData();
        assertNotNull(state().file(data.originAvatar));
        BufferedImage square = ImageIO.read(new ByteArrayInputStream(
                state().file(data.avatar2D.substring(data.avatar2D.indexOf("/files/") + "/files/".length()))));
        // The crop side is the shorter preview edge; for example, a 640 by 480 preview gives a 480
        // by 480 square.
        assertEquals(Math.min(size.width, size.height), square.getWidth());
        assertEquals(square.getWidth(), square.getHeight());
    }

    /** The face holds still for 1.5 s (the face detector's part), then the next frame is the photo. */
    private static void takePhoto(CreateFigureView figure) throws Exception {
        // The first face report starts the hold. The looper clock and real time both then advance
        // 1600 ms, just past 1.5 s, before the second report.
        figure.cameraHelper.listener.onFaceAngles(true, new float[3]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        Thread.sleep(1600);
        figure.cameraHelper.listener.onFaceAngles(true, new float[3]);
        Camera.Size size = figure.cameraHelper.parameters.getPreviewSize();
        // NV21 is a full luma plane of width×height bytes followed by interleaved chroma at half
        // that, so width×height×3/2 in total. For example, 640 by 480 needs 460800 bytes.
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        for (int i = 0; i < nv21.length; i++) {
            // A repeating pattern makes a frame that is not a single flat value.
            nv21[i] = (byte) (i % 251);
        }
        // Delivering the frame through the camera's preview callback is what takes the photo.
        shadowOf(camera(figure)).invokePreviewCallback(nv21);
        shadowOf(Looper.getMainLooper()).idle();
        // No toast at all, so the capture did not report a failure.
        assertNull(ShadowToast.getTextOfLatestToast()); // no "拍照失败"
        View photo = figure.findCachedView(R.id.photoLayout);
        waitFor(() -> photo.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, figure.findCachedView(R.id.takeLayout).getVisibility());
    }

    /**
     * The camera is read from a private field by reflection, and it is null once the helper has
     * released it.
     */
    private static Camera camera(CreateFigureView figure) throws Exception {
        Field field = CameraHelper.class.getDeclaredField("camera");
        field.setAccessible(true);
        return (Camera) field.get(figure.cameraHelper);
    }

    /** Robolectric's YuvImage has no JPEG encoder: the NV21 frame's luma as a grey JPEG. */
    @Implements(YuvImage.class)
    public static class ShadowJpegYuvImage {
        @RealObject
        private YuvImage real;

        @Implementation
        protected boolean compressToJpeg(Rect rect, int quality, OutputStream stream) {
            BufferedImage image = new BufferedImage(rect.width(), rect.height(), BufferedImage.TYPE_BYTE_GRAY);
            byte[] nv21 = real.getYuvData();
            for (int y = 0; y < rect.height(); y++) {
                for (int x = 0; x < rect.width(); x++) {
                    int luma = nv21[(rect.top + y) * real.getWidth() + rect.left + x] & 0xff;
                    // Multiplying by 0x010101 copies the luma into red, green and blue; for
                    // example, 0x80 gives 0x808080.
                    image.setRGB(x, y, luma * 0x010101);
                }
            }
            try {
                return ImageIO.write(image, "jpg", stream);
            } catch (IOException e) {
                // Wrapped unchecked because the shadowed method cannot declare IOException.
                throw new UncheckedIOException(e);
            }
        }
    }
}
