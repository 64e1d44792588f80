/*
 * Base stream pusher contract, extending ISurroundMusic. It covers starting and stopping recording
 * and pushing, room join and leave, and muting of local and remote audio, video and message
 * streams. It also covers SEI text, local file recording, codec reset from MRRecordParameters, and
 * dynamic scaling. Read-outs include push state, record size and duration, push bit rate and watch
 * time. Log, PCM, record-file, audio and mixing-status callbacks and an RtcEventHandlerAdapter are
 * attached through it.
 */
package com.dorviria.pub.momoInterface.pusher;

import com.talvetra.mediacore.audio.pcmDataAvailableCallback;
import com.talvetra.mediacore.coninf.MRtcAudioHandler;
import com.talvetra.mediacore.coninf.MRtcAudioHandlerEx;
import com.talvetra.medialog.SimpleMediaLogsUpload;
import com.dorviria.pipline.MomoInterface.MomoCodec;
import com.dorviria.pipline.MomoInterface.audio.IAudioCodecInput;
import com.dorviria.pipline.MomoInterface.audio.ISurroundMusic;
import com.dorviria.pipline.config.MRRecordParameters;
import com.dorviria.pipline.logger.MomoPipelineWatcherBase;
import com.dorviria.piplineext.codec.RtcEventHandlerAdapter;
import com.dorviria.piplinemomoext.MMRtcAudioMixingStatusHandle;
import com.dorviria.pub.bean.PushWatchInfo;

public interface IPusherPipeline extends ISurroundMusic {
    void release();

    void setLogStringInterface(MomoPipelineWatcherBase.LogStringCallback logStringInterface);

    void setAutoReconnect(boolean autoReconnect);

    void setWatchCount(int count);

    String getOptByString(String response);

    void setWatchTime(int time);

    long getNetAnchorTime();

    void setNetAnchorTime(long netAnchorTime);

    int getCurNetState();

    /**
     * 设置排序
     *
     * @param avFlag
     */
    void setAvFlag(int avFlag);

    /**
     * Kept separate from startRecord and JoinRoom; its counterpart is stopRecordWithNotLeaveRoom.
     */
    void startRecordWithNotJoinRoom();

    void stopRecordWithNotLeaveRoom();

    void stopRecord();

    void setRunOnSimulators(boolean runOnSimulators);

    void setStreamerType(int oHandler, String path);

    boolean isReordFile();

    void setRecordPcmDataCallback(pcmDataAvailableCallback l);

    void setRecordFileListener(ISurroundMusic.RecordFileListener l);

    /**
     * Takes an output path and a water mark string, returns a boolean, and is paired with
     * stopRecordFile.
     */
    boolean startRecordFile(String saveFile, String waterMark);

    void stopRecordFile();

    void muteAllRemoteAudioStream(boolean moMute);

    void muteAllRemoteVideoStream(boolean moMute);

    void muteRemoteVideoStream(long uid, boolean moMute);

    void muteRemoteAudioStream(long uid, boolean moMute);

    void muteLocalVideoStream(boolean moMute);

    void muteLocalAudioStream(boolean moMute);

    void muteSingerAudioStream(boolean moMute);

    void setMusicVolumeRTC(int moVolume);

    void adjustPlaybackSignalVolume(int volume);

    void muteLocalMsgStream(boolean enable);

    void muteRemoteMsgStream(long l, boolean enable);

    void setAudioOnlyModel(MRtcAudioHandler l, int sampleRate, int channels);

    void ignoreMonitor(boolean ignore);

    void setAudioOnly(boolean needPushVideo);

    /**
     * Takes an int uid, whereas the per-user mute methods take long uids.
     */
    void JoinRoom(String token, int uid);

    void LeaveRoom();

    void ignoreWriterSEI(boolean ignore);

    void setSei(String str);

    void startRecord();

    void setDynamicScaling(boolean open);

    void resetDynamicScaling();

    void updateRtmpUrl(String rtmpUrl);

    MomoCodec.MomoCodecState pushState();

    void setReplaceStream(boolean open);

    IAudioCodecInput getAudioInput();

    void resetCodec(MRRecordParameters parameters);

    void clearSei();

    void setServiceType(String type);

    /**
     * Generic setter keyed by an int selector with a string value; returns an int.
     */
    int setMomoParms(int what, String parms);

    void setPushRotate(int degress);

    void setBusinessType(int type);

    /**
     * Redeclares ISurroundMusic's isMusicPlaying with an unchanged signature.
     */
    @Override
    boolean isMusicPlaying();

    void setProvider(int provider);

    int getRecordHeight();

    int getRecordWidth();

    int getRecordDuration();

    void setVideoEncodeingBitRate(int mNewBitRate);

    /**
     * Overload of setSei that adds a tag string; clearSei and setLocalMergeSei also deal with SEI
     * text.
     */
    void setSei(String str, String tag);

    void setSimpleMediaLogsUpload(int uid, int pid, SimpleMediaLogsUpload simpleMediaLogsUpload);

    long getRealTimePushBitRate();

    long getWatchTime();

    /**
     * ILinkMicPusherPipeline redeclares this as an override with the same signature.
     */
    PushWatchInfo getPushWatchInfo();

    void setLocalMergeSei(String sei_str);

    void captureCameraImage(String cameraImagePath);

    void enableWebSdkInteroperability(boolean enable);

    void setRtcHandlerAdapter(RtcEventHandlerAdapter eventHandler);

    /**
     * Handler registration here takes one handler per call and returns nothing.
     */
    void addMRtcAudioHandlerEx(MRtcAudioHandlerEx connectHandler);

    void addMRtcMixingStatusHandle(MMRtcAudioMixingStatusHandle mmRtcAudioMixingStatusHandle);
}
