/*
 * Plain holder for the local video send frame rate and bitrate.
 */
package com.dorviria.piplineext;

public class MLocalRtcStats {
    /** 视频发送帧率 (fps)。 */
    public int sentFrameRate;
    /** 视频发送码率。 */
    public int sentBitrate;

    public MLocalRtcStats() {}
}
