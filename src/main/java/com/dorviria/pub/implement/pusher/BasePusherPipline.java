/*
 * Forwards a pusher's calls to three owners: recording and room calls to the pipeline, SEI,
 * provider and stats calls to the codec, and music and effect calls to the audio wrapper. Each
 * call is skipped, or answers 0, false or null, while its owner is null. The codec is never
 * created here, so a subclass must assign momoCodec before startRecord does anything. Setters for
 * features this class cannot forward only store their value in fields for subclasses. release
 * stops a running push and then destroys the codec.
 */
package com.dorviria.pub.implement.pusher;

import android.content.Context;
import android.os.Bundle;

import com.talvetra.mediacore.coninf.MRtcAudioHandler;
import com.talvetra.mediacore.coninf.MRtcAudioHandlerEx;
import com.talvetra.medialog.SimpleMediaLogsUpload;
import com.dorviria.pipline.MomoInterface.MomoCodec;
import com.dorviria.pipline.MomoInterface.audio.IAudioCodecInput;
import com.dorviria.pipline.MomoInterface.audio.ISurroundMusic;
import com.dorviria.pipline.MomoInterface.input.ISourceInput;
import com.dorviria.pipline.MomoInterface.logger.IMediaLogger;
import com.dorviria.pipline.config.MRRecordParameters;
import com.dorviria.piplineext.codec.RtcEventHandlerAdapter;
import com.dorviria.piplinemomoext.MMRtcAudioMixingStatusHandle;
import com.dorviria.pub.bean.PushWatchInfo;
import com.dorviria.pipline.input.audio.AudioInput;
import com.dorviria.pipline.logger.MomoPipelineWatcherBase;
import com.dorviria.piplineext.MomoPipelineExt;
import com.dorviria.piplinemomoext.input.audio.ISurroundMusicExt;
import com.dorviria.pipline.MomoInterface.audio.AudioPlayerManagerListenerAdapter;
import com.dorviria.pub.momoInterface.pusher.IPusherPipeline;

import io.agora.rtc2.RtcEngine;

/**
 * What every pusher shares: the pipeline it pushes from, its source input, its codec (set by the
 * subclass) and the external audio wrapper. Starting adds the codec to the pipeline on the source
 * and starts recording; the surround-music calls go to the audio wrapper.
 */
public abstract class BasePusherPipline implements IPusherPipeline {

    /**
     * Only read back through getContext; nothing else in this class uses it.
     */
    private final Context mContext;
    /**
     * May be null; every pipeline call checks it, so a pusher built without a pipeline neither
     * records nor joins a room.
     */
    protected MomoPipelineExt mPipeline;
    /**
     * The source that the codec filter is attached to and that recording starts on; it is passed
     * to the pipeline unchecked, even if null.
     */
    protected ISourceInput mSourceInput;
    /**
     * Replaced by resetCodec and edited in place by setVideoEncodeingBitRate; read for the encode
     * size and handed to the pipeline on each start.
     */
    protected MRRecordParameters mParameters;
    /**
     * Owner of every surround-music, playback and effect call below, and of one half of the local
     * mute.
     */
    protected ISurroundMusicExt mWrapper;
    /**
     * Null until a subclass assigns it and again after release; while null, startRecord returns
     * early, pushState reports STOP and the codec-backed getters return 0.
     */
    protected MomoCodec momoCodec;
    /**
     * Stored only; no codec or pipeline call receives it here.
     */
    protected int mBusinessType;
    /**
     * Also forwarded to the codec when one exists at the time of setProvider; a codec assigned
     * later does not get the stored value from this class.
     */
    protected int mProvider;
    protected long mPreTime;
    protected long mPreRtmpSize;
    /**
     * Turned on by setAudioOnly(true) or setAudioOnlyModel, and turned off only by
     * setAudioOnly(false).
     */
    protected boolean mAudioOnly;
    /**
     * True only between a start that passed its null checks and the next stop; release and
     * getRecordDuration rely on it.
     */
    private boolean mRecording;

