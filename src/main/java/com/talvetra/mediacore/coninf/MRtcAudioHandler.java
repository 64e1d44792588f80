/*
 * Callback for periodic volume readings. audio_Indicator passes one local-user entry whose volume
 * is also the total.
 */
package com.talvetra.mediacore.coninf;

import com.talvetra.mediacore.audio.AudioVolumeWeight;

/**
 * The speakers' volumes, at the interval asked for with enableAudioVolumeIndication.
 */
public interface MRtcAudioHandler {
    void onAudioVolumeIndication(AudioVolumeWeight[] speakers, int totalVolume);
}
