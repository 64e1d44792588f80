/*
 * Wraps an IAudioCodecInput so that starting audio also attaches it to the MomoPipeline as the
 * sound source, and stopping detaches it before recording stops.
 */
package com.dorviria.pub.implement.input;

import com.dorviria.pipline.MomoInterface.MomoPipeline;
import com.dorviria.pipline.MomoInterface.audio.IAudioCodecInput;
import com.dorviria.pub.momoInterface.input.IAudioInputPipeline;

public class AudioInputPipeline implements IAudioInputPipeline {


    /**
     * audioInput
     */
    private IAudioCodecInput    mAudioCodecInput;

    /**
     * 管线
     */
    private MomoPipeline mPipeline;

    public AudioInputPipeline(MomoPipeline pip){
        this.mPipeline = pip;
    }

    /**
     * Does nothing when no codec input has been set; with a null pipeline it only starts
     * recording.
     */
    @Override
    public void startAudio() {
        if (mAudioCodecInput != null){
            if (mPipeline != null) {
                mPipeline.setSourceSound(mAudioCodecInput);
            }

            mAudioCodecInput.startAudioRecord();
        }
    }

    /**
     * Clears the pipeline's sound source before stopping recording, the reverse of startAudio's
     * order.
     */
    @Override
    public void stopAudio() {
        if (mAudioCodecInput != null){
            if (mPipeline != null) {
                mPipeline.setSourceSound(null);
            }

            mAudioCodecInput.stopAudioRecord();
        }
    }

    @Override
    public IAudioCodecInput getAudioCodecInput() {
        return mAudioCodecInput;
    }

    @Override
    public void setAudioCodecInput(IAudioCodecInput input) {
        this.mAudioCodecInput = input;
    }
}
