/*
 * Satisfies the link-mic pusher interface without driving any media engine: every overridden call
 * returns at once, with no side effects. Setters, toggles, handler registrations and room, stream
 * and effect controls discard their arguments. Queries return fixed values: 0 for numbers, false
 * for playEffect and null for getOptByString. Construction passes the context, pipeline extension,
 * source input, record parameters and surround-music extension to BasePusherPipline. This class
 * keeps no state of its own, so its methods may be called in any order, any number of times.
 */
package com.dorviria.piplineext.emptyclass;

import android.content.Context;

import androidx.annotation.NonNull;

import com.core.glcore.video.VideoChannelListener;
import com.talvetra.mediacore.audio.pcmDataAvailableCallback;
import com.talvetra.mediacore.coninf.MRtcChannelHandler;
import com.talvetra.mediacore.coninf.MRtcClientRoleChangedHandler;
import com.talvetra.mediacore.coninf.MRtcConnectHandler;
import com.talvetra.mediacore.coninf.MRtcEventHandler;
import com.talvetra.mediacore.coninf.MRtcExitRoomHandler;
import com.talvetra.mediacore.coninf.MRtcPusherHandler;
import com.talvetra.mediacore.coninf.MRtcQualityHandler;
import com.talvetra.mediacore.coninf.MRtcRealLayoutNotifyHander;
import com.talvetra.mediacore.coninf.MRtcReceiveSeiHandler;
import com.talvetra.mediacore.coninf.MRtcSurroundMusicHander;
import com.talvetra.mediacore.coninf.MRtcTokenWillExpireHander;
import com.dorviria.pipline.MomoInterface.input.ISourceInput;
import com.dorviria.pipline.config.MRRecordParameters;
import com.dorviria.piplineext.MRtcAnchorStatusHander;
import com.dorviria.piplineext.MRtcAudioStatsUpdataHander;
import com.dorviria.piplineext.MRtcLocalRemoteUpdataHandle;
import com.dorviria.piplineext.MRtcStatsUpdataHandle;
import com.dorviria.piplineext.MRtcVideoLossUpdataHandle;
import com.dorviria.piplineext.MomoPipelineExt;
import com.dorviria.piplineext.VideoTextureListener;
import com.dorviria.piplineext.codec.RtcEventHandlerAdapter;
import com.dorviria.piplinemomoext.input.audio.ISurroundMusicExt;
import com.dorviria.pub.bean.VideoFrameInfo;
import com.dorviria.pub.implement.pusher.BasePusherPipline;
import com.dorviria.pub.momoInterface.pusher.ILinkMicPusherPipeline;

import java.nio.ByteBuffer;

/**
 * Declares no fields, so any state an instance carries is whatever BasePusherPipline keeps from
 * the constructor arguments.
 */
public class TxPusherPipeline extends BasePusherPipline implements ILinkMicPusherPipeline {
    /**
     * Passes the same five collaborators to the base constructor, in the same order as the shorter
     * overload, so both constructors build the same base state.
     */
    public TxPusherPipeline(@NonNull Context context, @NonNull MomoPipelineExt mainThreadMomentumExt, @NonNull ISourceInput iSourceInput, @NonNull MRRecordParameters recordParam, @NonNull ISurroundMusicExt iSurroundMusicExt, String momoid) {
        super(context, mainThreadMomentumExt, iSourceInput, recordParam, iSurroundMusicExt);
    }
    public TxPusherPipeline(@NonNull Context context, @NonNull MomoPipelineExt mainThreadMomentumExt, @NonNull ISourceInput iSourceInput, @NonNull MRRecordParameters recordParam,@NonNull ISurroundMusicExt iSurroundMusicExt) {
        super(context, mainThreadMomentumExt, iSourceInput, recordParam, iSurroundMusicExt);
    }

    /**
     * The flag is ignored, so toggling it has no effect on later calls in this class.
     */
    @Override
    public void enableWebSdkInteroperability(boolean enable) {

    }

