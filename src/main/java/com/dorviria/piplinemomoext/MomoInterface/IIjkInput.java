/*
 * Source input adding playback controls, including seeking by a millisecond position.
 */
package com.dorviria.piplinemomoext.MomoInterface;

import com.dorviria.pipline.MomoInterface.input.ISourceInput;

public interface IIjkInput extends ISourceInput {
    void start();
    void seek(long timeMS);
    void stop();
    void resume();
    void pause();
}
