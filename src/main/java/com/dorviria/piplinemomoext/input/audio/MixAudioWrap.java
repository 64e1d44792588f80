package com.dorviria.piplinemomoext.input.audio;

import com.dorviria.pipline.input.audio.AudioInput;

/**
 * Base of the audio capture wrappers: keeps the PCM format of the frames (sample rate, channels,
 * bits per sample), the size of one frame buffer and the callback the captured frames go to.
 */
public class MixAudioWrap {
    protected int mSampleBits = 16;
    protected int mSampleRate;
    protected int mSampleChannels;
    protected int mBufferSize;
    protected boolean mMixEnabled;
    protected AudioInput.OnAudioFrameAvailabel mOnFrameAvailabelCallback;

    public MixAudioWrap(int bufferSize, int sampleRate, int sampleChannels, boolean mixEnabled) {
        mBufferSize = bufferSize;
        mSampleRate = sampleRate;
        mSampleChannels = sampleChannels;
        mMixEnabled = mixEnabled;
    }

    public void setOnFrameAvailabelCallback(AudioInput.OnAudioFrameAvailabel callback) {
        mOnFrameAvailabelCallback = callback;
    }
}
