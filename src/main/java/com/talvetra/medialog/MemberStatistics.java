/*
 * Collects media statistics for one member and turns them into a single log record of values in
 * parentheses, separated by commas. Callers write the public fields directly or through the mute
 * and Agora update methods. Each getInfoV3 call reports how much the cumulative counters grew
 * since the previous call, then saves the current values as the new baseline and clears the video
 * size. For type TOPR_WEILA, the same call also works out audio and video bitrates from the byte
 * growth over the wall-clock time elapsed.
 */
package com.talvetra.medialog;

public final class MemberStatistics {

    /** 语音RTC */
    public final static int TOPR_MOMO = 256;

    /** 微拉直播 */
    public final static int TOPR_WEILA = 257;

    /** 声网语音RTC */
    public final static int TOPR_AGORA = 258;

    /** 腾讯RTC直播 */
    public final static int TOPR_TXQQ = 259;

    /**
     * Running totals for all, video and audio received data; the log shows only their growth since
     * the last report.
     */
    public long receiveSize, vReceiveSize, aReceiveSize;
    /**
     * Baselines copied from the totals at the end of each getInfoV3; reset leaves them alone.
     */
    public long pre_receiveSize, pre_vReceiveSize, pre_aReceiveSize;
    public long audioBitrate, videoBitrate;
    public long videoFramerate;
    public long srcUserid;

    // 视频尺寸
    public long videoWidth, videoHeight;

    //  声音缓存时间
    public int audioDelay;

    // audio_block_ms 丢包率
    public int audioLost;
    // 延迟(音视频同步和播放延迟)
    public int videoDelay;
    public long video_delayEx;

    // 视频播放卡顿百分比
    public int videoLost;
    /**
     * Only TOPR_WEILA makes getInfoV3 derive bitrates; any other value logs whatever bitrates were
     * last set.
     */
    private long type;

    // 声音卡顿计数
    public int audioPlayLag;
    public int pre_audioPlayLag;
    // 视频卡顿计数
    public int videoPlayLag;

    // 本人是否禁麦
    public boolean audioMuted;
    // 本人是否禁视频
    public boolean videoMuted;

    /**
     * Cumulative counters reported as deltas; those deltas are not clamped, so a counter that
     * moves backwards logs a negative number.
     */
    public int expandCount;
    private int pre_expandCount;
    public int expandCartonCount;
    private int pre_expandCartonCount;

    // 以ms为单位
    private long pre_timestamp_ms;

    public long getId() {
        return srcUserid;
    }

    public String getInfo() {
        return getInfoV3();
    }

    /**
     * Type 0 matches none of the TOPR constants, so bitrates are never derived for this member.
     */
    public MemberStatistics(long srcUserid) {
        init(srcUserid, 0);
    }

    public MemberStatistics(long srcUserid, long type) {
        init(srcUserid, type);
    }

    /**
     * reset must run before srcUserid is assigned, because reset sets srcUserid to 0.
     */
    private void init(long srcUserid, long type) {
        reset();
        pre_timestamp_ms = System.currentTimeMillis();
        this.srcUserid = srcUserid;
        this.type = type;
    }

    /**
     * For example, arguments 1 and 2 give "(1,2)", a null argument prints as "null", and no
     * arguments give "()".
     */
    private String makeLogItem(Object... args) {
        StringBuilder sb = new StringBuilder();
        sb.append("(");
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                if (i != 0) {
                    sb.append(",");
                }
                sb.append(args[i]);
            }
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * videoDelay, videoLost, audioPlayLag, videoPlayLag, video_delayEx and all baselines keep
     * their values here.
     */
    private void reset() {
        audioBitrate = 0;
        videoBitrate = 0;
        videoFramerate = 0;
        receiveSize = 0;
        vReceiveSize = 0;
        aReceiveSize = 0;
        srcUserid = 0;
        videoWidth = 0;
        videoHeight = 0;
        //视频默认没有禁，待更新在设为禁视频
        videoMuted = false;
        //音频默认没有禁，待更新在设为禁音频
        audioMuted = false;
        audioDelay = 0;
        audioLost = 0;
        pre_audioPlayLag = 0;
        expandCount = 0;
        expandCartonCount = 0;
    }

