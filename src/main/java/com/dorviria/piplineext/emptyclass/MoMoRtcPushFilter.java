/*
 * Presents the codec-filter, audio-input, logger and FPS-listener interfaces over
 * MediaBaseCodecFilter without doing any media work: every method shown either has an empty body
 * or returns a fixed false, 0 or null. The class declares no fields, so no setter, start, join or
 * mute call changes what any getter returns afterwards. The methods may be called in any order and
 * any number of times. Each constructor passes only the context to the superclass.
 */
package com.dorviria.piplineext.emptyclass;

import android.content.Context;
import android.opengl.EGLContext;
import android.view.Surface;

import com.core.glcore.video.VideoChannelListener;
import com.talvetra.baseutil.SavedFrames;
import com.talvetra.mediacore.audio.pcmDataAvailableCallback;
import com.talvetra.mediacore.coninf.MRtcAudioHandler;
import com.talvetra.mediacore.coninf.MRtcAudioHandlerEx;
import com.talvetra.mediacore.coninf.MRtcChannelHandler;
import com.talvetra.mediacore.coninf.MRtcClientRoleChangedHandler;
import com.talvetra.mediacore.coninf.MRtcConnectHandler;
import com.talvetra.mediacore.coninf.MRtcEventHandler;
import com.talvetra.mediacore.coninf.MRtcPusherHandler;
import com.talvetra.mediacore.coninf.MRtcQualityHandler;
import com.talvetra.mediacore.coninf.MRtcRealLayoutNotifyHander;
import com.talvetra.mediacore.coninf.MRtcReceiveSeiHandler;
import com.talvetra.mediacore.coninf.MRtcTokenWillExpireHander;
import com.dorviria.pipline.MomoEventHandler;
import com.dorviria.pipline.MomoInterface.MomoCodec;
import com.dorviria.pipline.MomoInterface.audio.IAudioCodecInput;
import com.dorviria.pipline.MomoInterface.logger.IMediaLogger;
import com.dorviria.pipline.MomoInterface.logger.IMomoPipelineWatcher;
import com.dorviria.pipline.MomoProcessingPipeline;
import com.dorviria.pipline.MomoSurfaceRender;
import com.dorviria.pipline.codec.MediaBaseCodecFilter;
import com.dorviria.pipline.config.MRRecordParameters;
import com.dorviria.piplineext.MRtcAnchorStatusHander;
import com.dorviria.piplineext.MRtcAudioStatsUpdataHander;
import com.dorviria.piplineext.MRtcLocalRemoteUpdataHandle;
import com.dorviria.piplineext.MRtcStatsUpdataHandle;
import com.dorviria.piplineext.VideoChannelListenerEx;
import com.dorviria.piplineext.VideoTextureListener;
import com.dorviria.piplineext.codec.RtcEventHandlerAdapter;
import com.dorviria.piplinemomoext.MMRtcAudioMixingStatusHandle;

import java.nio.ByteBuffer;

public class MoMoRtcPushFilter extends MediaBaseCodecFilter implements IAudioCodecInput,IMediaLogger, MomoProcessingPipeline.OnFPSRateListener {
    /**
     * Context-only constructor, which behaves exactly like the two longer ones, since all three
     * call super(context) and nothing else.
     */
    public MoMoRtcPushFilter(Context context) {
        super(context);
    }

    /**
     * The render, event poster and record parameters are accepted but not stored, so passing null
     * for any of them raises no error here.
     */
    public MoMoRtcPushFilter(Context context, MomoSurfaceRender momoSurfaceRender, MomoEventHandler.IMomoPostEvent postEvent, MRRecordParameters parameters) {
        super(context);
    }

    /**
     * Adds a mode config string to the four-argument form. Like the other extra arguments it is
     * not kept, so both constructors yield identical objects.
     */
    public MoMoRtcPushFilter(Context context, MomoSurfaceRender momoSurfaceRender, MomoEventHandler.IMomoPostEvent postEvent, MRRecordParameters parameters, String modeConfig) {
        super(context);
    }

    /**
     * Reports the filter as not started, returning false even after startRecordWithNotJoinRoom or
     * JoinRoom, because neither records any state.
     */
    @Override
    public boolean getIsStart() {
        return false;
    }

