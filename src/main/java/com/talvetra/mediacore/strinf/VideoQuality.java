/*
 * Plain mutable holder of a width and a height.
 */
package com.talvetra.mediacore.strinf;

/** The pushed video's resolution. */
public class VideoQuality {
    public int resX;
    public int resY;

    /**
     * Leaves both values at 0 for the caller to fill in.
     */
    public VideoQuality() {
    }

    public VideoQuality(int resX, int resY) {
        this.resX = resX;
        this.resY = resY;
    }
}
