/*
 * Callback for the local stream push. A failure carries two engine codes.
 */
package com.talvetra.mediacore.coninf;

/**
 * The local push into the room: started, stopped, or failed with the engine's codes.
 */
public interface MRtcPusherHandler {

    void onPushStarted(String channel, long uid);

    void onPushStopped(String channel, long uid);

    void onPushFailed(int what, int extra);
}
