/*
 * Callback set for an RTC room's lifecycle. Each method reports one event, with uids, sizes and
 * elapsed values as the engine supplies them.
 */
package com.talvetra.mediacore.coninf;

/**
 * The main events of an RTC room: the local join (or its failure), remote members' first frame,
 * leaving and mutes, the connection, warnings and errors, and the end of the audio mixing.
 */
public interface MRtcEventHandler {

    void onJoinChannelSuccess(String channel, long uid, int elapsed);

    /**
     * Receives the same arguments as a successful join, for the channel and uid that failed.
     */
    void onJoinChannelfail(String channel, long uid, int elapsed);

    void onWarning(int warn);

    void onError(int err);

    void onFirstRemoteVideoDecoded(long uid, int width, int height, int elapsed);

    void onUserOffline(long uid, int reason);

    void onUserMuteVideo(int uid, boolean muted);

    void onUserMuteAudio(int uid, boolean muted);

    void onConnectionLost();

    void onAudioMixingFinished();
}
