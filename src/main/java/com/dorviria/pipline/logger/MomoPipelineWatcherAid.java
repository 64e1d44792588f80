/*
 * Builds the text records a live-push pipeline reports at push start, at each periodic watch tick
 * and at push stop, plus two short snapshot strings, by reading counters from the IMediaLogger
 * passed in as the caller and from the shared MediaStatisticModel and MemAndCpuStatistics
 * singletons. Each record is a model filled key by key with string values and returned through its
 * toString(). watchPush keeps the previous tick's cumulative counters in fields and reports the
 * difference, so it depends on being called repeatedly for one stream; addMediaLogger zeroes that
 * baseline. watchPush also counts consecutive ticks that sent no bytes under one filter mode, and
 * getOption exposes whether that streak has reached two.
 */
package com.dorviria.pipline.logger;

import android.text.TextUtils;

import com.talvetra.baseutil.DebugLog;
import com.talvetra.baseutil.hw.EncoderDebugger;
import com.talvetra.medialog.MediaLogsTools;
import com.talvetra.medialog.MediaStatisticModel;
import com.talvetra.medialog.MemAndCpuStatistics;
import com.dorviria.pipline.MomoInterface.logger.IMediaLogger;
import com.dorviria.pipline.MomoInterface.logger.IMomoPipelineWatcherAid;
import com.dorviria.pipline.logger.model.MomoLogModel;
import com.dorviria.pipline.logger.model.PushLiveAidStartModel;
import com.dorviria.pipline.logger.model.PushLiveAidStopModel;
import com.dorviria.pipline.logger.model.PushLiveAidWatchModel;

/**
 * Inherits the log-type strings, codecString, mType, clientLogger, cameraLogger and check() from
 * its base class; this class adds only the per-tick baseline state below.
 */
public class MomoPipelineWatcherAid extends MomoPipelineWatcherBase implements IMomoPipelineWatcherAid {

    /**
     * Holds the same string the constructor assigns to LOG_TYPE_PUSH_STOP.
     */
    public String LOG_TYPE_PUSH_AID_STOP = "v2.pushLiveAidStop";
    /**
     * Cumulative counter values seen at the previous watchPush tick; each tick reports the current
     * value minus these, then overwrites them.
     */
    private long lastAudioFrameCapture;
    private long lastVideoFrameCapture;
    private long lastAudioEncoderSizes;
    private long lastVideoEncoderSize;
    private long lastVideoEncoderPackets;
    private long lastRtmpSendSize;
    private long lastWriteByte;
    /**
     * Together with lastRecordTime this forms the previous (pts, wall clock) pair that the
     * push-delay field is measured against.
     */
    private long lastVideoPts;
    private long lastRecordTime;
    /**
     * Volatile so that getOption, which only reads it, sees the latest value written by watchPush.
     */
    private volatile long errCode14cnt;
    /**
     * Looked up once at construction and reused in every stopPush record.
     */
    private String mLocalDNSip = "";
    /**
     * Receive-side baselines, handled the same way as the send-side ones above.
     */
    private long pre_TotalRecv = 0;
    private long pre_vRecv = 0;
    private long pre_aRecv = 0;
    /**
     * Tick index written into each watch record; addMediaLogger does not reset it, so it keeps
     * counting across loggers.
     */
    private long watchPushCount = 0;

    /**
     * The argument goes to the base class; the body then replaces the inherited log-type strings
     * with this watcher's own.
     */
    public MomoPipelineWatcherAid(String momo) {
        super(momo);
        //设置日志类型
        LOG_TYPE_PUSH_WATCH = "v2.pushLiveAidWatch";
        LOG_TYPE_PULL_WATCH = "v2.pullWatch";
        LOG_TYPE_PUSH_START = "v2.pushLiveAidStart";
        LOG_TYPE_PUSH_STOP = "v2.pushLiveAidStop";
        LOG_TYPE_PUSH_BITRATE_CHANGE = "v2.pushBitrateChange";
        // Starts the delay clock here, so before any logger is added the first tick's delay
        // measures from construction.
        lastRecordTime = System.currentTimeMillis();
        // Reads the local DNS only once, so a network change after construction is not reflected
        // in stop records.
        mLocalDNSip = MediaLogsTools.getLocalDNS();
    }

