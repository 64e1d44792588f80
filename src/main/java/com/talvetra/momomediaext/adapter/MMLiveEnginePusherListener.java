/*
 * Receives pusher-engine callbacks and writes most of them to MDLog, keeping no state between
 * calls apart from the constant tag. No callback returns data except the encoded-frame hook, which
 * always answers false. Engine errors, push failures, connection loss, mute changes, video channel
 * changes and download failures are logged at error level. Push lifecycle and channel membership
 * events are logged at verbose level, and play-manager, music, token and stream events at debug
 * level. Several callbacks have empty bodies, so a subclass can override only the events it
 * handles and inherit logging for the rest.
 */
package com.talvetra.momomediaext.adapter;

import android.view.SurfaceView;

import com.galravan.mdlog.MDLog;
import com.talvetra.mediacore.audio.AudioVolumeWeight;
import com.talvetra.momomediaext.interfaces.IMMLiveEnginePusherListener;
import com.talvetra.momomediaext.utils.MMLiveRoomParams.MMLivePushType;
import com.talvetra.momomediaext.utils.MMLiveTranscoding;
import com.dorviria.pub.bean.VideoFrameInfo;

import java.nio.ByteBuffer;

public class MMLiveEnginePusherListener implements IMMLiveEnginePusherListener {

    /**
     * Every log line from this class is written under this tag, so filtering on it shows the full
     * callback stream.
     */
    private static final String TAG = "MMLiveEnginePusherListener";

    @Override
    public void onHeartBeat(String rtmpAddr, String UserIP, String TypeInfo) {
        MDLog.d(TAG, "onHeartBeat: " + rtmpAddr + ", " + UserIP + ", " + TypeInfo);
    }

    public boolean OnEncodedVideoFrameReceived(ByteBuffer byteBuffer, VideoFrameInfo videoFrameInfo) {
        MDLog.d(TAG, "OnEncodedVideoFrameReceived");
        return false;
    }

    @Override
    public void onEngineError(MMLivePushType rtcType, int what, int extra) {
        // rtcType must be non-null, because calling toString on null throws NullPointerException
        // inside the callback. The same holds for the push start, replace, stop, fail and buffer
        // callbacks.
        MDLog.e(TAG, "onEngineError: rtcType:" + rtcType.toString() + ",what:" + what + ",extra:" + extra);
    }

    @Override
    public void onRecvUserInfo(MMLiveTranscoding mmLiveTranscoding) {

    }

    @Override
    public void onConnectionLost() {
        MDLog.e(TAG, "onConnectionLost: ");
    }

    @Override
    public void onLocalJoinChannel(String userRtcType, long uid, MMLivePushType rtcType) {
        // The message is labelled onHostJoinChannel, so local join events show up in logs under
        // that text rather than the method name.
        MDLog.v(TAG, "onHostJoinChannel: channel:" + userRtcType + "， uid：" + uid);
    }

    @Override
    public void onCameraRawData(byte[] data, int width, int height) {

    }

    @Override
    public void onLocalLeaveChannel(long uid, int reason, MMLivePushType rtcType) {
        // Uses the onHostLeaveChannel label, in the same way as the join log.
        MDLog.v(TAG, "onHostLeaveChannel: reason:" + reason + "， uid：" + uid);
    }

    @Override
    public void onMemberVideoMuted(long l, boolean b) {
        // Mute state changes are logged at error level, so they stand out among the verbose
        // channel events.
        MDLog.e(TAG, "onUserMuteVideo: uid:" + l + ", muted:" + b);
    }

    @Override
    public void onMemberAudioMuted(long l, boolean b) {
        MDLog.e(TAG, "onUserMuteAudio: uid:" + l + ", muted:" + b);
    }

    @Override
    public void onAudioVolumeIndication(AudioVolumeWeight[] speakers, int totalVolume) {
        MDLog.d(TAG, "onAudioVolumeIndication: " + totalVolume);
    }

    @Override
    public void onJoinChannelFailed(String userRtcType, long uid) {
        MDLog.e(TAG, "onJoinChannelFailed: chanenl:" + userRtcType + ",uid:" + uid);
    }

