/*
 * Callback through which captured 16-bit PCM reaches its consumer, as a buffer plus a valid byte
 * count.
 */
package com.talvetra.mediacore.audio;

/**
 * Receives the recorded PCM (16-bit) as it is captured: the bytes and how many of them are valid.
 */
public interface pcmDataAvailableCallback {
    void onPcmDataAvailable(byte[] data, int length);
}
