package com.talvetra.mediacore.coninf;

/**
 * Members coming into and going out of the channel, and the local user's leaving.
 */
public interface MRtcChannelHandler {

    /** A remote member joined. */
    void onUserJoined(long uid, int elapsed);

    /** The local user left the channel (reason 0: asked to). */
    void onLeaveChannel(long uid, int reason);
}