    public String getInfoV3() {
        // Deltas are taken before the baselines move at the end of this method; reading them
        // afterwards would give zero.
        long deltaReceiveSize = receiveSize - pre_receiveSize;
        long deltaVReceiveSize = vReceiveSize - pre_vReceiveSize;
        long deltaAReceiveSize = aReceiveSize - pre_aReceiveSize;
        long deltaAudioPlayLag = audioPlayLag - pre_audioPlayLag;
        int deltaExpandCount = expandCount - pre_expandCount;
        int deltaExpandCartonCount = expandCartonCount - pre_expandCartonCount;
        if (TOPR_WEILA == type) {
            long deltaTimeStamp_ms = System.currentTimeMillis() - pre_timestamp_ms;
            // Zero elapsed time skips the division; the timestamp then stays put, so the next call
            // measures over the longer span.
            if (deltaTimeStamp_ms > 0) {
                if (deltaAReceiveSize > 0) {
                    // Bytes per ms times 8 gives kbit/s. For example, 5000 bytes over 1000 ms
                    // gives 5 * 8 = 40. The multiply runs before the division, so the fraction is kept.
                    audioBitrate = deltaAReceiveSize * 8 / deltaTimeStamp_ms;
                }

                // As with audio, a bitrate is kept when no new bytes arrived, so a stalled stream
                // keeps reporting its last rate.
                if (deltaVReceiveSize > 0) {
                    videoBitrate = deltaVReceiveSize * 8 / deltaTimeStamp_ms;
                }
                pre_timestamp_ms = System.currentTimeMillis();
            }
        }
        StringBuilder sbInfo = new StringBuilder();

        // The field order is fixed. Negative data and audio-lag deltas log as 0, a muted video
        // logs size 0×0, and videoPlayLag is logged as a running total, not a delta.
        String LocalVideoCese = makeLogItem(
                audioBitrate,// 上行audio包流量
                videoBitrate,// 上行video包流量
                videoFramerate,// 上行帧率 fps

                (deltaReceiveSize > 0 ? deltaReceiveSize : 0),// 入上行audio和video包总数
                (deltaVReceiveSize > 0 ? deltaVReceiveSize : 0),// 上行video包总数
                (deltaAReceiveSize > 0 ? deltaAReceiveSize : 0),// 上行audio包总数

                srcUserid, // userid
                (videoMuted == true ? 0 : videoWidth), // 视频宽
                (videoMuted == true ? 0 : videoHeight), // 视频高

                audioDelay, //  声音缓存时间 ms
                audioLost, // 音频丢包率
                videoDelay, // 延迟(音视频同步和播放延迟)
                videoLost, // 视频播放卡顿百分比
                (deltaAudioPlayLag > 0 ? deltaAudioPlayLag : 0), // 声音播放卡顿次数
                videoPlayLag,
                video_delayEx,// 延迟(音视频同步和播放延迟)，真实延迟
                (audioMuted == true ? 1 : 0), //是否静音
                (videoMuted == true ? 1 : 0), //是否禁视频
                deltaExpandCount, // 卡顿次数
                deltaExpandCartonCount // 卡顿总时长
        );

        sbInfo.append(LocalVideoCese);
        // Cleared after each report, so a later record shows 0×0 unless the size is updated again.
        videoWidth = 0;
        videoHeight = 0;
        pre_receiveSize = receiveSize;
        pre_vReceiveSize = vReceiveSize;
        pre_aReceiveSize = aReceiveSize;
        pre_audioPlayLag = audioPlayLag;
        pre_expandCount = expandCount;
        pre_expandCartonCount = expandCartonCount;
        return sbInfo.toString();
    }

    public void onUserMuteAudio(boolean muted) {
        this.audioMuted = muted;
    }

    public void onUserMuteVideo(boolean muted) {
        this.videoMuted = muted;
    }

    /**
     * Values written here are overwritten by getInfoV3's own calculation when the type is
     * TOPR_WEILA and new video bytes arrived.
     */
    public void updateVideoStaticsByAgora(int videoEncodeBitrate, int videoEncodeFrameRate, int videoEncodeWidth,
            int videoEncodeHeight) {
        this.videoBitrate = videoEncodeBitrate;
        this.videoFramerate = videoEncodeFrameRate;
        this.videoWidth = videoEncodeWidth;
        this.videoHeight = videoEncodeHeight;
    }

    /**
     * The audioQuality argument is stored in audioDelay, so it appears in the audio-delay position
     * of the log.
     */
    public void updateAudioQualityByAgora(int audioQuality, int audioLost) {
        this.audioDelay = audioQuality;
        this.audioLost = audioLost;
    }

    public void setType(long type) {
        this.type = type;
    }
}
