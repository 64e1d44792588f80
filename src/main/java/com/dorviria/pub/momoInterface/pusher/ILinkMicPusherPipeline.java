/*
 * Extends IPusherPipeline with RTC room features: many typed event handlers, data streams and
 * custom messages, audio profile, routing, effects and mixing, bit rate and mixer layout, roles
 * and room modes, encryption, encoded-frame pushing, and linking to or subscribing to other rooms.
 * Remote video can arrive as TexturePipeline previews through the nested OnVideoTextureListener.
 * The nested OnMemberState reports members and SurfaceView channels. getAgoraEngine gives direct
 * access to the underlying RtcEngine.
 */
package com.dorviria.pub.momoInterface.pusher;

import android.view.SurfaceView;

import com.core.glcore.video.VideoChannelListener;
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
import com.dorviria.piplineext.MRtcAnchorStatusHander;
import com.dorviria.piplineext.MRtcAudioStatsUpdataHander;
import com.dorviria.piplineext.MRtcLocalRemoteUpdataHandle;
import com.dorviria.piplineext.MRtcStatsUpdataHandle;
import com.dorviria.piplineext.MRtcVideoLossUpdataHandle;
import com.dorviria.piplineext.VideoTextureListener;
import com.dorviria.piplineext.codec.RtcEventHandlerAdapter;
import com.dorviria.pub.bean.PushWatchInfo;
import com.dorviria.pub.bean.VideoFrameInfo;
import com.dorviria.pub.implement.input.TexturePipeline;

import io.agora.rtc2.RtcEngine;

import java.nio.ByteBuffer;

/**
 * Adds setRtcEventHandlerAdapter next to the inherited setRtcHandlerAdapter, and both take an
 * RtcEventHandlerAdapter. Each add* method here takes one handler and returns void.
 */
public interface ILinkMicPusherPipeline extends IPusherPipeline {


    /**
     * event handler
     *
     * @param eventHandler
     */
    void setRtcEventHandlerAdapter(RtcEventHandlerAdapter eventHandler);

    /**
     * Adds an event handler.
     *
     * @param eventHandler event handler
     */
    void addEventHandler(MRtcEventHandler eventHandler);

    /**
     * 添加全局事件监听
     *
     * @param mRtcPusherHandler
     */
    void addMRtcPusherHandler(MRtcPusherHandler mRtcPusherHandler);

    /**
     * 添加通道事件监听
     *
     * @param channelHandler
     */
    void addMRtcChannelHandler(MRtcChannelHandler channelHandler);

    /**
     * 添加连接事件监听
     *
     * @param connectHandler
     */
    void addMRtcConnectHandler(MRtcConnectHandler connectHandler);

    /**
     * 添加退出推流房间到监听
     *
     * @param exitRoomHandler
     */
    void addMRtcExitRoomHandler(MRtcExitRoomHandler exitRoomHandler);

    /**
     * 添加播放器身份的监听
     *
     * @param changedHandler
     */
    void addMRtcMRtcClientRoleChangedHandler(MRtcClientRoleChangedHandler changedHandler);

    /**
     * 添加推流质量回调监听
     *
     * @param connectHandler
     */
    void addMRtcQualityHandler(MRtcQualityHandler connectHandler);

    /**
     * 添加音频状态更新
     *
     * @param mRtcAudioStatsUpdataHander
     */
    void addMRtcAudioStatsUpdataHandler(MRtcAudioStatsUpdataHander mRtcAudioStatsUpdataHander);

    /**
     * 添加混流透传回调
     *
     * @param mrtcSurroundMusicHander
     */
    void addMRtcSurroundMusicHander(MRtcSurroundMusicHander mrtcSurroundMusicHander);

    /**
     * 添加Token到期
     *
     * @param mRtcTokenWillExpireHander
     */
    void addMRtcTokenWillExpireHander(MRtcTokenWillExpireHander mRtcTokenWillExpireHander);

    /**
     * 远端用户发送的SEI数据
     *
     * @param mRtcReceiveSeiHandler
     */
    void addMRtcReceiveSeiHandler(MRtcReceiveSeiHandler mRtcReceiveSeiHandler);

    /**
     * 回调相接的主播的realLayout的
     *
     * @param mRtcRealLayoutNotifyHander
     */
    void addMRtcRealLayloutHandler(MRtcRealLayoutNotifyHander mRtcRealLayoutNotifyHander);

    /**
     * 主播状态监听
     */
    void addMRtcAnchorStatusHandle(MRtcAnchorStatusHander mRtcAnchorStatusHandle);

    /**
     * 更新音画流减少回调
     */
    void addMRtcVideoLossHandler(MRtcVideoLossUpdataHandle mRtcVideoLossUpdataHandle);

