/*
 * Adapts the link-mic pusher interface onto one push filter that a factory builds at construction,
 * where the factory's result must be a MoMoRtcPushFilter. Most calls go straight to that filter
 * after a null check. Background-music playback calls go instead to the base class's audio
 * wrapper. Several setters also cache their values (AV flag, room type and mode, business type,
 * listeners, event handler, attach mode), and startRecord replays that cache onto the filter
 * before the filter becomes the pipeline's sound source and the base recording starts. stopRecord
 * undoes this by stopping the codec in the pipeline and restoring the wrapper's own recorder
 * settings. A number of interface methods have empty bodies or return a fixed 0.
 */
package com.dorviria.pub.implement.pusher;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.core.glcore.video.VideoChannelListener;
import com.talvetra.baseutil.SavedFrames;
import com.talvetra.mediacore.audio.pcmDataAvailableCallback;
import com.talvetra.mediacore.coninf.MRtcAudioHandler;
import com.talvetra.mediacore.coninf.MRtcAudioHandlerEx;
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
import com.dorviria.pipline.MomoInterface.audio.IAudioCodecInput;
import com.dorviria.pipline.MomoInterface.input.ISourceInput;
import com.dorviria.pipline.config.MRRecordParameters;
import com.dorviria.pipline.input.audio.AudioInput;
import com.dorviria.pipline.logger.PipelineLog;
import com.dorviria.pipline.meidautil.PipelineConcurrentHashMap;
import com.dorviria.piplineext.MRtcAnchorStatusHander;
import com.dorviria.piplineext.MRtcAudioStatsUpdataHander;
import com.dorviria.piplineext.MRtcLocalRemoteUpdataHandle;
import com.dorviria.piplineext.MRtcStatsUpdataHandle;
import com.dorviria.piplineext.MRtcVideoLossUpdataHandle;
import com.dorviria.piplineext.MomoPipelineExt;
import com.dorviria.piplineext.MomoPipelineExtFactory;
import com.dorviria.piplineext.VideoChannelListenerEx;
import com.dorviria.piplineext.VideoTextureListener;
import com.dorviria.piplineext.codec.RtcEventHandlerAdapter;
import com.dorviria.piplineext.emptyclass.MoMoRtcPushFilter;
import com.dorviria.piplineext.input.TextureInput;
import com.dorviria.piplinemomoext.MMRtcAudioMixingStatusHandle;
import com.dorviria.piplinemomoext.input.audio.ExtAudioWrapper;
import com.dorviria.piplinemomoext.input.audio.ISurroundMusicExt;
import com.dorviria.pub.bean.VideoFrameInfo;
import com.dorviria.pub.implement.input.TexturePipeline;
import com.dorviria.pub.momoInterface.pusher.ILinkMicPusherPipeline;

import java.nio.ByteBuffer;
import java.security.InvalidParameterException;

/**
 * Room, audio, effect and stream control for a link-mic pusher; the inherited momoCodec and the
 * typed momortcPushFilter point at the same object.
 */
public class MoMoRtcPusherPipeline extends BasePusherPipline implements ILinkMicPusherPipeline {

    /**
     * Set only by the constructors, which throw unless the factory result is this type, so a
     * constructed instance starts with it non-null; the field is public, and the methods below
     * still test it for null before each call.
     */
    public MoMoRtcPushFilter momortcPushFilter;
    public VideoChannelListenerEx mVideoChannellistenerEx;
    /**
     * Remote video textures keyed by the channel id from VideoChannelListenerEx; an entry is added
     * when a channel is added and removed, after its renderer stops, when that channel is removed.
     */
    public PipelineConcurrentHashMap<Long, TexturePipeline> mTextureMap = new PipelineConcurrentHashMap<Long, TexturePipeline>();
    public VideoChannelListener mVideoChannellistener;
    public VideoTextureListener mVideoTextureListener;
    /**
     * Cached alongside the filter registration so startRecord can register it with the filter
     * again.
     */
    public MRtcEventHandler mRtcEventHandler;
    /**
     * Last attach mode given to setAttachedMode; startRecord replays it onto the filter.
     */
    public boolean mIsAttach = false;
    private boolean mAudioHighQualityFlg = false;
    /**
     * Starts at 2 and is pushed to the filter by startRecord even when setAvFlag was never called.
     */
    private int mAvFag = 2;
    /**
     * -1 until setRoomType runs; startRecord forwards it to the filter even while it is still -1.
     */
    private int mRoomType = -1;
    /**
     * -1 means no room mode was set; startRecord passes the mode to the filter only when this
     * differs from -1.
     */
    private int mRoomMode = -1;
    /**
     * Sent together with mRoomMode in startRecord; the one-argument setRoomMode leaves it at its
     * previous value.
     */
    private boolean mUseServerAudioMixer = false;


    /**
     * Holds the last path given to setMusicPath.
     */
    private String mSurroundMusicURL = "";

    /**
     * Overload that forwards appId to the factory; otherwise it matches the constructor below.
     */
    public MoMoRtcPusherPipeline(@NonNull Context context, @NonNull MomoPipelineExt pipeline,
                                 @NonNull ISourceInput input,
                                 @NonNull MRRecordParameters parameters,
                                 @NonNull ISurroundMusicExt musicWrapper,
                                 String appId) {
        super(context, pipeline, input, parameters, musicWrapper);
        // The factory receives the pipeline's root render and post-event object, so the filter is
        // tied to this pipeline instance.
        momoCodec = MomoPipelineExtFactory.createMoMoRtcPushFilter(getContext(), mPipeline,
                mPipeline.getRootRender(), mPipeline.getPostEvent(), parameters, appId);
        // instanceof is false for null too, so a factory that returns null also ends in
        // InvalidParameterException and no half-built pusher is returned.
        if (!(momoCodec instanceof MoMoRtcPushFilter)) {
            throw new InvalidParameterException("createmomortcPushFilter create must instanceof momortcPushFilter");
        }
        momortcPushFilter = (MoMoRtcPushFilter) momoCodec;
    }