    /**
     * Zeroes every delta baseline after the base class registers the logger. With a zero baseline
     * the first tick reports full cumulative totals: a logger that has already written 5000 bytes
     * shows 5000 as the first send size.
     */
    @Override
    public void addMediaLogger(IMediaLogger owner) {
        super.addMediaLogger(owner);
        lastAudioFrameCapture = 0;
        lastVideoFrameCapture = 0;
        lastAudioEncoderSizes = 0;
        lastVideoEncoderSize = 0;
        lastVideoEncoderPackets = 0;
        lastRtmpSendSize = 0;
        lastWriteByte = 0;
        lastVideoPts = 0;
        errCode14cnt = 0;
        pre_TotalRecv = 0;
        pre_vRecv = 0;
        pre_aRecv = 0;
        // Restarts the delay clock so the first push-delay value covers only the time since this
        // logger was added.
        lastRecordTime = System.currentTimeMillis();
    }

    /**
     * Error callbacks leave this watcher's counters and streak untouched.
     */
    @Override
    public void onError(int what, int extra, Object status) {

    }

    /**
     * Only forwards to the base class; no local state changes.
     */
    @Override
    public void onInfo(int what, int extra, Object status) {
        super.onInfo(what,extra,status);

    }

    /**
     * Connection errors produce no local bookkeeping.
     */
    @Override
    public void onConnectError(int errCode, int errType, Object who) {

    }

    /**
     * Returns "" unless mType is 0, check(who) passes and who's string form equals codecString.
     * Otherwise it returns "{now,vdc,vdcDura,adc,adc_s}", for example "{T,300,280,4,2}" where T is
     * the current time in milliseconds.
     */
    @Override
    public String pushNetworkWarning(Object who) {
        if (mType != 0 || !check(who)){
            return "";
        }

        // Only the logger whose string form matches codecString is reported; any other caller gets
        // an empty result.
        if(!codecString.equals(who.toString())){
            return "";
        }

        String result = "";
        // A caller that passes the checks but is not an IMediaLogger still yields "".
        if(who instanceof IMediaLogger) {
            int vdc = (int) ((IMediaLogger) who).getPacketCacheDuration();//视频cache
            int vdcDura = (int) ((IMediaLogger) who).getVideoCacheDuration();
            int adc = (int) ((IMediaLogger) who).getAudioFrameCache();//音频cache
            int adc_s = (int) ((IMediaLogger) who).getAudioPacketCache();
            long nt = System.currentTimeMillis();

            StringBuilder ret = new StringBuilder();
            ret.append("{");
            ret.append(nt);
            ret.append(",");
            ret.append(vdc);
            ret.append(",");
            ret.append(vdcDura);
            ret.append(",");
            ret.append(adc);
            ret.append(",");
            ret.append(adc_s);
            ret.append("}");

            result = ret.toString();
        }
        return result;
    }

    /**
     * Unlike pushNetworkWarning, this returns null rather than "" when the caller fails the checks
     * or the logger returns null for the option. It wraps a non-null value as "{now,value}".
     */
    @Override
    public String pushSomethingExt(Object who, int option) {
        String result = null;
        if(check(who) && codecString.equals(who.toString()) && who instanceof IMediaLogger){
            String ret = ((IMediaLogger) who).getStrValByOption(option, 0, null);
            long nt = System.currentTimeMillis();
            if(ret != null){
                result = "{" + nt + "," + ret + "}";
            }
        }
        // Logs on both paths, so a rejected call logs the text "null".
        DebugLog.d("zhengjijian", "pushSomethingExt " + result);
        return result;
    }