    /**
     * 更新本地和RTC流信息上报回调
     */
    void addMRtcLRemoteStatsUpdataHandle(MRtcLocalRemoteUpdataHandle mRtcLocalRemoteUpdataHandle);

    /**
     * RTC状态回调
     */
    void addMRtcStatsUpdataHandle(MRtcStatsUpdataHandle mRtcStatsUpdataHandle);

    /**
     * Returns an int. sendConferenceDate takes an int streamID together with the payload bytes and
     * also returns an int.
     */
    int createDataStream(boolean reliable, boolean ordered);

    /**
     * 发送自定义消息至RTC
     *
     * @param data
     * @return
     */
    int sendConferenceDate(int streamID, byte[] data);

    /**
     * 更新Token
     *
     * @param channelKey
     */
    void updateChannelkey(String channelKey);

    /**
     * 发送评论信息
     *
     * @param jsonmsg
     */
    void sendCommenMessage(String jsonmsg);

    /**
     * One of three remote-video listener setters: this one takes a VideoChannelListener,
     * setVideoChannelListenerExt takes an OnVideoTextureListener, and setVideoTexturelistener
     * takes a VideoTextureListener.
     */
    void setVideoChannelListener(VideoChannelListener videoChannelListener);

    /**
     * 设置rtc传入数据带string扩展的TextuLis
     *
     * @param mOnVideoTextureListener
     */
    void setVideoChannelListenerExt(OnVideoTextureListener mOnVideoTextureListener);

    /**
     * 设置VideoTexListener
     *
     * @param videoTextureListener
     */
    void setVideoTexturelistener(VideoTextureListener videoTextureListener);

    /**
     * 设置logengine
     *
     * @param enableTips
     * @param mSocketAddress
     */
    void enableConfLog(boolean enableTips, String mSocketAddress);

    /**
     * Takes an enable flag and an int mode.
     */
    void setNsStatus(boolean enable, int nsmode);

    void setVideoMixerBackgroundImgUrl(String url);

    /**
     * This two-argument form returns nothing. The one-argument setAudioProfile below returns an
     * int, and setAudioScenario sets the scenario alone.
     */
    void setAudioProfile(int profile, int scenario);

    /**
     * 设置码率
     *
     * @param videoBitrate
     */
    void setVideoBitrate(int videoBitrate);

    /**
     * 设置混流码率
     *
     * @param remoteUids
     * @param mixWidth
     * @param mixHeight
     * @param mixBitrate
     */
    void setVideoMixerBitrate(int remoteUids, int mixWidth, int mixHeight, int mixBitrate);

    /**
     * 设置是否启动视频通话
     *
     * @param mEnableVideo
     */
    void enableVideo(boolean mEnableVideo);

    /**
     * Takes a boolean like enableVideo above; the two are declared separately.
     */
    void setVideoEnable(boolean enable);

    /**
     * 切换连麦者窗口的坐标
     */
    void mixAndSetSubVideoPos(long uid, String Position, boolean isfullScreen);

    //change audio capture
    int getAudioTrackCount();

    /**
     * Takes an index into the tracks counted by getAudioTrackCount and returns an int.
     */
    int selectAudioTrack(int index);

    void setParameters(String parameters);

    int enableInEarMonitoring(boolean enable);

    int setAudioEffectPreset(int preset);

    int setAudioProfile(int profile);

    void enableMiddleGroundSignal(boolean enable);

    void enableAudio(boolean enable);

    void enableAudioStereo(boolean enable);

    void enableCommMode(boolean enable);

    void enableExternStream(boolean enable);

    void enableMulPusherInRoom(boolean enable);

    /**
     * Per-remote-user audio controls take a long uid, matching the remote mute methods in
     * IPusherPipeline.
     */
    void forwardDownlinkAudio(long uid, boolean forward);

    void adjustRemoteUserVolumeScale(long uid, float scale);