    @Override
    public void setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) {

    }

    @Override
    public void setForceChangeAudioRouter(boolean force, boolean forceChange) {

    }

    @Override
    public void enableAudioStereo(boolean enable) {

    }

    /**
     * The role value is discarded, and changeRole further down does not keep it either, so no role
     * is ever stored here.
     */
    @Override
    public void setRole(int momoClientRole) {

    }

    /**
     * Returns 0 whatever the connection is doing, because this class tracks no network state.
     */
    @Override
    public int getCurNetState() {
        return 0;
    }

    @Override
    public void setVideoChannelListener(VideoChannelListener videoChannelListener) {

    }

    @Override
    public void changeVideoEncodeSize() {

    }

    @Override
    public void setDynamicScaling(boolean flag) {

    }

    @Override
    public void setSendFramesForPublised(int sendFramesForPublised) {

    }

    @Override
    public void resetDynamicScaling() {

    }

    @Override
    public void setOnMemberStateListener(OnMemberState onMemberState) {

    }

    @Override
    public void setVideoTexturelistener(VideoTextureListener videoTexturelistener) {

    }

    /**
     * Returns 0 instead of reading a clock, so a duration computed from two calls is always 0 (for
     * example 0 - 0 = 0 ms).
     */
    @Override
    public long getCurrentMonotonicTimeInMs() {
        return 0;
    }

    /**
     * pauseRecording and resumeRecording are both empty, so their order does not matter and
     * repeated calls change nothing.
     */
    @Override
    public void pauseRecording() {

    }

    @Override
    public void resumeRecording() {

    }

    @Override
    public void requestExpectStream(int highStream, int lowStream) {

    }

    /**
     * The key string is dropped without being stored, as are the arguments of the next three
     * setters, so nothing in this class keeps them.
     */
    @Override
    public void setChannelkey(String key) {

    }

    @Override
    public void updateChannelkey(String channelKey) {

    }

    @Override
    public void setEncryptionSecret(String secret) {

    }

    @Override
    public void setEncryptionMode(String encryptionmode) {

    }

    @Override
    public void sendCommenMessage(String cmg) {

    }

    @Override
    public void updateRtmpUrl(String rtmpUrl) {

    }

    @Override
    public void setCustZoomFlag(boolean open) {

    }

    /**
     * No observer is registered, and getCustomEncodedVideoTrack returns track 0. A caller that
     * chains the two passes 0 to pushExternalEncodedVideoFrameEx, whose buffer is never read, so
     * its position is left as it was.
     */
    @Override
    public void registerVideoEncodedFrameObserver() {

    }

    @Override
    public int getCustomEncodedVideoTrack() {
        return 0;
    }

    @Override
    public void pushExternalEncodedVideoFrameEx(ByteBuffer data, VideoFrameInfo videoFrameInfo, int videoTrack) {

    }

    /**
     * Like the other int-returning audio setters below, returns 0 without applying the value, so a
     * caller cannot tell a real result from this fixed default.
     */
    @Override
    public int setAudioScenario(int scenario) {
        return 0;
    }

    @Override
    public int setAudioProfile(int profile) {
        return 0;
    }

    /**
     * No callback is enabled or stored, so this pusher never delivers PCM data through the
     * callback given to setRecordPcmDataCallback.
     */
    @Override
    public void enablePcmDataCallBack(boolean enable) {

    }

    @Override
    public int setEnableSpeakerphone(boolean enabled) {
        return 0;
    }

    @Override
    public int setAudioEffectPreset(int preset) {
        return 0;
    }

    @Override
    public void setAudioHighQualityParameters(boolean stereo) {

    }

    @Override
    public int enableInEarMonitoring(boolean enabled) {
        return 0;
    }

    @Override
    public void setRecordPcmDataCallback(pcmDataAvailableCallback callback) {

    }

    @Override
    public int setMomoParms(int musicCode, String params) {
        return 0;
    }

    @Override
    public void setNsStatus(boolean nsStatus, int nsMode) {

    }

    /**
     * This and every other add...Handler/Handle method keep no reference. Passing the same handler
     * twice, or passing null, has the same effect as not calling them.
     */
    @Override
    public void addMRtcAudioStatsUpdataHandler(MRtcAudioStatsUpdataHander audioStatsUpdataHandler) {

    }

    @Override
    public void startSurroundMusicEx(String path, boolean startPlay, boolean isOuterPlay, int offsetTime) {

    }

    @Override
    public void addMRtcAnchorStatusHandle(MRtcAnchorStatusHander anchorStatusHander) {

    }

    @Override
    public void setAttachedMode(boolean isSyncFrame) {

    }

    /**
     * The adapter is not kept, so no RTC events reach it through this pusher.
     */
    @Override
    public void setRtcEventHandlerAdapter(RtcEventHandlerAdapter rtcEventHandlerAdapter) {

    }

    @Override
    public void enableMulPusherInRoom(boolean enable) {

    }

    @Override
    public void addMRtcReceiveSeiHandler(MRtcReceiveSeiHandler receiveSeiHandler) {

    }

    @Override
    public void enableExternStream(boolean extra) {

    }

    @Override
    public void addMRtcPusherHandler(MRtcPusherHandler rtcPusherHandler) {

    }

    @Override
    public void addMRtcQualityHandler(MRtcQualityHandler qualityHandler) {

    }

    @Override
    public void addMRtcRealLayloutHandler(MRtcRealLayoutNotifyHander notifyHander) {

    }

    @Override
    public void setVideoMixerBackgroundImgUrl(String imgUrl) {

    }

    /**
     * The bitrate, size and frame-rate values are all ignored, and so is the background URL in the
     * previous setter.
     */
    @Override
    public void setVideoMixerBitrate(int minBitrate, int videoWidth, int videoHeight, int videoFrameRate) {

    }

    @Override
    public void addMRtcSurroundMusicHander(MRtcSurroundMusicHander surroundMusicHander) {

    }

    @Override
    public void addMRtcExitRoomHandler(MRtcExitRoomHandler exitRoomHandler) {

    }

    @Override
    public void addMRtcTokenWillExpireHander(MRtcTokenWillExpireHander willExpireHander) {

    }

    @Override
    public void addMRtcChannelHandler(MRtcChannelHandler channelHandler) {

    }

    @Override
    public void addMRtcMRtcClientRoleChangedHandler(MRtcClientRoleChangedHandler clientRoleChangedHandler) {

    }

    @Override
    public void addMRtcConnectHandler(MRtcConnectHandler connectHandler) {

    }

    @Override
    public void addEventHandler(MRtcEventHandler eventHandler) {

    }

    @Override
    public void adjustRemoteUserVolumeScale(long uid, float volumeScale) {

    }

    @Override
    public void setStreamReplaceMode(boolean useUid) {

    }

    @Override
    public void addMRtcStatsUpdataHandle(MRtcStatsUpdataHandle momentumRtcStatsUpdataHandle) {

    }

    @Override
    public void addMRtcLRemoteStatsUpdataHandle(MRtcLocalRemoteUpdataHandle mRtcLocalRemoteUpdataHandle) {

    }

    @Override
    public void addMRtcVideoLossHandler(MRtcVideoLossUpdataHandle lossUpdataHandle) {

    }

    @Override
    public void setAudioMaxDelay(long max) {

    }

    @Override
    public void setVideoMaxDelay(long max) {

    }

    /**
     * Returns null for any key, including a null key, so callers must handle a null string.
     */
    @Override
    public String getOptByString(String s) {
        return null;
    }

    @Override
    public void setVideoEnable(boolean status) {

    }

    @Override
    public void setAudioCodecOPUS() {

    }

    @Override
    public void setReconnectTimeoutSeconds(int reconnectTimeoutSeconds) {
    }

    @Override
    public void enableConfLog(boolean enable, String confPath) {

    }

    /**
     * Unlike the one-argument overload, this returns nothing; both ignore their arguments.
     */
    @Override
    public void setAudioProfile(int profile, int scenario) {

    }

    @Override
    public void forwardDownlinkAudio(long uid, boolean enable) {

    }

    /**
     * Leaving a room does nothing here, because no room was joined.
     */
    @Override
    public void LeaveRoom() {

    }

    /**
     * Returns 0 and never reads the array, so a null or empty array is treated the same as a full
     * one.
     */
    @Override
    public int sendConferenceDate(int b, byte[] array) {
        return 0;
    }

    @Override
    public void linkOtherAnchor(long uid, long subserLevel) {

    }

    @Override
    public void unlinkOtherAnchor(long uid, long subserLevel) {

    }

    /**
     * Reports 0 tracks, while selectAudioTrack still returns 0 for any index, including indexes
     * beyond that count.
     */
    @Override
    public int getAudioTrackCount() {
        return 0;
    }

    @Override
    public int selectAudioTrack(int b) {
        return 0;
    }

    @Override
    public int setAudioMixingDualMonoMode(int b) {
        return 0;
    }

    /**
     * Returns false for every sound id and file, and the stop, pause and resume effect calls
     * further down are empty, so no effect is ever playing.
     */
    @Override
    public boolean playEffect(int soundId, String filePath, int loopCount, double pitch, double pan, boolean isudiopublish, double gain) {
        return false;
    }

    /**
     * Returns 0 for each of the four reliable/ordered combinations, so every caller gets the same
     * stream id.
     */
    @Override
    public int createDataStream(boolean reliable,boolean ordered) {
        return 0;
    }

    /**
     * Returns 0 for any role, the same value setAudioScenario and the other int setters give.
     */
    @Override
    public int changeRole(int role) {
        return 0;
    }

    @Override
    public void setMusicVolumeRTC(int volume) {

    }

    @Override
    public void setReplaceStream(boolean replace) {

    }

    @Override
    public void setRoomType(int roomType) {

    }

    @Override
    public void setRunOnSimulators(boolean runOnSimulators) {

    }

    @Override
    public void setVideoBitrate(int bitrate) {

    }

    @Override
    public void setVideoChannelListenerExt(ILinkMicPusherPipeline.OnVideoTextureListener listener) {

    }

    // The link-mic calls below are as inert as the rest of this pusher.

    @Override
    public void enableVideo(boolean mEnableVideo) {
    }

    @Override
    public void setParameters(String parameters) {
    }

    @Override
    public void enableAudio(boolean enable) {
    }

    @Override
    public void enableCommMode(boolean enable) {
    }

    @Override
    public void setVolumeOfEffects(int soundId, double volume) {
    }

    /**
     * Reports 0 even after setEffectsVolume(0.5), because that setter keeps no value.
     */
    @Override
    public double getEffectsVolume() {
        return 0;
    }

    @Override
    public void setEffectsVolume(double volume) {
    }

    @Override
    public void stopEffect(int soundId) {
    }

    @Override
    public void stopAllEffects() {
    }

    @Override
    public void pauseEffect(int soundId) {
    }

    @Override
    public void pauseAllEffects() {
    }

    @Override
    public void resumeEffect(int soundId) {
    }

    @Override
    public void resumeAllEffects() {
    }

    @Override
    public void muteLocalAudioStreamEx(boolean mute) {
    }

    /**
     * One-argument overload; the two-argument form at the end also ignores isSendCallBack, so no
     * callback is sent either way.
     */
    @Override
    public void setRoomMode(int mode) {
    }

    /**
     * The room id and type are not kept, so unSubscribeOtherRoom has nothing to undo.
     */
    @Override
    public void subscribeOhterRoom(long roomId, int type) {
    }

    @Override
    public void unSubscribeOtherRoom(long roomId) {
    }

    @Override
    public void setRoomMode(int mode, boolean isSendCallBack) {
    }
}
