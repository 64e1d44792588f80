/*
 * Defines one public static record type per media log event (pull, push, buffering, frame drop,
 * conference and level change, going by the class names). Each record holds public mutable fields
 * that callers fill in before calling toString. toString hands the values to
 * MediaLogsTools.makeLogItem with timestamp always first and the rest in a fixed order that often
 * differs from declaration order. The outer class only groups these records, and its private
 * constructor stops it being instantiated. Several records read device values from singletons in
 * field initializers, so those values are captured when the record is constructed, not when it is
 * logged.
 */
package com.talvetra.medialog;

public final class MediaLogsType {

    private MediaLogsType() {
    }


    /**
     * Frame-drop start event; toString emits timestamp, videoCache, audioCache and
     * aPerPackDuration in declaration order, and nothing here sets timestamp, so a caller that
     * skips it passes 0 there.
     */
    public static class dropFrameStartV2 {

        public long timestamp;
        public long videoCache;
        public long audioCache;
        public long aPerPackDuration;

        public String toString() {
            return MediaLogsTools.makeLogItem(timestamp, videoCache, audioCache, aPerPackDuration);
        }

    }

    /**
     * Mirrors dropFrameStartV2 value for value and in the same order, but the last field is
     * spelled aPerPacketDuration here, so code filling both records must use the two different
     * names.
     */
    public static class dropFrameStopV2 {

        public long timestamp;
        public long videoCache;
        public long audioCache;
        public long aPerPacketDuration;

        public String toString() {
            return MediaLogsTools.makeLogItem(timestamp, videoCache, audioCache, aPerPacketDuration);
        }
    }

    public static class pullBufferDropV2 {
        public long timestamp;
        public long startvideoCache;
        public long startaudioCache;
        public long endvideoCache;
        public long endaudioCache;
        public long aPerPacketDuration;

        /**
         * Arguments put audio before video in each phase (timestamp, startaudioCache,
         * startvideoCache, endaudioCache, endvideoCache, aPerPacketDuration), which differs from
         * declaration order, so a new field's position must be read from this call, not from the
         * field list.
         */
        public String toString() {
            return MediaLogsTools.makeLogItem(timestamp, startaudioCache, startvideoCache, endaudioCache, endvideoCache, aPerPacketDuration);
        }
    }

    public static class bufferStartV2 {

        public long timestamp;
        public long videoCache;
        public long audioCache;

        public String nettype;//当前网络类型，wifi,2g,3g,4g
        public String cdnip;
        public long signalStrength;//信号强度
        public long transferType;//传输协议
        public String speedDetailData;
        /**
         * Only pullSrc among the String fields starts non-null; nettype, cdnip and speedDetailData
         * stay null until assigned, and that null is what makeLogItem receives.
         */
        public String pullSrc = "";//拉流源
        public long    videoCodecType = 0;  //视频解码类型
        /**
         * Output order is timestamp, videoCache, audioCache, transferType, cdnip, nettype,
         * signalStrength, speedDetailData, pullSrc, videoCodecType, so transferType moves ahead of
         * the network fields it is declared after.
         */
        public String toString() {
            return MediaLogsTools.makeLogItem(timestamp, videoCache, audioCache,
                    transferType, cdnip, nettype, signalStrength, speedDetailData, pullSrc, videoCodecType);
        }
    }

    /**
     * Buffering stop counterpart of bufferStartV2: it adds duration as the second value and
     * carries no speedDetailData, so the two records do not line up position for position after
     * timestamp.
     */
    public static class bufferStopV2 {

        public long timestamp;
        public long duration;
        public long videoCache;
        public long audioCache;
        public long transferType;//传输协议
        public String cdnip;
        public String nettype;//当前网络类型，wifi,2g,3g,4g
        public long  signalStrength;//信号强度
        public String pullSrc="";//拉流源
        public long    videoCodecType = 0;  //视频解码类型
        public String toString() {
            return MediaLogsTools.makeLogItem(timestamp, duration,
                    videoCache, audioCache, transferType, cdnip, nettype, signalStrength, pullSrc, videoCodecType);
        }
    }

    /**
     * Smallest pull record, emitting just timestamp and url.
     */
    public static class pullInitV2 {
        public long timestamp;
        public String url;

