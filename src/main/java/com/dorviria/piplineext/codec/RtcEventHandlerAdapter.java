/*
 * Gives MRtcEventHandler implementers empty default bodies for each callback listed here, so a
 * subclass overrides only the events it cares about. Being abstract, it cannot be instantiated
 * directly.
 */
package com.dorviria.piplineext.codec;

import com.talvetra.mediacore.coninf.MRtcEventHandler;
import com.dorviria.pub.bean.VideoFrameInfo;

import java.nio.ByteBuffer;

public abstract class RtcEventHandlerAdapter implements MRtcEventHandler {

    /**
     * Not marked as an override. By default it returns false for any buffer and info, and the
     * buffer is never read, so its position does not move.
     */
    public boolean OnEncodedVideoFrameReceived(ByteBuffer buffer, VideoFrameInfo info){
        return false;
    }

    @Override
    public void onJoinChannelSuccess(String channel, long uid, int elapsed) {

    }

    @Override
    public void onJoinChannelfail(String channel, long uid, int elapsed) {

    }

    public void onKickOut(String channel, long uid) {

    }

    public void onRoomVideoQosChanged(String channel, int peerUid, int qos) {

    }

    @Override
    public void onWarning(int warn) {

    }

    @Override
    public void onError(int err) {

    }

    @Override
    public void onFirstRemoteVideoDecoded(long uid, int width, int height, int elapsed) {

    }

    @Override
    public void onUserOffline(long uid, int reason) {

    }

    @Override
    public void onUserMuteVideo(int uid, boolean muted) {

    }

    @Override
    public void onUserMuteAudio(int uid, boolean muted) {

    }

    @Override
    public void onConnectionLost() {

    }

    @Override
    public void onAudioMixingFinished() {

    }

    /**
     * Receives the buffering time and count but ignores both by default.
     */
    public void onRemoteBuffer(int buffingTime, int buffingCount) {

    }
}