    /**
     * Returns "" for a null or non-IMediaLogger caller; otherwise returns a start record whose
     * fields fall back to placeholders when check fails.
     */
    @Override
    public String startPush(Object who) {

        DebugLog.pf("watchaid", "" + who);
        // Resets the feature cost totals before the early return, so they are cleared even when no
        // record is built.
        MediaStatisticModel.getInstance().resetFeatureTimeCost();
        if(who == null || !(who instanceof IMediaLogger)){
            return "";
        }

        MomoLogModel momoStartModel = new PushLiveAidStartModel();

        // The URL defaults to codecString and is replaced by the logger's push path only when that
        // path is non-empty.
        String sUrl = codecString;
        if (check(who)) {
            if (!TextUtils.isEmpty(((IMediaLogger) who).getPushPath())) {
                sUrl = ((IMediaLogger) who).getPushPath();
            }
        }

        // Recorded as "1" or "0" in the codec-support field.
        boolean supportHardcode = EncoderDebugger.isCodecSupportedTypes(true, "video/hevc");

        momoStartModel.push(PushLiveAidStartModel.LOG_KEY_TIMESTAMP, System.currentTimeMillis() + "");//时戳
        momoStartModel.push(PushLiveAidStartModel.LOG_KEY_CDNIP, check(who) ? ((IMediaLogger) who).getServerIpAddr() : "0.0.0.0");//cdn端ip
        momoStartModel.push(PushLiveAidStartModel.LOG_KEY_CONNDURATION, check(who) ? ((IMediaLogger) who).getConnectTime() + "" : " ");//服务连接时间
        momoStartModel.push(PushLiveAidStartModel.LOG_KEY_AFIRSTENCODEDURATION, check(who) ? ((IMediaLogger) who).getFirstAuidoPacketTime() + "" : " ");//第一帧音频发送时间
        momoStartModel.push(PushLiveAidStartModel.LOG_KEY_VFIRSTENCODEDURATION, check(who) ? ((IMediaLogger) who).getFirstVideoPacketTime() + "" : " ");//第一帧视频发送时间
        momoStartModel.push(PushLiveAidStartModel.LOG_KEY_FIRSTSENDDURATION, check(who) ? ((IMediaLogger) who).getFirstSendPacketTime() + "" : " ");//首包发送时间
        momoStartModel.push(PushLiveAidStartModel.LOG_KEY_NETTYPE, check(clientLogger) ? clientLogger.getWifi() + "" : " ");//网络连接类型
        // '0' + "" turns the char into the string "0", so the codec type field is fixed.
        momoStartModel.push(PushLiveAidStartModel.LOG_KEY_CODECTYPE, '0' + "");//编码方式
        momoStartModel.push(PushLiveAidStartModel.LOG_KEY_URL, sUrl);// 视频流的url
        momoStartModel.push(PushLiveAidStartModel.LOG_KEY_VIDEOCALL, check(clientLogger) ? clientLogger.getPushType() + "" : " ");//视频通话标记
        momoStartModel.push(PushLiveAidStartModel.LOG_KEY_VIDEOCALLSERVERIP, check(clientLogger) ? clientLogger.getServerIP() + "" : " ");//视频通话对端服务器ip
        momoStartModel.push(PushLiveAidStartModel.LOG_KEY_WIDTH, check(who) ? ((IMediaLogger) who).getVideoWidth() + "" : " ");//视频宽度
        momoStartModel.push(PushLiveAidStartModel.LOG_KEY_HEIGHT, check(who) ? ((IMediaLogger) who).getVideoHight() + "" : " ");//视频高度
        momoStartModel.push(PushLiveAidStartModel.LOG_KEY_CODEC, supportHardcode ? "1" : "0");//是否支持hevc编码
        // Fields 14 and 15 are pushed by raw numeric key rather than by named constant.
        momoStartModel.push(14, check(who) ? ((IMediaLogger) who).getMergeCanvasWidth() + "" : " ");
        momoStartModel.push(15, check(who) ? ((IMediaLogger) who).getMergeCanvasHight() + "" : " ");

        DebugLog.d("zhengjijian", "startPush [" + who.toString() + "] " + momoStartModel.toString());

        return momoStartModel.toString();
    }

    /**
     * True only when who is an IMediaLogger whose option 4115 reads exactly 256. watchPush uses it
     * to decide whether a tick with nothing sent extends the silent streak.
     */
    private boolean isMomoFilter(Object who) {
        return who != null && who instanceof IMediaLogger && ((IMediaLogger)who).getIntValByOption(4115, 0, null) == 256L;
    }

