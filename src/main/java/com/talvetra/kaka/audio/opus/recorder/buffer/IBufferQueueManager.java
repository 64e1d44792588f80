/*
 * Declares the entry points for feeding, stopping and cancelling keyed PCM streams, and the
 * listener that receives encoded data, stop, cancel and error events per key.
 */
package com.talvetra.kaka.audio.opus.recorder.buffer;

public interface IBufferQueueManager {

    void recordBuffer(String key, byte[] buffer);

    void recordCancel(String key);

    void recordStop(String key);

    void setBufferQueueListener(BufferQueueListener listener);

    interface BufferQueueListener {
        void onRealData(String key, byte[] data, boolean isHead);

        void onStop(String key);

        void onCancel(String key);

        void onError(String key, int errorCode);
    }
}