    /**
     * No argument is checked; each null owner just turns its group of calls into no-ops. The codec
     * is not an argument and stays null here.
     */
    public BasePusherPipline(Context context, MomoPipelineExt pipeline, ISourceInput sourceInput,
                             MRRecordParameters parameters, ISurroundMusicExt wrapper) {
        mContext = context;
        mPipeline = pipeline;
        mSourceInput = sourceInput;
        mParameters = parameters;
        mWrapper = wrapper;
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public void startRecord() {
        // With no codec the call returns before touching the pipeline, and mRecording stays false,
        // leaving getRecordDuration at 0.
        if (mPipeline == null || momoCodec == null) {
            return;
        }
        // The codec is attached as a filter on this source before recording starts on it;
        // stopRecord undoes this step with removeCodecFilter on the same source and codec.
        mPipeline.addMediaCodecFilter(mSourceInput, momoCodec, mParameters);
        mPipeline.startRecord(mSourceInput);
        mRecording = true;
        // Every successful start resets the clock, so after a restart getRecordDuration counts
        // from the latest start, not the first.
        mRecordStartTime = System.currentTimeMillis();
    }

    /**
     * Same steps and guards as startRecord, except that the pipeline is started through
     * startRecordWithNotJoinRoom.
     */
    @Override
    public void startRecordWithNotJoinRoom() {
        if (mPipeline == null || momoCodec == null) {
            return;
        }
        mPipeline.addMediaCodecFilter(mSourceInput, momoCodec, mParameters);
        mPipeline.startRecordWithNotJoinRoom(mSourceInput);
        mRecording = true;
        mRecordStartTime = System.currentTimeMillis();
    }

    @Override
    public void stopRecord() {
        // Only the codec filter is detached here; no pipeline stop call is made. mRecording is
        // cleared even when the pipeline or codec is null, so a later release skips stopRecord.
        if (mPipeline != null && momoCodec != null) {
            mPipeline.removeCodecFilter(mSourceInput, momoCodec);
        }
        mRecording = false;
    }

    @Override
    public void stopRecordWithNotLeaveRoom() {
        // Takes exactly the same steps as stopRecord in this class; a subclass can tell the two
        // apart only by overriding.
        if (mPipeline != null && momoCodec != null) {
            mPipeline.removeCodecFilter(mSourceInput, momoCodec);
        }
        mRecording = false;
    }

    @Override
    public MomoCodec.MomoCodecState pushState() {
        // With no codec the answer is STOP, the same as for a stopped codec.
        return momoCodec != null ? momoCodec.getPlayState() : MomoCodec.MomoCodecState.STOP;
    }

    @Override
    public void release() {
        // Stopping first takes the codec out of the pipeline before destroy runs on it. Clearing
        // momoCodec afterwards makes a second release do nothing and turns later codec calls into
        // no-ops.
        if (mRecording) {
            stopRecord();
        }
        if (momoCodec != null) {
            momoCodec.destroy();
            momoCodec = null;
        }
    }

    @Override
    public void JoinRoom(String token, int uid) {
        // Room calls go straight to the pipeline and do not depend on a codec or on recording
        // having started.
        if (mPipeline != null) {
            mPipeline.JoinRoom(token, uid);
        }
    }

    @Override
    public void LeaveRoom() {
        if (mPipeline != null) {
            mPipeline.LeaveRoom();
        }
    }

    @Override
    public void setLogStringInterface(MomoPipelineWatcherBase.LogStringCallback logStringInterface) {
        if (mPipeline != null) {
            // The codec is passed as it stands, so it is null if no codec has been assigned yet.
            mPipeline.setLogStringInterface(logStringInterface, momoCodec);
        }
    }

    @Override
    public void setWatchCount(int count) {
        // Watch count and time are kept by the pipeline, not here; getWatchTime reads them back
        // from it.
        if (mPipeline != null) {
            mPipeline.setWatchCount(count);
        }
    }

    @Override
    public void setWatchTime(int time) {
        if (mPipeline != null) {
            mPipeline.setWatchTime(time);
        }
    }

    @Override
    public long getWatchTime() {
        // 0 stands for no pipeline; a pipeline value of 0 looks the same to the caller.
        return mPipeline != null ? mPipeline.getWatchTime() : 0;
    }

    @Override
    public long getNetAnchorTime() {
        return momoCodec != null ? momoCodec.getNetAnchorTime() : 0;
    }

    @Override
    public void setNetAnchorTime(long netAnchorTime) {
        if (momoCodec != null) {
            momoCodec.setNetAnchorTime(netAnchorTime);
        }
    }

    @Override
    public void ignoreWriterSEI(boolean ignore) {
        if (momoCodec != null) {
            momoCodec.ignoreWriterSEI(ignore);
        }
    }

    @Override
    public void setSei(String str) {
        // SEI calls need a codec; text set before a codec is assigned is not kept for later.
        if (momoCodec != null) {
            momoCodec.setSei(str);
        }
    }

    @Override
    public void setSei(String str, String tag) {
        if (momoCodec != null) {
            momoCodec.setSei(str, tag);
        }
    }

    @Override
    public void clearSei() {
        if (momoCodec != null) {
            momoCodec.clearSei();
        }
    }

    @Override
    public void setServiceType(String type) {
        if (momoCodec != null) {
            momoCodec.setServiceType(type);
        }
    }

    @Override
    public void setBusinessType(int type) {
        mBusinessType = type;
    }

    @Override
    public void setProvider(int provider) {
        mProvider = provider;
        if (momoCodec != null) {
            momoCodec.setProvider(provider);
        }
    }

    @Override
    public IAudioCodecInput getAudioInput() {
        // The codec doubles as the audio input only when its class implements IAudioCodecInput;
        // otherwise, or with no codec, null is returned.
        return momoCodec instanceof IAudioCodecInput ? (IAudioCodecInput) momoCodec : null;
    }

    @Override
    public void resetCodec(MRRecordParameters parameters) {
        // The parameters are kept even without a codec, so the next startRecord and
        // getRecordWidth/getRecordHeight already use them.
        mParameters = parameters;
        if (mPipeline != null && momoCodec != null) {
            mPipeline.resetCodec(momoCodec, parameters);
        }
    }

    @Override
    public void setSimpleMediaLogsUpload(int uid, int pid, SimpleMediaLogsUpload simpleMediaLogsUpload) {
        if (momoCodec != null) {
            momoCodec.setSimpleMediaLogsUpload(uid, pid, simpleMediaLogsUpload);
        }
    }

    @Override
    public void setAudioOnly(boolean audioOnly) {
        mAudioOnly = audioOnly;
    }

    @Override
    public void setVideoEncodeingBitRate(int mNewBitRate) {
        // The bitrate is written into the parameters object in place, so every holder of the same
        // MRRecordParameters sees it; nothing is sent to the codec here, and the next startRecord
        // passes the changed object to the pipeline.
        if (mParameters != null) {
            mParameters.videoBitrate = mNewBitRate;
        }
    }

    @Override
    public void setAudioOnlyModel(MRtcAudioHandler l, int sampleRate, int channels) {
        // Audio-only mode is switched on even when no handler is added; sampleRate and channels
        // are not used by this class.
        mAudioOnly = true;
        if (mPipeline != null && l != null) {
            mPipeline.addMRtcAudioHandler(l);
        }
    }

    @Override
    public void muteLocalAudioStream(boolean moMute) {
        // The mute goes to the wrapper and to the pipeline separately, so either can be null
        // without blocking the other.
        if (mWrapper != null) {
            mWrapper.muteLocalAudioStream(moMute);
        }
        if (mPipeline != null) {
            mPipeline.muteLocalAudioStream(moMute);
        }
    }

    @Override
    public void muteSingerAudioStream(boolean moMute) {
        // Unlike the local mute, this goes to the wrapper only.
        if (mWrapper != null) {
            mWrapper.muteSingerAudioStream(moMute);
        }
    }


    // ---- what a pusher keeps for the calls its engine does not take ----

    protected int mAvFlag;
    protected boolean mAutoReconnect;
    protected int mStreamerType;
    protected String mStreamerPath;
    protected boolean mIgnoreMonitor;
    protected int mPushRotate;
    /**
     * Starts at 100 until adjustPlaybackSignalVolume overwrites it; the new value is not
     * range-checked.
     */
    protected int mPlaybackSignalVolume = 100;
    protected boolean mLocalVideoMuted;
    protected boolean mAllRemoteVideoMuted;
    protected boolean mAllRemoteAudioMuted;
    protected boolean mLocalMsgMuted;
    /**
     * Keyed by remote uid; a later call for the same uid overwrites the earlier flag, and uids
     * never muted have no entry. These HashMaps are not synchronized.
     */
    protected final java.util.Map<Long, Boolean> mRemoteVideoMuted = new java.util.HashMap<>();
    protected final java.util.Map<Long, Boolean> mRemoteAudioMuted = new java.util.HashMap<>();
    protected final java.util.Map<Long, Boolean> mRemoteMsgMuted = new java.util.HashMap<>();
    protected RtcEventHandlerAdapter mRtcHandlerAdapter;
    /**
     * Copy-on-write lists let handlers be added while another thread iterates them; the add
     * methods drop null but keep duplicates.
     */
    protected final java.util.List<MRtcAudioHandlerEx> mAudioHandlersEx = new java.util.concurrent.CopyOnWriteArrayList<>();
    protected final java.util.List<MMRtcAudioMixingStatusHandle> mMixingStatusHandles = new java.util.concurrent.CopyOnWriteArrayList<>();
    /**
     * Stored only; this class never calls it, since its file-recording methods do nothing.
     */
    protected ISurroundMusic.RecordFileListener mRecordFileListener;
    /**
     * Meaningful only while mRecording is true; set on each successful start.
     */
    private long mRecordStartTime;

    @Override
    public void setAvFlag(int avFlag) {
        mAvFlag = avFlag;
    }

    @Override
    public void setAutoReconnect(boolean autoReconnect) {
        mAutoReconnect = autoReconnect;
    }

    @Override
    public void setStreamerType(int oHandler, String path) {
        // The first argument is stored as the streamer type together with its path.
        mStreamerType = oHandler;
        mStreamerPath = path;
    }

    @Override
    public void ignoreMonitor(boolean ignore) {
        mIgnoreMonitor = ignore;
    }

    @Override
    public void setPushRotate(int degress) {
        mPushRotate = degress;
    }

    @Override
    public void adjustPlaybackSignalVolume(int volume) {
        mPlaybackSignalVolume = volume;
    }

    @Override
    public void muteLocalVideoStream(boolean moMute) {
        mLocalVideoMuted = moMute;
    }

    @Override
    public void muteAllRemoteVideoStream(boolean moMute) {
        mAllRemoteVideoMuted = moMute;
    }

    @Override
    public void muteAllRemoteAudioStream(boolean moMute) {
        mAllRemoteAudioMuted = moMute;
    }

    @Override
    public void muteRemoteVideoStream(long uid, boolean moMute) {
        mRemoteVideoMuted.put(uid, moMute);
    }

    @Override
    public void muteRemoteAudioStream(long uid, boolean moMute) {
        mRemoteAudioMuted.put(uid, moMute);
    }

    @Override
    public void muteLocalMsgStream(boolean enable) {
        mLocalMsgMuted = enable;
    }

    @Override
    public void muteRemoteMsgStream(long l, boolean enable) {
        mRemoteMsgMuted.put(l, enable);
    }

    @Override
    public void setRtcHandlerAdapter(RtcEventHandlerAdapter eventHandler) {
        // Only the latest adapter is kept; each call replaces the previous one, and null clears
        // it.
        mRtcHandlerAdapter = eventHandler;
    }

    @Override
    public void addMRtcAudioHandlerEx(MRtcAudioHandlerEx connectHandler) {
        if (connectHandler != null) {
            mAudioHandlersEx.add(connectHandler);
        }
    }

    @Override
    public void addMRtcMixingStatusHandle(MMRtcAudioMixingStatusHandle mmRtcAudioMixingStatusHandle) {
        if (mmRtcAudioMixingStatusHandle != null) {
            mMixingStatusHandles.add(mmRtcAudioMixingStatusHandle);
        }
    }

    @Override
    public void setLocalMergeSei(String sei_str) {
        if (momoCodec != null) {
            // Goes to the codec's setMergeSei; a no-op before a codec exists.
            momoCodec.setMergeSei(sei_str);
        }
    }

    @Override
    public int getRecordWidth() {
        // The encode size comes from the current parameters, 0 with none; resetCodec changes what
        // these getters read.
        return mParameters != null ? mParameters.encodeWidth : 0;
    }

    @Override
    public int getRecordHeight() {
        return mParameters != null ? mParameters.encodeHeight : 0;
    }

    /** Seconds since the push started, 0 when not pushing. */
    @Override
    public int getRecordDuration() {
        // Integer division truncates: started at 10 000 ms and read at 12 999 ms gives 2999 / 1000
        // = 2 seconds.
        return mRecording ? (int) ((System.currentTimeMillis() - mRecordStartTime) / 1000) : 0;
    }

    @Override
    public long getRealTimePushBitRate() {
        // Only codecs that also implement IMediaLogger report a bitrate; any other codec, or none,
        // gives 0.
        if (momoCodec instanceof IMediaLogger) {
            return ((IMediaLogger) momoCodec).getSendBitrate();
        }
        return 0;
    }

    @Override
    public PushWatchInfo getPushWatchInfo() {
        // A new object on each call; width and height come from the parameters, and the bitrate is
        // set only for an IMediaLogger codec, narrowed from long to int.
        PushWatchInfo info = new PushWatchInfo();
        info.setVideoWidth(getRecordWidth());
        info.setVideoHeight(getRecordHeight());
        if (momoCodec instanceof IMediaLogger) {
            IMediaLogger logger = (IMediaLogger) momoCodec;
            info.setSendBitrate((int) logger.getSendBitrate());
        }
        return info;
    }

    /** A pusher records no file of its own push. */
    @Override
    public boolean startRecordFile(String saveFile, String waterMark) {
        return false;
    }

    @Override
    public void stopRecordFile() {
    }

    @Override
    public boolean isReordFile() {
        // Always false, matching startRecordFile, which never starts a recording.
        return false;
    }

    @Override
    public void setRecordFileListener(ISurroundMusic.RecordFileListener l) {
        mRecordFileListener = l;
    }

    @Override
    public void captureCameraImage(String cameraImagePath) {
    }

    // ILinkMicPusherPipeline calls that a link-mic pusher takes over when its engine has them

    public void mixAndSetSubVideoPos(long uid, String position, boolean isfullScreen) {
    }

    public void enableMiddleGroundSignal(boolean enable) {
    }

    /**
     * Returns 0 for any sound id here; the other calls in this group do nothing.
     */
    public double getVolumeOfEffects(int soundId) {
        return 0;
    }

    public void uploadLocalVideo(boolean upload) {
    }

    public void setRoom24hMode(boolean enable) {
    }

    /** Only the Agora pusher runs on an Agora engine. */
    public RtcEngine getAgoraEngine() {
        return null;
    }

    /**
     * This and the following music, effect and audio-play calls go to mWrapper unchanged; with no
     * wrapper, setters do nothing and getters answer 0, false or null.
     */
    @Override
    public void pauseSurroundMusic() {
        if (mWrapper != null) {
            mWrapper.pauseSurroundMusic();
        }
    }

    @Override
    public void resumeSurroundMusic() {
        if (mWrapper != null) {
            mWrapper.resumeSurroundMusic();
        }
    }

    @Override
    public void seekToSurroundMusic(long time) {
        if (mWrapper != null) {
            mWrapper.seekToSurroundMusic(time);
        }
    }

    @Override
    public long getSurroundMusicDuration() {
        if (mWrapper != null) {
            return mWrapper.getSurroundMusicDuration();
        }
        return 0;
    }

    @Override
    public long getSurroundMusicPos() {
        if (mWrapper != null) {
            return mWrapper.getSurroundMusicPos();
        }
        return 0;
    }

    @Override
    public boolean startSurroundMusic(String url) {
        if (mWrapper != null) {
            return mWrapper.startSurroundMusic(url);
        }
        return false;
    }

    @Override
    public void stopSurroundMusic() {
        if (mWrapper != null) {
            mWrapper.stopSurroundMusic();
        }
    }

    @Override
    public void releaseSurroundMusic() {
        if (mWrapper != null) {
            mWrapper.releaseSurroundMusic();
        }
    }

    @Override
    public void releaseSurroundMusic_Ijk() {
        if (mWrapper != null) {
            mWrapper.releaseSurroundMusic_Ijk();
        }
    }

    @Override
    public boolean startSurroundMusic_Ijk(String url) {
        if (mWrapper != null) {
            return mWrapper.startSurroundMusic_Ijk(url);
        }
        return false;
    }

    @Override
    public void stopSurroundMusic_Ijk() {
        if (mWrapper != null) {
            mWrapper.stopSurroundMusic_Ijk();
        }
    }

    @Override
    public void stopSurroundMusic_NoDelay() {
        if (mWrapper != null) {
            mWrapper.stopSurroundMusic_NoDelay();
        }
    }

    /**
     * Passes on to the wrapper's own releaseStaticInstance; release does not call this.
     */
    @Override
    public void releaseStaticInstance() {
        if (mWrapper != null) {
            mWrapper.releaseStaticInstance();
        }
    }

    @Override
    public void setSoundEffectType(int index) {
        if (mWrapper != null) {
            mWrapper.setSoundEffectType(index);
        }
    }

    @Override
    public void setVoicebackwardsEnable(boolean enable) {
        if (mWrapper != null) {
            mWrapper.setVoicebackwardsEnable(enable);
        }
    }

    @Override
    public void setOnSurroundMusicStatusListener(AudioInput.OnSurroundMusicStatusListener onSurroundMusicClosedListener) {
        if (mWrapper != null) {
            mWrapper.setOnSurroundMusicStatusListener(onSurroundMusicClosedListener);
        }
    }

    @Override
    public AudioInput.OnSurroundMusicStatusListener getOnSurroundMusicStatusListener() {
        if (mWrapper != null) {
            return mWrapper.getOnSurroundMusicStatusListener();
        }
        return null;
    }

    /**
     * Two overloads, each passed to the matching wrapper overload with its arguments unchanged.
     */
    @Override
    public void startPlayMusic(long startTime, boolean isloop) {
        if (mWrapper != null) {
            mWrapper.startPlayMusic(startTime, isloop);
        }
    }

    @Override
    public void startPlayMusic(long time) {
        if (mWrapper != null) {
            mWrapper.startPlayMusic(time);
        }
    }

    @Override
    public void pasePlayMusic() {
        if (mWrapper != null) {
            mWrapper.pasePlayMusic();
        }
    }

    @Override
    public void resumePlayMusic() {
        if (mWrapper != null) {
            mWrapper.resumePlayMusic();
        }
    }

    @Override
    public void releasePlayMusic() {
        if (mWrapper != null) {
            mWrapper.releasePlayMusic();
        }
    }

    @Override
    public void stopPlayMusic() {
        if (mWrapper != null) {
            mWrapper.stopPlayMusic();
        }
    }

    @Override
    public void seekMusic(long time) {
        if (mWrapper != null) {
            mWrapper.seekMusic(time);
        }
    }

    @Override
    public void setMusicPath(String musicpath, String pitch) {
        if (mWrapper != null) {
            mWrapper.setMusicPath(musicpath, pitch);
        }
    }

    @Override
    public boolean isMusicPlaying() {
        if (mWrapper != null) {
            return mWrapper.isMusicPlaying();
        }
        return false;
    }

    @Override
    public void setMusicVolume(float level) {
        if (mWrapper != null) {
            mWrapper.setMusicVolume(level);
        }
    }

    @Override
    public void setOnWiredHeadsetStatusListener(AudioInput.OnWiredHeadsetStatusListener onWiredHeadsetStatusListener) {
        if (mWrapper != null) {
            mWrapper.setOnWiredHeadsetStatusListener(onWiredHeadsetStatusListener);
        }
    }

    @Override
    public void setElcTune(boolean autoLevelControl) {
        if (mWrapper != null) {
            mWrapper.setElcTune(autoLevelControl);
        }
    }

    @Override
    public void setMusicPitch(int pitch) {
        if (mWrapper != null) {
            mWrapper.setMusicPitch(pitch);
        }
    }

    @Override
    public void setAudioEffectType(int index) {
        if (mWrapper != null) {
            mWrapper.setAudioEffectType(index);
        }
    }

    @Override
    public void sabineEffectSet(int type, int index, float value) {
        if (mWrapper != null) {
            mWrapper.sabineEffectSet(type, index, value);
        }
    }

    @Override
    public void sabineEffectReset() {
        if (mWrapper != null) {
            mWrapper.sabineEffectReset();
        }
    }

    @Override
    public void adjustTune(int index, boolean enable) {
        if (mWrapper != null) {
            mWrapper.adjustTune(index, enable);
        }
    }

    @Override
    public void adjustEf(int index, int param) {
        if (mWrapper != null) {
            mWrapper.adjustEf(index, param);
        }
    }

    @Override
    public void adjustAef(int index, boolean enable) {
        if (mWrapper != null) {
            mWrapper.adjustAef(index, enable);
        }
    }

    @Override
    public void adjustEQ(int index, boolean enable) {
        if (mWrapper != null) {
            mWrapper.adjustEQ(index, enable);
        }
    }

    @Override
    public void SabineEffectReset_ex() {
        if (mWrapper != null) {
            mWrapper.SabineEffectReset_ex();
        }
    }

    @Override
    public void SabineEffectSet_ans(float value) {
        if (mWrapper != null) {
            mWrapper.SabineEffectSet_ans(value);
        }
    }

    @Override
    public void SabineEffectSet_peq_Shelving(int i, float freq, float gain) {
        if (mWrapper != null) {
            mWrapper.SabineEffectSet_peq_Shelving(i, freq, gain);
        }
    }

    @Override
    public void SabineEffectSet_peq_peak(int i, float freq, float gain, float qFactor) {
        if (mWrapper != null) {
            mWrapper.SabineEffectSet_peq_peak(i, freq, gain, qFactor);
        }
    }

    @Override
    public void SabineEffectSet_peq_fliter(int type, float fre, int Innerefeeback) {
        if (mWrapper != null) {
            mWrapper.SabineEffectSet_peq_fliter(type, fre, Innerefeeback);
        }
    }

    @Override
    public void SabineEffectSet_reverb(int type, float value) {
        if (mWrapper != null) {
            mWrapper.SabineEffectSet_reverb(type, value);
        }
    }

    /**
     * Level getters answer 0 without a wrapper; the setters below pass the level on unchecked.
     */
    @Override
    public float getMasterAudioLevel() {
        if (mWrapper != null) {
            return mWrapper.getMasterAudioLevel();
        }
        return 0;
    }

    @Override
    public float getSlaveAudioLevel() {
        if (mWrapper != null) {
            return mWrapper.getSlaveAudioLevel();
        }
        return 0;
    }

    @Override
    public void setMasterAudioLevel(float level) {
        if (mWrapper != null) {
            mWrapper.setMasterAudioLevel(level);
        }
    }

    @Override
    public void setSlaveAudioLevel(float level) {
        if (mWrapper != null) {
            mWrapper.setSlaveAudioLevel(level);
        }
    }

    @Override
    public void setAudioMixingPitch(int pitch) {
        if (mWrapper != null) {
            mWrapper.setAudioMixingPitch(pitch);
        }
    }

    @Override
    public void setAllAudioPlayVolume(float volume) {
        if (mWrapper != null) {
            mWrapper.setAllAudioPlayVolume(volume);
        }
    }

    @Override
    public void setAudioPlayPitch(int playId, int pitch) {
        if (mWrapper != null) {
            mWrapper.setAudioPlayPitch(playId, pitch);
        }
    }

    @Override
    public void setAudioPlayVolume(int playId, float volume) {
        if (mWrapper != null) {
            mWrapper.setAudioPlayVolume(playId, volume);
        }
    }

    @Override
    public void stopAudioPlay(int playId) {
        if (mWrapper != null) {
            mWrapper.stopAudioPlay(playId);
        }
    }

    @Override
    public void stopAllAudioPlay() {
        if (mWrapper != null) {
            mWrapper.stopAllAudioPlay();
        }
    }

    @Override
    public void resumeAudioPlay(int playId) {
        if (mWrapper != null) {
            mWrapper.resumeAudioPlay(playId);
        }
    }

    @Override
    public void pauseAudioPlay(int playId) {
        if (mWrapper != null) {
            mWrapper.pauseAudioPlay(playId);
        }
    }

    /**
     * Four startAudioPlay overloads follow, each passed to the matching wrapper overload; the one
     * taking only a pitch flag returns nothing, so its caller cannot tell whether play started.
     */
    @Override
    public boolean startAudioPlay(int playId, String url, long startPos, long endPos, boolean rest, boolean pitch) {
        if (mWrapper != null) {
            return mWrapper.startAudioPlay(playId, url, startPos, endPos, rest, pitch);
        }
        return false;
    }

    @Override
    public boolean startAudioPlay(int playId, String url, long startPos) {
        if (mWrapper != null) {
            return mWrapper.startAudioPlay(playId, url, startPos);
        }
        return false;
    }

    @Override
    public void startAudioPlay(int playId, String url, boolean pitch) {
        if (mWrapper != null) {
            mWrapper.startAudioPlay(playId, url, pitch);
        }
    }

    @Override
    public boolean startAudioPlay(int playId, String url, boolean exclude, boolean pitch) {
        if (mWrapper != null) {
            return mWrapper.startAudioPlay(playId, url, exclude, pitch);
        }
        return false;
    }

    @Override
    public void seekAudioPlay(int playId, long pos) {
        if (mWrapper != null) {
            mWrapper.seekAudioPlay(playId, pos);
        }
    }

    /**
     * Per-play getters answer 0 or false for any playId when no wrapper is set.
     */
    @Override
    public long getAudioPlayCurrentPos(int playId) {
        if (mWrapper != null) {
            return mWrapper.getAudioPlayCurrentPos(playId);
        }
        return 0;
    }

    @Override
    public long getAudioPlayDuration(int playId) {
        if (mWrapper != null) {
            return mWrapper.getAudioPlayDuration(playId);
        }
        return 0;
    }

    @Override
    public boolean isAudioPlaying(int playId) {
        if (mWrapper != null) {
            return mWrapper.isAudioPlaying(playId);
        }
        return false;
    }

    @Override
    public void setAudioPlayListener(AudioPlayerManagerListenerAdapter audioPlayerManagerListener) {
        if (mWrapper != null) {
            mWrapper.setAudioPlayListener(audioPlayerManagerListener);
        }
    }

    @Override
    public void setOnFrameAvailabelCallback(AudioInput.OnAudioFrameAvailabel onAudioFrameAvailabelCb) {
        if (mWrapper != null) {
            mWrapper.setOnFrameAvailabelCallback(onAudioFrameAvailabelCb);
        }
    }

    @Override
    public long getCurrentPos() {
        // Like getMusicDuration and getMusicVolume below, this answers 0 without a wrapper.
        if (mWrapper != null) {
            return mWrapper.getCurrentPos();
        }
        return 0;
    }

    @Override
    public long getMusicDuration() {
        if (mWrapper != null) {
            return mWrapper.getMusicDuration();
        }
        return 0;
    }

    @Override
    public float getMusicVolume() {
        if (mWrapper != null) {
            return mWrapper.getMusicVolume();
        }
        return 0;
    }

}