    /**
     * Returns null instead of an encoder input Surface, so a caller that draws into the result
     * must test for null first.
     */
    @Override
    public Surface codecSurface() {
        return null;
    }

    /**
     * Receives an EGLContext but creates no encoder or shared GL surface from it, and keeps no
     * reference to the context.
     */
    @Override
    public void startRecordWithNotJoinRoom(MRRecordParameters parameters, EGLContext eglContext) {

    }

    /**
     * Has no effect and raises nothing, so it can be called before any start or more than once.
     */
    @Override
    public void stopCodec() {

    }

    /**
     * Returns null rather than a MomoCodecState constant, so a switch statement on the result
     * would throw NullPointerException.
     */
    @Override
    public MomoCodec.MomoCodecState getPlayState() {
        return null;
    }

    /**
     * Reads nothing from the parameters and configures nothing, so prepareRecord and
     * startRecordWithNotJoinRoom may run in either order.
     */
    @Override
    public void prepareRecord(MRRecordParameters parameters) {

    }

    public void setReconnectTimeoutSeconds(int timeout) {

    }

    @Override
    public String getPushPath() {
        return null;
    }

    /**
     * The new RTMP URL is not stored, so getPushPath keeps returning null after updateRtmpUrl.
     */
    public void updateRtmpUrl(String rtmpUrl) {

    }

    /**
     * This and the numeric statistics getters below return 0 because no counters exist. A rate
     * taken from two readings, such as getTxbytes() at t1 minus getTxbytes() at t0, divided by the
     * elapsed seconds, therefore comes out 0.
     */
    @Override
    public int getVideoFrameRate() {
        return 0;
    }