    /**
     * Same construction rule as the appId overload, but the factory is called without an app id.
     */
    public MoMoRtcPusherPipeline(@NonNull Context context, @NonNull MomoPipelineExt pipeline,
                                 @NonNull ISourceInput input,
                                 @NonNull MRRecordParameters parameters,
                                 @NonNull ISurroundMusicExt musicWrapper) {
        super(context, pipeline, input, parameters, musicWrapper);
        momoCodec = MomoPipelineExtFactory.createMoMoRtcPushFilter(getContext(), mPipeline,
                mPipeline.getRootRender(), mPipeline.getPostEvent(), parameters);
        if (!(momoCodec instanceof MoMoRtcPushFilter)) {
            throw new InvalidParameterException("createmomortcPushFilter create must instanceof momortcPushFilter");
        }
        momortcPushFilter = (MoMoRtcPushFilter) momoCodec;
    }

    /**
     * Empty body: leaving the room sends nothing to the filter from here.
     */
    @Override
    public void LeaveRoom() {

    }

    /**
     * The handler is also cached, because startRecord calls addEventHandler on the filter again
     * with this cached value; a null handler is cached and forwarded as well.
     */
    @Override
    public void addEventHandler(MRtcEventHandler mRtcEventHandler) {
        this.mRtcEventHandler = mRtcEventHandler;
        if (momortcPushFilter != null) {
            momortcPushFilter.addEventHandler(mRtcEventHandler);
        }
    }

    @Override
    public void addMRtcAnchorStatusHandle(MRtcAnchorStatusHander handle) {
        if (momortcPushFilter != null) {
            momortcPushFilter.addMRtcAnchorStatusHandle(handle);
        }
    }

    /**
     * Always returns 0 and creates nothing.
     */
    @Override
    public int createDataStream(boolean reliable, boolean ordered){
        return 0;
    }

    @Override
    public void addMRtcAudioHandlerEx(MRtcAudioHandlerEx handle) {
        if (momortcPushFilter != null) {
            momortcPushFilter.addMRtcAudioHandlerEx(handle);
        }
    }

    @Override
    public void addMRtcAudioStatsUpdataHandler(MRtcAudioStatsUpdataHander handle) {
        if (momortcPushFilter != null) {
            momortcPushFilter.addMRtcAudioStatsUpdataHandler(handle);
        }
    }

    @Override
    public void addMRtcChannelHandler(MRtcChannelHandler handle) {
        if (momortcPushFilter != null) {
            momortcPushFilter.addMRtcChannelHandler(handle);
        }
    }

    @Override
    public void addMRtcConnectHandler(MRtcConnectHandler handle) {
        if (momortcPushFilter != null) {
            momortcPushFilter.addMRtcConnectHandler(handle);
        }
    }

    /**
     * The handler is neither stored nor forwarded, so exit-room callbacks never reach it through
     * this class.
     */
    @Override
    public void addMRtcExitRoomHandler(MRtcExitRoomHandler handle) {

    }

    /**
     * The method name and the filter method name match, so the filter decides how local and remote
     * stats are split.
     */
    @Override
    public void addMRtcLRemoteStatsUpdataHandle(MRtcLocalRemoteUpdataHandle handle) {
        if (momortcPushFilter != null) {
            momortcPushFilter.addMRtcLRemoteStatsUpdataHandle(handle);
        }
    }

    @Override
    public void addMRtcMRtcClientRoleChangedHandler(MRtcClientRoleChangedHandler handle) {
        if (momortcPushFilter != null) {
            momortcPushFilter.addMRtcMRtcClientRoleChangedHandler(handle);
        }
    }

    @Override
    public void addMRtcMixingStatusHandle(MMRtcAudioMixingStatusHandle handle) {
        if (momortcPushFilter != null) {
            momortcPushFilter.addMRtcMixingStatusHandle(handle);
        }
    }

    @Override
    public void addMRtcPusherHandler(MRtcPusherHandler handle) {
        if (momortcPushFilter != null) {
            momortcPushFilter.addMRtcPusherHandler(handle);
        }
    }

    @Override
    public void addMRtcQualityHandler(MRtcQualityHandler handle) {
        if (momortcPushFilter != null) {
            momortcPushFilter.addMRtcQualityHandler(handle);
        }
    }

    @Override
    public void addMRtcReceiveSeiHandler(MRtcReceiveSeiHandler handle) {
        if (momortcPushFilter != null) {
            momortcPushFilter.addMRtcReceiveSeiHandler(handle);
        }
    }

    @Override
    public void addMRtcStatsUpdataHandle(MRtcStatsUpdataHandle handle) {
        if (momortcPushFilter != null) {
            momortcPushFilter.addMRtcStatsUpdataHandle(handle);
        }
    }

    /**
     * Empty body: the surround-music handler is dropped, unlike the other handler registrations
     * that reach the filter.
     */
    @Override
    public void addMRtcSurroundMusicHander(MRtcSurroundMusicHander hander) {

    }

    @Override
    public void addMRtcTokenWillExpireHander(MRtcTokenWillExpireHander hander) {
        if (momortcPushFilter != null) {
            momortcPushFilter.addMRtcTokenWillExpireHander(hander);
        }
    }

    /**
     * Empty body: video-loss handlers are dropped and never reach the filter.
     */
    @Override
    public void addMRtcVideoLossHandler(MRtcVideoLossUpdataHandle handle) {

    }
    @Override
    public void addMRtcRealLayloutHandler(MRtcRealLayoutNotifyHander hander) {
        if (momortcPushFilter != null) {
            momortcPushFilter.addMRtcRealLayloutHandler(hander);
        }
    }

    @Override
    public void adjustPlaybackSignalVolume(int volume) {
        if (momortcPushFilter != null) {
            momortcPushFilter.adjustPlaybackSignalVolume(volume);
        }
    }

