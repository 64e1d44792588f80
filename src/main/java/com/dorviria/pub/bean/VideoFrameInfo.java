/*
 * A plain holder with public fields and no behaviour; callers fill and read it directly.
 */
package com.dorviria.pub.bean;

/**
 * Describes one encoded video frame pushed into or received from an RTC room: when it was
 * captured (ms, the engine's monotonic clock), its codec and frame type as the engine numbers
 * them, and the member it came from.
 */
public class VideoFrameInfo {
    public long captureTimeMs;
    public int codecType;
    public int frameType;
    public int uid;
}
