/*
 * Wraps a link-mic pusher pipeline obtained from a MomoPipelineModuleRegister: enterRoom copies
 * media and room settings into the register's shared LinkMicParameters, registers the pusher and
 * configures it. Setters called before entry store their values in fields, such as the mute and
 * enable flags, audio profile, handlers, background URL, room mode and audio delay, and enterRoom
 * applies them to the new pipeline. Called after entry, the same setters also forward straight to
 * the pipeline. Most pass-through methods do nothing or return -1 (0 for some getters) until a
 * pipeline exists. leaveRoom releases the placeholder input and stops recording but keeps the
 * pipeline reference.
 */
package com.talvetra.momomediaext;


import androidx.annotation.NonNull;

import com.core.glcore.config.MRCoreParameters;
import com.core.glcore.video.VideoChannelListener;
import com.talvetra.mediacore.coninf.MRtcAudioHandler;
import com.talvetra.mediacore.coninf.MRtcChannelHandler;
import com.talvetra.mediacore.coninf.MRtcEventHandler;
import com.talvetra.mediacore.coninf.MRtcPusherHandler;
import com.talvetra.mediacore.coninf.MRtcReceiveSeiHandler;
import com.talvetra.mediacore.coninf.MRtcTokenWillExpireHander;
import com.talvetra.medialog.MediaCfg;
import com.talvetra.medialog.MediaCfgParams;
import com.talvetra.medialog.MediaTraceLog;
import com.talvetra.medialog.Utils;
import com.talvetra.momomediaext.utils.MMLiveMediaConfig;
import com.talvetra.momomediaext.utils.MMLiveRoomParams;
import com.talvetra.momomediaext.utils.MMLiveTranscoding;
import com.talvetra.momomediaext.utils.MMLiveUserConfig;
import com.dorviria.piplineext.codec.RtcEventHandlerAdapter;
import com.dorviria.piplineext.config.LinkMicParameters;
import com.dorviria.pub.MomoPipelineModuleRegister;
import com.dorviria.pub.bean.PushWatchInfo;
import com.dorviria.pub.bean.VideoFrameInfo;
import com.dorviria.pub.momoInterface.input.IEmptyInputPipline;
import com.dorviria.pub.momoInterface.pusher.ILinkMicPusherPipeline;

import java.nio.ByteBuffer;

public class MMLiveRTC {

  //rtc使用类型
  private MMLiveRoomParams.MMLivePushType liveRTCType = MMLiveRoomParams.MMLivePushType
      .MMLiveTypeConfNONE;
  //直播上下文配置
  private MMLiveMediaConfig liveMediaConfig;
  //房间信息
  private MMLiveRoomParams liveRoomParams;
  //rtc推流句柄
  private ILinkMicPusherPipeline linkMicPusherPipeline;
  //rtc回调
  private MRtcEventHandler rtcEventHandler;
  //视频回调
  private VideoChannelListener videoChannelListener;
  /**
   * Supplies the shared parameters object, registers the pusher and the empty input, and
   * unregisters that input in leaveRoom.
   */
  private MomoPipelineModuleRegister moduleRegister;
  //是否开启视频
  private boolean enableVideo = true;
  //是否开启音频
  private boolean enableAudio = true;
  //设置本地视频屏蔽
  private boolean muteLocalVideo = false;
  //设置本地音频屏蔽
  private boolean muteLocalAudio = false;
  //输入类型
  private IEmptyInputPipline emptyInputPipline;
  //用户信息
  private MMLiveUserConfig mLiveUserConfig = new MMLiveUserConfig();

  /**
   * Cached by setAudioProfile(int, int) so enterRoom can apply the pair to a pipeline created
   * later.
   */
  private int audioProfile = 0;
  private int audioScenario = 0;

