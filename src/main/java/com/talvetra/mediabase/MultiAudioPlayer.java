/*
 * Holds no state; it only places PLAYSTATUS under this name.
 */
package com.talvetra.mediabase;

/**
 * Names shared by the players that mix several audio files into one stream.
 */
public class MultiAudioPlayer {

    /** The play state of one file of the mix. */
    public enum PLAYSTATUS {
        PLAY, PAUSE, STOP
    }
}
