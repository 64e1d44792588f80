package com.dorviria.piplineext;

/**
 * Receives separate local and remote statistics callbacks.
 */
public interface MRtcLocalRemoteUpdataHandle {

    /**
     *  本地统计数据的回调。
     * @param stats 本地的统计数据，详见 MLocalRtcStats 。
     */

    void onLocalRtcStats(final MLocalRtcStats stats);

    /**
     *  连麦主播的统计信息回调。
     * @param stats 主播的统计信息，详见 MRemoteRtcStats 。
     */

    void onRemoteRtcStats(final MRemoteRtcStats stats);
}
