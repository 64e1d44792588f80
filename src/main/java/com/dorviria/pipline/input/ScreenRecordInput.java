/*
 * Feeds the device screen into the image pipeline as a texture. startScreenRecord opens an
 * auto-mirroring virtual display whose target Surface wraps a detached SurfaceTexture. Each new
 * frame only asks the surface render for a draw. onDrawFrame, on the GL thread, creates and
 * attaches the texture on first use, latches the newest image and passes it to the parent input.
 * Opening again, for a new orientation or a new start, always releases the old display, surface
 * and SurfaceTexture first.
 */
package com.dorviria.pipline.input;

import android.graphics.SurfaceTexture;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.opengl.GLES20;
import android.view.Surface;

import com.dorviria.pipline.MomoInterface.input.IScreenInput;
import com.dorviria.pipline.MomoSurfaceRender;
import com.dorviria.pipline.config.MRRecordParameters;

import project.android.imageprocessing.ext.MMTextureResourceInput;
import project.android.imageprocessing.input.GLTextureOutputRenderer;

/**
 * The screen as a pipeline source: between startScreenRecord and stopScreenRecord the media
 * projection mirrors the screen into a virtual display of the encode size (width and height
 * swapped when the orientation turns to landscape), whose frames stream into this input's texture.
 */
public class ScreenRecordInput extends MMTextureResourceInput implements IScreenInput,
        SurfaceTexture.OnFrameAvailableListener {

    private MomoSurfaceRender surfaceRender;
    private int fps;
    /**
     * Kept from startScreenRecord; updateScreenOrientation does nothing until it is set.
     */
    private MRRecordParameters parameters;
    private VirtualDisplay virtualDisplay;
    private SurfaceTexture surfaceTexture;
    private Surface surface;
    /**
     * GL texture name; 0 means none has been made yet for the current SurfaceTexture.
     */
    private int texture;

    @Override
    public void setMomoSurfaceRender(MomoSurfaceRender render) {
        surfaceRender = render;
    }

    @Override
    public void setFps(int fps) {
        this.fps = fps;
    }

    @Override
    public GLTextureOutputRenderer getInput() {
        return this;
    }

    @Override
    public synchronized void startScreenRecord(MRRecordParameters recordParameters, MediaProjection mediaProjection) {
        parameters = recordParameters;
        open(recordParameters.encodeWidth, recordParameters.encodeHeight, mediaProjection);
    }

    private void open(int width, int height, MediaProjection projection) {
        // Each open first releases any earlier display, so reopening never leaves two virtual
        // displays mirroring at once.
        close();
        if (projection == null || width <= 0 || height <= 0) {
            return;
        }
        // Detached: the render thread attaches it to this input's texture at its first draw.
        surfaceTexture = new SurfaceTexture(false);
        surfaceTexture.setDefaultBufferSize(width, height);
        surfaceTexture.setOnFrameAvailableListener(this);
        surface = new Surface(surfaceTexture);
        // Density 1. The surface is the display's only target, so mirrored screen content lands in
        // the SurfaceTexture.
        virtualDisplay = projection.createVirtualDisplay("pipeline-screen", width, height, 1,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, surface, null, null);
        setRenderSize(width, height);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture st) {
        // Only requests a draw; the image itself is latched in onDrawFrame.
        MomoSurfaceRender render = surfaceRender;
        if (render != null) {
            render.requestRender(null);
        }
    }

    /** On the render thread: the newest screen image goes into the texture, then it is drawn. */
    @Override
    public synchronized void onDrawFrame() {
        if (surfaceTexture != null) {
            // Created here, lazily, because a GL context is current only on the render thread.
            if (texture == 0) {
                int[] textures = new int[1];
                GLES20.glGenTextures(1, textures, 0);
                texture = textures[0];
                surfaceTexture.attachToGLContext(texture);
            }
            // Must run on the thread whose context holds the attached texture, which is why it
            // lives in the draw path.
            surfaceTexture.updateTexImage();
            loadTexture(texture, surfaceTexture);
        }
        super.onDrawFrame();
    }

    private void close() {
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
            // Reset so that the next SurfaceTexture gets its own texture attached at its first
            // draw.
            texture = 0;
        }
    }

    @Override
    public synchronized void stopScreenRecord() {
        close();
    }

    /** x: 0 portrait, 1 landscape. */
    @Override
    public synchronized void updateScreenOrientation(int x, MediaProjection mediaProjection) {
        if (parameters == null) {
            return;
        }
        int w = parameters.encodeWidth;
        int h = parameters.encodeHeight;
        // Example: an encode size of 720x1280 (or 1280x720) opens 1280x720 in landscape and
        // 720x1280 in portrait.
        boolean landscape = x == 1;
        open(landscape ? Math.max(w, h) : Math.min(w, h), landscape ? Math.min(w, h) : Math.max(w, h), mediaProjection);
    }
}