    @Override
    public void adjustRemoteUserVolumeScale(long uid, float volume) {
        if (momortcPushFilter != null) {
            momortcPushFilter.adjustRemoteUserVolumeScale(uid, volume);
        }
    }

    /**
     * Returns the filter's own result, or -1 when there is no filter.
     */
    @Override
    public int changeRole(int role) {
        if (momortcPushFilter != null) {
            return momortcPushFilter.changeRole(role);
        }
        return -1;
    }

    @Override
    public void changeVideoEncodeSize() {
        if (momortcPushFilter != null) {
            momortcPushFilter.changeVideoEncodeSize();
        }
    }

    /**
     * Returns 0 without changing in-ear monitoring.
     */
    @Override
    public int enableInEarMonitoring(boolean enabled){
        return 0;
    }

    @Override
    public void enableWebSdkInteroperability(boolean enable){

    }

    @Override
    public void enableAudio(boolean enable) {
        if (momortcPushFilter != null) {
            momortcPushFilter.enableAudio(enable);
        }
    }

    @Override
    public void enableAudioStereo(boolean enable) {
        if (momortcPushFilter != null) {
            momortcPushFilter.enableAudioStereo(enable);
        }
    }

    @Override
    public void enableCommMode(boolean enable) {
        if (momortcPushFilter != null) {
            momortcPushFilter.enableCommMode(enable);
        }
    }

    @Override
    public void enableConfLog(boolean enable, String path) {
        if (momortcPushFilter != null) {
            momortcPushFilter.enableConfLog(enable, path);
        }
    }

    /**
     * Forwarded under a different name: the filter's dual-stream mode is what this switch turns on
     * or off.
     */
    @Override
    public void enableExternStream(boolean enable) {
        if (momortcPushFilter != null) {
            momortcPushFilter.enableDualStreamMode(enable);
        }
    }

    @Override
    public void enableMiddleGroundSignal(boolean enable) {
        if (momortcPushFilter != null) {
            momortcPushFilter.enableMiddleGroundSignal(enable);
        }
    }

    @Override
    public void enableMulPusherInRoom(boolean enable) {
        if (momortcPushFilter != null) {
            momortcPushFilter.enableMulPusherInRoom(enable);
        }
    }

    /**
     * Empty body: PCM data callbacks are not toggled here; setRecordPcmDataCallback is the route
     * that reaches the filter.
     */
    @Override
    public void enablePcmDataCallBack(boolean enable){

    }

    /**
     * Track selection and track count both return a fixed 0 and do not query the filter.
     */
    @Override
    public int selectAudioTrack(int index){
        return 0;
    }

    @Override
    public int getAudioTrackCount(){
        return 0;
    }

    /**
     * A null string is ignored; any other string, including an empty one, goes to the filter's
     * engine parameters unchanged.
     */
    @Override
    public void setParameters(String parameters){
        if (momortcPushFilter != null) {
            if (null != parameters) {
                momortcPushFilter.setEngineParameters(parameters);
            }
        }
    }

    /**
     * This method and the overrides that follow up to getCurrentMonotonicTimeInMs ignore their
     * arguments and return 0.
     */
    @Override
    public int setAudioMixingDualMonoMode(int mode){
        return 0;
    }
    @Override
    public int getCurNetState(){
        return 0;
    }

    @Override
    public int sendConferenceDate(int np,byte[] bytes){
        return 0;
    }

    /**
     * Empty body: the audio codec is not switched.
     */
    @Override
    public void setAudioCodecOPUS(){

    }

    @Override
    public int setAudioEffectPreset(int preset){
        return 0;
    }

    @Override
    public long getCurrentMonotonicTimeInMs(){
        return 0;
    }



    @Override
    public void enableVideo(boolean enable) {
        if (momortcPushFilter != null) {
            momortcPushFilter.enableVideo(enable);
        }
    }

    @Override
    public void forwardDownlinkAudio(long uid, boolean enable) {
        if (momortcPushFilter != null) {
            momortcPushFilter.forwardDownlinkAudio(uid, enable);
        }
    }

    /**
     * Background-music position comes from the base class's audio wrapper, not the filter; 0 when
     * there is no wrapper.
     */
    @Override
    public long getCurrentPos() {
        return mWrapper != null ? mWrapper.getCurrentPos() : 0;
    }

    /**
     * Falls back to 0 when there is no filter.
     */
    @Override
    public double getEffectsVolume() {
        if (momortcPushFilter != null) {
            return momortcPushFilter.getEffectsVolume();
        }
        return 0;
    }

    /**
     * Duration of the wrapper's music track; 0 without a wrapper.
     */
    @Override
    public long getMusicDuration() {
        return mWrapper != null ? mWrapper.getMusicDuration() : 0;
    }

    /**
     * Unlike the other wrapper getters, the fallback here is 1.0f rather than 0.
     */
    @Override
    public float getMusicVolume() {
        return mWrapper != null ? mWrapper.getMusicVolume() : 1.0f;
    }

    /**
     * Without a filter, the base class's stored master level is returned; setMasterAudioLevel
     * writes both, so the two normally agree.
     */
    @Override
    public float getMasterAudioLevel() {
        if (momortcPushFilter != null) {
            return momortcPushFilter.getMasterAudioLevel();
        }
        return super.getMasterAudioLevel();
    }

    /**
     * Only two keys are recognised: "v3.imWatch" returns the filter's IM watch log text and
     * "hashCode" returns the filter's hashCode() as a decimal string; every other key, and
     * "hashCode" without a filter, returns null.
     */
    @Override
    public String getOptByString(String key) {
        if ("v3.imWatch".equals(key)) {
            return momortcPushFilter.logGetIMWatch();
        } else if ("hashCode".equals(key)) {
            if (momortcPushFilter != null) {
                return String.valueOf(momortcPushFilter.hashCode());
            }
        }
        return null;
    }

