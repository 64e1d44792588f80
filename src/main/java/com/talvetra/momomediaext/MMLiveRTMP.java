/*
 * Wraps a pusher pipeline for live streaming and forwards calls to it. The first constructor
 * builds the pipeline directly from a context and its inputs. The second stores a module register,
 * and startPush later registers the pipeline through it. startPush copies the media settings into
 * the register's parameters, registers a pusher under the user ids, attaches audio input, applies
 * per-appid policy values and starts recording. The other methods do nothing, or return null or 0,
 * while no pipeline exists.
 */
package com.talvetra.momomediaext;

import android.content.Context;

import com.talvetra.mediacore.coninf.MRtcAudioHandler;
import com.talvetra.medialog.MediaCfg;
import com.talvetra.medialog.MediaCfgParams;
import com.talvetra.medialog.Utils;
import com.talvetra.momomediaext.utils.MMLiveMediaConfig;
import com.talvetra.momomediaext.utils.MMLiveUserConfig;
import com.dorviria.pipline.MomoInterface.input.ISourceInput;
import com.dorviria.pipline.config.MRRecordParameters;
import com.dorviria.piplineext.MomoPipelineExt;
import com.dorviria.piplineext.config.LinkMicParameters;
import com.dorviria.piplineext.emptyclass.MomoPusherPipeline;
import com.dorviria.piplinemomoext.input.audio.ISurroundMusicExt;
import com.dorviria.pub.MomoPipelineModuleRegister;
import com.dorviria.pub.bean.PushWatchInfo;
import com.dorviria.pub.momoInterface.pusher.IMomoPusherPipeline;
import com.dorviria.pub.momoInterface.pusher.IPusherPipeline;

/**
 * live rtmp给外部提供直播推流能力
 */
public class MMLiveRTMP {

    /**
     * Holds the ids for registration; startPush parses provider and businessType with
     * Integer.valueOf, so both must be numeric strings.
     */
    private MMLiveUserConfig mLiveUserConfig = new MMLiveUserConfig();

    /**
     * Null after the second constructor until startPush registers one, so every forwarding method
     * checks for null first.
     */
    private IMomoPusherPipeline momoPusherPipeline;

    /**
     * Set only by the second constructor; startPush dereferences it, so pushing needs that
     * constructor.
     */
    private MomoPipelineModuleRegister moduleRegister;

    public MMLiveRTMP(Context context, MMLiveUserConfig userConfig, MomoPipelineExt momoPipelineExt, ISourceInput iSourceInput, MRRecordParameters recordParameters, ISurroundMusicExt iSurroundMusicExt) {
        momoPusherPipeline = new MomoPusherPipeline(context, momoPipelineExt, iSourceInput, recordParameters, iSurroundMusicExt);
        initUserConfig(userConfig);
    }

    public MMLiveRTMP(MomoPipelineModuleRegister momoPipelineModuleRegister, MMLiveUserConfig userConfig) {
        this.moduleRegister = momoPipelineModuleRegister;
        initUserConfig(userConfig);
    }

    /**
     * A non-null config is stored by reference; null keeps the default object and fills its fields
     * with "0", so the later integer parses give 0.
     */
    private void initUserConfig(MMLiveUserConfig userConfig) {
        if (userConfig != null) {
            mLiveUserConfig = userConfig;
        } else {
            mLiveUserConfig.appid = "0";
            mLiveUserConfig.userid = "0";
            mLiveUserConfig.roomid = "0";
            mLiveUserConfig.provider = "0";
            mLiveUserConfig.businessType = "0";
        }
    }

    public void addMRtcAudioHandler(MRtcAudioHandler audioHandler) {
        // Reads the field once into a local so the null check and the call use the same reference.
        IPusherPipeline iPusherPipeline = momoPusherPipeline;
        if (iPusherPipeline != null) {
            iPusherPipeline.setAudioOnlyModel(audioHandler,100,100);
        }
    }

    public void enableStreamReplace(boolean isReplace) {
        IPusherPipeline iPusherPipeline = momoPusherPipeline;
        if (iPusherPipeline != null) {
            iPusherPipeline.setReplaceStream(isReplace);
        }
    }

    public PushWatchInfo getPushWatchInfo() {
        return momoPusherPipeline != null ? momoPusherPipeline.getPushWatchInfo() : null;
    }

    /**
     * 返回这一秒内的码率数
     */
    public long getRealTimePushBitRate() {
        // Returns 0 both for no pipeline and for a second with no bitrate.
        return momoPusherPipeline != null ? momoPusherPipeline.getRealTimePushBitRate() : 0;
    }

