/*
 * Has no fields, only its no-argument constructor.
 */
package com.dorviria.piplineext;

/**
 * Statistics of a linked host passed to MRtcLocalRemoteUpdataHandle.onRemoteRtcStats.
 */
public class MRemoteRtcStats {

    public MRemoteRtcStats() {
    }
}
