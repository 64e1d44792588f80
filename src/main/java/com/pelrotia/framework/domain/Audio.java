/*
 * Read-only Gson model of one audio stream: codec name, sample rate, channel count and stream
 * number. It is filled from the "audio" object inside InfoDataInfo. Any key missing from the JSON
 * leaves its field at the Java default of null or 0.
 */
package com.pelrotia.framework.domain;

import com.google.gson.annotations.SerializedName;

public class Audio {

    @SerializedName("codec_name")
    private String codecName;

    @SerializedName("sample_rate")
    private int sampleRate;

    @SerializedName("channels")
    private int channels;

    @SerializedName("stream_num")
    private int streamNum;

    public String getCodecName() {
        return codecName;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getChannels() {
        return channels;
    }

    public int getStreamNum() {
        return streamNum;
    }
}
