/*
 * Base contract shared by the camera, image and screen inputs: each takes a MomoSurfaceRender and
 * a frame rate and exposes its GLTextureOutputRenderer.
 */
package com.dorviria.pipline.MomoInterface.input;

import com.dorviria.pipline.MomoSurfaceRender;

import project.android.imageprocessing.input.GLTextureOutputRenderer;

public interface ISourceInput {
    void setMomoSurfaceRender(MomoSurfaceRender reflect);

    void setFps(int fps);

    GLTextureOutputRenderer getInput();
}
