/*
 * Has no fields, only its no-argument constructor.
 */
package com.dorviria.piplineext;

/**
 * Statistics of the RTC room passed to MRtcStatsUpdataHandle.onRtcStats.
 */
public class MRtcStats {

    public MRtcStats() {
    }
}
