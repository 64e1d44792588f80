package com.talvetra.medialog;

/**
 * 存放统计拉流的值
 */

public class MediaLogsValOfPull {
    /**
     * Set once from the wall clock when the object is created, so it marks construction time
     * unless reassigned.
     */
    public long    timestamp = System.currentTimeMillis();

    public boolean isHardwareDecoder;


    public long connDuration;
    public long aFirstReceiveDuration;
    public long vFirstReceiveDuration;
    public long aFirstDecodeDuration;
    public long vFirstDecodeDuration;
    public long aFirstRenderDuration;
    public long vFirstRenderDuration;
    public long videoFirstIDRHasMomoSei;
    public long streamCount;

    public long sentPullStart;


    public long openDecoderCost;
    public long isSimulators;   //是否模拟器。


    public String url;

    public String  ipAddrOfClient;
    public String  ipAddrOfCDN;

    public long metaTime;
    public long playbackDelay;
    public String  dnsIp;


    //音频包平均周期
    public long aPerPackDur;


    public long aCacheDuration;
    public long vCacheDuration;
    public long vDecodeCount;
    public long aDecodeCount;
    public long vRenderCount;
    public long aRenderSize;
    public long audioSampleRate;
    public long videoFrameRate;
    public long audioBitrate;
    public long videoBitrate;
    public long receiveSize;
    public long videoheight;
    public long videowidth;
    public long videoPackDontHasMomoSeiCount;

    public long aCacheDurationStart;
    public long vCacheDurationStart;



    public long pre_receiveSize;
    public long pre_vReceiveSize;
    public long pre_aReceiveSize;
    public long pre_vDecodeCount;
    public long pre_aDecodeCount;
    public long pre_aRenderSize;
    public long pre_vRenderCount;
    public long pre_videoPackDontHasMomoSeiCount;




    public long errcode;
    public long  aReceiveSize;
    public long  vReceiveSize;

    public long bufferStartTimeing;

    public long pre_vRenderCount_buffcount;

    public String pullDetect;

    public String speedDetailData;


    public String UUID;


    public String bufferSpeed;

    /**
     * 是否上报播放器日志
     */
    public boolean reportIjkPlayerLog = true;

    public long   businessType = 111L;   //业务类型
    public long   transferType = 2L; //传输协议
    public String pullSrc = "";//拉流源
    public long  videocodecType = 0; //视频解码类型
    public long initTime = 0;
    public long watchCount=0;

    /**
     * 自定义的cdn地址, 没有时为 0.0.0.0, 本地回环地址也按 0.0.0.0 返回
     */
    public String cdnip = "0.0.0.0";
    public String  getCdnip() {
        if("127.0.0.1".equals(cdnip)){
            return "0.0.0.0";
        }
        return cdnip;
    }


    /**
     * Zeros all eight pre_ fields and leaves every other field, including the matching running
     * counters such as receiveSize, as it is.
     */
    public void reset(){
        pre_receiveSize=0;
        pre_vReceiveSize=0;
        pre_aReceiveSize=0;
        pre_vDecodeCount=0;
        pre_aDecodeCount=0;
        pre_vRenderCount=0;
        pre_aRenderSize=0;
        pre_videoPackDontHasMomoSeiCount=0;
    }

}