    /**
     * Always returns the stop model's string; for a null or non-IMediaLogger caller the model is
     * returned with no fields pushed.
     */
    @Override
    public String stopPush(Object who, int reason) {
        DebugLog.pf("watchaid", "" + who);
        MomoLogModel momoStopModel = new PushLiveAidStopModel();
        long sendSize = 0L;
        if(who != null && who instanceof IMediaLogger){
            // A negative byte count or a failed check is recorded as 0.
            sendSize = check(who) && ((IMediaLogger) who).getTxbytes() > 0 ? ((IMediaLogger) who).getTxbytes() : 0L;

            // Same URL choice as startPush: the push path when non-empty, otherwise codecString.
            String sUrl = codecString;
            if (check(who)) {
                if (!TextUtils.isEmpty(((IMediaLogger) who).getPushPath())) {
                    sUrl = ((IMediaLogger) who).getPushPath();
                }
            }

            // Option 4125 reading 1 decides whether the start-time field is computed at all.
            boolean pushSucc = ((IMediaLogger) who).getIntValByOption(4125, 0, null) == 1;
            // Three cases: -1 when option 4125 is not 1; 0 when check fails or option 4124 reads
            // 0; otherwise the current time minus the option value. For example, now 10000 and
            // option 4000 give 6000.
            long pushStartTimestamp = -1;

            if (pushSucc) {
                pushStartTimestamp = check(who) ? ((IMediaLogger) who).getIntValByOption(4124, 0, null) : 0;
                if (pushStartTimestamp != 0) {
                    pushStartTimestamp = System.currentTimeMillis() - pushStartTimestamp;
                }
            }

            momoStopModel.push(PushLiveAidStopModel.LOG_KEY_TIMESTAMP, System.currentTimeMillis() + "");//时戳
            momoStopModel.push(PushLiveAidStopModel.LOG_KEY_ERRCODE, check(clientLogger) ? clientLogger.getError() + "" : " ");//errcode
            momoStopModel.push(PushLiveAidStopModel.LOG_KEY_SENDSIZE, sendSize + "");//网络成功发送长度
            momoStopModel.push(PushLiveAidStopModel.LOG_KEY_CDNIP, check(who) ? ((IMediaLogger) who).getServerIpAddr() : "0.0.0.0");//cdn端ip
            momoStopModel.push(PushLiveAidStopModel.LOG_KEY_URL, sUrl);// 视频流的url
            // The same DNS value is used for every stop record this instance produces.
            momoStopModel.push(PushLiveAidStopModel.LOG_KEY_LOCALDNS, mLocalDNSip);// 当前网络的local dns ip
            momoStopModel.push(PushLiveAidStopModel.LOG_KEY_PUSHSTART_TIMESTAMP, pushStartTimestamp + "");
            momoStopModel.push(PushLiveAidStopModel.LOG_KEY_NETTYPE, check(clientLogger) ? clientLogger.getWifi() + "" : " ");//网络连接类型
        }

        DebugLog.d("zhengjijian", "stopPush [" + String.valueOf(who) + "] " + momoStopModel.toString());
        return momoStopModel.toString();
    }

    /**
     * Ignores who. Option 100 returns 1 once the silent-tick streak is 2 or more and 0 otherwise;
     * every other option returns 0.
     */
    @Override
    public long getOption(Object who, int option) {
        if (option == 100) {
            return errCode14cnt >= 2 ? 1L : 0L;
        }
        return 0;
    }

