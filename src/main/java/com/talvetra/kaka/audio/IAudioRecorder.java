/*
 * Subclasses do the capture and encoding. This base holds only the target file, the amplitude
 * switch and the listener, plus two empty hooks that a subclass may override around its use of the
 * microphone.
 */
package com.talvetra.kaka.audio;

import java.io.File;

/**
 * A voice recorder writing one file at a time, telling its listener how the recording goes.
 */
public abstract class IAudioRecorder {

    /**
     * onStart when capture begins; onRealData for each piece of encoded audio; onFakeStop when the
     * user stops (with the length recorded, in ms) and onRealStop once the file is complete;
     * onError with a negative code; onCancel when the recording was thrown away.
     */
    public interface OnStateChangeListener {
        void onStart(File file);

        void onRealData(File file, String fileName, byte[] data);

        void onFakeStop(File file, String fileName, int durationMs);

        void onRealStop(File file, String fileName);

        void onError(File file, int errorCode);

        void onCancel(File file);
    }

    protected File mAudioFile;
    /** Whether the peak amplitude is tracked (getMaxAmplitude) and the audio goes to AudioCallback. */
    public boolean isShowAmplitude;
    /**
     * volatile so that a listener set from one thread is seen by whichever thread fires the
     * callbacks.
     */
    protected volatile OnStateChangeListener mOnStateChangeListener;

    public abstract void start(String fileName);

    public abstract void stop();

    public abstract void cancel();

    public abstract int getMaxAmplitude();

    public abstract boolean isRecording();

    /**
     * Abstract, unlike the player's setter, so each recorder decides how it stores a listener.
     */
    public abstract void setOnStateChangeListener(OnStateChangeListener listener);

    /** The microphone is being read. */
    protected void onRecordStart() {
    }

    /** The microphone was let go. */
    protected void onRecordStop() {
    }
}