        public String toString() {
            return MediaLogsTools.makeLogItem(timestamp, url);
        }
    }

    public static class pullStartV2 {

        public long timestamp;
        public String cdnip;
        public String nettype;//当前网络类型，wifi,2g,3g,4g

        public long metaTime;
        public long connDuration;

        public long vFirstReceiveDuration;
        public long aFirstReceiveDuration;
        public long vFirstDecodeDuration;
        public long aFirstDecodeDuration;
        public long vFirstRenderDuration;
        public long aFirstRenderDuration;

        public long streamCount;
        public String url;
        public long isSupportHevcDecoder;
        /**
         * isSupportHevcDecoder, isHardwareDecoder and isSimulators are long here, while
         * MediaLogsValOfPull keeps isHardwareDecoder as a boolean, so copying it across needs an
         * explicit conversion to a number.
         */
        public long isHardwareDecoder;
        public String priLocalIpAddr;
        public long videoFirstIDRHasMomoSei;
        public String ipAddrOfCDN;
        public String ipAddrOfClient;

        public long isSimulators;   //是否模拟器。
        //音频包平均周期
        public long aPerPackDuration;
        public String pullSrc = "";//拉流源
        public long  videocodecType = 0; //视频解码类型
        public long  transferType = 0; //传输协议
        public long  renderapi = 0; //渲染方式
        /**
         * Passes all 25 fields in declaration order, from timestamp through renderapi; pullSrc
         * defaults to an empty string and videocodecType, transferType and renderapi to 0, so the
         * last four positions get defined values even if a caller never sets them.
         */
        public String toString() {
            return MediaLogsTools.makeLogItem(timestamp, cdnip, nettype, metaTime, connDuration,
                    vFirstReceiveDuration, aFirstReceiveDuration, vFirstDecodeDuration, aFirstDecodeDuration, vFirstRenderDuration, aFirstRenderDuration, streamCount, url,
                    isSupportHevcDecoder, isHardwareDecoder, priLocalIpAddr, videoFirstIDRHasMomoSei, ipAddrOfCDN, ipAddrOfClient, isSimulators, aPerPackDuration, pullSrc, videocodecType, transferType, renderapi);
        }
    }

    public static class pullWatchV2 {

        public long timestamp;
        public long receiveSize;
        public long vReceiveSize;
        public long aReceiveSize;
        public long vCacheDuration;
        public long aCacheDuration;
        public long vDecodeCount;
        public long aDecodeCount;
        public long vRenderCount;
        public long aRenderSize;
        public long cpu;
        public long mem;
        public long videoFrameRate;
        public long audioBitrate;
        public long videoBitrate;
        public long playbackDelay;
        public long audioSampleRate;
        public long mCpu;
        public long mMem;
        public long batteryRemain;
        public String batteryStatus;
        public long videowidth;
        public long videoheight;
        public long businessType;
        public long transferType;
        public long physMem;
        public long signalStrength;
        public long videoPackDontHasMomoSeiCount;
        public String pullSrc = "";//拉流源
        public long videoCodecType = 0;  //视频解码类型

        public long systemFPS;  //系统帧率
        private long thermalState = 0;//cpu发热状态
        public long systemFPS5 = 0;   //系统帧率
        private long GPU = 0;//GPU使用率
        /**
         * thermalOfBattery and bid are read from the BatteryMetrics and MediaStatisticModel
         * singletons when the record is constructed, and being private with no setter they keep
         * those construction-time values whenever toString runs.
         */
        private long thermalOfBattery = BatteryMetrics.getInstance().getThermalOfBattery();//APP电池消耗
        private long bid = MediaStatisticModel.getInstance().getBid();

        public String toString() {
            // Emits 36 values: the fields in declaration order up to systemFPS, then thermalState,
            // systemFPS5, GPU, thermalOfBattery and bid, with pullSrc and videoCodecType moved to
            // the end even though they are declared earlier.
            return MediaLogsTools.makeLogItem(timestamp,
                    receiveSize, vReceiveSize, aReceiveSize, vCacheDuration, aCacheDuration,
                    vDecodeCount, aDecodeCount, vRenderCount, aRenderSize, cpu, mem,
                    videoFrameRate,
                    audioBitrate,
                    videoBitrate,
                    playbackDelay,
                    audioSampleRate,
                    mCpu,
                    mMem,
                    batteryRemain,
                    batteryStatus,
                    videowidth, videoheight, businessType, transferType, physMem, signalStrength, videoPackDontHasMomoSeiCount, systemFPS,
                    thermalState, systemFPS5, GPU, thermalOfBattery, bid, pullSrc, videoCodecType);
        }
    }

