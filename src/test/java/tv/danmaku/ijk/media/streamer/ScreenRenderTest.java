/*
 * Drives ScreenRender through surfaceCreated, updateCamera, drawFrame and drawOutputFrame, and
 * checks what the tests expect of the chain. A 1080x1280 camera frame should be cut to 720x1280,
 * the render's output texture should be the cut filter's, and the YUV listener should get one
 * frame. The helper draws a frame before attaching the listener, so the YUV tests count only
 * frames drawn after that. Another test polls ScreenSurface for a software-encoder frame, and the
 * last removes the listener between draws.
 */
package tv.danmaku.ijk.media.streamer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.talvetra.baseutil.SavedFrames;
import com.talvetra.mediacore.strinf.VideoQuality;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import project.android.imageprocessing.filter.colour.NormalFilter;

/** The camera preview/encoder render chain under Robolectric's GL stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ScreenRenderTest {

    @Test
    public void aCameraFrameIsCutToTheStreamRatioAndHandedToTheYuvListener() {
        List<int[]> yuvFrames = new ArrayList<>();
        ScreenRender render = backCameraRenderWithYuvListener(yuvFrames);

        render.drawFrame(render.getTextureId(), render.getSurfaceTexture());
        render.drawOutputFrame();

        // 1080x1280 is wider than 9:16, so the width is cut to 9 * 1280 / 16 = 720.
        assertEquals(720, render.cutTextureFilter.getWidth());
        assertEquals(1280, render.cutTextureFilter.getHeight());
        assertEquals(render.cutTextureFilter.getTextOutID(), render.getTextOutID());
        assertEquals(1, yuvFrames.size());
        // The expected length, 720 * 1280 * 3 / 2 = 1382400, is a 4:2:0 frame: a full luma plane
        // of 921600 bytes plus half that again for chroma.
        assertEquals(720 * 1280 * 3 / 2, yuvFrames.get(0)[0]);
    }

    @Test
    public void aYuvListenerSetJustBeforeACameraChangeStillGetsTheFrames() {
        List<int[]> yuvFrames = new ArrayList<>();
        ScreenRender render = backCameraRenderWithYuvListener(yuvFrames);
        // switched to the front camera before the next frame
        render.updateCamera(1080, 1280, true, 0);

        render.drawFrame(render.getTextureId(), render.getSurfaceTexture());
        render.drawOutputFrame();

        // The front-camera update with the same size is expected to keep the listener attached and
        // the cut at 720x1280.
        assertEquals(1, yuvFrames.size());
        assertEquals(720 * 1280 * 3 / 2, yuvFrames.get(0)[0]);
    }

    /** A render past its first back-camera frame (1080x1280), whose YUV listener adds each frame's size. */
    private static ScreenRender backCameraRenderWithYuvListener(List<int[]> yuvFrames) {
        ScreenRender render = new ScreenRender(new NormalFilter(), new VideoQuality(352, 640));
        render.surfaceCreated();
        render.updateCamera(1080, 1280, false, 0);
        render.drawFrame(render.getTextureId(), render.getSurfaceTexture());
        render.setListener((nv21, width, height) -> yuvFrames.add(new int[]{nv21.length, width, height}));
        return render;
    }

    @Test
    public void theSoftwareEncoderTakesTheCameraFramesUncutAtNineBySixteen() throws Exception {
        // 360x640 is already 9:16, so the expected frame is uncut: 360 * 640 * 3 / 2 = 345600
        // bytes.
        ScreenSurface surface = new ScreenSurface(360, 640);
        surface.activiteSurface(null);
        surface.updateCamera(360, 640, false, 0);
        surface.addMediaCodecSurface(null);

        SavedFrames frame = null;
        // The loop feeds a frame every 50 ms and polls take() until it returns one or 10 s pass. A
        // frame still null after that fails the assertion below.
        long end = System.currentTimeMillis() + 10000;
        while (frame == null && System.currentTimeMillis() < end) {
            surface.onFrameAvailable(surface.getSurfaceTexture());
            Thread.sleep(50);
            frame = surface.take();
        }
        // Released before the assertions, so a failing assertion cannot skip it.
        surface.release();

        assertNotNull("no frame for the software encoder", frame);
        assertEquals(360 * 640 * 3 / 2, frame.getframeSize());
    }

    @Test
    public void detachingTheYuvListenerKeepsTheChainDrawing() {
        ScreenRender render = new ScreenRender(new NormalFilter(), null);
        render.surfaceCreated();
        render.updateCamera(480, 640, true, 90);
        render.setListener((nv21, width, height) -> { });
        render.drawFrame(render.getTextureId(), render.getSurfaceTexture());

        // After the listener is removed, the next draw must still leave a non-zero output texture,
        // the cut filter's.
        render.setListener(null);
        render.drawFrame(render.getTextureId(), render.getSurfaceTexture());

        assertTrue(render.getTextOutID() != 0);
        assertEquals(render.cutTextureFilter.getTextOutID(), render.getTextOutID());
    }
}
