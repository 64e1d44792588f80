/*
 * Adapts a push pipeline to an RTC filter. Each constructor gets an AgoraPushFilter from the
 * factory, and nearly every interface method forwards to that filter behind a null check, while
 * music playback goes to the inherited audio wrapper mWrapper. Some settings are cached in fields
 * and pushed to the filter again when recording starts, just before the base class starts: AV
 * flag, room type, room mode, business type, the listeners, the event handler and attach mode.
 * Remote video channels are wrapped into per-user TexturePipeline objects kept in a map, and the
 * filter's YUV callback follows the map: on when a channel is added, off when the map becomes
 * empty. Stopping resets the wrapper's recorder buffer from the record parameters.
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
import com.talvetra.medialog.MediaConfigsForIJK;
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
import com.dorviria.piplineext.codec.AgoraPushFilter;
import com.dorviria.piplineext.codec.RtcEventHandlerAdapter;
import com.dorviria.piplineext.input.TextureInput;
import com.dorviria.piplinemomoext.input.audio.ExtAudioWrapper;
import com.dorviria.piplinemomoext.input.audio.ISurroundMusicExt;
import com.dorviria.pub.bean.VideoFrameInfo;
import com.dorviria.pub.implement.input.TexturePipeline;
import com.dorviria.pub.momoInterface.pusher.ILinkMicPusherPipeline;

import io.agora.rtc2.RtcEngine;

import java.nio.ByteBuffer;
import java.security.InvalidParameterException;

/**
 * When agoraPushFilter is null, most methods do nothing or return a fallback instead of throwing.
 * The fallback is 0, -1, null, false, 1.0f or the base class result, depending on the method.
 */
public class AgoraPusherPipeline extends BasePusherPipline implements ILinkMicPusherPipeline {

    /**
     * Holds the last flag given to setAudioHighQualityParameters, which also forwards it to the
     * filter.
     */
    private boolean mAudioHighQualityFlg = false;
    /**
     * AV flag, 2 until setAvFlag is called. setAvFlag forwards it at once, and startRecord and
     * startRecordWithNotJoinRoom send it again, so the filter holds the latest value when
     * recording begins.
     */
    private int mAvFag = 2;
    /**
     * Room type, -1 until setRoomType is called. Unlike mRoomMode, it is pushed to the filter at
     * start even while it is still -1.
     */
    private int mRoomType = -1;
    /**
     * -1 means no room mode was set. The start methods call the filter's setRoomMode only when
     * this differs from -1, so the setRoomMode overrides take effect only at the next start.
     */
    private int mRoomMode = -1;
    /**
     * Sent only together with mRoomMode, so it has no effect while mRoomMode is -1.
     */
    private boolean mUseServerAudioMixer = false;
    /**
     * Path passed to the most recent setMusicPath call.
     */
    private String mSurroundMusicURL = "";
    /**
     * The same object as momoCodec, typed as AgoraPushFilter. Both constructors set it, and the
     * forwarding methods call through it.
     */
    public AgoraPushFilter agoraPushFilter;
    /**
     * Kept so the start methods can hand the listener to the filter again.
     */
    public VideoChannelListener mVideoChannellistener;
    /**
     * Kept so the start methods can hand the listener to the filter again.
     */
    public VideoTextureListener mVideoTextureListener;

    /**
     * Wrapper built by setVideoChannelListenerExt; null after that method is called with null.
     * This wrapper, not the caller's listener, is what the filter receives.
     */
    public VideoChannelListenerEx mVideoChannellistenerEx;
    /**
     * Maps each remote user id to its TexturePipeline. The wrapper's add and remove callbacks fill
     * and empty it, and an empty map turns the filter's YUV callback off.
     */
    public PipelineConcurrentHashMap<Long, TexturePipeline> mTextureMap = new PipelineConcurrentHashMap<>();
    /**
     * Only the most recent handler is kept here. The start methods add it to the filter again.
     */
    public MRtcEventHandler mRtcEventHandler;
    /**
     * Last attach mode, replayed to the filter by the start methods.
     */
    public boolean mIsAttach = false;

    /**
     * The super call must come first because it sets up mPipeline, whose root render and post
     * event feed the factory. If the factory result is not an AgoraPushFilter, construction fails
     * with InvalidParameterException. On normal return, momoCodec and agoraPushFilter refer to the
     * same object.
     */
    public AgoraPusherPipeline(@NonNull Context context
            , @NonNull MomoPipelineExt momoPipeline
            , @NonNull ISourceInput sourceInput
            , @NonNull MRRecordParameters mRParameters
            , @NonNull ISurroundMusicExt iSurroundExtMusic) {

        super(context, momoPipeline, sourceInput, mRParameters, iSurroundExtMusic);
        //在这里创建Filter
        momoCodec = MomoPipelineExtFactory.createAgoraPushFilter(getContext(),
                mPipeline,
                mPipeline.getRootRender(),
                mPipeline.getPostEvent(),
                mRParameters);
        if (momoCodec instanceof AgoraPushFilter) {
            agoraPushFilter = (AgoraPushFilter) momoCodec;
        } else {
            throw new InvalidParameterException("createAgoraPushFilter create must instanceof AgoraPushFilter");
        }
    }

    /**
     * 带appID的构造
     */

    public AgoraPusherPipeline(@NonNull Context context
            , @NonNull MomoPipelineExt momoPipeline
            , @NonNull ISourceInput sourceInput
            , @NonNull MRRecordParameters mRParameters
            , @NonNull ISurroundMusicExt iSurroundExtMusic
            , String appID) {

        // Same steps as the other constructor, but the appID is passed on to the factory. The same
        // InvalidParameterException guard applies.
        super(context, momoPipeline, sourceInput, mRParameters, iSurroundExtMusic);
        //在这里创建Filter
        momoCodec = MomoPipelineExtFactory.createAgoraPushFilter(getContext(),
                mPipeline,
                mPipeline.getRootRender(),
                mPipeline.getPostEvent(),
                mRParameters, appID);
        if (momoCodec instanceof AgoraPushFilter) {
            agoraPushFilter = (AgoraPushFilter) momoCodec;
        } else {
            throw new InvalidParameterException("createAgoraPushFilter create must instanceof AgoraPushFilter");
        }
    }

