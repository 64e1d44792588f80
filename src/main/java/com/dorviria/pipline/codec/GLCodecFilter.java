/*
 * Screen endpoint that draws only on demand: rendFrameBufferToCodec runs onDrawFrame and then the
 * parent draw, with finish disabled.
 */
package com.dorviria.pipline.codec;

import project.android.imageprocessing.ext.GLScreenEndpoint;

public class GLCodecFilter extends GLScreenEndpoint{

    public GLCodecFilter(){
        super();
        setEnableFinish(false);
    }

    public void rendFrameBufferToCodec() {
        onDrawFrame();
        super.drawFrame();
    }

    // Drawing only happens through rendFrameBufferToCodec.
    public void drawFrame(){

    }

}