    /**
     * Takes only the default-route flag; setEnableSpeakerphone below is a separate call that
     * returns an int.
     */
    void setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker);

    int setEnableSpeakerphone(boolean enabled);

    /**
     * Starts surround music from a file path with two flags and an int start position.
     */
    void startSurroundMusicEx(String filepath, boolean devplay, boolean repeat, int pos);

    int setAudioMixingDualMonoMode(int mode);

    /**
     * Effect methods from here on address sounds by int soundId. The pause, resume and stop calls
     * each have an all-sounds variant.
     */
    double getVolumeOfEffects(int soundId);

    void setVolumeOfEffects(int soundId, double volume);

    /**
     * changeRole returns an int, while setRole takes the same int role and returns nothing.
     */
    int changeRole(int role);

    void setRole(int role);

    /**
     * Plays a sound by id and file path with loop count, pitch, pan, a publish flag and a start
     * position, and returns a boolean.
     */
    boolean playEffect(int soundId, String filePath, int loopCount, double pitch, double pan,
                       boolean publish, double startPos);

    /**
     * Global volume for all effects, distinct from the per-sound getter and setter above.
     */
    double getEffectsVolume();

    void setEffectsVolume(double volume);

    void stopEffect(int soundId);

    void stopAllEffects();

    void pauseEffect(int soundId);

    void pauseAllEffects();

    void resumeEffect(int soundId);

    void resumeAllEffects();

    /**
     * Pause and resume of recording are declared here, beside the inherited startRecord and
     * stopRecord.
     */
    void pauseRecording();

    void resumeRecording();

    void uploadLocalVideo(boolean upload);

    /**
     * Returns a long time value in milliseconds.
     */
    long getCurrentMonotonicTimeInMs();

    /**
     * Encoded-video path: this registration, pushExternalEncodedVideoFrameEx taking a ByteBuffer,
     * a VideoFrameInfo and an info count, and getCustomEncodedVideoTrack returning an int.
     */
    void registerVideoEncodedFrameObserver();

    void pushExternalEncodedVideoFrameEx(ByteBuffer imageBuffer, VideoFrameInfo videoFrameInfo,
                                         int infoCount);

    int setAudioScenario(int scenario);

    int getCustomEncodedVideoTrack();

    void enablePcmDataCallBack(boolean enable);

    /**
     * Exposes the underlying RtcEngine directly, so callers can reach it outside the methods of
     * this interface.
     */
    RtcEngine getAgoraEngine();

    void setRoomType(int m_windowType);

    void setForceChangeAudioRouter(boolean force, boolean force1);

    /**
     * 切换码率
     */
    void changeVideoEncodeSize();

    void setAudioHighQualityParameters(boolean AudioMaxBitrate);

    void setAudioCodecOPUS();

    /**
     * set encryption mode
     *
     * @param encryptionMode
     */
    void setEncryptionMode(String encryptionMode);

    /**
     * set encryption secret
     *
     * @param encryption_secret
     */
    void setEncryptionSecret(String encryption_secret);

    /**
     * Member events from this listener use int uids, unlike the long uids of the other remote-user
     * methods.
     */
    void setOnMemberStateListener(OnMemberState onMemberState);

    void muteLocalAudioStreamEx(boolean mute);

    void setAttachedMode(boolean attache);

    /**
     * The two-argument overload adds an isSendCallBack flag.
     */
    void setRoomMode(int mode);

    void setRoomMode(int mode, boolean isSendCallBack);

    void setRoom24hMode(boolean enable);

    void setReconnectTimeoutSeconds(int timeout);

    void setChannelkey(String channelKey);

    /**
     * Maximum audio delay as a long; setVideoMaxDelay below takes the same type for video.
     */
    void setAudioMaxDelay(long delay);

    void setVideoMaxDelay(long delay);

    void setCustZoomFlag(boolean flag);

    void setSendFramesForPublised(int frames);

    void setStreamReplaceMode(boolean enable);

    void requestExpectStream(int width, int height);

    /**
     * Linking and unlinking take a room id and a uid. Subscribing takes a room id and an int type,
     * and unsubscribing takes only the room id.
     */
    void linkOtherAnchor(long roomId, long uid);

    void unlinkOtherAnchor(long roomId, long uid);

    void subscribeOhterRoom(long roomId, int type);

    void unSubscribeOtherRoom(long roomId);

    /**
     * 获取Rtc首帧时间
     *
     * @return
     */
    @Override
    PushWatchInfo getPushWatchInfo();

    /**
     * 连麦房间视频流更新监听
     */
    public interface OnVideoTextureListener {
        /**
         * 添加连麦端窗口
         *
         * @param uid
         * @param preview
         * @param key
         * @param extra
         */
        void onVideoChannelAdded(long uid, TexturePipeline preview, int key, int extra);

        /**
         * 删除连麦端窗口
         *
         * @param remoteUid
         * @param reason
         */
        void onVideoChannelRemove(long remoteUid, int reason);
    }

    /**
     * Member-state callbacks with int uids: join with elapsed time, offline with a reason, channel
     * added with a SurfaceView and remote size, and channel removed.
     */
    interface OnMemberState {
        void onConnectUserJoin(int uid, int elapsed);

        void onConnectUserOffline(int uid, int reason);

        /**
         * Delivers the remote view as a SurfaceView with its width and height.
         */
        void onChannelAdded(int uid, SurfaceView surfaceView, int remote_width, int remote_height);


        void onChannelRemoved(int uid);
    }
}