    @Override
    public void LeaveRoom() {
        // Leaving the room goes through the pipeline object, not the filter.
        if (mPipeline != null) {
            mPipeline.LeaveRoom();
        }
    }

    @Override
    public void JoinRoom(String channel, int uid) {
        // Adds nothing to the base class behaviour.
        super.JoinRoom(channel, uid);
    }

    @Override
    public void addEventHandler(MRtcEventHandler handler) {
        // The handler is stored before forwarding, so a handler registered before recording starts
        // is added again by startRecord. A later call replaces the stored one.
        mRtcEventHandler = handler;
        if (agoraPushFilter != null) {
            agoraPushFilter.addEventHandler(handler);
        }
    }

    @Override
    public void addMRtcAnchorStatusHandle(MRtcAnchorStatusHander hander) {
        if (agoraPushFilter != null) {
            agoraPushFilter.addMRtcAnchorStatusHandle(hander);
        }
    }

    @Override
    public void addMRtcAudioHandlerEx(MRtcAudioHandlerEx hander) {
        if (agoraPushFilter != null) {
            agoraPushFilter.addMRtcAudioHandlerEx(hander);
        }
    }


    @Override
    public void addMRtcAudioStatsUpdataHandler(MRtcAudioStatsUpdataHander hander) {
        if (agoraPushFilter != null) {
            agoraPushFilter.addMRtcAudioStatsUpdataHandler(hander);
        }
    }

    @Override
    public void addMRtcChannelHandler(MRtcChannelHandler handle) {
        if (agoraPushFilter != null) {
            agoraPushFilter.addMRtcChannelHandler(handle);
        }
    }

    @Override
    public void addMRtcConnectHandler(MRtcConnectHandler handler) {
        if (agoraPushFilter != null) {
            agoraPushFilter.addMRtcConnectHandler(handler);
        }
    }

    @Override
    public void addMRtcExitRoomHandler(MRtcExitRoomHandler handler) {
        // Mapped to the filter's addExitRoomHandler.
        if (agoraPushFilter != null) {
            agoraPushFilter.addExitRoomHandler(handler);
        }
    }


    @Override
    public void addMRtcLRemoteStatsUpdataHandle(MRtcLocalRemoteUpdataHandle hander) {
        if (agoraPushFilter != null) {
            agoraPushFilter.addMRtcLRemoteStatsUpdataHandle(hander);
        }
    }

    @Override
    public void addMRtcMRtcClientRoleChangedHandler(MRtcClientRoleChangedHandler handler) {
        if (agoraPushFilter != null) {
            agoraPushFilter.addMRtcMRtcClientRoleChangedHandler(handler);
        }
    }

    @Override
    public void addMRtcPusherHandler(MRtcPusherHandler handle) {
        if (agoraPushFilter != null) {
            agoraPushFilter.addMRtcPusherHandler(handle);
        }
    }

    @Override
    public void addMRtcQualityHandler(MRtcQualityHandler handle) {
        if (agoraPushFilter != null) {
            agoraPushFilter.addMRtcQualityHandler(handle);
        }
    }

    @Override
    public void addMRtcReceiveSeiHandler(MRtcReceiveSeiHandler hander) {
        if (agoraPushFilter != null) {
            agoraPushFilter.addMRtcReceiveSeiHandler(hander);
        }
    }

    @Override
    public void addMRtcStatsUpdataHandle(MRtcStatsUpdataHandle hander) {
        if (agoraPushFilter != null) {
            agoraPushFilter.addMRtcStatsUpdataHandle(hander);
        }
    }

    @Override
    public void addMRtcTokenWillExpireHander(MRtcTokenWillExpireHander hander) {
        if (agoraPushFilter != null) {
            agoraPushFilter.addMRtcTokenWillExpireHander(hander);
        }
    }

    @Override
    public void addMRtcRealLayloutHandler(MRtcRealLayoutNotifyHander hander) {
        if (agoraPushFilter != null) {
            agoraPushFilter.addMRtcRealLayloutHandler(hander);
        }
    }

    @Override
    public void addMRtcVideoLossHandler(MRtcVideoLossUpdataHandle handle) {
    }

    @Override
    public void enablePcmDataCallBack(boolean ifEnable) {
    }


    @Override
    public void forwardDownlinkAudio(long uid, boolean enable) {
        if (agoraPushFilter != null) {
            agoraPushFilter.forwardDownlinkAudio(uid, enable);
        }
    }

    @Override
    public void pushExternalEncodedVideoFrameEx(ByteBuffer buffer, VideoFrameInfo videoFrameInfo, int type) {
        if (agoraPushFilter != null) {
            agoraPushFilter.pushExternalEncodedVideoFrameEx(buffer, videoFrameInfo, type);
        }

    }

    @Override
    public void muteAllRemoteAudioStream(boolean mute) {
        if (agoraPushFilter != null) {
            agoraPushFilter.muteAllRemoteAudioStream(mute);
        }

    }

    @Override
    public void muteAllRemoteVideoStream(boolean mute) {
        if (agoraPushFilter != null) {
            agoraPushFilter.muteAllRemoteVideoStream(mute);
        }
    }

    @Override
    public void muteLocalAudioStream(boolean mute) {
        // The base class is updated first, then the filter.
        super.muteLocalAudioStream(mute);
        if (agoraPushFilter != null) {
            // Muting does not call the filter's muteLocalAudioStream(true); it only zeroes the
            // master level. Unmuting sets the level to 1f rather than any earlier value. For
            // example, after setMasterAudioLevel(0.5f), a mute and then an unmute leave the level
            // at 1f. Unmuting also calls muteLocalAudioStream(false), which clears any
            // stream-level mute.
            if (mute) {
                //静音时只把主音量置为0
                agoraPushFilter.setMasterAudioLevel(0f);
            } else {
                agoraPushFilter.setMasterAudioLevel(1f);
                agoraPushFilter.muteLocalAudioStream(false);
            }
        }
    }

    @Override
    public void muteLocalAudioStreamEx(boolean mute) {
        if (agoraPushFilter != null) {
            // Mapped to the filter's muteLocalAudioStreamForEx, apart from the master-level path
            // used by muteLocalAudioStream.
            agoraPushFilter.muteLocalAudioStreamForEx(mute);
        }
    }