    @Override
    public void onEnginePushStarting(MMLivePushType rtcType, int hasReplaced) {
        // hasReplaced is ignored here and in the replaced and stopped callbacks; only the push
        // type is logged.
        MDLog.v(TAG, "onEnginePushStarting:" + rtcType.toString());
    }

    @Override
    public void onEnginePushReplaced(MMLivePushType rtcType, int hasReplaced) {
        MDLog.v(TAG, "onEnginePushReplaced:" + rtcType.toString());
    }

    @Override
    public void onEnginePushStopped(MMLivePushType rtcType, int hasReplaced) {
        MDLog.v(TAG, "onEnginePushStopped:" + rtcType.toString());
    }

    @Override
    public void onEnginePushFailed(MMLivePushType rtcType, int what, int extra) {
        MDLog.e(TAG, "onEnginePushFailed:" + rtcType.toString() + ", what:" + what + ", extra:" + extra);
    }

    @Override
    public void onMemberJoinChannel(String userRtcType, long uid, MMLivePushType mmLivePushType) {
        MDLog.v(TAG, "onMemberJoinChannel: channel:" + userRtcType + "， uid：" + uid);
    }

    @Override
    public void onMemberLeaveChannel(long uid, int reason, MMLivePushType mmLivePushType) {
        MDLog.v(TAG, "onMemberLeaveChannel: reason:" + reason + "， uid：" + uid);
    }

    @Override
    public void onVideoChannelAdded(long uid, SurfaceView renderView, int width, int height) {
        // renderView must be non-null; its hashCode is logged so that later events for the same
        // surface instance can be matched.
        MDLog.e(TAG, "onVideoChannelAdded: uid:" + uid + ", surface:" + renderView.hashCode() + ", width:" + width + ", height:" + height);
    }

    @Override
    public void onVideoChannelRemove(long uid, int reason) {
        MDLog.e(TAG, "onVideoChannelRemove: uid:" + uid + ",reason:" + reason);
    }

    @Override
    public void onPlayManagerAddSucess(int code, String url) {
        MDLog.d(TAG, "onPlayManagerAddSucess: " + code + ", url:" + url);

    }

    @Override
    public void onPlayManagerAddFail(int code, String url, int errCode, String desc) {
        // errCode is not written to the log; only code, url and desc appear.
        MDLog.d(TAG, "onPlayManagerAddFail: " + code + ", url:" + url + ", desc:" + desc);

    }

    @Override
    public void onPlayManagerRemoved(int code) {
        MDLog.d(TAG, "onPlayManagerRemoved: " + code);

    }

    @Override
    public void onPlayManagerDecodeStart(int code, String url) {
        MDLog.d(TAG, "onPlayManagerDecodeStart: " + code + ", url:" + url);

    }

    @Override
    public void onPlayManagerDecodeFinish(int code, String url) {
        MDLog.d(TAG, "onPlayManagerDecodeFinish: " + code + ", url:" + url);

    }

    @Override
    public void onPlayManagerDecodeError(int code, String url, int errCode, String desc) {
        // As with the add failure, errCode is left out of the message.
        MDLog.d(TAG, "onPlayManagerDecodeError: " + code + ", url:" + url + ", desc:" + desc);

    }

    @Override
    public void onPlayManagerDeocdeFormatChage(int code, String url, String format) {
        MDLog.d(TAG, "onPlayManagerDeocdeFormatChage: " + code + ", url:" + url + ", format:" + format);
    }

    /**
     * The play start and finish callbacks that take a code are silent, while the no-argument
     * onPlayManagerPlayStart below does log.
     */
    @Override
    public void onPlayManagerPlayStart(int code) {
    }

    @Override
    public void onPlayManagerPlayFinish(int code) {
    }

    @Override
    public void onPlayManagerPlayExit() {
        MDLog.d(TAG, "onPlayManagerPlayExit: ");

    }

    @Override
    public void onPlayManagerPlayStart() {
        MDLog.d(TAG, "onPlayManagerPlayStart: ");

    }

    @Override
    public void onPlayerManagerHeadsetChanaged(boolean pluged, int state) {
        MDLog.d(TAG, "onPlayerManagerHeadsetChanaged, isWiredOn:" + pluged + ", streamType:" + state);
    }

