/*
 * Holds one picture at a time: each setImage decodes if needed, sets the render size to the
 * bitmap's size and loads it into the texture, replacing the last one. start and stop only gate
 * drawFrame, so an image can be set before or during drawing.
 */
package com.dorviria.pipline.input;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dorviria.pipline.MomoInterface.input.IImageInput;
import com.dorviria.pipline.MomoSurfaceRender;

import project.android.imageprocessing.ext.MMTextureResourceInput;
import project.android.imageprocessing.input.GLTextureOutputRenderer;

/**
 * A still picture as a pipeline source: a bitmap, a drawable resource or an image file, loaded
 * into the input's texture; between start and stop it is drawn every frame.
 */
public class ImageResourceInput extends MMTextureResourceInput implements IImageInput {

    private final Context context;
    private MomoSurfaceRender surfaceRender;
    private int fps;
    /**
     * Volatile since start and stop can come from a thread other than the one drawing.
     */
    private volatile boolean started;
    private int imageWidth;
    private int imageHeight;

    public ImageResourceInput(Context context) {
        this.context = context;
    }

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
    public void start() {
        started = true;
    }

    @Override
    public void stop() {
        started = false;
    }

    @Override
    public void setImage(Bitmap bitmap) {
        // A null bitmap, which is also what BitmapFactory returns for an undecodable resource or
        // file, leaves the current image and size unchanged.
        if (bitmap == null) {
            return;
        }
        imageWidth = bitmap.getWidth();
        imageHeight = bitmap.getHeight();
        // The render size follows the image, e.g. a 1080x1920 bitmap renders at 1080x1920.
        setRenderSize(imageWidth, imageHeight);
        loadTexture(bitmap);
    }

    @Override
    public void setImage(int resourceId) {
        setImage(BitmapFactory.decodeResource(context.getResources(), resourceId));
    }

    @Override
    public void setImage(String resourcePath) {
        setImage(BitmapFactory.decodeFile(resourcePath));
    }

    /**
     * 0 until an image is set.
     */
    @Override
    public int getImageWidth() {
        return imageWidth;
    }

    @Override
    public int getImageHeight() {
        return imageHeight;
    }

    @Override
    public void drawFrame() {
        if (started) {
            super.drawFrame();
        }
    }
}