    @Override
    public void muteLocalVideoStream(boolean mute) {

    }

    @Override
    public void muteRemoteAudioStream(long uid, boolean mute) {
        if (agoraPushFilter != null) {
            agoraPushFilter.muteRemoteAudioStream(uid, mute);
        }
    }

    @Override
    public void muteRemoteVideoStream(long uid, boolean mute) {
        if (agoraPushFilter != null) {
            agoraPushFilter.muteRemoteVideoStream(uid, mute);
        }
    }

    @Override
    public void muteSingerAudioStream(boolean isMute) {
        if (agoraPushFilter != null) {
            agoraPushFilter.muteSingerAudioStream(isMute);
        }
    }

    @Override
    public void setRole(int role) {
        if (agoraPushFilter != null) {
            agoraPushFilter.setRole(role);
        }
    }

    @Override
    public int changeRole(int role) {
        if (agoraPushFilter != null) {
            // Returns the filter's result, or -1 when there is no filter.
            return agoraPushFilter.changeRole(role);
        }
        return -1;
    }


    @Override
    public void requestExpectStream(int expectStream, int roomId) {
        if (agoraPushFilter != null) {
            agoraPushFilter.requestExpectStream(expectStream, roomId);
        }
    }

    @Override
    public void sendCommenMessage(String data) {

    }

    @Override
    public void setAvFlag(int av_flag) {
        // Cached first so startRecord can send the same value again later.
        mAvFag = av_flag;
        if (agoraPushFilter != null) {
            agoraPushFilter.setAvFlag(av_flag);
        }
    }

    @Override
    public void setRoomType(int roomType) {
        mRoomType = roomType;
        if (agoraPushFilter != null) {
            agoraPushFilter.setRoomType(roomType);
        }
    }


    @Override
    public void setVoicebackwardsEnable(boolean voicebackwardsEnable) {
        // The base class is updated before the filter.
        super.setVoicebackwardsEnable(voicebackwardsEnable);
        if (agoraPushFilter != null) {
            agoraPushFilter.setVoicebackwardsEnable(voicebackwardsEnable);
        }
    }

    @Override
    public void setVideoChannelListener(VideoChannelListener videoChannelListener) {
        // Cached so the start methods can hand it to the filter again.
        mVideoChannellistener = videoChannelListener;

        if (agoraPushFilter != null) {
            agoraPushFilter.setVideoChannellistener(videoChannelListener);
        }
    }

    @Override
    public void setVideoChannelListenerExt(OnVideoTextureListener videoChannellistener) {
        // Null clears both the cached wrapper and the filter's listener, then returns without
        // building a wrapper. The entries already in mTextureMap are left as they are.
        if (videoChannellistener == null) {
            mVideoChannellistenerEx = null;
            if (agoraPushFilter != null) {
                agoraPushFilter.setVideoChannellistenerEx(null);
            }
            return;
        }

        // The caller's listener receives a TexturePipeline built around the filter's TextureInput,
        // not the raw input.
        mVideoChannellistenerEx = new VideoChannelListenerEx() {
            @Override
            public void onVideoChannelAdded(long usrId, TextureInput textureInput, int status, int streamtype) {

                if (agoraPushFilter != null) {
                    // The YUV callback is set to 1 on every add, not only the first.
                    agoraPushFilter.setYuvCallback(1);
                }

                // Each per-user pipeline shares this object's mPipeline and mParameters.
                TexturePipeline texturePipeline = new TexturePipeline(
                        mPipeline,
                        mParameters,
                        textureInput,
                        usrId);

                // A second add for the same user id replaces the map entry. The earlier
                // TexturePipeline is not stopped here.
                mTextureMap.put(usrId, texturePipeline);
                PipelineLog.getInstance().e("Pipeline_Normal_pip->PIPLINE->AGORA", getClass().getSimpleName() + "----onVideoChannelAddedExt: userID=" + usrId);
                videoChannellistener.onVideoChannelAdded(usrId, texturePipeline, status, streamtype);
            }

            @Override
            public void onVideoChannelRemove(long userId, int streamtype) {
                // The renderer is stopped before the entry is removed. An unknown user id skips
                // the stop but still runs the removal and the empty-map check.
                TexturePipeline texturePipeline = mTextureMap.get(userId);
                if (texturePipeline != null) {
                    texturePipeline.stopRenderer();
                }
                mTextureMap.remove(userId);
                // The callback is turned off only when the last channel goes. For example, after
                // users 1 and 2 are added, removing 1 leaves size 1 and the callback stays on;
                // removing 2 then sets it to 0.
                if (mTextureMap.size() == 0 && agoraPushFilter != null) {
                    agoraPushFilter.setYuvCallback(0);
                }

                PipelineLog.getInstance().e("Pipeline_Normal_pip->PIPLINE->AGORA", getClass().getSimpleName() + "----onVideoChannelRemoveExt: userID=" + userId);
                // The caller is told of the removal after cleanup, even when no pipeline was found
                // for that id.
                videoChannellistener.onVideoChannelRemove(userId, streamtype);

            }
        };
        // The filter gets the wrapper, so channel events pass through the map bookkeeping before
        // reaching the caller.
        if (agoraPushFilter != null) {
            agoraPushFilter.setVideoChannellistenerEx(mVideoChannellistenerEx);
        }
    }


    @Override
    public void setVideoTexturelistener(VideoTextureListener videoChannellistener) {
        // Cached so the start methods can hand it to the filter again.
        mVideoTextureListener = videoChannellistener;

        if (agoraPushFilter != null) {
            agoraPushFilter.setVideoTexturelistener(videoChannellistener);
        }
    }

    @Override
    public void registerVideoEncodedFrameObserver() {
    }

    @Override
    public void setOnMemberStateListener(OnMemberState l) {

    }

    @Override
    public void setAttachedMode(boolean isAttach) {
        PipelineLog.getInstance().e("Pipeline_Normal_pip->PIPLINE->AGORA", getClass().getSimpleName() + "setAttachedMode:" + isAttach);
        // Cached so the start methods send the same mode again.
        mIsAttach = isAttach;
        if (agoraPushFilter != null) {
            agoraPushFilter.setAttachedMode(isAttach);
        }
    }

