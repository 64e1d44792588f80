/*
 * create always builds a new MediaAudioPlayer, so each call gives an independent player. start
 * plays whatever audioFile holds at that moment, so the file must be set before it.
 */
package com.talvetra.kaka.audio;

import java.io.File;

/**
 * A voice player for one file at a time; the chat's voice messages share one instance and
 * follow its states through {@link OnStateChangedListener}.
 */
public abstract class IAudioPlayer {

    /**
     * onStart when playback begins, onComplete when the file played to its end, onStop when
     * playback was stopped early, onFinish after either once the player is free again, onError
     * with the player's error code.
     */
    public interface OnStateChangedListener {
        void onStart();

        void onComplete();

        void onStop();

        void onFinish();

        void onError(int code);
    }

    protected File audioFile;
    /**
     * volatile so a listener set on one thread is seen by the thread that fires the callbacks;
     * MediaAudioPlayer copies it to a local before each call.
     */
    protected volatile OnStateChangedListener onStateChangedListener;

    public static IAudioPlayer create() {
        return new MediaAudioPlayer();
    }

    /**
     * Only stores the file; nothing plays until start is called.
     */
    public void setAudioFile(File file) {
        this.audioFile = file;
    }

    public File getAudioFile() {
        return audioFile;
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.onStateChangedListener = listener;
    }

    public abstract void start();

    public abstract void stop();

    public abstract boolean isPlaying();
}
