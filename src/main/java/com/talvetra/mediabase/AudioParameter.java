/*
 * Holds an audio format as channel count, sampling rate and bits per sample, with copying and
 * field-by-field comparison between instances. A new or reset instance has zero channels and a
 * zero rate but 16 bits per sample.
 */
package com.talvetra.mediabase;

public class AudioParameter {
    private int samplingRate;
    private int sampleBits;
    private int numChannels;

    public AudioParameter() {
        reset();
    }

    /**
     * A null source leaves every field as it was instead of resetting them.
     */
    public void copyOf(AudioParameter Params) {
        if (Params != null) {
            numChannels = Params.numChannels;
            samplingRate = Params.samplingRate;
            sampleBits = Params.sampleBits;
        }
    }

    /**
     * Null compares as unequal; otherwise all three fields must match exactly, so two freshly
     * reset instances are equal.
     */
    public boolean isEqual(AudioParameter Params) {
        if (Params == null) {
            return false;
        } else {
            return Params.getNumChannels() == numChannels && Params.getSamplingRate() == samplingRate && Params.getSampleBits() == sampleBits;
        }
    }

    public void reset() {
        numChannels = 0;
        samplingRate = 0;
        sampleBits = 16;
    }

    public int getNumChannels() {
        return numChannels;
    }

    public int getSampleBits() {
        return sampleBits;
    }

    public int getSamplingRate() {
        return samplingRate;
    }

    public void setNumChannels(int numChannels) {
        this.numChannels = numChannels;
    }

    public void setSampleBits(int sampleBits) {
        this.sampleBits = sampleBits;
    }

    public void setSamplingRate(int samplingRate) {
        this.samplingRate = samplingRate;
    }

}