    @Override
    public void setStreamReplaceMode(boolean isReplaceMode) {
        PipelineLog.getInstance().e("Pipeline_Normal_pip->PIPLINE->AGORA", getClass().getSimpleName() + "setStreamReplaceMode:" + isReplaceMode);
        if (agoraPushFilter != null) {
            agoraPushFilter.setStreamReplaceMode(isReplaceMode);
        }
    }

    @Override
    public boolean playEffect(int id, String filePath, int loopCount, double pitch, double pan, boolean publish, double gain) {
        if (agoraPushFilter != null) {
            // True only means the call was forwarded; whether the effect started is not checked.
            agoraPushFilter.playEffect(id, filePath, loopCount, pitch, pan, publish, gain);
            return true;
        }
        return false;
    }

    @Override
    public void pauseAllEffects() {
        if (agoraPushFilter != null) {
            agoraPushFilter.pauseAllEffects();
        }
    }

    @Override
    public void pauseEffect(int soundId) {
        if (agoraPushFilter != null) {
            agoraPushFilter.pauseEffect(soundId);
        }
    }

    @Override
    public void resumeAllEffects() {
        if (agoraPushFilter != null) {
            agoraPushFilter.resumeAllEffects();
        }
    }

    @Override
    public void resumeEffect(int soundId) {
        if (agoraPushFilter != null) {
            agoraPushFilter.resumeEffect(soundId);
        }
    }

    @Override
    public void stopAllEffects() {
        if (agoraPushFilter != null) {
            agoraPushFilter.stopAllEffects();
        }
    }

    @Override
    public void stopEffect(int soundId) {
        if (agoraPushFilter != null) {
            agoraPushFilter.stopEffect(soundId);
        }
    }

    @Override
    public void setVolumeOfEffects(int soundId, double volumeOfEffects) {
        if (agoraPushFilter != null) {
            agoraPushFilter.setVolumeOfEffects(soundId, volumeOfEffects);
        }
    }

    @Override
    public void setEffectsVolume(double volumeOfEffects) {
        if (agoraPushFilter != null) {
            agoraPushFilter.setEffectsVolume(volumeOfEffects);
        }

    }

    @Override
    public double getEffectsVolume() {
        if (agoraPushFilter != null) {
            return agoraPushFilter.getEffectsVolume();
        }
        // Returns 0 when there is no filter.
        return 0;
    }

    @Override
    public void adjustPlaybackSignalVolume(int volume) {
        if (agoraPushFilter != null) {
            agoraPushFilter.adjustPlaybackSignalVolume(volume);
        }
    }

    @Override
    public void linkOtherAnchor(long userID, long mediaRelayUserID) {
        if (agoraPushFilter != null) {
            agoraPushFilter.linkOtherAnchor(userID, mediaRelayUserID);
        }
    }

    @Override
    public void unlinkOtherAnchor(long userID, long mediaRelayUserID) {
        if (agoraPushFilter != null) {
            agoraPushFilter.unlinkOtherAnchor(userID, mediaRelayUserID);
        }
    }

    @Override
    public void subscribeOhterRoom(long mediaRelayUserID, int linkSubType) {
        if (agoraPushFilter != null) {
            agoraPushFilter.subscribeOhterRoom(mediaRelayUserID, linkSubType);
        }
    }

    @Override
    public void unSubscribeOtherRoom(long mediaRelayUserID) {
        if (agoraPushFilter != null) {
            agoraPushFilter.unSubscribeOtherRoom(mediaRelayUserID);
        }
    }


    @Override
    public void enableAudio(boolean enable) {
        if (agoraPushFilter != null) {
            agoraPushFilter.enableAudio(enable);
        }
    }

    @Override
    public void enableAudioStereo(boolean enable) {
        if (agoraPushFilter != null) {
            agoraPushFilter.enableAudioStereo(enable);
        }
    }

    @Override
    public void enableCommMode(boolean enableMode) {
        if (agoraPushFilter != null) {
            agoraPushFilter.enableCommMode(enableMode);
        }
    }

    @Override
    public void enableMulPusherInRoom(boolean enable) {
        if (agoraPushFilter != null) {
            agoraPushFilter.enableMulPusherInRoom(enable);
        }
    }

    @Override
    public void enableVideo(boolean enable) {
        if (agoraPushFilter != null) {
            agoraPushFilter.enableVideo(enable);
        }
    }


    @Override
    public void enableWebSdkInteroperability(boolean enable) {
        if (agoraPushFilter != null) {
            agoraPushFilter.enableWebSdkInteroperability(enable);
        }
    }


    @Override
    public int enableInEarMonitoring(boolean enabled) {

        if (agoraPushFilter != null) {
            return agoraPushFilter.enableInEarMonitoring(enabled);
        }
        // Returns the filter's result, or 0 when there is no filter.
        return 0;
    }

    @Override
    public void enableConfLog(boolean levelDebug, String logPath) {
        if (agoraPushFilter != null) {
            agoraPushFilter.enableConfLog(levelDebug, logPath);
        }
    }

    @Override
    public long getCurrentPos() {
        // Playback position comes from the audio wrapper, not the filter; 0 when there is no
        // wrapper.
        if (mWrapper != null) {
            return mWrapper.getCurrentPos();
        }
        return 0l;
    }

    @Override
    public long getMusicDuration() {
        if (mWrapper != null) {
            return mWrapper.getMusicDuration();
        }
        return 0l;
    }

    @Override
    public float getMusicVolume() {
        if (mWrapper != null) {
            return mWrapper.getMusicVolume();
        }
        // Returns 1.0f when there is no wrapper.
        return 1.0f;
    }

    @Override
    public void setMusicPath(String musicPath, String extra) {
        // The path is recorded and passed to the base class. The wrapper is then switched to
        // provider 1 before it receives the path.
        mSurroundMusicURL = musicPath;
        super.setMusicPath(musicPath, extra);
        if (mWrapper != null) {
            mWrapper.setExtAudioProvider(1);
            mWrapper.setMusicPath(musicPath, extra);
        }
    }

