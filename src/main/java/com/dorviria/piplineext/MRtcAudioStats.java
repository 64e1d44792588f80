/*
 * Mutable holder pairing a user ID with that user's audio loss rate.
 */
package com.dorviria.piplineext;

public class MRtcAudioStats {
    /** 用户 ID。*/
    public long userId;
    /** 音频丢包率。*/
    public int lossRate;

    public MRtcAudioStats() {
    }
}
