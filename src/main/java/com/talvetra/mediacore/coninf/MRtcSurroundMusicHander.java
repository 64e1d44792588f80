/*
 * Callback for background-music state. Paused, stopped and error each carry an int code.
 */
package com.talvetra.mediacore.coninf;

/**
 * The background music of the push: started, paused, stopped (code 0: played to its end), or
 * failed.
 */
public interface MRtcSurroundMusicHander {

    void onSurroundMusicStart();

    void onSurroundMusicPaused(int code);

    void onSurroundMusicStoped(int code);

    void onSurroundMusicError(int errorCode);
}
