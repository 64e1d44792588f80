/*
 * Mutable holder pairing a user ID with a float video loss rate.
 */
package com.dorviria.piplineext;

public class MRtcVideoLoss {
    /** 用户 ID。*/
    public long userId;
    /** 丢包率。*/
    public float lossrate;

    public MRtcVideoLoss() {
    }
}
