/*
 * A plain value pair; the constructor stores uid and volume without checking the 0..255 range.
 */
package com.talvetra.mediacore.audio;

/**
 * One speaker's volume: its uid (0: the local user) and the volume, 0..255.
 */
public class AudioVolumeWeight {
    public long uid;
    public float volume;

    public AudioVolumeWeight(long uid, float volume) {
        this.uid = uid;
        this.volume = volume;
    }
}
