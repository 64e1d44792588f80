/*
 * Callback interface reporting when audio mixing begins, finishes, or fails.
 */
package com.dorviria.piplinemomoext;

public interface MMRtcAudioMixingStatusHandle {
    void onAudioMixingBegin();

    void onAudioMixingFinished();

    void onAudioMixingError();
}
