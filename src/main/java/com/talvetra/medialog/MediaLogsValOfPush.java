/*
 * Holds the metrics of one push-stream session as public mutable fields, which other code reads
 * and writes directly with no accessors, checks or locking. Many counters have a partner field
 * with a pre_ prefix. reset() zeroes a set of those pre_ fields and leaves the live counters,
 * identifiers and settings as they are. Only publishType is volatile, so it alone has a
 * cross-thread visibility guarantee.
 */
package com.talvetra.medialog;

/**
 *  定义本地推流使用的并直接或者间接上传的数据
 */
public final class MediaLogsValOfPush {
    public long connduration = 0;
    public long firstSendDuration = 0;   
    public long onIsPublishing = 0;

    public long codecType = 0;
    /**
     * Fields with no initializer start at Java defaults: 0 for numbers, null for strings and false
     * for booleans.
     */
    public long isHardDecoder;
    /**
     * Starts at -1 rather than 0, so a value that was never written can be told apart from a real
     * zero.
     */
    public long duration = -1;
    /**
     * volatile makes a write from one thread visible to readers on other threads; the fields
     * around it have no such guarantee.
     */
    public volatile String publishType;
    public String newUrl;
    /**
     * serviceType and serverIp start non-null, unlike dnsIp and the URL strings, which start as
     * null.
     */
    public String serviceType = "";
    public String serverIp = "0.0.0.0";
    public String dnsIp;
    public String pullUrl;
    public String pushUrl;
    public String pullDetailData;
    public long sendsize;
    public long receiveSize;
    public long pre_sendsize;
    public long pre_receiveSize;
    public long aRawSize;
    public long muxSize;
    public long vSendFrameRate;
    public long bufferDuration = 0;
    public long pre_aRawSize;
    public long pre_muxSize;
    public long pre_audioSendDuration;
    public long pre_vSendFrameRate;
    public long pre_bufferDuration = 0;
    public long videoRenderCount = 0;
    public long pre_videoRenderCount = 0;
    // -----------------------------------------------------------------------------------//
    // common
    public long businessType;
    public String channelID;
    public String UUID;
    public long userid;
    public String sdkVersion;
    public long provider;
    // -----------------------------------------------------------------------------------//

    // join and publish common
    public long errcode;
    public long avtimediff;
    public long avFlag;
    public long pushdiff;
    public long joinDuration;
    public long previewDuration;

    // publish dynamic
    public long appCpu;
    public long sysCpu;
    public long aCaptureSize;
    public long aEncodeSize;
    public long vEncodeSize;
    public long vEncodeCount;
    public long aSendSize;
    public long vSendSize;
    public long pre_aCaptureSize;
    public long pre_aEncodeSize;
    public long pre_vEncodeSize;
    public long pre_vEncodeCount;
    public long pre_aSendSize;
    public long pre_vSendSize;
    public long vCacheCount;
    public long vCacheSize;
    public long cacheduration;
    public long audioPlayLag;
    public long audioSendDuration;
    public long isSimulators;
    public long aFirstEncodeDuration = 0;
    public long vFirstEncodeDuration = 0;
    public long isUdpLink;
    public String conferenceType;
    public long videocall = 0;
    public long watchCount = 0;
    public long videoMute;
    public long videoFramerate;
    public long videoBitrate;
    public long audioBitrate;
    public long cdnVideoWidth;
    public long cdnVideoHeight;
    public long audioMute;
    public long aCacheSize;
    public long quicErrCode;
    public long gopDuration;
    public long capWidth;
    public long capHeight;
    public long vCaptureCount;
    public long pre_vCaptureCount;
    public long clientRole = 1;
    public long videoWidth;
    public long videoHeight;
    public long audioRenderTime;
    public long videoBitrateSetByuser = 0;
    public long audioBitrateSetByUser;
    public long audioDynamicBitrate;
    public long vReceiveSize;
    public long pre_vReceiveSize;
    public long aReceiveSize;
    public long pre_aReceiveSize;
    /**
     * This is the one float field; it starts at 1, while numeric fields with no initializer start
     * at 0.
     */
    public float masterAudioLevel = 1;
    public long isDynamicChannelKey = 0;
    public long transferType = 2;
    public long transOpt;
    public long encodeDuration;
    /**
     * Like duration, this starts at -1, so an unset start time differs from a start time of 0.
     */
    public long innerStartTime = -1;
    public boolean onEnterRoomSucced = false;
    public long sendSize0cnt = 0;
    public long videoFreezeCount;
    public long codecFilterType;

    /**
     * Zeroes exactly fifteen pre_ fields and nothing else. The counters beside them, such as
     * sendsize or vEncodeCount, keep their values, and pre_receiveSize and pre_vCaptureCount are
     * not touched here.
     */
    public void reset() {
        this.pre_vReceiveSize = 0;
        this.pre_aReceiveSize = 0;
        this.pre_sendsize = 0;
        this.pre_aCaptureSize = 0;
        this.pre_aEncodeSize = 0;
        this.pre_vEncodeSize = 0;
        this.pre_vEncodeCount = 0;
        this.pre_aSendSize = 0;
        this.pre_vSendSize = 0;
        this.pre_aRawSize = 0;
        this.pre_muxSize = 0;
        this.pre_audioSendDuration = 0;
        this.pre_vSendFrameRate = 0;
        this.pre_bufferDuration = 0;
        this.pre_videoRenderCount = 0;
    }

}