    @Override
    public void startPlayMusic(long pos, boolean loop) {
        if (agoraPushFilter != null) {
            // The filter's KTV mix is started before the wrapper begins playback. Both overloads
            // of startPlayMusic follow this order.
            agoraPushFilter.startMix_KTV();
        }
        if (mWrapper != null) {
            mWrapper.startPlayMusic(pos, loop);
        }
    }

    @Override
    public void startPlayMusic(long pos) {
        if (agoraPushFilter != null) {
            agoraPushFilter.startMix_KTV();
        }
        if (mWrapper != null) {
            mWrapper.startPlayMusic(pos);
        }
    }

    @Override
    public void pasePlayMusic() {
        // Pause and resume touch only the wrapper; the filter's KTV mix stays as it is.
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
    public void stopPlayMusic() {
        if (agoraPushFilter != null) {
            // The KTV mix is stopped before wrapper playback is stopped, the reverse of the start
            // order.
            agoraPushFilter.stopMix_KTV();
        }
        if (mWrapper != null) {
            mWrapper.stopPlayMusic();
        }
    }

    @Override
    public void releasePlayMusic() {
        if (mWrapper != null) {
            mWrapper.releasePlayMusic();
        }
    }

    @Override
    public void seekMusic(long posMs) {
        if (mWrapper != null) {
            mWrapper.seekMusic(posMs);
        }
    }

    @Override
    public void setMusicPitch(int pitch) {
        if (mWrapper != null) {
            mWrapper.setMusicPitch(pitch);
        }
    }

    @Override
    public void setMusicVolume(float volume) {
        // Changes the wrapper's float volume. setMusicVolumeRTC, below, changes the filter's audio
        // mixing volume instead.
        if (mWrapper != null) {
            mWrapper.setMusicVolume(volume);
        }
    }

    @Override
    public void setMusicVolumeRTC(int volume) {
        if (agoraPushFilter != null) {
            // Integer volume sent to the filter's audio mixing, separate from the wrapper volume
            // set above.
            agoraPushFilter.adjustAudioMixingVolume(volume);
        }
    }

    @Override
    public int getAudioTrackCount() {
        if (agoraPushFilter != null) {
            return agoraPushFilter.getAudioTrackCount();
        }
        return -1;

    }

    @Override
    public int selectAudioTrack(int index) {
        if (agoraPushFilter != null) {
            return agoraPushFilter.selectAudioTrack(index);
        }
        return -1;
    }

    @Override
    public void setAudioMaxDelay(long delayMs) {
        if (agoraPushFilter != null) {
            agoraPushFilter.setAudioMaxDelay(delayMs);
        }
    }

    @Override
    public void setAudioMixingPitch(int pitch) {
        if (agoraPushFilter != null) {
            agoraPushFilter.setAudioMixingPitch(pitch);
        }
    }

    @Override
    public void setVideoMaxDelay(long delayMs) {
        if (agoraPushFilter != null) {
            agoraPushFilter.setVideoMaxDelay(delayMs);
        }
    }

    @Override
    public int getCurNetState() {
        // Returns the average upload rate since the previous call, taken from the filter's
        // cumulative written bytes. The units are 1024 bits per second. mPreTime and mPreRtmpSize
        // hold the previous sample.
        int kB_avg = 0;
        // On the first call the time baseline starts now.
        if (mPreTime == 0)
            mPreTime = System.currentTimeMillis();
        if (agoraPushFilter != null) {
            // Bytes written since the last sample, narrowed to int.
            int diff = (int) (agoraPushFilter.getWriteByte() - mPreRtmpSize);
            kB_avg = diff;
            // A zero or negative byte difference is returned as it is, without scaling.
            if (diff > 0) {
                // Bytes per ms, times 1000 to get per second, times 8 for bits, divided by 1024.
                // For example, 256000 bytes over 2000 ms gives 128 bytes per ms, then 1024000 bits
                // per second, then 1000.
                kB_avg = (int) (diff * 1.0f / (System.currentTimeMillis() - mPreTime) * 1000 * 8) / 1024;
            }
            // Resets both baselines, so the next call measures only the bytes written after this
            // one.
            mPreRtmpSize = agoraPushFilter.getWriteByte();
            mPreTime = System.currentTimeMillis();
        }
        return kB_avg;
    }

    @Override
    public void setParameters(String parameters) {
        // Null parameter strings are dropped without reaching the filter.
        if (agoraPushFilter != null && parameters != null) {
            agoraPushFilter.setEngineParameters(parameters);
        }
    }

    @Override
    public void adjustRemoteUserVolumeScale(long uid, float scale) {
        if (agoraPushFilter != null) {
            agoraPushFilter.adjustRemoteUserVolumeScale(uid, scale);
        }
    }

    @Override
    public void setNsStatus(boolean enable, int mode) {
        if (agoraPushFilter != null) {
            agoraPushFilter.setNsStatus(enable, mode);
        }
    }

    @Override
    public void setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) {
        if (agoraPushFilter != null) {
            agoraPushFilter.setDefaultAudioRoutetoSpeakerphone(defaultToSpeaker);
        }
    }

    @Override
    public int setAudioMixingDualMonoMode(int mode) {
        if (agoraPushFilter != null) {
            return agoraPushFilter.setAudioMixingDualMonoMode(mode);
        }
        return -1;
    }


    @Override
    @RequiresApi(api = 19)
    public void setVideoEncodeingBitRate(int bitrate) {
        // Only the base class handles this; setVideoBitrate goes to the filter's changeVBitrate
        // instead.
        super.setVideoEncodeingBitRate(bitrate);
    }

    @Override
    public void setVideoBitrate(int bitrate) {
        if (agoraPushFilter != null) {
            // Mapped to the filter's changeVBitrate.
            agoraPushFilter.changeVBitrate(bitrate);
        }
    }

    @Override
    public void setVideoMixerBackgroundImgUrl(String backgroundImgUrl) {
        if (agoraPushFilter != null) {
            agoraPushFilter.setVideoMixerBackgroundImgUrl(backgroundImgUrl);
        }
    }

