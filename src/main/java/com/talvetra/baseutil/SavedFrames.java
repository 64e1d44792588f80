/*
 * Wraps one frame of data as both a byte array and a ByteBuffer, with its size, timestamp, channel
 * count and an optional cache path. The array and buffer constructors each build the other view
 * from the one given, and release clears the data, size, timestamp and path.
 */
package com.talvetra.baseutil;

import java.nio.ByteBuffer;

public class SavedFrames {
    private boolean isAudioWrapper;
    public int channalN;
    public byte[] frameBytesData;
    public ByteBuffer frameByteBuffer;
    public int frameSize;
    public String cachePath;
    public long timeStamp;

    /**
     * channalN and the audio-wrapper flag survive release, so a released frame still reports its
     * old channel count.
     */
    public void release() {
        frameBytesData = null;
        frameByteBuffer = null;
        timeStamp = 0;
        cachePath = null;
        frameSize = 0;
    }

    public boolean getAudioWrapper() {
        return isAudioWrapper;
    }

    public String getCachePath() {
        return cachePath;
    }

    public ByteBuffer getFrameBuff() {
        return frameByteBuffer;
    }

    public byte[] getFrameBytesData() {
        return frameBytesData;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public int getframeSize() {
        return frameSize;
    }

    /**
     * Starts with an empty array rather than null, so callers get a zero-length array and
     * frameSize 0; channalN defaults to 2.
     */
    public SavedFrames() {
        this.frameBytesData = null;
        this.cachePath = null;
        this.frameSize = 0;
        this.channalN = 2;
        this.isAudioWrapper = true;
        this.frameBytesData = new byte[0];
        this.frameByteBuffer = null;
        this.timeStamp = 0;
    }

    /**
     * The byte array is the buffer's backing array, which array() requires to exist; frameSize
     * comes from limit, so a 4096-byte buffer with limit 1024 gives frameSize 1024 while
     * frameBytesData holds 4096 bytes.
     */
    public SavedFrames(final ByteBuffer frameByteBuffer, final long timeStamp, final int channalN) {
        this.frameBytesData = null;
        this.cachePath = null;
        this.frameSize = 0;
        this.isAudioWrapper = true;
        this.frameByteBuffer = frameByteBuffer;
        this.timeStamp = timeStamp;
        this.channalN = channalN;
        this.frameBytesData = frameByteBuffer.array();
        if (this.frameBytesData != null) {
            this.frameSize = this.frameByteBuffer.limit();
        }
    }

    /**
     * ByteBuffer.wrap shares the given array, so writes through either view show in the other, and
     * frameSize is the full array length.
     */
    public SavedFrames(final byte[] frameBytesData, final long timeStamp, final int channalN) {
        this.frameBytesData = null;
        this.cachePath = null;
        this.frameSize = 0;
        this.isAudioWrapper = true;
        this.frameBytesData = frameBytesData;
        this.frameByteBuffer = ByteBuffer.wrap(frameBytesData);
        this.channalN = channalN;
        this.timeStamp = timeStamp;
        if (this.frameBytesData != null) {
            this.frameSize = this.frameBytesData.length;
        }
    }

    public void setAudioWrapper(final boolean isAudioWrapper) {
        this.isAudioWrapper = isAudioWrapper;
    }

    public void setTimeStamp(final long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