    /**
     * Pull stop record: errcode comes right after timestamp, and receivePacketCount and
     * decodeFrameCount are int while the other counts here are long.
     */
    public static class pullStopV2 {

        public long timestamp;
        public long errcode;
        public long playDuration;
        public String cdnip;
        public String url;
        public String dnsIp;
        public String nettype;
        public long transferType;//传输协议
        public long isSimulators;   //是否模拟器。

        public long receiveSize;
        public long sentPullStart;
        public String speedDetailData;
        public int receivePacketCount;
        public int decodeFrameCount;
        public String pullSrc = "";//拉流源
        public long videoCodecType = 0;  //视频解码类型


        public String toString() {
            // Arguments follow declaration order exactly, 16 values from timestamp to
            // videoCodecType.
            return MediaLogsTools.makeLogItem(timestamp, errcode, playDuration, cdnip, url, dnsIp, nettype, transferType, isSimulators,
                    receiveSize, sentPullStart, speedDetailData, receivePacketCount, decodeFrameCount, pullSrc, videoCodecType
            );
        }
    }

    /**
     * Start record for the V3 pull path; unlike pullStartV2 it carries serverIP and channelID
     * instead of CDN fields, and it passes its nine fields in declaration order.
     */
    public static class V3PullStart {

        public long timestamp;
        public long joinDuration;
        public long audioRenderTime;
        public String nettype;
        public String serverIP;

        public long userid;  //房间id
        public String channelID;   //频道id

        public long    isSimulators;   //是否模拟器。
        public String  pullUrl;   //流地址

        public String toString() {
            return MediaLogsTools.makeLogItem(timestamp, joinDuration, audioRenderTime,
                    nettype, serverIP, userid, channelID, isSimulators, pullUrl);
        }
    }

    public static class V3PullStop {

        public long timestamp;
        public long errcode;
        public String serverIP;
        public long duration;
        public String nettype;

        public long userid;  //房间id
        public String channelID;   //频道id

        public long    isSimulators;   //是否模拟器。
        public long    bufferDuration; //上报缓冲时长
        public String  pullUrl;         //流地址

        public long    videoRenderCount = 0;
        public long    receivesize;

        public String toString() {
            // receivesize, declared last, is sent third, right after errcode; bufferDuration
            // precedes pullUrl, and videoRenderCount, which defaults to 0, closes the list.
            return MediaLogsTools.makeLogItem(timestamp, errcode, receivesize, serverIP, duration, nettype, userid, channelID, isSimulators, bufferDuration,pullUrl, videoRenderCount);
        }
    }

    public static class V3PullWatch {

        public long timestamp;
        public long  avFlag;
        public long receiveSize;
        public long vReceiveSize;
        public long aReceiveSize;

        public String  sdkVersion;
        public String  pullDetailData;

        public long    audioPlayLag;
        /**主业务最大cpu使用率**/
        public long    cpu;
        /**主业务最大mem使用率**/
        public long    mem;
        public long    mCpu;
        public long    mMem;
        public long    businessType;
        public long    physMem;
        public long    userid;

        public long    systemFPS;
        public long batteryRemain;
        public String batteryStatus;

        /**
         * thermalState is public and set from MemAndCpuStatistics at construction, so a caller may
         * overwrite it, whereas thermalOfBattery and bid are private and fixed to the values read
         * when the record was created.
         */
        public long thermalState = MemAndCpuStatistics.getInstance().getThermalOfCpu();//cpu发热状态
        public long systemFPS5 = 0;   //系统帧率
        public long GPU = 0;//GPU使用率
        private long thermalOfBattery = BatteryMetrics.getInstance().getThermalOfBattery();//APP电池消耗
        private long bid = MediaStatisticModel.getInstance().getBid();
        //上报了多少个视频渲染包
        public long videoRenderCount = 0;
        public long bufferDuration = 0;

