/*
 * Contract for a pipeline whose audio codec input can be read, replaced, started and stopped.
 */
package com.dorviria.pub.momoInterface.input;

import com.dorviria.pipline.MomoInterface.audio.IAudioCodecInput;

public interface IAudioInputPipeline {
    // Audio
    IAudioCodecInput getAudioCodecInput();

    void setAudioCodecInput(IAudioCodecInput audioCodecInput);

    void startAudio();

    void stopAudio();
}