    /**
     * Same fallback rule as getMasterAudioLevel, using the base class's slave level.
     */
    @Override
    public float getSlaveAudioLevel() {
        if (momortcPushFilter != null) {
            return momortcPushFilter.getSlaveAudioLevel();
        }
        return super.getSlaveAudioLevel();
    }

    /**
     * The filter's duration is preferred; the base class value is used only when there is no
     * filter.
     */
    @Override
    public long getSurroundMusicDuration() {
        if (momortcPushFilter != null) {
            return momortcPushFilter.getSurroundMusicDuration();
        }
        return super.getSurroundMusicDuration();
    }

    /**
     * Unlike the duration getter, the fallback here is a fixed 0 rather than the base class value.
     */
    @Override
    public long getSurroundMusicPos() {
        if (momortcPushFilter != null) {
            return momortcPushFilter.getSurroundMusicPos();
        }
        return 0;
    }

    /**
     * The push filter itself is handed out as the audio codec input, so audio consumers talk to
     * the same object that pushes the stream.
     */
    @Override
    public IAudioCodecInput getAudioInput() {
        return momortcPushFilter;
    }

    /**
     * The channel and user ids pass through unchanged; linking and unlinking both go through the
     * filter.
     */
    @Override
    public void linkOtherAnchor(long mChannelId, long mLinkUid) {
        if (momortcPushFilter != null) {
            momortcPushFilter.linkOtherAnchor(mChannelId, mLinkUid);
        }
    }

    @Override
    public void muteAllRemoteAudioStream(boolean muted) {
        if (momortcPushFilter != null) {
            momortcPushFilter.muteAllRemoteAudioStream(muted);
        }
    }

    @Override
    public void muteAllRemoteVideoStream(boolean muted) {
        if (momortcPushFilter != null) {
            momortcPushFilter.muteAllRemoteVideoStream(muted);
        }
    }

    /**
     * The base class records the mute first. Muting only sets the filter's master level to 0,
     * while unmuting sets it to 1 and also clears the filter's local audio mute. For example,
     * after setMasterAudioLevel(0.5f), a mute and then an unmute leaves the filter level at 1, not
     * 0.5. The base class's own master level is not changed here.
     */
    @Override
    public void muteLocalAudioStream(boolean muted) {
        super.muteLocalAudioStream(muted);
        if (momortcPushFilter != null) {
            if (muted) {
                momortcPushFilter.setMasterAudioLevel(0);
            } else {
                momortcPushFilter.setMasterAudioLevel(1);
                momortcPushFilter.muteLocalAudioStream(false);
            }
        }
    }

    /**
     * Goes to the filter's separate ForEx mute and touches neither master levels nor the base
     * class state.
     */
    @Override
    public void muteLocalAudioStreamEx(boolean muted) {
        if (momortcPushFilter != null) {
            momortcPushFilter.muteLocalAudioStreamForEx(muted);
        }
    }

    @Override
    public void muteLocalMsgStream(boolean muted) {
        if (momortcPushFilter != null) {
            momortcPushFilter.muteLocalMsgStream(muted);
        }
    }

    @Override
    public void muteLocalVideoStream(boolean muted) {
        if (momortcPushFilter != null) {
            momortcPushFilter.muteLocalVideoStream(muted);
        }
    }

    @Override
    public void muteRemoteAudioStream(long uid, boolean muted) {
        if (momortcPushFilter != null) {
            momortcPushFilter.muteRemoteAudioStream(uid, muted);
        }
    }

    @Override
    public void muteRemoteMsgStream(long uid, boolean muted) {
        if (momortcPushFilter != null) {
            momortcPushFilter.muteRemoteMsgStream(uid, muted);
        }
    }

    @Override
    public void muteRemoteVideoStream(long uid, boolean muted) {
        if (momortcPushFilter != null) {
            momortcPushFilter.muteRemoteVideoStream(uid, muted);
        }
    }

    @Override
    public void muteSingerAudioStream(boolean muted) {
        if (momortcPushFilter != null) {
            momortcPushFilter.muteSingerAudioStream(muted);
        }
    }


    /**
     * Background music (pause, resume, seek, release, pitch, volume) is driven through the audio
     * wrapper only; nothing goes to the filter.
     */
    @Override
    public void pasePlayMusic() {
        if (mWrapper != null) {
            mWrapper.pasePlayMusic();
        }
    }

    @Override
    public void pauseAllEffects() {
        if (momortcPushFilter != null) {
            momortcPushFilter.pauseAllEffects();
        }
    }

    @Override
    public void pauseEffect(int soundId) {
        if (momortcPushFilter != null) {
            momortcPushFilter.pauseEffect(soundId);
        }
    }

    @Override
    public void pauseRecording() {
        if (momortcPushFilter != null) {
            momortcPushFilter.pauseRecording();
        }
    }

    /**
     * The filter is paused first and the base class second, so both sides' surround-music state
     * stays paused together; the resume, seek and stop methods follow the same filter-then-base
     * order.
     */
    @Override
    public void pauseSurroundMusic() {
        if (momortcPushFilter != null) {
            momortcPushFilter.pauseSurroundMusic();
        }
        super.pauseSurroundMusic();
    }