  /**
   * Sent to the video mixer on every successful enterRoom, even if it was never set.
   */
  private String mBackgroundImgUrl = "";
  //声音延迟
  private long mAudioMaxDelay = -1;
  //视频延迟
  private long mVideoMaxDelay = -1;
  //房间模式
  private MMLiveRoomParams.MMLiveRoomMode mLiveRoomMode = MMLiveRoomParams
      .MMLiveRoomMode.MMLIVEROOMMODELIVE;
  //房间连接回调
  private MRtcChannelHandler mRtcChannelHandler = null;
  //token即将过期回调
  private MRtcTokenWillExpireHander mRtcTokenWillExpireHander = null;
  //sei数据回调
  private MRtcReceiveSeiHandler mRtcReceiveSeiHandler = null;
  //推流数据信息回调
  private MRtcPusherHandler mRtcPusherHandler =null;
  //只接收音频回调
  private MRtcAudioHandler mRtcAudioHandler =null;
  /**
   * Handed to the pipeline at entry or when setRtcEventHandler runs; it stays null if never set.
   */
  private RtcEventHandlerAdapter mRtcEventHandlerAdapter;

  /**
   * A null user config is replaced by one whose fields are all "0". enterRoom parses provider and
   * businessType with Integer.valueOf, so a supplied config must hold decimal integer strings
   * there.
   */
  public MMLiveRTC(MomoPipelineModuleRegister moduleRegister,
      MMLiveUserConfig liveUserConfig,
      MMLiveRoomParams.MMLivePushType pushType) {
    this.moduleRegister = moduleRegister;
    this.liveRTCType = pushType;
    if (liveUserConfig != null) {
      mLiveUserConfig = liveUserConfig;
    } else {
      mLiveUserConfig.appid = "0";
      mLiveUserConfig.userid = "0";
      mLiveUserConfig.roomid = "0";
      mLiveUserConfig.provider = "0";
      mLiveUserConfig.businessType = "0";
    }
  }

