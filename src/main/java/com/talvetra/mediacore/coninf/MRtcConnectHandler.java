/*
 * Callback pair for losing the RTC connection and rejoining the channel afterwards.
 */
package com.talvetra.mediacore.coninf;

/**
 * The connection to the RTC service was interrupted or is back.
 */
public interface MRtcConnectHandler {

    void onConnectionInterrupted();

    void onRejoinChannelSuccess(String channel, long uid, int elapsed);
}