    /**
     * 开始推流
     * @param mmLiveMediaConfig
     * @return 0，推流启动成功 其他，推流启动失败
     */
    public int startPush(MMLiveMediaConfig mmLiveMediaConfig) {

        // The register's parameter object is changed in place, both here and by the policy values
        // written after registration.
        LinkMicParameters parameters = moduleRegister.getParameters();
        parameters.encodeWidth = mmLiveMediaConfig.encodeWidth;
        parameters.encodeHeight = mmLiveMediaConfig.encodeHeight;
        parameters.videoFPS = mmLiveMediaConfig.videoFPS;
        parameters.mRtmpPath = mmLiveMediaConfig.url;
        parameters.videoBitrate = mmLiveMediaConfig.videoBitRate;
        parameters.audioRecoderChannelConfig = mmLiveMediaConfig.audioChannels;
        parameters.audioRecoderSampleRate = mmLiveMediaConfig.audioSampleRate;
        parameters.audioBitrate = mmLiveMediaConfig.audioBitrate;
        // 2 表示 HEVC 编码
        parameters.mCodecTypeisHevc = mmLiveMediaConfig.videoCodecType == 2;

        //初始化pipeline
        MediaCfgParams param = new MediaCfgParams();
        param.setAppid(mLiveUserConfig.appid);
        param.setUserid(mLiveUserConfig.userid);
        param.setRoomid(mLiveUserConfig.roomid);
        // Integer.valueOf throws NumberFormatException for non-numeric text; for example, the
        // default "0" becomes 0.
        param.setProvider(Integer.valueOf(mLiveUserConfig.provider));
        param.setBusinessType(Integer.valueOf(mLiveUserConfig.businessType));
        momoPusherPipeline = moduleRegister.registerMomoPusher(param);
        // Registration failure is the only path that returns -1; every other path returns 0.
        if(momoPusherPipeline == null){
            return -1;
        }
        moduleRegister.attatchAudioInput(moduleRegister.getAudioAudioInput());
        momoPusherPipeline.setAvFlag(1);
        momoPusherPipeline.setBusinessType(Integer.valueOf(mLiveUserConfig.businessType));
        // Config is looked up by appid; if it is missing or has no parsed JSON, the policy fields
        // keep whatever values the parameters already held.
        MediaCfg.UserConfig userConfig = MediaCfg.getInstance().getUserConfigByAppid(mLiveUserConfig.appid);
        if (userConfig != null && userConfig.resultFromJson != null) {
            Utils.getInstance().updateMediaConfigsForIJKByMediaConfig(userConfig.resultFromJson);
            // These flags are ints, and only exactly 1 enables them, so 0 or 2 both give false.
            parameters.mPolicyDropFrameEnable = userConfig.resultFromJson.policyDropFrameEnable == 1;
            parameters.mPolicyDropFrameBaseMarker = userConfig.resultFromJson.policyDropFrameBaseMarker;
            parameters.mPolicyDropFrameHighMarker = userConfig.resultFromJson.policyDropFrameHighMarker;
            parameters.mPolicyVideoDynamicScaling = userConfig.resultFromJson.policyVideoDynamicScaling == 1;
            parameters.mPolicyBufferCheckCount = userConfig.resultFromJson.policyBufferCheckCount;
            parameters.setLevelChangeMax(userConfig.resultFromJson.levelChangeMax);
            parameters.setLevelChangeScaling(userConfig.resultFromJson.levelChangeScaling);
        }

        if (momoPusherPipeline != null) {
            // Recording starts last, after audio input is attached and the AV flag and business
            // type are set.
            momoPusherPipeline.startRecord();
        }

        return 0;
    }

    /**
     * 开始环绕音效文件
     * @param filePath
     */
    public void startSurroundMusic(String filePath) {
        if (momoPusherPipeline != null) {
            momoPusherPipeline.startSurroundMusic(filePath);
        }
    }

    /**
     * 停止推流
     */
    public void stopPush() {

        // The pipeline reference is kept after stopping, and a later startPush overwrites it with
        // a newly registered one.
        if (momoPusherPipeline != null) {
            momoPusherPipeline.stopRecord();
        }
    }

    /**
     * 停止环绕音效文件
     */
    public void stopSurroundMusic() {
        if (momoPusherPipeline != null) {
            momoPusherPipeline.stopSurroundMusic();
        }
    }
}