  /**
   * Returns 0 on success, -1 when userId or channel is null or empty (calling onError(-100) if a
   * handler is set), -2 for push type NONE, and -3 when no pusher could be registered. It writes
   * into the register's shared parameters before any of these checks.
   */
  public int enterRoom(@NonNull MMLiveMediaConfig config,
      @NonNull MMLiveRoomParams params,
      MMLiveTranscoding transcoding) {
    this.liveMediaConfig = config;
    this.liveRoomParams = params;
    //设置推流上下文信息
    LinkMicParameters linkMicParameters =
        (LinkMicParameters) moduleRegister.getParameters();
    //视频宽度
    linkMicParameters.encodeWidth = linkMicParameters.videoWidth = linkMicParameters.mergeCanvaWidth = config.encodeWidth;
    //视频高度
    linkMicParameters.encodeHeight = linkMicParameters.videoHeight = linkMicParameters.mergeCanvaHeight = config.encodeHeight;
    //视频帧率
    linkMicParameters.videoFPS = config.videoFPS;
    //推流地址
    linkMicParameters.mRtmpPath = config.url;
    //视频码率
    linkMicParameters.videoBitrate = config.videoBitRate;
    //音频声道数
    linkMicParameters.audioRecoderChannelConfig = config.audioChannels;
    //音频采样率
    linkMicParameters.audioRecoderSampleRate = config.audioSampleRate;
    //音频码率
    linkMicParameters.audioBitrate = config.audioBitrate;
    linkMicParameters.mUserSig = params.userSig;

    //设置是否为h265
    if (2 == config.videoCodecType) {
      linkMicParameters.mCodecTypeisHevc = true;
    } else {
      linkMicParameters.mCodecTypeisHevc = false;
    }
    // A non-numeric userId throws NumberFormatException, which is printed and swallowed. mMid and
    // mUid then keep their earlier values and entry goes on.
    try {
      //设置user id
      if (params.userId != null && params.channel != null && params.userId.length() > 0
          && params.channel.length() > 0) {
        // The cast keeps the low 32 bits: userId "4294967297" parses to 4294967297 and becomes uid
        // 1.
        linkMicParameters.mMid = linkMicParameters.mUid = (int) Long.parseLong(params.userId);
      } else {
        if (rtcEventHandler != null) {
          rtcEventHandler.onError(-100);
        }

        return -1;
      }
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }
    //设置合流尺寸
    if (transcoding != null && transcoding.canvasWidth > 0 && transcoding.canvasHeight > 0) {
      linkMicParameters.mergeCanvaWidth = transcoding.canvasWidth;
      linkMicParameters.mergeCanvaHeight = transcoding.canvasHeight;
    }
    linkMicParameters.mChannel = params.channel;
    // Audience maps to 2; every other role maps to 1.
    linkMicParameters.mClientRole = params.role
        == MMLiveRoomParams.MMLiveClientRole.MMLiveRTCClientRoleAudience ? 2 : 1;
    linkMicParameters.isHost = params.isHost;
    // This parse runs outside the try, so a non-numeric provider throws out of enterRoom.
    linkMicParameters.mProvider = Integer.valueOf(mLiveUserConfig.provider);
    //设置pipeline
    moduleRegister.setParameters(linkMicParameters);
    // Link types not matched by the switch fall back to this default. NONE returns -2 after the
    // parameters have already been written.
    MomoPipelineModuleRegister.LinkType type = MomoPipelineModuleRegister.LinkType.AGORALINK;
    switch (liveRTCType) {
      case MMLiveTypeConfTX:
        type = MomoPipelineModuleRegister.LinkType.TXLINK;
        break;
      case MMLiveTypeConfWL:
        type = MomoPipelineModuleRegister.LinkType.WEILALINK;
        break;
      case MMLiveTypeConfMM:
        type = MomoPipelineModuleRegister.LinkType.MOMORTCLINK;
        break;
      case MMLiveTypeConfNONE:
        return -2;
    }
    String confid = this.liveRoomParams.confId;
    // A placeholder input is registered when video is muted or disabled at entry time. Toggling
    // those flags later does not add or remove it.
    if (muteLocalVideo || !enableVideo) {
      this.emptyInputPipline = this.moduleRegister.registerEmptyInput();
    }

    // Identifies the user for the pusher registration; provider and businessType are parsed to int
    // again here.
    MediaCfgParams requestMediaParams = new MediaCfgParams();
    requestMediaParams.setAppid(this.mLiveUserConfig.appid);
    requestMediaParams.setUserid(this.mLiveUserConfig.userid);
    requestMediaParams.setRoomid(this.mLiveUserConfig.roomid);
    requestMediaParams.setProvider(Integer.valueOf(this.mLiveUserConfig.provider));
    requestMediaParams.setBusinessType(Integer.valueOf(this.mLiveUserConfig.businessType));

    this.linkMicPusherPipeline = (ILinkMicPusherPipeline) this.moduleRegister
        .registerLinkMicPusher(type,
            confid, requestMediaParams);
    if (this.linkMicPusherPipeline != null) {
      //设置上下文环境
      this.linkMicPusherPipeline.setVideoEncodeingBitRate(config.videoBitRate);
      this.linkMicPusherPipeline.setChannelkey(this.liveRoomParams.channelKey);
      this.linkMicPusherPipeline.resetCodec(linkMicParameters);
      this.linkMicPusherPipeline.muteLocalVideoStream(this.muteLocalVideo);
      this.linkMicPusherPipeline.muteLocalAudioStream(this.muteLocalAudio);
      this.linkMicPusherPipeline.enableVideo(this.enableVideo);
      this.linkMicPusherPipeline.enableAudio(this.enableAudio);
      // Goes through the caching overload, which now forwards because the pipeline field is set.
      this.setAudioProfile(this.audioProfile, this.audioScenario);
      // The av flag is 1 with video and 2 without it; setEnableVideo uses the same mapping.
      if (this.enableVideo) {
        this.linkMicPusherPipeline.setAvFlag(1);
      } else {
        this.linkMicPusherPipeline.setAvFlag(2);
      }
      this.linkMicPusherPipeline.setRole(linkMicParameters.mClientRole);
      this.linkMicPusherPipeline.setBusinessType(Integer.valueOf(this.mLiveUserConfig.businessType));
      //设置上下文回调
      this.linkMicPusherPipeline.addEventHandler(this.rtcEventHandler);
      //设置视频采集回调
      this.linkMicPusherPipeline.setVideoChannelListener(this.videoChannelListener);
      this.linkMicPusherPipeline.setRtcEventHandlerAdapter(this.mRtcEventHandlerAdapter);

      Utils.MediaConfigResultFromJson json;
      // Per-appid media config. When present, its drop-frame and scaling policy values are copied
      // into linkMicParameters after resetCodec has already been called with that object.
      MediaCfg.UserConfig userConfig = MediaCfg.getInstance()
          .getUserConfigByAppid(mLiveUserConfig.appid);
      if (userConfig != null && userConfig.resultFromJson != null) {
        Utils.getInstance().updateMediaConfigsForIJKByMediaConfig(userConfig.resultFromJson);
        json = userConfig.resultFromJson;
        // The config stores these switches as ints: only 1 means enabled.
        linkMicParameters.mPolicyDropFrameEnable = json.policyDropFrameEnable == 1;
        linkMicParameters.mPolicyDropFrameBaseMarker =
            json.policyDropFrameBaseMarker;
        linkMicParameters.mPolicyDropFrameHighMarker =
            json.policyDropFrameHighMarker;
        linkMicParameters.mPolicyVideoDynamicScaling =
            json.policyVideoDynamicScaling == 1;
        linkMicParameters.mPolicyBufferCheckCount =
            json.policyBufferCheckCount;
        linkMicParameters.setLevelChangeMax(json.levelChangeMax);
        linkMicParameters.setLevelChangeScaling(userConfig.resultFromJson
            .levelChangeScaling);
      }
      // Transcoding is applied only when its bitrate is positive. The mixer gets the frame rate
      // and the merge canvas, which already reflects a positive transcoding canvas.
      if (transcoding != null && transcoding.videoBitrate > 0) {
        if (transcoding.videoBitrate > 0) {
          //设置合流码率
          this.linkMicPusherPipeline.setVideoMixerBitrate(transcoding.videoBitrate,
              linkMicParameters.videoFPS, linkMicParameters.mergeCanvaWidth,
              linkMicParameters.mergeCanvaHeight);
        }

        // An empty mid is filled with the room's userId. This changes the caller's transcoding
        // object before its toString() is sent as SEI.
        if (transcoding.mid == null || transcoding.mid.length() <= 0) {
          //设置mid
          transcoding.mid = this.liveRoomParams.userId;
        }

        this.setLiveTranscoding(transcoding);
      }
      this.linkMicPusherPipeline.setVideoMixerBackgroundImgUrl(this.mBackgroundImgUrl);
      // Only the WEILALINK type turns on multiple pushers in the room.
      if (type == MomoPipelineModuleRegister.LinkType.WEILALINK) {
        this.linkMicPusherPipeline.enableMulPusherInRoom(true);
      }
      this.linkMicPusherPipeline.addMRtcChannelHandler(this.mRtcChannelHandler);
      this.linkMicPusherPipeline.addMRtcTokenWillExpireHander(this.mRtcTokenWillExpireHander);
      this.linkMicPusherPipeline.addMRtcReceiveSeiHandler(this.mRtcReceiveSeiHandler);
      this.linkMicPusherPipeline.addMRtcPusherHandler(this.mRtcPusherHandler);
      // Audio-only mode uses interval and smooth values of 100, the same as addMRtcAudioHandler,
      // and only when an audio handler was added first.
      if (this.mRtcAudioHandler != null) {
        this.linkMicPusherPipeline.setAudioOnlyModel(this.mRtcAudioHandler, 100, 100);
      }
      // Applies the cached room mode, which defaults to live.
      this.setRoomMode(this.mLiveRoomMode);
      this.linkMicPusherPipeline.enableMiddleGroundSignal(true); //开启中间信号
      // -1 means no audio delay was set, so the pipeline keeps its own value.
      if (this.mAudioMaxDelay != -1) {
        this.linkMicPusherPipeline.setAudioMaxDelay(this.mAudioMaxDelay);
      }
      // Recording starts only after every setting and handler above has been applied.
      this.linkMicPusherPipeline.startRecord();
      return 0;

    } else {
      return -3;
    }
  }