    @Override
    public int getReConnectTimes() {
        return 0;
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHight() {
        return 0;
    }

    @Override
    public long getAverageSendBitRateB() {
        return 0;
    }

    @Override
    public int getRenderToCodecSurfaceCost() {
        return 0;
    }

    @Override
    public int getRenderToDisplayCost() {
        return 0;
    }

    @Override
    public long getPacketCacheDuration() {
        return 0;
    }

    @Override
    public long getVideoPacketCache() {
        return 0;
    }

    @Override
    public long getVideoPts() {
        return 0;
    }

    @Override
    public long getVideoFrameCapture() {
        return 0;
    }

    @Override
    public long getConnectTime() {
        return 0;
    }

    @Override
    public long getFirstAuidoPacketTime() {
        return 0;
    }

    @Override
    public long getFirstVideoPacketTime() {
        return 0;
    }

    @Override
    public long getRxbytes() {
        return 0;
    }

    @Override
    public long getTxbytes() {
        return 0;
    }


    @Override
    public long getVideoEncoderSize() {
        return 0;
    }

    @Override
    public long getVcodecSendSize() {
        return 0;
    }

    @Override
    public long getAcodecSendSize() {
        return 0;
    }


    @Override
    public long getAudioCacheSize() {
        return 0;
    }

    @Override
    public long getAudioPacketCache() {
        return 0;
    }

    @Override
    public long getAudioFrameCache() {
        return 0;
    }

    @Override
    public long getVideoCacheDuration() {
        return 0;
    }

    @Override
    public long getVideoCacheSize() {
        return 0;
    }


    @Override
    public long getAudioFrameCapture() {
        return 0;
    }

    @Override
    public long getVideoEncoderPackets() {
        return 0;
    }

    @Override
    public int getAudioBitRate() {
        return 0;
    }

    @Override
    public int getVideoBitRate() {
        return 0;
    }

    @Override
    public long getSendBitrate() {
        return 0;
    }

    /**
     * Returns null, not an empty string, when asked for the server address.
     */
    @Override
    public String getServerIpAddr() {
        return null;
    }

    @Override
    public long getWriteByte() {
        return 0;
    }

    /**
     * Returns null instead of this instance as the backing MediaBaseCodecFilter.
     */
    @Override
    public MediaBaseCodecFilter getFilter() {
        return null;
    }

    /**
     * Ignores the encoded buffer: nothing is queued or sent, and since the buffer is never read
     * its position does not move.
     */
    @Override
    public void writeExternEncodeData(ByteBuffer outBuffer) {

    }

    @Override
    public void writeSoftEncodeData(ByteBuffer outBuffer) {

    }

    /**
     * Returns false for every buffer, including null, without reading it.
     */
    @Override
    public boolean writeFakeFrame(ByteBuffer outBuffer) {
        return false;
    }

    /**
     * Audio samples are discarded, and the SavedFrames object is neither read nor retained.
     */
    @Override
    public void writeAudioSample(SavedFrames frames) {

    }

    /**
     * None of the SEI methods here store anything: both setSei overloads, ignoreWriterSEI and
     * setMergeSei. As a result, no SEI text is attached to later frames.
     */
    @Override
    public void clearSei() {

    }

    @Override
    public void setSei(String sei) {

    }

    @Override
    public void ignoreWriterSEI(boolean ignoreSei) {

    }

    @Override
    public void setSei(String sei, String strPre) {

    }

    @Override
    public void setMergeSei(String streamId) {

    }

    @Override
    public void stopConf() {

    }

    public void startMix_KTV() {

    }

    public void stopMix_KTV() {

    }

    /**
     * The effect methods take a soundId but keep no table of sounds. Play, pause, resume and stop
     * for the same id are therefore unrelated calls, and an unknown id behaves like a known one.
     */
    public void playEffect(int soundId, String filePath, int loopBackCount, double pitch, double pan, boolean publish, double gain) {

    }

    public void stopEffect(int soundId) {

    }

    public void pauseEffect(int soundId) {

    }

    public void resumeEffect(int soundId) {

    }

    public void stopAllEffects() {

    }

    public void pauseAllEffects() {

    }

    public void resumeAllEffects() {

    }

    public void setVolumeOfEffects(int soundId, double volume) {

    }

    public void setChannelkey(String channelkey) {

    }

    public void updateChannelkey(String channelkey) {

    }

    /**
     * getEffectsVolume returns 0 even right after setEffectsVolume(0.8), because the setter keeps
     * nothing.
     */
    public void setEffectsVolume(double volume){}

    public double getEffectsVolume(){ return 0;};

    public void muteAllRemoteAudioStream(boolean mute) {

    }

    public void muteLocalMsgStream(boolean mute) {

    }

    public void pauseRecording() {

    }

    public void resumeRecording() {

    }

    public void setNsStatus(boolean open, int lvl) {

    }

    /**
     * setAvFlag(3) followed by getAvFlag() still yields 0, because no flag is held.
     */
    @Override
    public int getAvFlag() {
        return 0;
    }

    public void setAvFlag(int avFlag) {

    }

    /**
     * The role is not recorded, and changeRole likewise returns 0 for any role type.
     */
    public void setRole(int role) {

    }

    @Override
    public int getVReceiveSize() {
        return 0;
    }

    @Override
    public int getAReceiveSize() {
        return 0;
    }

    @Override
    public int getReceiveSize() {
        return 0;
    }

    /**
     * Every mute method ignores its uid and flag, whether per user or global, and whether for
     * audio, video or message streams. Since no mute state is tracked, unmuting needs no earlier
     * mute.
     */
    public void muteRemoteAudioStream(long uid, boolean mute) {

    }

    public void muteRemoteVideoStream(long uid, boolean mute) {

    }

    public void muteRemoteMsgStream(long uid, boolean mute) {

    }

    public void muteAllRemoteVideoStream(boolean mute) {

    }

    public void muteLocalAudioStream(boolean mute) {

    }

    public void muteLocalVideoStream(boolean mute) {

    }

    public void muteLocalAudioStreamForEx(boolean mute) {

    }

    public void muteSingerAudioStream(boolean mute) {

    }

    public void enableMulPusherInRoom(boolean enable) {

    }

    public void enableAudioStereo(boolean enable) {

    }

    public void enableMiddleGroundSignal(boolean enable) {

    }

    /**
     * Mixer width, height, bitrate and frame rate are neither validated nor kept, so zero or
     * negative values are accepted without complaint.
     */
    public void setVideoMixerBitrate(int vwidth, int vhight, int bitrate, int framerate) {

    }

    @Override
    public int getVideoFreezeCount() {
        return 0;
    }

    public void setVideoMixerBackgroundImgUrl(String url) {

    }

    public void setRoomMode(int mode, boolean enable) {

    }

    public void stopSurroundMusic() {

    }

    /**
     * Duration and position stay 0 even after startSurroundMusicEx or setSurroundMusicPos(5000),
     * since no playback is tracked.
     */
    public long getSurroundMusicDuration() {
        return 0;
    }

    public long getSurroundMusicPos() {
        return 0;
    }

    public void startSurroundMusicEx(String path, boolean cycle, boolean publish, int startPos) {

    }

    public void startSurroundMusic(String path) {

    }

    public void pauseSurroundMusic() {

    }

    public void resumeSurroundMusic() {

    }

    public void setSurroundMusicPos(int pos) {

    }

    public void setAudioMixingPitch(int pitch) {

    }

    public void setForceChangeAudioRouter(boolean forceOption, boolean defaultOption) {

    }

    public void setDefaultAudioRoutetoSpeakerphone(boolean speakerphone) {

    }

    public void setVoicebackwardsEnable(boolean enable) {

    }

    public void sendConferenceDate(String msg) {

    }

    public void requestExpectStream(int expectStream, int roleType) {

    }

    public void enableDualStreamMode(boolean enable) {

    }

    public void adjustPlaybackSignalVolume(int volume) {

    }

    public void adjustRemoteUserVolumeScale(long uid, float scale) {

    }

    public void forwardDownlinkAudio(long uid, boolean forward) {

    }

    /**
     * Cross-room subscription and anchor linking record no uid pairs, so unsubscribe and unlink
     * need no matching earlier call.
     */
    public void subscribeOhterRoom(long uid, int avType) {

    }

    public void unSubscribeOtherRoom(long uid) {

    }

    public void linkOtherAnchor(long myUid, long otherUid) {

    }

    public void unlinkOtherAnchor(long myUid, long otherUid) {

    }

    public void setAudioHighQualityParameters(boolean highQuality) {

    }

    public int changeRole(int clientRoleType) {
        return 0;
    }

    /**
     * Accepts any command number and parameter string without parsing them. A null params value
     * raises nothing because it is never read.
     */
    public void setMomoParms(int cmd, String params) {

    }

    /**
     * The three listener setters keep no reference, so this class never calls the listener back.
     */
    public void setVideoChannellistener(VideoChannelListener videoChannellistener) {

    }

    public void setVideoChannellistenerEx(VideoChannelListenerEx videoChannelListenerEx) {

    }

    public void setVideoTexturelistener(VideoTextureListener videoTextureListener) {

    }

    public void setSlaveAudioLevel(float level) {

    }

    public void setMasterAudioLevel(float level) {

    }

    public float getSlaveAudioLevel() {
        return 0;
    }

    public float getMasterAudioLevel() {
        return 0;
    }



    /**
     * Returns 0 for both true and false, so the result does not reflect the requested speaker
     * state.
     */
    public int setEnableSpeakerphone(boolean enable) {
        return 0;
    }

    public void setAttachedMode(boolean mode) {

    }

    public void registerAudioFrameObserver(boolean enable) {

    }

    /**
     * The encryption mode and secret are neither stored nor applied by this class.
     */
    public void setEncryptionMode(String mode) {

    }

    public void setEncryptionSecret(String secret) {

    }

    public void setAudioProfile(int audioProfile, int audioScenario) {

    }

    public void setEngineParameters(String params) {

    }

    public void setBusinessType(int serviceCode) {

    }

    public void enableCommMode(boolean enable) {

    }

    public void enableConfLog(boolean enable, String logFile) {

    }

    public void enableVideo(boolean enable) {

    }

    public void enableAudio(boolean enable) {

    }

    @Override
    public void enableAudioVolumeIndication(int interval, int smooth) {

    }

    /**
     * The PCM callback is not kept, so this class never delivers captured audio to it.
     */
    public void setRecordPcmDataCallback(pcmDataAvailableCallback callback) {

    }

    /**
     * Neither starts nor stops capture, so start and stop may be called in any order or count.
     */
    @Override
    public void startAudioRecord() {

    }

    @Override
    public void stopAudioRecord() {

    }

    public void setAudioOnly(boolean enable) {

    }

    public void setRoomType(int roomType) {

    }

    @Override
    public void setOnFrameAvailabelCallback(IAudioCodecInput.AudioFrameAvailabelCallback cb) {

    }

    /**
     * Opens no channel and stores neither the room name nor the peer id, so no join success or
     * failure reaches any handler.
     */
    @Override
    public void JoinRoom(String roomName, int peerId) {

    }

    /**
     * The adapter is not retained, so none of its callbacks, OnEncodedVideoFrameReceived included,
     * are invoked from here.
     */
    public void setRtcHandlerAdapter(RtcEventHandlerAdapter eventHandler) {

    }

    @Override
    public void LeaveRoom() {

    }

    /**
     * Each add handler method ignores its argument, so adding the same handler twice, or adding
     * null, has no effect.
     */
    public void addEventHandler(MRtcEventHandler handler) {

    }

    public void addMRtcAnchorStatusHandle(MRtcAnchorStatusHander handler) {

    }

    public void addMRtcAudioHandler(MRtcAudioHandler handler) {

    }

    public void addMRtcAudioHandlerEx(MRtcAudioHandlerEx handler) {

    }

    public void addMRtcAudioStatsUpdataHandler(MRtcAudioStatsUpdataHander handler) {

    }

    public void addMRtcChannelHandler(MRtcChannelHandler handler) {

    }

    public void addMRtcConnectHandler(MRtcConnectHandler handler) {

    }

    public void addMRtcLRemoteStatsUpdataHandle(MRtcLocalRemoteUpdataHandle handler) {

    }

    public void addMRtcMRtcClientRoleChangedHandler(MRtcClientRoleChangedHandler handler) {

    }

    public void addMRtcMixingStatusHandle(MMRtcAudioMixingStatusHandle handler) {

    }

    public void addMRtcPusherHandler(MRtcPusherHandler handler) {

    }

    public void addMRtcQualityHandler(MRtcQualityHandler handler) {

    }

    public void addMRtcRealLayloutHandler(MRtcRealLayoutNotifyHander handler) {

    }

    public void addMRtcReceiveSeiHandler(MRtcReceiveSeiHandler handler) {

    }

    public void addMRtcStatsUpdataHandle(MRtcStatsUpdataHandle handler) {

    }

    public void addMRtcTokenWillExpireHander(MRtcTokenWillExpireHander handler) {

    }

    @Override
    public void setWatcher(IMomoPipelineWatcher watcher) {

    }

    /**
     * Returns null instead of a host string, so calling equals on the result throws
     * NullPointerException.
     */
    @Override
    public String getIsHost() {
        return null;
    }

    @Override
    public int getAppCpu() {
        return 0;
    }

    public void changeVideoEncodeSize() {

    }

    @Override
    public long getFirstSendPacketTime() {
        return 0;
    }

    @Override
    public long getAVDiff() {
        return 0;
    }

    @Override
    public long getAudioEncoderSize() {
        return 0;
    }

    public void setStreamReplaceMode(boolean isReplace) {

    }

    /**
     * getRoomType returns 0 whatever setRoomType was given, and the merge canvas size reads as 0
     * by 0.
     */
    @Override
    public int getRoomType() {
        return 0;
    }

    @Override
    public int getMergeCanvasWidth() {
        return 0;
    }

    @Override
    public int getMergeCanvasHight() {
        return 0;
    }


    @Override
    public long getRtmpSendSize() {
        return 0;
    }

    @Override
    public int getEncodeFrameRate() {
        return 0;
    }

    /**
     * Returns 0 for every option pair and object, and none of the three arguments is read.
     */
    @Override
    public long getIntValByOption(int i, int i1, Object o) {
        return 0;
    }

    @Override
    public String getStrValByOption(int i, int i1, Object o) {
        return null;
    }

    /**
     * Called as an FPS-rate listener with the render, current fps, join count and size, but
     * ignores all of them, so no encoder setting follows frame rate changes.
     */
    @Override
    public void onFpsInfoChange(MomoSurfaceRender render, int currFps, int joinCount, int width, int height) {

    }
}