    @Override
    public void setVideoMixerBitrate(int width, int height, int fps, int biterate) {
        if (agoraPushFilter != null) {
            agoraPushFilter.setVideoMixerBitrate(width, height, fps, biterate);
        }
    }

    @Override
    public void setVideoEnable(boolean isVideo) {
        if (agoraPushFilter != null) {
            agoraPushFilter.setVideoEnable(isVideo);
        }
    }

    @Override
    public void setSendFramesForPublised(int frame) {

    }

    @Override
    public void setAudioCodecOPUS() {
        if (agoraPushFilter != null) {
            agoraPushFilter.setAudioCodecOPUS();
        }
    }

    @Override
    public void setAudioHighQualityParameters(boolean flg) {
        // Cached, then forwarded.
        mAudioHighQualityFlg = flg;
        if (agoraPushFilter != null) {
            agoraPushFilter.setAudioHighQualityParameters(flg);
        }
    }

    @Override
    public int createDataStream(boolean reliable, boolean ordered) {
        if (agoraPushFilter != null) {
            return agoraPushFilter.createDataStream(reliable, ordered);
        }
        return -1;
    }

    @Override
    public void pauseRecording() {
        if (agoraPushFilter != null) {
            agoraPushFilter.pauseRecording();
        }
    }

    @Override
    public void resumeRecording() {
        if (agoraPushFilter != null) {
            agoraPushFilter.resumeRecording();
        }
    }


    @Override
    public void setAudioOnlyModel(MRtcAudioHandler audioHandler, int averagedSamples, int recordType) {
        // The base class records the audio-only model before the filter registers the handler.
        super.setAudioOnlyModel(audioHandler, averagedSamples, recordType);
        if (agoraPushFilter != null) {
            agoraPushFilter.addMRtcAudioHandler(audioHandler);
            // MMLiveRTC passes the indication's interval and smoothing here: the engine reports
            // the speakers' volumes to the handler only once told to.
            agoraPushFilter.enableAudioVolumeIndication(averagedSamples, recordType);
        }
    }


    @Override
    public void setAudioOnly(boolean audioOnly) {
        super.setAudioOnly(audioOnly);
        if (agoraPushFilter != null) {
            agoraPushFilter.setAudioOnly(audioOnly);
        }
    }

    @Override
    public void setOnFrameAvailabelCallback(final AudioInput.OnAudioFrameAvailabel onFrameAvailabel) {
        // Installs the audio frame callback on the pipeline. Nothing at all changes when the
        // filter is null.
        PipelineLog.getInstance().e("Pipeline_Normal_pip->PIPLINE->AGORA", "Screen recording setOnFrameAvailabelCallback >>>>>>>>>>>>>>" + onFrameAvailabel);
        if (agoraPushFilter != null) {
            if (onFrameAvailabel != null) {
                // The filter's audio frame observer is registered only when a callback is given. A
                // null callback just clears the pipeline's callback.
                agoraPushFilter.registerAudioFrameObserver(true);
                // The adapter returns exactly the SavedFrames that the caller's callback returns.
                mPipeline.setOnFrameAvailabelCallback(new IAudioCodecInput.AudioFrameAvailabelCallback() {
                    @Override
                    public SavedFrames onAudioFrameAvailable(SavedFrames sfs) {
                        return onFrameAvailabel.onAudioFrameAvailable(sfs);
                    }
                });
            } else {
                mPipeline.setOnFrameAvailabelCallback(null);
            }
            // The base class always gets null here, so frames reach the caller only through
            // mPipeline.
            super.setOnFrameAvailabelCallback(null);
        }
    }

    @Override
    public void setDynamicScaling(boolean isPvEnable) {

    }

    @Override
    public void setCustZoomFlag(boolean custZoomFlag) {

    }

    @Override
    public void resetDynamicScaling() {

    }


    @Override
    public long getCurrentMonotonicTimeInMs() {
        if (agoraPushFilter != null) {
            return agoraPushFilter.getCurrentMonotonicTimeInMs();
        }
        return 0;
    }


    @Override
    public void changeVideoEncodeSize() {
        if (agoraPushFilter != null) {
            agoraPushFilter.changeVideoEncodeSize();
        }
    }

    @Override
    public void setAudioProfile(int profile, int scenario) {
        if (agoraPushFilter != null) {
            agoraPushFilter.setAudioProfile(profile, scenario);
        }
    }


    @Override
    public int setAudioProfile(int profile) {
        return 0;
    }

    @Override
    public int setAudioScenario(int scenario) {

        return 0;
    }

    @Override
    public void setReplaceStream(boolean isReplace) {

    }

    @Override
    public void setRoomMode(int mode) {
        // Only stored; the filter receives it at the next start.
        mRoomMode = mode;
    }

    @Override
    public void setRoomMode(int mode, boolean useServerAudioMixer) {
        mRoomMode = mode;
        // Both values are stored and take effect together at the next start.
        mUseServerAudioMixer = useServerAudioMixer;
    }

    @Override
    public void setChannelkey(String channelkey) {
        if (agoraPushFilter != null) {
            agoraPushFilter.setChannelkey(channelkey);
        }
    }

    @Override
    public void updateChannelkey(String channelkey) {
        if (agoraPushFilter != null) {
            agoraPushFilter.updateChannelkey(channelkey);
        }
    }

    @Override
    public void setBusinessType(int type) {
        // Calls the base first, then writes mBusinessType, then forwards it. The start methods
        // send mBusinessType again.
        super.setBusinessType(type);
        mBusinessType = type;
        if (agoraPushFilter != null) {
            agoraPushFilter.setBusinessType(mBusinessType);
        }
    }

    @Override
    public void updateRtmpUrl(String rtmpUrl) {
        if (agoraPushFilter != null) {
            agoraPushFilter.updateRtmpUrl(rtmpUrl);
        }
    }

    @Override
    public void setRecordPcmDataCallback(pcmDataAvailableCallback callback) {
        if (agoraPushFilter != null) {
            agoraPushFilter.setRecordPcmDataCallback(callback);
        }
    }

    @Override
    public void enableExternStream(boolean enable) {
        if (agoraPushFilter != null) {
            // Mapped to the filter's enableDualStreamMode.
            agoraPushFilter.enableDualStreamMode(enable);
        }
    }