  public void updateChannelKey(String channelKey) {
    if (this.linkMicPusherPipeline != null) {
      this.linkMicPusherPipeline.updateChannelkey(channelKey);
    }
  }

  public void setRemoteDualVideo(boolean withmaskStream) {
    if (this.linkMicPusherPipeline != null) {
      this.linkMicPusherPipeline.enableExternStream(withmaskStream);
    }
  }

  public void enableSoftAEC(boolean softAEC) {
  }

  public void enableRemoteIO(boolean useIO) {
  }

  public void adjustRemoteUserVolmue(int uid, float volume) {
  }

  /**
   * Returns the pipeline's result, or -1 before entry.
   */
  public int setAudioMixingDualMonoMode(int mode) {
    if (this.linkMicPusherPipeline != null) {
      return this.linkMicPusherPipeline.setAudioMixingDualMonoMode(mode);
    }
    return -1;
  }

  public void setConferencePlaybackSpeakerphone(boolean isout) {
  }

  public void updateConferenceBackgroundImage(String url) {
  }

  /**
   * Both values are stored first, so a call before entry is still applied later by enterRoom.
   */
  public void setAudioProfile(int profile, int scenario) {
    this.audioProfile = profile;
    this.audioScenario = scenario;
    if (this.linkMicPusherPipeline != null) {
      this.linkMicPusherPipeline.setAudioProfile(profile, scenario);
    }
  }

