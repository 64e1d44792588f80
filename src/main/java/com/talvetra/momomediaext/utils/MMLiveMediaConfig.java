/*
 * A plain mutable holder that MMLiveEngine.enterRoom passes unchanged to MMLiveRTC.enterRoom; the
 * numeric fields are 0 and url is null until the caller sets them.
 */
package com.talvetra.momomediaext.utils;

/**
 * What is pushed: the encoded video size, frame rate, bitrate and codec (2 = HEVC), the RTMP URL
 * for a plain push, and the audio channels, sample rate and bitrate.
 */
public class MMLiveMediaConfig {
    public int encodeWidth;
    public int encodeHeight;
    public int videoFPS;
    public String url;
    public int videoBitRate;
    public int videoCodecType;
    public int audioChannels;
    public int audioSampleRate;
    public int audioBitrate;
}