    /**
     * Returns true whenever a filter exists, whatever the filter does with the effect, and false
     * only when there is no filter.
     */
    @Override
    public boolean playEffect(int soundId, String filePath, int loopCount, double pitch, double pan, boolean isLocal, double gain) {
        if (momortcPushFilter != null) {
            momortcPushFilter.playEffect(soundId, filePath, loopCount, pitch, pan, isLocal, gain);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Releases only the wrapper's player; the filter's KTV mix is stopped only by stopPlayMusic.
     */
    @Override
    public void releasePlayMusic() {
        if (mWrapper != null) {
            mWrapper.releasePlayMusic();
        }
    }

    /**
     * Both ints go to the filter as given, with no range checks here.
     */
    @Override
    public void requestExpectStream(int able, int streamType) {
        if (momortcPushFilter != null) {
            momortcPushFilter.requestExpectStream(able, streamType);
        }
    }

    @Override
    public void resumeAllEffects() {
        if (momortcPushFilter != null) {
            momortcPushFilter.resumeAllEffects();
        }
    }

    @Override
    public void resumeEffect(int soundId) {
        if (momortcPushFilter != null) {
            momortcPushFilter.resumeEffect(soundId);
        }
    }

    @Override
    public void resumePlayMusic() {
        if (mWrapper != null) {
            mWrapper.resumePlayMusic();
        }
    }

    @Override
    public void resumeRecording() {
        if (momortcPushFilter != null) {
            momortcPushFilter.resumeRecording();
        }
    }

    @Override
    public void resumeSurroundMusic() {
        if (momortcPushFilter != null) {
            momortcPushFilter.resumeSurroundMusic();
        }
        super.resumeSurroundMusic();
    }

    @Override
    public void seekMusic(long pos) {
        if (mWrapper != null) {
            mWrapper.seekMusic(pos);
        }
    }

    /**
     * The filter receives the position cast to int, so values above Integer.MAX_VALUE wrap. For
     * example, 2147483648L becomes -2147483648, while the base class gets the full long.
     */
    @Override
    public void seekToSurroundMusic(long pos) {
        if (momortcPushFilter != null) {
            momortcPushFilter.setSurroundMusicPos((int) pos);
        }
        super.seekToSurroundMusic(pos);
    }

    /**
     * Sends the message through the same filter call as sendConferenceDate(String).
     */
    @Override
    public void sendCommenMessage(String msg) {
        if (momortcPushFilter != null) {
            momortcPushFilter.sendConferenceDate(msg);
        }
    }

    /**
     * Public helper outside the interface, with the same effect as sendCommenMessage.
     */
    public void sendConferenceDate(String msg) {
        if (momortcPushFilter != null) {
            momortcPushFilter.sendConferenceDate(msg);
        }
    }

    /**
     * Logged at error level and cached so that startRecord reapplies the same attach mode.
     */
    @Override
    public void setAttachedMode(boolean attachedMode) {
        PipelineLog.getInstance().e("Pipeline_Normal_pip->PIPLINE->AGORA", getClass().getSimpleName() + "setAttachedMode:" + attachedMode);
        this.mIsAttach = attachedMode;
        if (momortcPushFilter != null) {
            momortcPushFilter.setAttachedMode(attachedMode);
        }
    }

    /**
     * The flag is stored, and the filter receives the same value.
     */
    @Override
    public void setAudioHighQualityParameters(boolean isHighQuality) {
        this.mAudioHighQualityFlg = isHighQuality;
        if (momortcPushFilter != null) {
            momortcPushFilter.setAudioHighQualityParameters(isHighQuality);
        }
    }

    @Override
    public void setAudioMixingPitch(int pitch) {
        if (momortcPushFilter != null) {
            momortcPushFilter.setAudioMixingPitch(pitch);
        }
    }

    /**
     * The base class applies audio-only first, then the filter is told the same.
     */
    @Override
    public void setAudioOnly(boolean audioOnly) {
        super.setAudioOnly(audioOnly);
        if (momortcPushFilter != null) {
            momortcPushFilter.setAudioOnly(audioOnly);
        }
    }

    /**
     * The base class takes the option and profile; the filter gets only the mixer handler,
     * registered as an audio handler.
     */
    @Override
    public void setAudioOnlyModel(MRtcAudioHandler mixerHandler,int audioOption,int profileType) {
        super.setAudioOnlyModel(mixerHandler,audioOption ,profileType);
        if (momortcPushFilter != null) {
            momortcPushFilter.addMRtcAudioHandler(mixerHandler);
        }
    }

    @Override
    public void setReconnectTimeoutSeconds(int seconds) {
        if (momortcPushFilter != null) {
            momortcPushFilter.setReconnectTimeoutSeconds(seconds);
        }
    }

    /**
     * The callback goes to the filter as given, null included.
     */
    @Override
    public void setRecordPcmDataCallback(pcmDataAvailableCallback callback) {
        if (momortcPushFilter != null) {
            momortcPushFilter.setRecordPcmDataCallback(callback);
        }
    }

    /**
     * The two-argument form reaches the filter; the one-argument setAudioProfile and
     * setAudioScenario below only return 0.
     */
    @Override
    public void setAudioProfile(int audioProfile, int audioScenario) {
        if (momortcPushFilter != null) {
            momortcPushFilter.setAudioProfile(audioProfile, audioScenario);
        }
    }

    @Override
    public int setAudioScenario(int audioScenario) {
        return 0;
    }

    @Override
    public int setAudioProfile(int audioProfile) {
        return 0;
    }

    /**
     * Cached so startRecord pushes the same flag again; the default before any call is 2.
     */
    @Override
    public void setAvFlag(int avFlag) {
        this.mAvFag = avFlag;
        if (momortcPushFilter != null) {
            momortcPushFilter.setAvFlag(avFlag);
        }
    }

    /**
     * The value is stored in the inherited mBusinessType after the base call, and startRecord
     * replays that field onto the filter.
     */
    @Override
    public void setBusinessType(int type) {
        super.setBusinessType(type);
        this.mBusinessType = type;
        if (momortcPushFilter != null) {
            momortcPushFilter.setBusinessType(type);
        }
    }

    @Override
    public void setChannelkey(String channelKey) {
        if (momortcPushFilter != null) {
            momortcPushFilter.setChannelkey(channelKey);
        }
    }

    @Override
    public void setCustZoomFlag(boolean custZoomFlag){

    }

    /**
     * Only the base class handles the bitrate; the filter is not told of it here. Requires API 19.
     */
    @Override
    @RequiresApi(api = 19)
    public void setVideoEncodeingBitRate(int videoEncodeingBitRate) {
        super.setVideoEncodeingBitRate(videoEncodeingBitRate);
    }

    @Override
    public void setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) {
        if (momortcPushFilter != null) {
            momortcPushFilter.setDefaultAudioRoutetoSpeakerphone(defaultToSpeaker);
        }
    }


    @Override
    public void setEffectsVolume(double volume) {
        if (momortcPushFilter != null) {
            momortcPushFilter.setEffectsVolume(volume);
        }
    }

    /**
     * Returns the filter's result, or -1 when there is no filter.
     */
    @Override
    public int setEnableSpeakerphone(boolean enabled) {
        if (momortcPushFilter != null) {
            return momortcPushFilter.setEnableSpeakerphone(enabled);
        }
        return -1;
    }

    @Override
    public void setEncryptionMode(String mode) {
        if (momortcPushFilter != null) {
            momortcPushFilter.setEncryptionMode(mode);
        }
    }

    /**
     * The secret string goes to the filter as given; no copy is kept here.
     */
    @Override
    public void setEncryptionSecret(String secret) {
        if (momortcPushFilter != null) {
            momortcPushFilter.setEncryptionSecret(secret);
        }
    }

    @Override
    public void setForceChangeAudioRouter(boolean forceChangeRouter, boolean force) {
        if (momortcPushFilter != null) {
            momortcPushFilter.setForceChangeAudioRouter(forceChangeRouter, force);
        }
    }

    /**
     * The filter is updated before the base class, which keeps the base value used by the getter's
     * fallback in line with the filter.
     */
    @Override
    public void setMasterAudioLevel(float masterLevel) {
        if (momortcPushFilter != null) {
            momortcPushFilter.setMasterAudioLevel(masterLevel);
        }
        super.setMasterAudioLevel(masterLevel);
    }

    /**
     * Always returns 0; the filter's response is not passed back.
     */
    @Override
    public int setMomoParms(int key, String value) {
        if (momortcPushFilter != null) {
            momortcPushFilter.setMomoParms(key, value);
        }
        return 0;
    }

    /**
     * The path is recorded and handed to the base class. The wrapper is then switched to external
     * provider 1 before it receives the path and volume balance, so it is configured before
     * playback starts.
     */
    @Override
    public void setMusicPath(String path, String volumeBalance) {
        mSurroundMusicURL = path;
        super.setMusicPath(path, volumeBalance);
        if (mWrapper != null) {
            mWrapper.setExtAudioProvider(1);
            mWrapper.setMusicPath(path, volumeBalance);
        }
    }

    @Override
    public void setMusicPitch(int pitch) {
        if (mWrapper != null) {
            mWrapper.setMusicPitch(pitch);
        }
    }

    @Override
    public void setMusicVolume(float musicLevel) {
        if (mWrapper != null) {
            mWrapper.setMusicVolume(musicLevel);
        }
    }

    @Override
    public void setNsStatus(boolean able, int level) {
        if (momortcPushFilter != null) {
            momortcPushFilter.setNsStatus(able, level);
        }
    }

    /**
     * Works only when a filter exists. A non-null callback turns on the filter's audio frame
     * observer and installs a pipeline-level adapter; null removes the pipeline callback. In both
     * cases the base class callback is set to null, so frames reach the caller through the
     * pipeline path and not through the base class.
     */
    @Override
    public void setOnFrameAvailabelCallback(final AudioInput.OnAudioFrameAvailabel frameAvailabelCallback) {
        PipelineLog.getInstance().e("Pipeline_Normal_pip->PIPLINE->AGORA", "Screen recording setOnFrameAvailabelCallback >>>>>>>>>>>>>>" + frameAvailabelCallback);
        if (momortcPushFilter != null) {
            if (frameAvailabelCallback != null) {
                momortcPushFilter.registerAudioFrameObserver(true);
                // Adapts the caller's AudioInput callback to the codec callback type; whatever
                // frames the caller returns are the ones passed on.
                mPipeline.setOnFrameAvailabelCallback(new IAudioCodecInput.AudioFrameAvailabelCallback() {
                    @Override
                    public SavedFrames onAudioFrameAvailable(SavedFrames frames) {
                        SavedFrames newFrames = frameAvailabelCallback.onAudioFrameAvailable(frames);
                        return newFrames;
                    }
                });
            } else {
                mPipeline.setOnFrameAvailabelCallback(null);
            }
            super.setOnFrameAvailabelCallback(null);
        }
    }


    @Override
    public void setRole(int role) {
        if (momortcPushFilter != null) {
            momortcPushFilter.setRole(role);
        }
    }

    /**
     * Only cached: the filter sees the room mode at the next startRecord, so a change after
     * recording has started has no effect until then.
     */
    @Override
    public void setRoomMode(int roomMode) {
        this.mRoomMode = roomMode;
    }

    /**
     * Stores both values; startRecord passes them to the filter as a pair.
     */
    @Override
    public void setRoomMode(int roomMode, boolean useServerAudioMixer) {
        this.mRoomMode = roomMode;
        this.mUseServerAudioMixer = useServerAudioMixer;
    }

    /**
     * Cached for startRecord as well as forwarded at once.
     */
    @Override
    public void setRoomType(int type) {
        this.mRoomType = type;
        if (momortcPushFilter != null) {
            momortcPushFilter.setRoomType(type);
        }
    }

    /**
     * Both adapter setters end in the same filter method, so whichever is called last wins.
     */
    @Override
    public void setRtcEventHandlerAdapter(RtcEventHandlerAdapter handlerAdapter) {
        if (momortcPushFilter != null) {
            momortcPushFilter.setRtcHandlerAdapter(handlerAdapter);
        }
    }

    @Override
    public void setRtcHandlerAdapter(RtcEventHandlerAdapter handlerAdapter) {
        if (momortcPushFilter != null) {
            momortcPushFilter.setRtcHandlerAdapter(handlerAdapter);
        }
    }

    @Override
    public void setRunOnSimulators(boolean isrun) {
        if (momortcPushFilter != null) {
            momortcPushFilter.setRunOnSimulators(isrun);
        }
    }

    @Override
    public void setSlaveAudioLevel(float slaveLevel) {
        if (momortcPushFilter != null) {
            momortcPushFilter.setSlaveAudioLevel(slaveLevel);
        }
        super.setSlaveAudioLevel(slaveLevel);
    }

    /**
     * Logged at error level, then forwarded; the value is not cached for startRecord.
     */
    @Override
    public void setStreamReplaceMode(boolean streamReplaceMode) {
        PipelineLog.getInstance().e("Pipeline_Normal_pip->PIPLINE->AGORA", getClass().getSimpleName() + "setStreamReplaceMode:" + streamReplaceMode);
        if (momortcPushFilter != null) {
            momortcPushFilter.setStreamReplaceMode(streamReplaceMode);
        }
    }

    @Override
    public void setVideoBitrate(int videoRate){

    }

    /**
     * Cached and forwarded; startRecord sets it on the filter again.
     */
    @Override
    public void setVideoChannelListener(VideoChannelListener listener) {
        this.mVideoChannellistener = listener;
        if (momortcPushFilter != null) {
            momortcPushFilter.setVideoChannellistener(listener);
        }
    }

    @Override
    public void setVideoEnable(boolean enable){

    }

    @Override
    public void setVideoMaxDelay(long delay){

    }

    @Override
    public void setAudioMaxDelay(long delay){

    }

    /**
     * A null listener clears both the cached wrapper and the filter's listener. Otherwise a
     * VideoChannelListenerEx is built that wraps each remote texture in a TexturePipeline before
     * the caller is notified, so callers receive pipelines and not raw TextureInput objects.
     */
    @Override
    public void setVideoChannelListenerExt(final OnVideoTextureListener listener) {
        if (listener == null) {
            mVideoChannellistenerEx = null;
            if (momortcPushFilter != null) {
                momortcPushFilter.setVideoChannellistenerEx(null);
            }
            return;
        }
        mVideoChannellistenerEx = new VideoChannelListenerEx() {
            @Override
            public void onVideoChannelAdded(long id, TextureInput textureInput, int width, int height) {
                // A new TexturePipeline per added channel; a second add with the same id replaces
                // the map entry for that id.
                TexturePipeline texturePipeline = new TexturePipeline(mPipeline, mParameters, textureInput, id);
                mTextureMap.put(id, texturePipeline);
                PipelineLog.getInstance().e("Pipeline_Normal_pip->PIPLINE->AGORA", getClass().getSimpleName() + "----onVideoChannelAddedExt: userID=" + id);
                if (listener != null) {
                    listener.onVideoChannelAdded(id, texturePipeline, width, height);
                }
            }

            @Override
            public void onVideoChannelRemove(long id, int smallViewId) {
                // The renderer is stopped before the entry is dropped; an id with no entry still
                // reaches the caller's remove callback.
                TexturePipeline texturePipeline = mTextureMap.get(id);
                if (texturePipeline != null) {
                    texturePipeline.stopRenderer();
                }
                mTextureMap.remove(id);
                PipelineLog.getInstance().e("Pipeline_Normal_pip->PIPLINE->AGORA", getClass().getSimpleName() + "----onVideoChannelRemoveExt: userID=" + id);
                if (listener != null) {
                    listener.onVideoChannelRemove(id, smallViewId);
                }
            }
        };

        // The wrapper is also cached in mVideoChannellistenerEx, which startRecord registers with
        // the filter again.
        if (momortcPushFilter != null) {
            momortcPushFilter.setVideoChannellistenerEx(mVideoChannellistenerEx);
        }
    }

    @Override
    public void setVideoMixerBackgroundImgUrl(String url) {
        if (momortcPushFilter != null) {
            momortcPushFilter.setVideoMixerBackgroundImgUrl(url);
        }
    }

    @Override
    public void setVideoMixerBitrate(int screenType, int screenWidth, int screenHeight, int fps) {
        if (momortcPushFilter != null) {
            momortcPushFilter.setVideoMixerBitrate(screenType, screenWidth, screenHeight, fps);
        }
    }

    /**
     * Cached and forwarded; startRecord sets it on the filter again.
     */
    @Override
    public void setVideoTexturelistener(VideoTextureListener listener) {
        this.mVideoTextureListener = listener;
        if (momortcPushFilter != null) {
            momortcPushFilter.setVideoTexturelistener(listener);
        }
    }

    /**
     * The base class is updated first, then the filter.
     */
    @Override
    public void setVoicebackwardsEnable(boolean enable) {
        super.setVoicebackwardsEnable(enable);
        if (momortcPushFilter != null) {
            momortcPushFilter.setVoicebackwardsEnable(enable);
        }
    }

    @Override
    public void setVolumeOfEffects(int soundId, double volume) {
        if (momortcPushFilter != null) {
            momortcPushFilter.setVolumeOfEffects(soundId, volume);
        }
    }

    /**
     * The filter's KTV mix starts before the wrapper begins playback with the given delay;
     * stopPlayMusic stops them in the same order.
     */
    @Override
    public void startPlayMusic(long delay) {
        if (momortcPushFilter != null) {
            momortcPushFilter.startMix_KTV();
        }
        if (mWrapper != null) {
            mWrapper.startPlayMusic(delay);
        }
    }

    /**
     * Replays every cached setting onto the filter in a fixed order, then makes the filter the
     * pipeline's sound source, attaches the audio wrapper and resizes its buffer, and only then
     * starts the base recording. The setters therefore do not have to wait for startRecord. For
     * example, if setRoomMode was never called, mRoomMode is still -1 and the filter's room mode
     * call is skipped, while the room type -1 and AV flag 2 are still sent.
     */
    @Override
    public void startRecord() {

        PipelineLog.getInstance().d("Pipeline_Normal_pip->PIPLINE->AGORA", getClass().getSimpleName() + " startRecord");
        if (momortcPushFilter != null) {
            momortcPushFilter.setAvFlag(mAvFag);
            momortcPushFilter.setRoomType(mRoomType);
            momortcPushFilter.setBusinessType(mBusinessType);
            momortcPushFilter.setVideoChannellistener(mVideoChannellistener);
            momortcPushFilter.setVideoChannellistenerEx(mVideoChannellistenerEx);
            momortcPushFilter.setVideoTexturelistener(mVideoTextureListener);
            momortcPushFilter.addEventHandler(mRtcEventHandler);
            momortcPushFilter.setAttachedMode(mIsAttach);
        }
        if (mRoomMode != -1) {
            momortcPushFilter.setRoomMode(mRoomMode, mUseServerAudioMixer);
        }

        // The filter becomes the pipeline's source of sound before any external audio is added.
        mPipeline.setSourceSound(momortcPushFilter);

        // Returning here skips adding the wrapper and also the base class startRecord.
        if (momoCodec == null) {
            return;
        }

        // The wrapper is handed over as-is; when no wrapper exists, null is passed.
        momoCodec.addExtAudio(mWrapper);
        // For this mode the buffer is sized with a fixed 2048 and a third argument of 1 under the
        // "MomoRtc" tag; stopRecord uses the configured channel setting and the "Momo" tag. The
        // cast expects the wrapper to be an ExtAudioWrapper and throws ClassCastException for any
        // other type.
        if (mWrapper != null) {
            ((ExtAudioWrapper) mWrapper).setAudioRecorderBuffSize(2048, mParameters.audioRecoderSampleRate, 1, "MomoRtc");
        }
        super.startRecord();
    }

    /**
     * As with playEffect, true only says that a filter was present.
     */
    @Override
    public boolean startSurroundMusic(String path) {
        if (momortcPushFilter != null) {
            momortcPushFilter.startSurroundMusic(path);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void startSurroundMusicEx(String path, boolean replace, boolean loopback, int cycleCount) {
        if (momortcPushFilter != null) {
            momortcPushFilter.startSurroundMusicEx(path, replace, loopback, cycleCount);
        }
    }

    @Override
    public void stopAllEffects() {
        if (momortcPushFilter != null) {
            momortcPushFilter.stopAllEffects();
        }
    }

    @Override
    public void stopEffect(int soundId) {
        if (momortcPushFilter != null) {
            momortcPushFilter.stopEffect(soundId);
        }
    }


    @Override
    public void stopPlayMusic() {
        if (momortcPushFilter != null) {
            momortcPushFilter.stopMix_KTV();
        }
        if (mWrapper != null) {
            mWrapper.stopPlayMusic();
        }
    }

    /**
     * The pipeline stops the codec first, then the base class stops. After that the wrapper
     * registers its headset receiver again with the manual-headset setting and gets its buffer
     * size back from the record parameters.
     */
    @Override
    public void stopRecord() {
        PipelineLog.getInstance().d("Pipeline_Normal_pip->PIPLINE->AGORA", getClass().getSimpleName() + " stopRecord");
        if (mPipeline != null) {
            mPipeline.stopRecord(momoCodec);
        }
        super.stopRecord();
        if (mWrapper != null) {
            mWrapper.registerHeadsetPlugReceiver(mParameters.manualInputHeadset);
            ((ExtAudioWrapper) mWrapper).setAudioRecorderBuffSize(2048, mParameters.audioRecoderSampleRate, mParameters.audioRecoderChannelConfig, "Momo");
        }
    }

    /**
     * Filter first, then the base class; the no-delay variant below does nothing.
     */
    @Override
    public void stopSurroundMusic() {
        if (momortcPushFilter != null) {
            momortcPushFilter.stopSurroundMusic();
        }
        super.stopSurroundMusic();
    }

    @Override
    public void stopSurroundMusic_NoDelay() {

    }

    /**
     * Room id and media type pass through unchanged; unsubscribe needs only the room id.
     */
    @Override
    public void subscribeOhterRoom(long mOhterRoomID, int mOhterMediaType) {
        if (momortcPushFilter != null) {
            momortcPushFilter.subscribeOhterRoom(mOhterRoomID, mOhterMediaType);
        }
    }

    @Override
    public void unSubscribeOtherRoom(long roomID) {
        if (momortcPushFilter != null) {
            momortcPushFilter.unSubscribeOtherRoom(roomID);
        }
    }

    @Override
    public void unlinkOtherAnchor(long channelId, long anchorId) {
        if (momortcPushFilter != null) {
            momortcPushFilter.unlinkOtherAnchor(channelId, anchorId);
        }
    }

    /**
     * The new key goes to the filter's update call, which is a separate method from setChannelkey.
     */
    @Override
    public void updateChannelkey(String channelKey) {
        if (momortcPushFilter != null) {
            momortcPushFilter.updateChannelkey(channelKey);
        }
    }

    @Override
    public void updateRtmpUrl(String path) {
        if (momortcPushFilter != null) {
            momortcPushFilter.updateRtmpUrl(path);
        }
    }

    /**
     * Empty body: the encoded-frame observer is not registered with the filter; custom encoded
     * tracks report 0 and pushed encoded frames are discarded.
     */
    @Override
    public void registerVideoEncodedFrameObserver(){

    }

    @Override
    public int getCustomEncodedVideoTrack(){
        return 0;
    }

    @Override
    public void pushExternalEncodedVideoFrameEx(ByteBuffer data, VideoFrameInfo videoFrameInfo, int videoTrackId){

    }

    /**
     * This setter and the ones after it, through setMusicVolumeRTC, have empty bodies and keep no
     * state.
     */
    @Override
    public void setSendFramesForPublised(int wantedSendFrames){

    }

    @Override
    public void setReplaceStream(boolean flag){

    }

    @Override
    public void setOnMemberStateListener(OnMemberState listener){

    }

    @Override
    public void resetDynamicScaling(){

    }

    @Override
    public void setDynamicScaling(boolean flag){

    }

    @Override
    public void setMusicVolumeRTC(int musicVolume){

    }

}