    @Override
    public void onPlayManagerDecodeResampleOpen(int streamType, String sourceUrl, int origChannels, int origSamplefmt, int destChannels, int destSampleFmt) {
        // The labels in this message do not follow the parameter names. Read the values by
        // position: original channels, original sample format, destination channels, destination
        // sample format.
        MDLog.d(TAG, "onPlayManagerDecodeResampleOpen: " + streamType + ", url:" + sourceUrl + ", srcSampleRate:" + origChannels + ", srcChannels:" + origSamplefmt +
                ", dstSampleRate:" + destChannels + ", dstChannels:" + destSampleFmt);

    }

    @Override
    public void onRequestChannelKey() {
        MDLog.d(TAG, "onRequestChannelKey");
    }

    @Override
    public void onMusicPlayError(int errorCode) {
        MDLog.d(TAG, "onMusicPlayError: " + errorCode);
    }

    @Override
    public void onMusicPlayCompleted(int code) {
        MDLog.d(TAG, "onMusicPlayCompleted: " + code);
    }

    @Override
    public void onEffectPlayError(int errorCode) {
        MDLog.d(TAG, "onEffectPlayError: " + errorCode);
    }

    @Override
    public void onEffectPlayCompleted(int effectId, int code) {
        // Only code is logged; effectId is dropped, so log lines for different effects look the
        // same.
        MDLog.d(TAG, "onEffectPlayCompleted: " + code);
    }

    @Override
    public void onReceiveSEI(String sei) {
        // Only the arrival of SEI is logged; the sei text itself is not printed.
        MDLog.d(TAG, "onReceiveSEI: ");
    }

    @Override
    public void onPushChangeStreamUrl(String streamUrl) {
        MDLog.d(TAG, "onPushChangeStreamUrl: " + streamUrl);
    }

    @Override
    public void onCVDownloadStart() {
        MDLog.v(TAG, "onCVDownloadStart: ");
    }

    @Override
    public void onCVDownloadFinish() {
        MDLog.v(TAG, "onCVDownloadFinish: ");
    }

    @Override
    public void onCVDownloadFailed(int errCode) {
        // errCode is not included, so the log records only that the download failed.
        MDLog.e(TAG, "onCVDownloadFailed: ");

    }

    @Override
    public void onTokenPrivilegeWillExpire(String token) {
        MDLog.d(TAG, "onTokenPrivilegeWillExpire:" + token);
    }


    @Override
    public void onReceivedFirstVideoFrame(long uid, int width, int height) {
        MDLog.v(TAG, "onReceivedFirstVideoFrame, uid:" + uid + ",width:" + width + ",height:" + height);
    }

    @Override
    public void onEngineBufferStart(MMLivePushType rtcType, int hasReplaced) {
        // Buffer starts are logged under the onEnginePushReplaced label, so they share log text
        // with real replace events.
        MDLog.v(TAG, "onEnginePushReplaced:" + rtcType.toString());
    }

    @Override
    public void onEngineBufferStopped(MMLivePushType rtcType, int hasReplaced) {
        MDLog.v(TAG, "onEngineBufferStopped:" + rtcType.toString());
    }

    @Override
    public void onPushLevelChange(int oldLevel, int newLevel) {
        MDLog.d(TAG, "onPushLevelChange: " + oldLevel + " " + newLevel);
    }

    public  void onRemoteBufferMs(String uid, int vbl){
        MDLog.d(TAG, "uid："+uid+", vbl:" + vbl);
    }


    public void onSurroundMusicError(int errorCode) {
        MDLog.d(TAG, "onSurroundMusicError:" + errorCode);
    }

    /**
     * Paused events are dropped without logging, unlike the start, stop and error events around
     * it.
     */
    public void onSurroundMusicPaused(int code) {

    }

    public void onSurroundMusicStart() {
        MDLog.d(TAG, "onSurroundMusicStart");
    }

    /**
     * The stop code is not logged; only the event name is.
     */
    public void onSurroundMusicStoped(int code) {
        MDLog.d(TAG, "onSurroundMusicStoped");
    }

    /**
     * Stream message data and error counts are ignored entirely.
     */
    public void onStreamMessage(int uid, int streamId, byte[] data) {

    }

    public void onStreamMessageError(int uid, int streamId, int error, int missed, int cached) {

    }

    /**
     * Audio route changes are received but not logged.
     */
    public void onAudioRouteChanged(int routing) {

    }
}