    /**
     * Reads each cumulative counter, reports its growth since the last tick, fills a watch record,
     * then stores the new baselines and advances the tick index. Callers that are not IMediaLogger
     * get an empty model back and leave all state unchanged.
     */
    @Override
    public String watchPush(Object who) {

        DebugLog.pf("watchaid", "" + who);
        // Prints the shared statistics before reading them; the feature costs are reset near the
        // end of this tick.
        MediaStatisticModel.getInstance().print();
        MomoLogModel pushWatchModel = new PushLiveAidWatchModel();  //记录推流质量
        if(who != null && who instanceof IMediaLogger){

            // Each counter falls back to 0 when check fails, which makes that tick's delta 0 and
            // sets the baseline to 0.
            long acs = check(who) ? ((IMediaLogger) who).getAudioFrameCapture() : 0;//已采集音频数量（字节）
            long vcc = check(who) ? ((IMediaLogger) who).getVideoFrameCapture() : 0;//已采集帧数
            long aec = check(who) ? ((IMediaLogger) who).getAudioEncoderSize() : 0;//已编码音频数量（字节）
            long vec = check(who) ? ((IMediaLogger) who).getVideoEncoderSize() : 0;//已编码视频数量（字节）
            long vecp = check(who) ? ((IMediaLogger) who).getVideoEncoderPackets() : 0;//已编码帧数
            long vsc = check(who) ? ((IMediaLogger) who).getRtmpSendSize() : 0;
            long sts = check(who) ? ((IMediaLogger) who).getWriteByte() : 0;//成功发送字节数
            long vdt = check(who) ? ((IMediaLogger) who).getVideoPts() : 0;//视频pts
            String pts = check(who) ? ((IMediaLogger) who).getStrValByOption(4107,0,null) : "0";

            String bHaveVideo = check(who) ? ((IMediaLogger) who).getStrValByOption(4132,0,null) : "0";

            long nt = System.currentTimeMillis();
            // Growth in written bytes, clamped at zero. With a baseline of 1000 and sts 1500 the
            // result is 500; if sts drops to 200 the result is 0.
            long sendSize = sts > lastWriteByte ? (sts - lastWriteByte) : 0;
            // 连续未发送数据时计数
            if (sendSize == 0 && isMomoFilter(who)){
                errCode14cnt++;
            } else {
                errCode14cnt = 0;
            }

            // Four beauty-processing values from the shared model, joined by commas.
            String mPerf = MediaStatisticModel.getInstance().getFaceSmooth()
                    + ","+MediaStatisticModel.getInstance().getFaceLighting()
                    + ","+MediaStatisticModel.getInstance().getBigEye()
                    + ","+MediaStatisticModel.getInstance().getThinFace();


            pushWatchModel.push(PushLiveAidWatchModel.LOG_KEY_TIMESTAMP, System.currentTimeMillis() + "");//时戳
            // Every delta field below follows the same rule: current value minus baseline when it
            // has grown, otherwise 0.
            pushWatchModel.push(PushLiveAidWatchModel.LOG_KEY_ACAPTURESIZE, String.valueOf(acs > lastAudioFrameCapture ? (acs - lastAudioFrameCapture) : 0L ));//音频采集增量
            pushWatchModel.push(PushLiveAidWatchModel.LOG_KEY_VCAPTURECOUNT, String.valueOf(vcc > lastVideoFrameCapture ? (vcc - lastVideoFrameCapture) : 0L ));//视频采集帧增量
            pushWatchModel.push(PushLiveAidWatchModel.LOG_KEY_ARAWSIZE, check(who) ? ((IMediaLogger) who).getAudioFrameCache() + "" : " ");//已采集未编码音频数量（帧数）
            pushWatchModel.push(PushLiveAidWatchModel.LOG_KEY_AENCODESIZE, String.valueOf(aec > lastAudioEncoderSizes ? (aec - lastAudioEncoderSizes) : 0L ));//已编码音频数量（字节）
            pushWatchModel.push(PushLiveAidWatchModel.LOG_KEY_VENCODESIZE, String.valueOf(vec > lastVideoEncoderSize ? (vec - lastVideoEncoderSize) : 0L ));//已编码视频数量（字节）
            pushWatchModel.push(PushLiveAidWatchModel.LOG_KEY_VENCODECOUNT, String.valueOf(vecp > lastVideoEncoderPackets ? (vecp - lastVideoEncoderPackets) : 0L));//已编码视频数量（帧数）
            pushWatchModel.push(PushLiveAidWatchModel.LOG_KEY_ACACHESIZE, check(who) ? ((IMediaLogger) who).getAudioCacheSize() + "" : " ");//已编码未发送音频数量（字节）
            pushWatchModel.push(PushLiveAidWatchModel.LOG_KEY_VCACHESIZE, check(who) ? ((IMediaLogger) who).getVideoCacheSize() + "" : " ");//已编码未发送视频数量（字节）
            pushWatchModel.push(PushLiveAidWatchModel.LOG_KEY_VCACHECOUNT, check(who) ? ((IMediaLogger) who).getVideoPacketCache() + "" : " ");//已编码未发送视频数量（帧数）
            pushWatchModel.push(PushLiveAidWatchModel.LOG_KEY_MUXSIZE, String.valueOf(vsc > lastRtmpSendSize ? (vsc - lastRtmpSendSize) : 0L ));
            pushWatchModel.push(PushLiveAidWatchModel.LOG_KEY_SENDSIZE, sendSize + "");//网络成功发送长度
            pushWatchModel.push(PushLiveAidWatchModel.LOG_KEY_ENCODEDURATION, check(who) ? ((IMediaLogger) who).getRenderToCodecSurfaceCost() + "" : " ");//摄像头图像到编码器时长
            pushWatchModel.push(PushLiveAidWatchModel.LOG_KEY_PREVIEWDURATION, check(who) ? ((IMediaLogger) who).getRenderToDisplayCost() + "" : " ");//摄像头图像渲染耗时
            pushWatchModel.push(PushLiveAidWatchModel.LOG_KEY_CPU, "" + MemAndCpuStatistics.getInstance().getCpu());//cpu
            pushWatchModel.push(PushLiveAidWatchModel.LOG_KEY_MEM, check(clientLogger) ? clientLogger.getMemory() : " ");//内存
            pushWatchModel.push(PushLiveAidWatchModel.LOG_KEY_AVTIMEDIFF, check(who) ? ((IMediaLogger) who).getAVDiff() + "" : " ");//推流音视频时间差（ms）
            // Push delay is the pts advance minus the wall-clock time elapsed since the last tick.
            // A pts gain of 2000 over 2100 ms of wall time gives -100; it is 0 whenever the
            // current pts is 0.
            pushWatchModel.push(PushLiveAidWatchModel.LOG_KEY_PUSHDIFF, (vdt != 0 ? vdt - (long) lastVideoPts - (nt - (long) lastRecordTime) : 0) + "");//推流时延
            pushWatchModel.push(PushLiveAidWatchModel.LOG_KEY_CACHEDURATION, check(who) ? "" + ((IMediaLogger) who).getPacketCacheDuration() : " ");//当前缓存时长
            pushWatchModel.push(PushLiveAidWatchModel.LOG_KEY_CONFERENCETYPE, check(who) ? ((IMediaLogger) who).getIsHost() + "" : " ");//会议类型
            long faceDetecionCount = MediaStatisticModel.getInstance().getFaceDetectCount();
            long faceDetecionDuration = MediaStatisticModel.getInstance().getFaceDetect();
            pushWatchModel.push(PushLiveAidWatchModel.LOG_KEY_FACEDETECTIONCOUNT, faceDetecionCount + "");//人脸检测次数
            pushWatchModel.push(PushLiveAidWatchModel.LOG_KEY_FACEDETECTIONDURATION, faceDetecionDuration + "");//人脸检测时长
            pushWatchModel.push(PushLiveAidWatchModel.LOG_KEY_CPUVIDEOPROCESSINGCOUNT, check(cameraLogger) ? cameraLogger.getCpuVideoProcessingCount() + "" : " ");//视频在CPU处理次数
            pushWatchModel.push(PushLiveAidWatchModel.LOG_KEY_CPUVIDEOPROCESSINGDURATION, check(cameraLogger) ? cameraLogger.getCpuVideoProcessingDuration() + "" : " ");//视频在CPU处理时长
            long filterCount = MediaStatisticModel.getInstance().getFilterCount();
            long filterDuration = MediaStatisticModel.getInstance().getFilterCost();
            pushWatchModel.push(PushLiveAidWatchModel.LOG_KEY_GPUVIDEOPROCESSINGCOUNT, filterCount + "");//gpu处理视频次数
            pushWatchModel.push(PushLiveAidWatchModel.LOG_KEY_GPUVIDEOPROCESSINGDURATION, filterDuration + "");//gpu处理视频时长
            pushWatchModel.push(PushLiveAidWatchModel.LOG_KEY_AUDIOBITRATE, check(who) ? ((IMediaLogger) who).getAudioBitRate() + "" : " ");//音频码率
            pushWatchModel.push(PushLiveAidWatchModel.LOG_KEY_VIDEOBITRATE, check(who) ? ((IMediaLogger) who).getVideoBitRate() + "" : " ");//视频码率
            pushWatchModel.push(PushLiveAidWatchModel.LOG_KEY_VIDEOFRAMERATE, check(who) ? ((IMediaLogger) who).getVideoFrameRate() + "" : " ");//视频帧率
            pushWatchModel.push(PushLiveAidWatchModel.LOG_KEY_VIDEOFREEZECOUNT, check(who) ? ((IMediaLogger) who).getVideoFreezeCount() + "" : " ");//卡顿次数
            pushWatchModel.push(PushLiveAidWatchModel.LOG_KEY_VIDEOWIDTH, check(who) ? ((IMediaLogger) who).getVideoWidth() + "" : " ");//视频宽
            pushWatchModel.push(PushLiveAidWatchModel.LOG_KEY_VIDEOHEIGHT, check(who) ? ((IMediaLogger) who).getVideoHight() + "" : " ");//视频高
            pushWatchModel.push(PushLiveAidWatchModel.LOG_KEY_AVFLAG, check(who) ? ((IMediaLogger) who).getAvFlag() + "" : " ");//音视频标记
            pushWatchModel.push(PushLiveAidWatchModel.LOG_KEY_ROOMTYPE, check(who) ? ((IMediaLogger) who).getRoomType() + "" : " ");//房间类型

            long pullReceiveSzie = 0;
            long pullVReceiveSzie = 0;
            long pullAReceiveSzie = 0;
            // Receive totals are reported as deltas; their baselines are updated immediately below
            // instead of with the others at the end.
            pullReceiveSzie = check(who) ? ((IMediaLogger) who).getReceiveSize() : 0;
            pullVReceiveSzie = check(who) ? ((IMediaLogger) who).getVReceiveSize() : 0;
            pullAReceiveSzie = check(who) ? ((IMediaLogger) who).getAReceiveSize() : 0;

            pushWatchModel.push(PushLiveAidWatchModel.LOG_KEY_RECEIVESIZE, String.valueOf(pullReceiveSzie > pre_TotalRecv ? (pullReceiveSzie - pre_TotalRecv) : 0L));//总字节量
            pushWatchModel.push(PushLiveAidWatchModel.LOG_KEY_VRECEIVESIZE, String.valueOf(pullVReceiveSzie > pre_vRecv ? (pullVReceiveSzie - pre_vRecv) : 0L));//视频字节量
            pushWatchModel.push(PushLiveAidWatchModel.LOG_KEY_ARECEIVESIZE, String.valueOf(pullAReceiveSzie > pre_aRecv ? (pullAReceiveSzie - pre_aRecv) : 0L));//音频字节量

            pre_TotalRecv = pullReceiveSzie;
            pre_vRecv = pullVReceiveSzie;
            pre_aRecv = pullAReceiveSzie;

            pushWatchModel.push(PushLiveAidWatchModel.LOG_KEY_MEMBERSTATICS, check(who) ? ((IMediaLogger) who).getStrValByOption(4117, 0, null) : " ");//成员统计
            pushWatchModel.push(PushLiveAidWatchModel.LOG_KEY_DURATIONOFGOP, check(who) ? ((IMediaLogger) who).getIntValByOption(4118, 0, null) + "" : " ");

            //cpu、内存
            pushWatchModel.push(PushLiveAidWatchModel.LOG_KEY_APP_CPU_MEM, check(who) ? ((IMediaLogger) who).getStrValByOption(4119,0,null) + "" : " ");
            //充电状态
            pushWatchModel.push(PushLiveAidWatchModel.LOG_KEY_APP_BATTERY_INFO, check(who) ? ((IMediaLogger) who).getStrValByOption(4120,0,null) + "" : " ");
            //业务类型
            pushWatchModel.push(PushLiveAidWatchModel.LOG_KEY_APP_BUSINESS_TYPE,check(who) ? ((IMediaLogger) who).getIntValByOption(4123,0,null) + "" : " ");

            //美颜相关参数
            pushWatchModel.push(PushLiveAidWatchModel.LOG_KEY_APP_FACE_PROCESS_PARM,mPerf);
            //省电模式,-1是不支持
            pushWatchModel.push(PushLiveAidWatchModel.LOG_KEY_SAVE_POWER_MODE,-1+"");

            pushWatchModel.push(PushLiveAidWatchModel.LOG_KEY_CAMERA_W_H,check(who) ? ( ((IMediaLogger) who).getStrValByOption(4106,0,null)) : " ");


            // Four detection values from the shared model, joined by commas.
            String mGoupPerf = MediaStatisticModel.getInstance().getBodyDetect()
                    + ","+MediaStatisticModel.getInstance().getExpressDetect()
                    + ","+MediaStatisticModel.getInstance().getGestureDetect()
                    + ","+MediaStatisticModel.getInstance().getImageDetect();
            pushWatchModel.push(PushLiveAidWatchModel.LOG_KEY_OBJECT_EXP_BODY_IMAGE,mGoupPerf);

            //是否使用doki图片
            pushWatchModel.push(PushLiveAidWatchModel.LOG_KEY_USEDOKI, "" + MediaStatisticModel.getInstance().getUseDoki());

            pushWatchModel.push(PushLiveAidWatchModel.LOG_KEY_HAVE_VIDEO, pts);
            pushWatchModel.push(PushLiveAidWatchModel.LOG_KEY_SIGNALSTRENGTH, "" + MediaStatisticModel.getInstance().getSignalStrength());
            // Written before the increment at the end, so the first tick carries 0.
            pushWatchModel.push(PushLiveAidWatchModel.LOG_KEY_49, "" + watchPushCount);//作为索引使用，排序使用
            pushWatchModel.push(PushLiveAidWatchModel.LOG_KEY_50, bHaveVideo);
            // Both values are divided by 1000 only when positive, using integer division, so 2500
            // becomes 2 while 0 and negatives are kept as read.
            long vEncodeCost = 0,ret51struct = 0;
            if (check(who)){
                vEncodeCost = ((IMediaLogger) who).getIntValByOption(4133,0,null);
            }
            if (check(who)){
                ret51struct = ((IMediaLogger)who).getIntValByOption(4134,0,null);
            }

            if (vEncodeCost > 0){
                vEncodeCost = vEncodeCost / 1000;
            }

            if (ret51struct > 0){
                ret51struct = ret51struct / 1000;
            }

            pushWatchModel.push(PushLiveAidWatchModel.LOG_KEY_52, "" + vEncodeCost);
            pushWatchModel.push(PushLiveAidWatchModel.LOG_KEY_53, "" + ret51struct);

            // When check fails the string option falls back to "100" and the numeric ones fall
            // back to 0.
            String mSegmenationSupport = check(who) ? ((IMediaLogger) who).getStrValByOption(4128,0,null) : "100";
            long mSegmenationSupportTime = check(who) ? ((IMediaLogger) who).getIntValByOption(4126,0,null) : 0;
            long mSegmenationInitCost = check(who) ? ((IMediaLogger) who).getIntValByOption(4127,0,null) : 0L;
            long mKrScaleInitCost = check(who) ? ((IMediaLogger) who).getIntValByOption(4130,0,null) : 0;
            long mKrChromaInitCost = check(who) ? ((IMediaLogger) who).getIntValByOption(4131,0,null) : 0;

            pushWatchModel.push(PushLiveAidWatchModel.LOG_KEY_54, "" + mSegmenationSupport);
            pushWatchModel.push(PushLiveAidWatchModel.LOG_KEY_55, ""+mSegmenationSupportTime);
            pushWatchModel.push(PushLiveAidWatchModel.LOG_KEY_56, ""+mSegmenationInitCost);
            pushWatchModel.push(PushLiveAidWatchModel.LOG_KEY_57, ""+mKrScaleInitCost);
            pushWatchModel.push(PushLiveAidWatchModel.LOG_KEY_58, MediaStatisticModel.getInstance().getHaveFaces() ? "1" : "0");
            pushWatchModel.push(PushLiveAidWatchModel.LOG_KEY_59, ""+mKrChromaInitCost);
            // Clears the feature costs after they have been read, so the next tick reports only
            // what accumulated after this point.
            MediaStatisticModel.getInstance().resetFeatureTimeCost();

            // Baselines are overwritten only after every delta above has been computed from the
            // old values; moving these earlier would make all deltas 0.
            lastAudioFrameCapture = acs;
            lastVideoFrameCapture = vcc;
            lastAudioEncoderSizes = aec;
            lastVideoEncoderSize = vec;
            lastVideoEncoderPackets = vecp;
            lastRtmpSendSize = vsc;
            lastWriteByte = sts;
            lastVideoPts = vdt;
            lastRecordTime = nt;
            watchPushCount++;
            DebugLog.d("NetUtils", "pushWatch " + pushWatchModel.toString());
        }
        // Runs for every caller. When option 4135 reads 0 and the streak is exactly 3, option 4108
        // is queried and its result is discarded. Because the test is equality, this fires once
        // per streak, not on every later silent tick.
        long errCode12 = check(who) ? ((IMediaLogger) who).getIntValByOption(4135, 0, null) : 0;
        if (errCode12 == 0 && errCode14cnt == 3 && check(who)) {
            ((IMediaLogger) who).getStrValByOption(4108, 0, null);
        }

        // For a non-IMediaLogger caller this is the empty model's string.
        return pushWatchModel.toString();
    }

}