  /**
   * Not cached, unlike the two-argument form. Before entry it returns -1 and the value is lost.
   */
  public int setAudioProfile(int profile) {
    if (this.linkMicPusherPipeline != null) {
      return this.linkMicPusherPipeline.setAudioProfile(profile);
    }
    return -1;
  }

  public int setAudioScenario(int scenario) {
    if (this.linkMicPusherPipeline != null) {
      return this.linkMicPusherPipeline.setAudioScenario(scenario);
    }
    return -1;
  }

  /**
   * Does nothing before entry. The pipeline field is not cleared, so later calls still reach the
   * stopped pipeline, and a new enterRoom replaces it.
   */
  public void leaveRoom() {

    if (this.linkMicPusherPipeline != null) {

      if (this.emptyInputPipline != null) {
        this.moduleRegister.unregisterInput(this.emptyInputPipline);
        this.emptyInputPipline = null;
      }
      this.linkMicPusherPipeline.stopRecord();
    }
  }

  /**
   * Stored for enterRoom and, after entry, added to the pipeline on every call.
   */
  public void setRtcListener(MRtcEventHandler handler, VideoChannelListener listener) {
    this.rtcEventHandler = handler;
    this.videoChannelListener = listener;
    if (this.linkMicPusherPipeline != null) {
      this.linkMicPusherPipeline.addEventHandler(this.rtcEventHandler);
      this.linkMicPusherPipeline.setVideoChannelListener(this.videoChannelListener);
    }

  }

  /**
   * Cached for enterRoom. After entry it forwards through muteLocalVideoStream, the same call
   * enterRoom uses.
   */
  public void setLocalVideoMute(boolean muteLocalVideo) {
    this.muteLocalVideo = muteLocalVideo;
    if (this.linkMicPusherPipeline != null) {
      this.linkMicPusherPipeline.muteLocalVideoStream(muteLocalVideo);
    }

  }

  /**
   * After entry this uses muteLocalAudioStreamEx, while enterRoom applies the cached flag with
   * muteLocalAudioStream.
   */
  public void setLocalAudioMute(boolean muteLocalAudio) {
    this.muteLocalAudio = muteLocalAudio;
    if (this.linkMicPusherPipeline != null) {
      this.linkMicPusherPipeline.muteLocalAudioStreamEx(muteLocalAudio);
    }

  }

  /**
   * The remote mute setters here and below are not cached, so calls made before entry have no
   * effect.
   */
  public void setAllRemoteVideoMute(boolean all) {
    if (this.linkMicPusherPipeline != null) {
      this.linkMicPusherPipeline.muteAllRemoteVideoStream(all);
    }

  }

  public void setAllRemoteAudioMute(boolean all) {
    if (this.linkMicPusherPipeline != null) {
      this.linkMicPusherPipeline.muteAllRemoteAudioStream(all);
    }

  }

  public void setRemoteVideoStreamMute(int uid, boolean muted) {
    if (this.linkMicPusherPipeline != null) {
      this.linkMicPusherPipeline.muteRemoteVideoStream(uid, muted);
    }

  }

  public void setRemoteAudioStreamMute(int uid, boolean muted) {
    if (this.linkMicPusherPipeline != null) {
      this.linkMicPusherPipeline.muteRemoteAudioStream(uid, muted);
    }

  }

  /**
   * Does nothing until a pipeline exists. Updates the shared canvas only when both sides are
   * positive, then sends the transcoding's string form as SEI.
   */
  public void setLiveTranscoding(MMLiveTranscoding transcoding) {
    if (this.linkMicPusherPipeline != null && transcoding != null) {
      MRCoreParameters parameters = this.moduleRegister.getParameters();
      if (parameters != null && transcoding.canvasWidth > 0 && transcoding.canvasHeight > 0) {
        parameters.mergeCanvaHeight = transcoding.canvasHeight;
        parameters.mergeCanvaWidth = transcoding.canvasWidth;
      }
      this.linkMicPusherPipeline.setSei(transcoding.toString());
    }

  }

