/*
 * Holds the two callback types through which captured PCM leaves a sink.
 */
package com.talvetra.mediacore.sink;

/** Where captured PCM goes. */
public class SinkBase {
    /** Gets each PCM buffer with its timestamp; the flag marks the buffer as mixed (external) audio. */
    public interface PcmDateCallback {
        void onPcmDateCallback(long timestamp, byte[] data, int size, boolean external);
    }

    /** Gets each external PCM buffer with its timestamp. */
    public interface ExtPcmDateCallback {
        /**
         * Unlike PcmDateCallback, this one takes the timestamp last.
         */
        void onPcmDateCallback(byte[] data, int size, long timestamp);
    }
}
