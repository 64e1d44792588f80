/*
 * clone builds a new object from the three fields instead of calling Object.clone, so it cannot
 * throw CloneNotSupportedException. The shared default has public mutable fields, so a clone is
 * what can be changed without touching it.
 */
package com.talvetra.mediacore.audio;

/** The captured/pushed audio's format. */
public class AudioQuality implements Cloneable {
    /** 44.1 kHz stereo at 128 kbit/s. */
    public static final AudioQuality DEFAULT_AUDIO_QUALITY = new AudioQuality(44100, 2, 128000);

    public int samplingRate;
    public int channelNum;
    public int bitRate;

    public AudioQuality(int samplingRate, int channelNum, int bitRate) {
        this.samplingRate = samplingRate;
        this.channelNum = channelNum;
        this.bitRate = bitRate;
    }

    @Override
    public AudioQuality clone() {
        return new AudioQuality(samplingRate, channelNum, bitRate);
    }
}
