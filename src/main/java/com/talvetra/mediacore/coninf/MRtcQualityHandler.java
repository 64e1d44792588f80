/*
 * Callback giving one member's uplink and downlink quality ratings.
 */
package com.talvetra.mediacore.coninf;

/**
 * The network quality of a member (0 unknown, 1 excellent .. 6 down), up and down.
 */
public interface MRtcQualityHandler {
    void onNetworkQuality(long uid, int txQuality, int rxQuality);
}