  /**
   * One flag drives both the replace-stream switch and the replace mode.
   */
  public void enableStreamReplace(boolean streamReplace) {
    if (this.linkMicPusherPipeline != null) {
      this.linkMicPusherPipeline.setReplaceStream(streamReplace);
      this.linkMicPusherPipeline.setStreamReplaceMode(streamReplace);

    }
  }

  /**
   * Null before entry.
   */
  public PushWatchInfo getPushWatchInfo() {
    return this.linkMicPusherPipeline != null ? this.linkMicPusherPipeline.getPushWatchInfo()
        : null;
  }

  public void enableInEarMonitoring(boolean enable) {
    if (this.linkMicPusherPipeline != null) {
      this.linkMicPusherPipeline.enableInEarMonitoring(enable);
    }

  }

  public void setEnableSpeakerphone(boolean enable) {
    if (this.linkMicPusherPipeline != null) {
      this.linkMicPusherPipeline.setEnableSpeakerphone(enable);
    }

  }

  /**
   * Cached for enterRoom. After entry it also resets the av flag, 1 with video and 2 without.
   */
  public void setEnableVideo(boolean enable) {
    this.enableVideo = enable;
    if (this.linkMicPusherPipeline != null) {
      this.linkMicPusherPipeline.enableVideo(enable);
      if (this.enableVideo) {
        this.linkMicPusherPipeline.setAvFlag(1);
      } else {
        this.linkMicPusherPipeline.setAvFlag(2);
      }
    }

  }

  public void setEnableAudio(boolean enable) {
    this.enableAudio = enable;
    if (this.linkMicPusherPipeline != null) {
      this.linkMicPusherPipeline.enableAudio(enable);
    }

  }

  /**
   * Not cached. Roles other than audience (2) and broadcaster (1) leave -1, so changeRole is
   * skipped.
   */
  public void setClientRole(MMLiveRoomParams.MMLiveClientRole clientRole) {
    if (this.linkMicPusherPipeline != null) {
      int apiClientRole = -1;
      switch (clientRole) {
        case MMLiveRTCClientRoleAudience:
          apiClientRole = 2;
          break;
        case MMLiveRTCClientRoleBroadcaster:
          apiClientRole = 1;
      }

      if (apiClientRole > 0) {
        this.linkMicPusherPipeline.changeRole(apiClientRole);
      }
    }

  }

  /**
   * Always cached, even before entry. COMMUNICATION maps to 1 and every other mode to 0.
   */
  public void setRoomMode(MMLiveRoomParams.MMLiveRoomMode roomMode) {
    this.mLiveRoomMode = roomMode;
    if (this.linkMicPusherPipeline != null) {
      int apiRoomMode = 0;
      switch (roomMode) {
        case MMLIVEROOMMODECOMMUNICATION:
          apiRoomMode = 1;
          break;
        case MMLIVEROOMMODELIVE:
        default:
          apiRoomMode = 0;
      }

      this.linkMicPusherPipeline.setRoomMode(apiRoomMode);
    }
  }

  /**
   * The room id must be a decimal number; Long.valueOf throws NumberFormatException otherwise, but
   * only once a pipeline exists.
   */
  public void accrossOtherRoom(String roomId, int maxWaitTime) {
    if (this.linkMicPusherPipeline != null) {
      this.linkMicPusherPipeline.subscribeOhterRoom(Long.valueOf(roomId), maxWaitTime);
    }
  }

  public void unaccrossOtherRoom(String roomId) {
    if (this.linkMicPusherPipeline != null) {
      this.linkMicPusherPipeline.unSubscribeOtherRoom(Long.valueOf(roomId));
    }
  }

  public void setEnableWebSdkInteroperability(boolean isInter) {
  }

  /**
   * Forwards to the pipeline's sendConferenceDate; returns -1 before entry.
   */
  public int sendStreamMsg(int dataID, byte[] data) {
    return this.linkMicPusherPipeline != null ? this.linkMicPusherPipeline
        .sendConferenceDate(dataID, data) : -1;
  }