        public String  channelID;

        public String toString() {
            // Order departs from declaration: pullDetailData follows audioPlayLag, channelID sits
            // after userid, physMem comes after batteryStatus, and bufferDuration precedes
            // videoRenderCount at the end.
            return MediaLogsTools.makeLogItem(timestamp, avFlag, receiveSize, vReceiveSize, aReceiveSize,
                    sdkVersion, audioPlayLag, pullDetailData, cpu, mem, mCpu, mMem, businessType, userid, channelID,
                    systemFPS, batteryRemain, batteryStatus, physMem, thermalState, systemFPS5, GPU, thermalOfBattery, bid, bufferDuration, videoRenderCount);
        }
    }

    /**
     * Push-side periodic record for the V3 path that gathers capture, encode and send counters,
     * beauty and detection settings, receive sizes and camera state into one log item.
     */
    public static class V3PushWatch {

        public long timestamp;

        public long aCaptureSize;
        public long vCaptureCount;
        public long aEncodeSize;
        public long vEncodeSize;
        public long vEncodeCount;
        public long sendSize;
        public long smoothing;
        public long whiten;
        public long bigEye;
        public long thinFace;
        public long useDoki;

        public long cpu;
        public long mem;

        public long audioBitrate;
        public long videoBitrate;
        public long videoFramerate;
        public String conferenceType;

        public long mCpu;
        public long mMem;
        public long businessType;

        public long gpuVideoProcessingDuration;
        public long gpuVideoProcessingCount;
        public long cpuVideoProcessingDuration;
        public long cpuVideoProcessingCount;
        public long faceDetectionDuration;
        public long faceDetectionCount;

        public long videowidth;
        public long videoheight;
        public long avFlag;
        public long receiveSize;
        public long vReceiveSize;
        public long aReceiveSize;

        public long capWidth;
        public long capHeight;
        public long bodyDetect;
        public long gestureDetect;
        public long expressDetect;
        public long imageSeg;
        public long lowPowerMode;
        public long signalStrength;
        public long physMem;

        public long audioMute;
        public long videoMute;

        public String  pullDetailData;
        public String  sdkVersion;

        public long    audioBitrateSetByUser;
        public long    videoBitrateSetByuser;

        public long    micVolume;

        public long    aSendSize;
        public long    vSendSize;
        public long    transOpt;
        public String  batteryStatus;
        public long    batteryRemain;
        public long    userid;
        public long    isUdpLink;

        public long    systemFPS;
        public long    haveFaces;
        public long    audioDynamicBitrate;  //音频码率
        //新增相机人脸框信息(左x,左y,宽,高)
        public String cameraFaceRect;
        //新增AF兴趣点
        public String cameraFocusPoint;
        //新增AE测光点
        public String cameraExposurePoint;
        //新增ISO信息
        public String cameraISO;
        //新增Lut名
        public String cameraLutName;
        //新增相机是否时Camera2
        public long isCamera2;

        /**
         * thermalState is public and seeded from MemAndCpuStatistics when the record is built, and
         * the private thermalOfBattery and bid are read from their singletons at the same moment,
         * so all three reflect construction time unless thermalState is reassigned.
         */
        public long thermalState = MemAndCpuStatistics.getInstance().getThermalOfCpu(); //cpu发热状态
        public long   metalProcessingInterval = 0; //美颜的平均处理时延
        public long systemFPS5 = 0;   //系统帧率
        //GPU使用率
        public long GPU = 0;
        private long thermalOfBattery = BatteryMetrics.getInstance().getThermalOfBattery();//APP电池消耗
        private long bid = MediaStatisticModel.getInstance().getBid();
        //美颜的LUT强度
        private int lutIntensity = 0;
        //相机拍摄角度信息
        public String cameraEulerAngles = "";

        //相机参数信息，自定义
        public String  cameraParam = "";
        public long   codecType = 0;//视频编码类型

        public String channelID;

