/*
 * Callback that receives the new audio route as an int code.
 */
package com.talvetra.mediacore.coninf;

/**
 * The audio route of the device changed (speaker, earpiece, headset...).
 */
public interface MRtcAudioHandlerEx {
    void onAudioRouteChanged(int routing);
}