  public int createDataStream(boolean reliable, boolean ordered) {
    return this.linkMicPusherPipeline != null ? this.linkMicPusherPipeline
        .createDataStream(reliable, ordered) : -1;
  }

  public int getAudioTrackCount() {
    return this.linkMicPusherPipeline != null ? this.linkMicPusherPipeline.getAudioTrackCount()
        : -1;
  }

  public int selectAudioIndex(int audioIndex) {
    return this.linkMicPusherPipeline != null ? this.linkMicPusherPipeline
        .selectAudioTrack(audioIndex) : -1;
  }

  /**
   * Scales to a whole percent by truncation: 0.257 becomes 25, and 1.0 becomes 100.
   */
  public void setPlaybackVolume(float volume) {
    if (this.linkMicPusherPipeline != null) {
      this.linkMicPusherPipeline.adjustPlaybackSignalVolume((int) (volume * 100.0F));
    }

  }

  /**
   * This and the handler setters below cache the handler for enterRoom and forward it at once
   * after entry.
   */
  public void addMRtcChannelHandler(MRtcChannelHandler handler) {
    this.mRtcChannelHandler = handler;
    if (this.linkMicPusherPipeline != null) {
      this.linkMicPusherPipeline.addMRtcChannelHandler(this.mRtcChannelHandler);
    }
  }

  public void addMRtcPusherHandler(MRtcPusherHandler handler) {
    this.mRtcPusherHandler = handler;
    if (this.linkMicPusherPipeline != null) {
      this.linkMicPusherPipeline.addMRtcPusherHandler(this.mRtcPusherHandler);
    }
  }

  public void addMRtcTokenWillExpireHander(MRtcTokenWillExpireHander handler) {
    this.mRtcTokenWillExpireHander = handler;
    if (this.linkMicPusherPipeline != null) {
      this.linkMicPusherPipeline.addMRtcTokenWillExpireHander(this.mRtcTokenWillExpireHander);
    }
  }

  public void addReceiveSeiHandler(MRtcReceiveSeiHandler handler) {
    this.mRtcReceiveSeiHandler = handler;
    if (this.linkMicPusherPipeline != null) {
      this.linkMicPusherPipeline.addMRtcReceiveSeiHandler(this.mRtcReceiveSeiHandler);
    }
  }

  /**
   * Returns the config from the last enterRoom call, or null before any.
   */
  public MMLiveMediaConfig getPusherConfig() {
    return this.liveMediaConfig;
  }


  /**
   * Forwarded only after entry. enterRoom applies the cached audio delay but not this video one.
   */
  public void setVideoMaxDelay(long videoDelay) {
    this.mVideoMaxDelay = videoDelay;
    if (this.linkMicPusherPipeline != null) {
      this.linkMicPusherPipeline.setVideoMaxDelay(this.mVideoMaxDelay);
    }
  }

  /**
   * Passing -1 after entry forwards -1 to the pipeline. Before entry, -1 makes enterRoom skip the
   * call.
   */
  public void setAudioMaxDelay(long audioDelay) {
    this.mAudioMaxDelay = audioDelay;
    if (this.linkMicPusherPipeline != null) {
      this.linkMicPusherPipeline.setAudioMaxDelay(this.mAudioMaxDelay);
    }
  }

  /**
   * Cached and sent to the mixer again on each successful enterRoom.
   */
  public void setmBackgroundImgUrl(String BackgroundImgUrl) {
    this.mBackgroundImgUrl = BackgroundImgUrl;
    if (this.linkMicPusherPipeline != null) {
      this.linkMicPusherPipeline.setVideoMixerBackgroundImgUrl(this.mBackgroundImgUrl);
    }

  }

  public void setRestartWithURL(String url) {
  }

  /**
   * Only replaces the field. enterRoom overwrites it with its own argument, and nothing here
   * reaches the pipeline.
   */
  public void setRoomParams(MMLiveRoomParams params) {
    this.liveRoomParams = params;
  }

  public int getCustomEncodedVideoTrack() {
    return this.linkMicPusherPipeline != null ? this.linkMicPusherPipeline
        .getCustomEncodedVideoTrack() : -1;
  }

  /**
   * Returns the pipeline's result, or -1 before entry.
   */
  public int setAudioEffectPreset(int preset) {
    return this.linkMicPusherPipeline != null ? this.linkMicPusherPipeline
        .setAudioEffectPreset(preset) : -1;
  }

