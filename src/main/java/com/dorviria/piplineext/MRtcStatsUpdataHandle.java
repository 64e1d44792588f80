package com.dorviria.piplineext;

/**
 * Receives room statistics and a notice when the link is interrupted.
 */
public interface MRtcStatsUpdataHandle {
    /**
     *
     *  RTC 房间中的统计信息回调。
     * @param stats 统计信息，详见 MRtcStats
     */

    void onRtcStats(final MRtcStats stats);


    /*连麦中断*/
    void onConnectionInterrupted();

}
