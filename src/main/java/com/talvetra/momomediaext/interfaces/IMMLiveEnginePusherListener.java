/*
 * Callback contract that a pushing engine reports into. MMLiveEngine.attachListener feeds part of
 * it from its rtc handlers, and wherever a MMLivePushType is asked for, it passes the push type it
 * captured at attach time.
 */
package com.talvetra.momomediaext.interfaces;

import android.view.SurfaceView;

import java.nio.ByteBuffer;

import com.dorviria.pub.bean.VideoFrameInfo;
import com.talvetra.mediacore.audio.AudioVolumeWeight;
import com.talvetra.momomediaext.utils.MMLiveRoomParams.MMLivePushType;
import com.talvetra.momomediaext.utils.MMLiveTranscoding;

/**
 * Events of a live engine that pushes: the room (joins, leaves, mutes, volumes), the push
 * (start, replace, stop, fail, buffering), the background music and effects, SEI and tokens.
 */
public interface IMMLiveEnginePusherListener {
    /** An encoded frame a member pushed; true when the listener took the buffer. */
    boolean OnEncodedVideoFrameReceived(ByteBuffer byteBuffer, VideoFrameInfo videoFrameInfo);

    void onHeartBeat(String rtmpAddr, String UserIP, String TypeInfo);

    /**
     * From MMLiveEngine, the error code arrives as what, and extra is always 0.
     */
    void onEngineError(MMLivePushType rtcType, int what, int extra);

    void onRecvUserInfo(MMLiveTranscoding mmLiveTranscoding);

    void onConnectionLost();

    /**
     * MMLiveEngine passes the channel name in userRtcType.
     */
    void onLocalJoinChannel(String userRtcType, long uid, MMLivePushType rtcType);

    void onCameraRawData(byte[] data, int width, int height);

    /**
     * Fed by the rtc channel handler's onLeaveChannel, with its uid and reason.
     */
    void onLocalLeaveChannel(long uid, int reason, MMLivePushType rtcType);

    /**
     * MMLiveEngine passes the member's uid as l and the muted flag as b; the audio variant below
     * does the same.
     */
    void onMemberVideoMuted(long l, boolean b);

    void onMemberAudioMuted(long l, boolean b);

    void onAudioVolumeIndication(AudioVolumeWeight[] speakers, int totalVolume);

    /**
     * MMLiveEngine passes the channel name and uid it gets from onJoinChannelfail.
     */
    void onJoinChannelFailed(String userRtcType, long uid);

    /**
     * MMLiveEngine calls this with hasReplaced 0 when its pusher handler reports onPushStarted;
     * onEnginePushStopped works the same way.
     */
    void onEnginePushStarting(MMLivePushType rtcType, int hasReplaced);

    void onEnginePushReplaced(MMLivePushType rtcType, int hasReplaced);

    void onEnginePushStopped(MMLivePushType rtcType, int hasReplaced);

    /**
     * Carries the what and extra of onPushFailed unchanged.
     */
    void onEnginePushFailed(MMLivePushType rtcType, int what, int extra);

    /**
     * From MMLiveEngine, userRtcType holds the channel of its latest enterRoom.
     */
    void onMemberJoinChannel(String userRtcType, long uid, MMLivePushType mmLivePushType);

    /**
     * reason is the value onUserOffline reported.
     */
    void onMemberLeaveChannel(long uid, int reason, MMLivePushType mmLivePushType);

    void onVideoChannelAdded(long uid, SurfaceView renderView, int width, int height);

    void onVideoChannelRemove(long uid, int reason);

    void onPlayManagerAddSucess(int code, String url);

    void onPlayManagerAddFail(int code, String url, int errCode, String desc);

    void onPlayManagerRemoved(int code);

    void onPlayManagerDecodeStart(int code, String url);

    void onPlayManagerDecodeFinish(int code, String url);

    void onPlayManagerDecodeError(int code, String url, int errCode, String desc);

    void onPlayManagerDeocdeFormatChage(int code, String url, String format);

    void onPlayManagerPlayStart(int code);

    void onPlayManagerPlayFinish(int code);

    void onPlayManagerPlayExit();

    void onPlayManagerPlayStart();

    void onPlayerManagerHeadsetChanaged(boolean pluged, int state);

    void onPlayManagerDecodeResampleOpen(int streamType, String sourceUrl, int origChannels, int origSamplefmt, int destChannels, int destSampleFmt);

    void onRequestChannelKey();

    void onMusicPlayError(int errorCode);

    /**
     * MMLiveEngine reports audio-mixing completion here, always with code 0.
     */
    void onMusicPlayCompleted(int code);

    void onEffectPlayError(int errorCode);

    void onEffectPlayCompleted(int effectId, int code);

    /**
     * Carries only the SEI text, without the sending member's uid.
     */
    void onReceiveSEI(String sei);

    void onPushChangeStreamUrl(String streamUrl);

    void onCVDownloadStart();

    void onCVDownloadFinish();

    void onCVDownloadFailed(int errCode);

    void onTokenPrivilegeWillExpire(String token);

    /**
     * Raised when the first remote video frame is decoded, with that frame's width and height.
     */
    void onReceivedFirstVideoFrame(long uid, int width, int height);

    void onEngineBufferStart(MMLivePushType rtcType, int hasReplaced);

    void onEngineBufferStopped(MMLivePushType rtcType, int hasReplaced);

    void onPushLevelChange(int oldLevel, int newLevel);
}
