/*
 * Callback interface with one method that takes no arguments and returns nothing.
 */
package com.dorviria.pipline;

public interface MomoRenderHandler {

    public void onRenderFirstFrameFinish();

}
