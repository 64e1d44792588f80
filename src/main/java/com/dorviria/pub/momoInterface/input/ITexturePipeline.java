/*
 * Texture input pipeline contract adding a frame-over-time listener, an over-time threshold, and a
 * settable long uid.
 */
package com.dorviria.pub.momoInterface.input;

import com.dorviria.piplineext.input.TextureInput;

public interface ITexturePipeline extends IInputPipline {

    void setOnFrameAvailableOverTimeListener(TextureInput.OnFrameAvailableOverTimeListener overTimeListener);

    void setOverTime(long overTime);

    long getUid();

    void setUid(long uid);
}