        /**
         * Sends fields in an order unrelated to declaration, for example conferenceType right
         * after mem and face-detection count before its duration; the camera strings from
         * cameraFaceRect to cameraLutName have no initializer and go out as null unless set,
         * whereas cameraEulerAngles and cameraParam default to empty strings.
         */
        public String toString() {
            return MediaLogsTools.makeLogItem(timestamp, aCaptureSize,
                    vCaptureCount,
                    aEncodeSize,
                    vEncodeSize,
                    vEncodeCount,
                    sendSize, cpu,
                    mem,
                    conferenceType,
                    faceDetectionCount, faceDetectionDuration, cpuVideoProcessingCount, cpuVideoProcessingDuration,
                    gpuVideoProcessingCount, gpuVideoProcessingDuration, audioBitrate, videoBitrate,
                    videoFramerate, videowidth,
                    videoheight, avFlag, receiveSize,
                    vReceiveSize, aReceiveSize, sdkVersion, pullDetailData, mCpu, mMem, batteryRemain, batteryStatus,
                    businessType, smoothing, whiten, bigEye, thinFace, capWidth, capHeight, bodyDetect,
                    gestureDetect, imageSeg, useDoki, videoMute, audioMute, userid, channelID,
                    signalStrength, physMem, audioBitrateSetByUser, videoBitrateSetByuser, micVolume,
                    aSendSize, vSendSize, transOpt, haveFaces, audioDynamicBitrate, cameraFaceRect, cameraFocusPoint,
                    cameraExposurePoint, cameraISO, cameraLutName, systemFPS, isUdpLink, isCamera2, thermalState, metalProcessingInterval,
                    systemFPS5, GPU, thermalOfBattery, bid, lutIntensity, cameraEulerAngles, cameraParam, codecType);
        }
    }

    public static class V3PushStart {

        public long timestamp;
        public long joinDuration;
        public String nettype;
        public long codecType;
        public String serverIP;
        public long videoWidth;
        public long videoHeight;

        public String  url;
        public long cdnVideoWidth;
        public long cdnVideoHeight;

        public long    userid;  //房间id
        public String  channelID;   //频道id

        public long    isSimulators;   //是否模拟器。
        public long isDynamicKey;  //是否是动态密钥

        public long    isUdpLink;

        public long    businessType;

        /**
         * isDynamicKey is declared before isUdpLink and businessType but passed last, after them.
         */
        public String toString() {
            return MediaLogsTools.makeLogItem(timestamp, joinDuration, nettype,
                    codecType,
                    serverIP, videoWidth, videoHeight, url, cdnVideoWidth, cdnVideoHeight,
                    userid, channelID, isSimulators, isUdpLink, businessType, isDynamicKey);
        }
    }

    public static class V3PushStop {

        public long timestamp;
        public long errcode;
        public long sendsize;
        public String serverIP;
        public String url;
        public long duration;
        public String nettype;
        public long userid;

        public long isSimulators;
        public long isUdpLink;

        public long    businessType;

        public String  channelID;

        /**
         * channelID, declared last, is emitted between userid and isSimulators; the other fields
         * keep declaration order.
         */
        public String toString() {
            return MediaLogsTools.makeLogItem(timestamp, errcode, sendsize, serverIP, url,duration,nettype, userid, channelID, isSimulators, isUdpLink, businessType);
        }
    }



    /**
     * Push-side periodic record for the V2 path; unset long counters stay 0 and the camera strings
     * without initializers stay null, as in V3PushWatch.
     */
    public static class V2PushWatch {

