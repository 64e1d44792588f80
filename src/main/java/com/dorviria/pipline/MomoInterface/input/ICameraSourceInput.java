/*
 * A camera input with face feature capture that can release its camera frame and take a new visual
 * width and height, returning a Size.
 */
package com.dorviria.pipline.MomoInterface.input;

import com.core.glcore.config.Size;
import com.dorviria.pipline.facefeature.IFaceFeatureCaptor;

public interface ICameraSourceInput extends ICameraInput, IFaceFeatureCaptor {


    void releaseCameraFrame();

    Size updateVisualSize(int visualwidth, int visualheight);
}
