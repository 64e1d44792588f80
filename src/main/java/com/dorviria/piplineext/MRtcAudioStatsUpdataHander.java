package com.dorviria.piplineext;

/**
 * Receives audio statistics updates.
 */
public interface MRtcAudioStatsUpdataHander {
    /**
     * 音频统计信息回调。
     *
     * @param stats  音频统计信息，详见 MRtcAudioStats 。
     */

    void onRtcStats(final MRtcAudioStats stats);
}
