/*
 * Each open tears down the previous display and reader, then builds an RGBA ImageReader holding at
 * most two images and a virtual display at density 1 that auto-mirrors the screen into the
 * reader's surface, and sets the render size to match. startScreenRecord opens at the encode size
 * as given; updateScreenOrientation reopens at that size reoriented.
 */
package com.dorviria.pipline.input;

import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.ImageReader;
import android.media.projection.MediaProjection;

import com.dorviria.pipline.MomoInterface.input.IScreenInput;
import com.dorviria.pipline.MomoSurfaceRender;
import com.dorviria.pipline.config.MRRecordParameters;

import project.android.imageprocessing.ext.MMTextureResourceInput;
import project.android.imageprocessing.input.GLTextureOutputRenderer;

/**
 * The screen as a pipeline source: between startScreenRecord and stopScreenRecord the media
 * projection mirrors the screen into a virtual display of the encode size (width and height
 * swapped when the orientation turns to landscape).
 */
public class ScreenRecordInput extends MMTextureResourceInput implements IScreenInput {

    private MomoSurfaceRender surfaceRender;
    private int fps;
    private MRRecordParameters parameters;
    private VirtualDisplay virtualDisplay;
    private ImageReader imageReader;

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
        // Kept so later orientation changes know the encode size.
        parameters = recordParameters;
        open(recordParameters.encodeWidth, recordParameters.encodeHeight, mediaProjection);
    }

    private void open(int width, int height, MediaProjection projection) {
        // Closing first means reopening never leaves two displays; a null projection or a
        // non-positive size leaves everything closed.
        close();
        if (projection == null || width <= 0 || height <= 0) {
            return;
        }
        imageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2);
        virtualDisplay = projection.createVirtualDisplay("pipeline-screen", width, height, 1,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, imageReader.getSurface(), null, null);
        setRenderSize(width, height);
    }

    private void close() {
        if (virtualDisplay != null) {
            // The display is released before the reader so it stops writing into the reader's
            // surface first.
            virtualDisplay.release();
            virtualDisplay = null;
        }
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
    }

    @Override
    public synchronized void stopScreenRecord() {
        close();
    }

    /** x: 0 portrait, 1 landscape. */
    @Override
    public synchronized void updateScreenOrientation(int x, MediaProjection mediaProjection) {
        // Ignored before the first startScreenRecord.
        if (parameters == null) {
            return;
        }
        int w = parameters.encodeWidth;
        int h = parameters.encodeHeight;
        // Any x other than 1 counts as portrait. With an encode size of 720x1280, x = 1 opens
        // 1280x720 and x = 0 opens 720x1280, whichever order the parameters held.
        boolean landscape = x == 1;
        open(landscape ? Math.max(w, h) : Math.min(w, h), landscape ? Math.min(w, h) : Math.max(w, h), mediaProjection);
    }
}
