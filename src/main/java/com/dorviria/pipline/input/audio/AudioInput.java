/*
 * Declares the audio side of a source as one callback slot plus two listener types that declare no
 * methods; the frames the callback returns, not the ones it was given, are the ones to pass on.
 */
package com.dorviria.pipline.input.audio;

import com.talvetra.baseutil.SavedFrames;

/**
 * A source of recorded PCM frames: each frame it captures goes to the frame callback, which may
 * hand back the frames to pass on (for example with music mixed in).
 */
public interface AudioInput {

    /**
     * Sets the callback that receives every captured frame; null stops delivery.
     */
    void setOnFrameAvailabelCallback(OnAudioFrameAvailabel callback);

    /**
     * Receives each captured frame and returns the frames to pass on.
     */
    interface OnAudioFrameAvailabel {
        SavedFrames onAudioFrameAvailable(SavedFrames frames);
    }

    /**
     * Listens for the state of the surround (background) music an input mixes in.
     */
    interface OnSurroundMusicStatusListener {
    }

    /**
     * Listens for a wired headset being plugged in or out.
     */
    interface OnWiredHeadsetStatusListener {
    }
}
