/*
 * Carries recording and push settings on top of MRCoreParameters: render and codec frame rates,
 * codec type flags, drop-frame and dynamic-scaling policy values, logging options, user identity
 * and screen-record size. Most settings are public fields with built-in defaults that callers read
 * and write directly. UDP push, push warnings and the two level-change counts are private and go
 * through accessors.
 */
package com.dorviria.pipline.config;

import com.core.glcore.config.MRCoreParameters;
import com.dorviria.pipline.MomoInterface.MomoPipeline;

public class MRRecordParameters extends MRCoreParameters {
    public String mRtmpPath;
    public int mRenderRate = 20;
    public int mCodecRate = 15;
    public float downSampleScale;
    public int[] cutVer;

    public boolean isLandMode = false;
    public boolean isCameraCodec = false;
    public boolean mCodecTypeisHevc = false;

    public boolean mPolicyDropFrameEnable = false;
    public long mPolicyDropFrameBaseMarker = 2000;
    public long mPolicyDropFrameHighMarker = 5000;
    public long mPolicyBufferCheckCount = 5;
    public boolean mPolicyVideoDynamicScaling = false;
    public int  mPolicyVideoResolutionLevel = -1;
    private int mLevelChangeMax = 5; // 动态降画质时,用于平滑的sei的循环超过多少次，则进行分辨率的变更。即超过这个值，且已经达到cut的变化值后，启用layerLevel+1的策略
    private int mLevelChangeScaling = 6; // 动态缩放时,用于平滑的sei的循环超过多少次，则进行分辨率的变更。即超过这个值，且已经达到cut的变化值后，启用layerLevel+1的策略

    public int mScreenOrientation;
    public String mPlayUrlExt;
    public boolean mLinkMicEnableLog = false; //是否打开基础库LogCat的日志，默认是false
    public String mLinkMicLogPath = null; //设置基础库的日志路径

	public int mPusherCodecRate = 15; // 基础库中使用的帧率的设置，默认是15帧

    private boolean enable_push_warning = false;//是否开启推流过程中的告警

    public MomoPipeline.DecodeType mType;

    private boolean isUdpPush = false;

    public int mUid;
    public String mUserSig;
    public long sendSeiInterval = 1000;
    public int mScreenRecordWidth;
    public int mScreenRecordHeight;



    /**
     * Reports the UDP flag as the int 1 or 0 rather than as a boolean.
     */
    public int isUdpLink() {
        return isUdpPush ? 1 : 0;
    }

    public void setUdpLink(boolean isUdpPush) {
        this.isUdpPush = isUdpPush;
    }
    public boolean isEnablePushWarning() {
        return enable_push_warning;
    }

    public void setEnablePushWarning(boolean enbale_push_warning) {
        this.enable_push_warning = enbale_push_warning;
    }

    public int getLevelChangeMax(){
        return mLevelChangeMax;
    }

    public int getLevelChangeScaling(){
        return mLevelChangeScaling;
    }

    /**
     * Zero or negative values are ignored, so the count keeps its previous value, 5 by default.
     */
    public void setLevelChangeMax(int number){
        if(number > 0) {
            mLevelChangeMax = number;
        }
    }

    /**
     * As with setLevelChangeMax, non-positive input is ignored and the default of 6 stays.
     */
    public void setLevelChangeScaling(int number){
        if(number > 0) {
            mLevelChangeScaling = number;
        }
    }
}
