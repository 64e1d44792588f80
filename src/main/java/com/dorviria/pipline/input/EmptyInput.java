/*
 * Offers itself as the pipeline input and keeps the render and frame rate it is handed; its draw
 * step is empty, so it never produces a frame.
 */
package com.dorviria.pipline.input;

import com.dorviria.pipline.MomoInterface.input.ISourceInput;
import com.dorviria.pipline.MomoSurfaceRender;

import project.android.imageprocessing.input.GLTextureOutputRenderer;

/**
 * A source with no picture, for pushes that carry sound only: it draws nothing, so the pipeline
 * runs its audio path with nothing to encode.
 */
public class EmptyInput extends GLTextureOutputRenderer implements ISourceInput {

    private MomoSurfaceRender surfaceRender;
    private int fps;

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

    /**
     * Replaces the base draw, so no base drawing happens.
     */
    @Override
    public void drawFrame() {
    }
}