        public long timestamp;
        public long signalStrength;
        public long     avtimediff;
        public long pushdiff;
        public long receiveSize;
        public long vReceiveSize;
        public long aReceiveSize;
        public long aCaptureSize;
        public long vCaptureCount;
        public long aRawSize;
        public long aEncodeSize;
        public long vEncodeSize;
        public long vEncodeCount;
        public long aCacheSize;
        public long vCacheSize;
        public long vCacheCount;
        public long muxSize;
        public long   sendSize;
        public long   encodeDuration;
        public long   previewDuration;
        public long   cpu;
        public long   mem;
        public long audioBitrate;
        public long videoBitrate;
        public long videoFramerate;
        public long  videoFreezeCount;
        public String conferenceType;
        public long    mCpu;
        public long    mMem;
        public long    cacheduration;
        public long    faceDetectionCount;
        public long    faceDetectionDuration;
        public long    videowidth;
        public long    videoheight;
        public long    avFlag;
        public long    roomtype;
        public long    cpuVideoProcessingCount;
        public long    cpuVideoProcessingDuration;
        public long    gpuVideoProcessingDuration;
        public long    gpuVideoProcessingCount;
        public String  lmDetailData;
        public long    gopDuration;
        public long    batteryRemain;
        public String  batteryStatus;
        public long    businessType;
        public long    smoothing;
        public long    whiten;
        public long    bigEye;
        public long    thinFace;
        public long    capWidth;
        public long    capHeight;
        public long    bodyDetect;
        public long    gestureDetect;
        public long    expressDetect;
        public long    imageSeg;
        public long    useDoki;
        public long    lowPowerMode;
        public long    videoMute;
        public long    audioMute;
        public long    physMem;
        public long    transferType;
        public long    audioBitrateSetByuser;
        public long    videoBitrateSetByuser;
        public long    micVolume;
        public long    aSendSize;
        public long    vSendSize;
        public long    transOpt;
        public long    haveFaces;
        public long    audioDynamicBitrate;  //音频码率
        //新增相机人脸框信息(左x,左y,宽,高)
        public String cameraFaceRect;
        //新增AF兴趣点
        public String cameraFocusPoint;
        //新增AE测光点
        public String cameraExposurePoint;
        //新增ISO信息
        public String cameraISO;
        //新增Lut名
        public String cameraLutName;
        public long systemFPS;
        //新增相机是否时Camera2
        public long isCamera2;
        //美颜的LUT强度
        private int lutIntensity = 0;
        public long thermalState = MemAndCpuStatistics.getInstance().getThermalOfCpu();//cpu发热状态
        public long   metalProcessingInterval = 0; //美颜的平均处理时延
        public long systemFPS5 = 0;   //系统帧率
        //GPU使用率
        public long GPU = 0;
        public long audioSendDuration;
        public long videoSendFrameRate;
        /**
         * thermalOfBattery, gestureInfo and bid are private and read from BatteryMetrics and
         * MediaStatisticModel at construction; gestureInfo appears only in this record and is
         * emitted between thermalOfBattery and bid.
         */
        private long thermalOfBattery = BatteryMetrics.getInstance().getThermalOfBattery();//APP电池消耗
        private String gestureInfo = MediaStatisticModel.getInstance().getGestureInfo();
        private long bid = MediaStatisticModel.getInstance().getBid();
        //相机拍摄角度信息
        public String cameraEulerAngles = "";


        /**
         * Order mixes groups: avtimediff and pushdiff follow mem, lowPowerMode precedes capWidth,
         * expressDetect precedes gestureDetect, audioMute comes after physMem, and
         * audioSendDuration, videoSendFrameRate and cameraEulerAngles close the list.
         */
        public String toString() {
            return MediaLogsTools.makeLogItem(timestamp,
                    aCaptureSize,
                    vCaptureCount,
                    aRawSize,
                    aEncodeSize,
                    vEncodeSize,
                    vEncodeCount,
                    aCacheSize,
                    vCacheSize,
                    vCacheCount,
                    muxSize,
                    sendSize,
                    encodeDuration,
                    previewDuration,
                    cpu,
                    mem,
                    avtimediff,
                    pushdiff,
                    cacheduration,
                    conferenceType,
                    faceDetectionCount, faceDetectionDuration, cpuVideoProcessingCount, cpuVideoProcessingDuration,
                    gpuVideoProcessingCount, gpuVideoProcessingDuration, audioBitrate, videoBitrate,
                    videoFramerate, videoFreezeCount, videowidth,
                    videoheight, avFlag, roomtype, receiveSize,vReceiveSize, aReceiveSize , lmDetailData, gopDuration , mCpu , mMem , batteryRemain, batteryStatus,
                    businessType, smoothing, whiten, bigEye, thinFace, lowPowerMode, capWidth, capHeight, bodyDetect, expressDetect, gestureDetect
                    , imageSeg, useDoki, videoMute, signalStrength, physMem,audioMute , transferType,audioBitrateSetByuser,videoBitrateSetByuser,micVolume,aSendSize , vSendSize,transOpt ,haveFaces ,audioDynamicBitrate, cameraFaceRect,
                    cameraFocusPoint, cameraExposurePoint, cameraISO, cameraLutName, systemFPS, isCamera2, thermalState, metalProcessingInterval,systemFPS5,GPU, thermalOfBattery, gestureInfo, bid, lutIntensity, audioSendDuration, videoSendFrameRate , cameraEulerAngles);
        }
    }