    @Override
    public long getSurroundMusicDuration() {
        // Uses the filter's duration when there is a filter, otherwise the base class value.
        if (agoraPushFilter != null) {
            return agoraPushFilter.getSurroundMusicDuration();
        } else {
            return super.getSurroundMusicDuration();
        }
    }

    @Override
    public void pauseSurroundMusic() {
        // Both the filter and the base class are paused, the filter first.
        if (agoraPushFilter != null) {
            agoraPushFilter.pauseSurroundMusic();
        }
        super.pauseSurroundMusic();

    }

    @Override
    public void resumeSurroundMusic() {
        if (agoraPushFilter != null) {
            agoraPushFilter.resumeSurroundMusic();
        }
        super.resumeSurroundMusic();
    }

    @Override
    public void addMRtcSurroundMusicHander(MRtcSurroundMusicHander surroundMusic) {

    }

    @Override
    public void stopSurroundMusic_NoDelay() {

    }


    @Override
    public void setRunOnSimulators(boolean runOnSimulators) {
        if (agoraPushFilter != null) {
            agoraPushFilter.setRunOnSimulators(runOnSimulators);
        }
    }

    @Override
    public long getSurroundMusicPos() {
        if (agoraPushFilter != null) {
            return agoraPushFilter.getSurroundMusicPos();
        }
        return 0;
    }

    @Override
    public int sendConferenceDate(int remoteID, byte[] data) {

        if (agoraPushFilter != null) {
            return agoraPushFilter.sendConferenceDate(remoteID, data);
        }
        return 0;
    }

    @Override
    public void setSlaveAudioLevel(float audioLevel) {
        if (agoraPushFilter != null) {
            agoraPushFilter.setSlaveAudioLevel(audioLevel);
        }

        // The filter is updated before the base class, as in setMasterAudioLevel.
        super.setSlaveAudioLevel(audioLevel);
    }

    @Override
    public void setMasterAudioLevel(float audioLevel) {
        if (agoraPushFilter != null) {
            agoraPushFilter.setMasterAudioLevel(audioLevel);
        }
        super.setMasterAudioLevel(audioLevel);
    }


    @Override
    public float getMasterAudioLevel() {
        // The filter's level takes priority; the base class level is used only without a filter.
        if (agoraPushFilter != null) {
            return agoraPushFilter.getMasterAudioLevel();
        }
        return super.getMasterAudioLevel();
    }

    @Override
    public float getSlaveAudioLevel() {
        if (agoraPushFilter != null) {
            return agoraPushFilter.getSlaveAudioLevel();
        }
        return super.getSlaveAudioLevel();
    }

    @Override
    public IAudioCodecInput getAudioInput() {
        // The filter itself is the audio codec input, or null when there is no filter.
        return this.agoraPushFilter;
    }

    @Override
    public int setEnableSpeakerphone(boolean speakerEnabled) {
        if (agoraPushFilter != null) {
            return agoraPushFilter.setEnableSpeakerphone(speakerEnabled);
        }
        return -1;
    }

    @Override
    public String getOptByString(String key) {
        // For "v3.imWatch" the filter's value is returned. For "hashCode" the filter's hash code
        // is returned as a decimal string, when there is a filter. Any other key gives null.
        if ("v3.imWatch".equals(key)) {
            return agoraPushFilter.logGetIMWatch();
        } else if ("hashCode".equals(key)) {
            if (agoraPushFilter != null) {
                return String.valueOf(agoraPushFilter.hashCode());
            }
        }
        return null;
    }

    @Override
    public int setMomoParms(int need, String key) {
        if (agoraPushFilter != null) {
            agoraPushFilter.setMomoParms(need, key);
        }
        // Returns 0 whether or not a filter is present.
        return 0;
    }

    @Override
    public void setEncryptionMode(String encryptionMode) {
        if (agoraPushFilter != null) {
            agoraPushFilter.setEncryptionMode(encryptionMode);
        }
    }

    @Override
    public void setEncryptionSecret(String secret) {
        if (agoraPushFilter != null) {
            agoraPushFilter.setEncryptionSecret(secret);
        }
    }

    @Override
    public int setAudioEffectPreset(int preset) {
        if (agoraPushFilter != null) {
            return agoraPushFilter.setAudioEffectPreset(preset);
        }
        return -1;
    }

    @Override
    public void setReconnectTimeoutSeconds(int reconnectTimeoutSeconds) {
        if (agoraPushFilter != null) {
            agoraPushFilter.setReconnectTimeoutSeconds(reconnectTimeoutSeconds);
        }
    }

    @Override
    public void setForceChangeAudioRouter(boolean forceSpeaker, boolean channelChange) {
        if (agoraPushFilter != null) {
            agoraPushFilter.setForceChangeAudioRouter(forceSpeaker, channelChange);
        }
    }


    @Override
    public int getCustomEncodedVideoTrack() {
        if (agoraPushFilter != null) {
            return agoraPushFilter.getCustomEncodedVideoTrack();
        }
        return -1;
    }

    @Override
    public void setRtcEventHandlerAdapter(RtcEventHandlerAdapter hander) {
        if (agoraPushFilter != null) {
            agoraPushFilter.setRtcHandlerAdapter(hander);
        }
    }

    @Override
    public RtcEngine getAgoraEngine() {
        if (agoraPushFilter != null) {
            return agoraPushFilter.getAgoraEngine();
        }
        return null;
    }

    @Override
    public void startSurroundMusicEx(String musicFilePath, boolean playback, boolean replace, int cycle) {
        if (agoraPushFilter != null) {
            agoraPushFilter.startSurroundMusicEx(musicFilePath, playback, replace, cycle);
        }
    }

    @Override
    public boolean startSurroundMusic(String path) {
        if (agoraPushFilter != null) {
            // True only means the path was forwarded to the filter.
            agoraPushFilter.startSurroundMusic(path);
            return true;
        }
        return false;
    }

    @Override
    public void stopSurroundMusic() {
        if (agoraPushFilter != null) {
            agoraPushFilter.stopSurroundMusic();
        }
        super.stopSurroundMusic();
    }