  public void startSurroundMusic(String url) {
    if (this.linkMicPusherPipeline != null) {
      this.linkMicPusherPipeline.startSurroundMusic(url);
    }
  }

  public void stopSurroundMusic() {
    if (this.linkMicPusherPipeline != null) {
      this.linkMicPusherPipeline.stopSurroundMusic();
    }
  }

  public void pauseSurroundMusic() {
    if (this.linkMicPusherPipeline != null) {
      this.linkMicPusherPipeline.pauseSurroundMusic();
    }
  }

  public void resumeSurroundMusic() {
    if (this.linkMicPusherPipeline != null) {
      this.linkMicPusherPipeline.resumeSurroundMusic();
    }
  }

  public void seekSurroundMusic(long seek) {
    if (this.linkMicPusherPipeline != null) {
      this.linkMicPusherPipeline.seekToSurroundMusic(seek);
    }
  }

  public void setMasterAudioVolume(float volume) {
    if (this.linkMicPusherPipeline != null) {
      this.linkMicPusherPipeline.setMasterAudioLevel(volume);
    }

  }

  public void setVoicebackwardsEnable(boolean enable) {
    if (this.linkMicPusherPipeline != null) {
      this.linkMicPusherPipeline.setVoicebackwardsEnable(enable);
    }

  }

  /**
   * The volume is written to the trace log even when no pipeline exists.
   */
  public void setMusicVolume(int volume) {
    MediaTraceLog.getInstance().sendMediaTrackLog("setMusicVolumeRTC:" + volume);
    if (this.linkMicPusherPipeline != null) {
      this.linkMicPusherPipeline.setMusicVolumeRTC(volume);
    }
  }

  /**
   * This and the position getter return 0 before entry.
   */
  public long getSurroundMusicDuration() {
    return this.linkMicPusherPipeline != null ? this.linkMicPusherPipeline.getSurroundMusicDuration() : 0;
  }

  public long getSurroundMusicPos() {
    return this.linkMicPusherPipeline != null ? this.linkMicPusherPipeline.getSurroundMusicPos() : 0;
  }

  /**
   * Replaces the cached handler. After entry it re-enters audio-only mode with interval and smooth
   * of 100.
   */
  public void addMRtcAudioHandler(MRtcAudioHandler handler) {
    this.mRtcAudioHandler = handler;
    if (this.linkMicPusherPipeline != null) {
      this.linkMicPusherPipeline.setAudioOnlyModel(this.mRtcAudioHandler,100,100);
    }
  }

  /**
   * Uses the cached audio handler with the given interval and smooth. These values are not cached,
   * so enterRoom applies 100 and 100 instead.
   */
  public void enableAudioVolumeIndication(int interval,int smooth,boolean toggle){
    if (this.linkMicPusherPipeline != null) {
      this.linkMicPusherPipeline.setAudioOnlyModel(this.mRtcAudioHandler,interval,smooth);
    }
  }

  /**
   * Passes the encoded frame straight to the pipeline; before entry the frame is dropped.
   */
  public void pushExternalEncodedVideoFrameEx(ByteBuffer buffer, VideoFrameInfo framInfo, int size){
    if (this.linkMicPusherPipeline != null) {
      this.linkMicPusherPipeline.pushExternalEncodedVideoFrameEx(buffer,framInfo,size);
    }
  }

  /**
   * Cached for enterRoom and forwarded at once after entry.
   */
  public void setRtcEventHandler(RtcEventHandlerAdapter rtcEventHandlerAdapter){
    this.mRtcEventHandlerAdapter = rtcEventHandlerAdapter;
    if (this.linkMicPusherPipeline != null) {
      this.linkMicPusherPipeline.setRtcEventHandlerAdapter(this.mRtcEventHandlerAdapter);
    }
  }

  /**
   * Returns -1 before entry.
   */
  public long getCurrentMonotonicTimeInMs() {
    return this.linkMicPusherPipeline != null ? this.linkMicPusherPipeline.getCurrentMonotonicTimeInMs() : -1;
  }

  /**
   * Returns 0 before entry.
   */
  public long getRealTimePushBitRate() {
    return this.linkMicPusherPipeline != null ? this.linkMicPusherPipeline.getRealTimePushBitRate() : 0;
  }
}
