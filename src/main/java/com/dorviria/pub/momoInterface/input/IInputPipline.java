/*
 * Common contract for input pipelines: expose the source input, start, pause, resume and stop
 * rendering onto an untyped target object, change fps, and report an int error code.
 */
package com.dorviria.pub.momoInterface.input;

import com.dorviria.pipline.MomoInterface.input.ISourceInput;

public interface IInputPipline {
    ISourceInput getSourceInput();

    void setIsChangeFixSize(boolean isChangeFixSize);

    void startRenderer(Object sfr);

    void pauseRendering();

    void resumeRendering(Object sfr);

    void resumeRenderingEx(Object sfr);

    void changeFps();

    void changeFps(int rate);

    void stopRenderer();

    int checkError();
}