    @Override
    public void seekToSurroundMusic(long position) {
        if (agoraPushFilter != null) {
            // The position is narrowed to int for the filter, while the base class gets the full
            // long value.
            agoraPushFilter.setSurroundMusicPos((int) position);
        }
        super.seekToSurroundMusic(position);
    }

    @Override
    public void startRecord() {
        // Runs in order: the cached settings go to the filter, the filter becomes the pipeline's
        // sound source, the wrapper is attached as external audio and its buffer is set, and then
        // the base class starts.
        PipelineLog.getInstance().d("Pipeline_Normal_pip->PIPLINE->AGORA", getClass().getSimpleName() + " startRecord");
        if (agoraPushFilter != null) {
            // Sends every cached value again, including a null listener, null handler or -1 room
            // type if none was set.
            agoraPushFilter.setAvFlag(mAvFag);
            agoraPushFilter.setRoomType(mRoomType);
            agoraPushFilter.setBusinessType(mBusinessType);
            agoraPushFilter.setVideoChannellistener(mVideoChannellistener);
            agoraPushFilter.setVideoChannellistenerEx(mVideoChannellistenerEx);
            agoraPushFilter.setVideoTexturelistener(mVideoTextureListener);
            agoraPushFilter.addEventHandler(mRtcEventHandler);
            agoraPushFilter.setAttachedMode(mIsAttach);
        }

        // Room mode is sent only if setRoomMode was called.
        if (mRoomMode != -1) {
            agoraPushFilter.setRoomMode(mRoomMode, mUseServerAudioMixer);
        }

        // The filter becomes the pipeline's sound source before the momoCodec check, so this runs
        // even when that check returns early.
        mPipeline.setSourceSound(agoraPushFilter);
        // Without a codec, the method returns here and super.startRecord is never called.
        if (momoCodec == null) {
            return;
        }


        // Attaches the wrapper to the codec as external audio.
        momoCodec.addExtAudio(mWrapper);
        // The cast needs mWrapper to be an ExtAudioWrapper or null; any other type throws
        // ClassCastException.
        ExtAudioWrapper extAudioWrapper = (ExtAudioWrapper) mWrapper;
        if (extAudioWrapper != null) {
            // Channel count is 2 when the headset media config is enabled, otherwise 1. It is used
            // with a 2048 buffer, the recorder sample rate and the tag "Agora".
            int ch = MediaConfigsForIJK.getInstance().getEnableAudioMediaHeadset() ? 2 : 1;
            extAudioWrapper.setAudioRecorderBuffSize(2048, mParameters.audioRecoderSampleRate, ch, "Agora");
        }
        //设置audioRecorderBuffSize之后再执行start
        super.startRecord();
    }

    /**
     * 开始录制，但不加入房间
     */
    @Override
    public void startRecordWithNotJoinRoom() {
        // Same steps as startRecord, ending in the base class's no-join start; the log line also
        // reads "startRecord".
        PipelineLog.getInstance().d("Pipeline_Normal_pip->PIPLINE->AGORA", getClass().getSimpleName() + " startRecord");
        if (agoraPushFilter != null) {
            agoraPushFilter.setAvFlag(mAvFag);
            agoraPushFilter.setRoomType(mRoomType);
            agoraPushFilter.setBusinessType(mBusinessType);
            agoraPushFilter.setVideoChannellistener(mVideoChannellistener);
            agoraPushFilter.setVideoChannellistenerEx(mVideoChannellistenerEx);
            agoraPushFilter.setVideoTexturelistener(mVideoTextureListener);
            agoraPushFilter.addEventHandler(mRtcEventHandler);
            agoraPushFilter.setAttachedMode(mIsAttach);
        }

        if (mRoomMode != -1) {
            agoraPushFilter.setRoomMode(mRoomMode, mUseServerAudioMixer);
        }

        mPipeline.setSourceSound(agoraPushFilter);
        if (momoCodec == null) {
            return;
        }

        momoCodec.addExtAudio(mWrapper);
        ExtAudioWrapper extAudioWrapper = (ExtAudioWrapper) mWrapper;
        if (extAudioWrapper != null) {
            int ch = MediaConfigsForIJK.getInstance().getEnableAudioMediaHeadset() ? 2 : 1;
            extAudioWrapper.setAudioRecorderBuffSize(2048, mParameters.audioRecoderSampleRate, ch, "Agora");
        }
        //设置audioRecorderBuffSize之后再执行start
        super.startRecordWithNotJoinRoom();
    }


    @Override
    public void stopRecord() {
        // Stops the pipeline with this codec, then the base class, then re-registers the headset
        // receiver and resets the wrapper.
        PipelineLog.getInstance().d("Pipeline_Normal_pip->PIPLINE->AGORA", getClass().getSimpleName() + " stopRecord");
        if (mPipeline != null) {
            mPipeline.stopRecord(momoCodec);
        }
        super.stopRecord();
        // The buffer is set again with the channel config from the parameters and the tag "Momo",
        // replacing the headset-derived count and the "Agora" tag set at start. The cast needs an
        // ExtAudioWrapper.
        if (mWrapper != null) {
            //重新初始化Audio
            mWrapper.registerHeadsetPlugReceiver(mParameters.manualInputHeadset);
            ((ExtAudioWrapper) mWrapper).setAudioRecorderBuffSize(2048, mParameters.audioRecoderSampleRate, mParameters.audioRecoderChannelConfig, "Momo");

        }
    }

    @Override
    public void stopRecordWithNotLeaveRoom() {
        // Same steps as stopRecord, but the pipeline and base calls keep the room joined; the log
        // line also reads "stopRecord".
        PipelineLog.getInstance().d("Pipeline_Normal_pip->PIPLINE->AGORA", getClass().getSimpleName() + " stopRecord");
        if (mPipeline != null) {
            mPipeline.stopRecordWithNotLeaveRoom(momoCodec);
        }
        super.stopRecordWithNotLeaveRoom();
        if (mWrapper != null) {
            //重新初始化Audio
            mWrapper.registerHeadsetPlugReceiver(mParameters.manualInputHeadset);
            ((ExtAudioWrapper) mWrapper).setAudioRecorderBuffSize(2048, mParameters.audioRecoderSampleRate, mParameters.audioRecoderChannelConfig, "Momo");

        }
    }
}