    public static class V2PushStart {

        public long timestamp;
        public long connduration;
        public long aFirstEncodeDuration;
        public long vFirstEncodeDuration;
        public long firstSendDuration;
        public String cdnip;
        public String nettype;//当前网络类型，wifi,2g,3g,4g
        public long codecType;
        public String url;
        public long videocall;
        public String videocallServerIP;
        public long videoWidth;
        public long videoHeight;
        public long isSupportHevcEncoder;
        //CDN返回的实际分辨率
        public long cdnVideoWidth;
        public long cdnVideoHeight;

        public String priLocalIpAddr;
        public long businessType;


        public long isSimulators;   //是否模拟器。
        /**
         * cdnip is sent second, ahead of connduration, and isSimulators precedes businessType
         * although it is declared after it.
         */
        public String toString() {
            return MediaLogsTools.makeLogItem(timestamp, cdnip, connduration,
                    aFirstEncodeDuration,
                    vFirstEncodeDuration,
                    firstSendDuration,
                    nettype,
                    codecType, url, videocall, videocallServerIP,videoWidth, videoHeight, isSupportHevcEncoder,
                    cdnVideoWidth,  cdnVideoHeight, priLocalIpAddr, isSimulators, businessType);
        }
    }

    /**
     * Unlike V3PushStop it reports cdnip and dnsIp rather than serverIP and channelID, and its
     * arguments follow declaration order.
     */
    public static class V2PushStop {

        public long timestamp;
        public long errcode;
        public long sendsize;
        public String cdnip;
        public String url;
        public String dnsIp;
        public long duration;
        public String nettype;//当前网络类型，wifi,2g,3g,4g

        public long isSimulators;   //是否模拟器。
        public long businessType;
        public String toString() {
            return MediaLogsTools.makeLogItem(timestamp, errcode, sendsize, cdnip, url, dnsIp, duration, nettype, isSimulators, businessType);
        }
    }

    public static class V2PushLevelChange {

        public long  timestamp;
        public long videoCache;
        public long audioCache;
        public long levelChange;
        public long newWidth;
        public long newHeight;
        public long newBitrate;
        public long realBitrate;
        public long curBitrate;
        public long videoPacket;
        public long audioPacket;
        public long newFramerate;

        public String toString() {
            // Pairs each cache with its packet count, video then audio (videoCache, videoPacket,
            // audioCache, audioPacket), before the level and bitrate values, with newFramerate
            // last.
            return MediaLogsTools.makeLogItem(timestamp, videoCache, videoPacket, audioCache, audioPacket,
                    levelChange, newWidth, newHeight, newBitrate, realBitrate,
                    curBitrate , newFramerate);
        }
    }

    /**
     * V2ConferenceStart and V2ConfRenderStart have identical fields and pass the same three
     * values, so their toString output cannot tell them apart; only the record type does.
     */
    public static class V2ConferenceStart{

        public long timestamp;
        public long role;
        public long mixedMomoid;

        public String toString() {
            return MediaLogsTools.makeLogItem(timestamp, role, mixedMomoid);
        }

    }

    public static class V2conferenceStop{

        public long timestamp;
        public long role;
        public long mixedMomoid;
        public long errcode;
        public long receivesize;
        public long sendSize;

        public String toString() {
            // Moves errcode after receivesize and sendSize and puts the mixed id last, unlike the
            // declaration order.
            return MediaLogsTools.makeLogItem(timestamp, role, receivesize, sendSize, errcode, mixedMomoid);
        }

    }

    public static class V2ConfRenderStart{

        public long timestamp;
        public long role;
        public long mixedMomoid;

        public String toString() {
            return MediaLogsTools.makeLogItem(timestamp, role, mixedMomoid);
        }

    }

    public static class V2ConfRenderStop{

        public long timestamp;
        public long role;
        public long mixedMomoid;
        public long errcode;

        public String toString() {
            // Appends errcode after the three values it shares with V2ConfRenderStart.
            return MediaLogsTools.makeLogItem(timestamp, role, mixedMomoid, errcode);
        }

    }
}
