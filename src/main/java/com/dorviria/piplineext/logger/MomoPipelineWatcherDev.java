/*
 * Builds the text records the pusher's watcher reports. Each record is a braced, comma-separated
 * list that starts with the current time in milliseconds. Push values come from the pusher object
 * only when the base check accepts it and it implements IMediaLogger; otherwise the methods fall
 * back to an empty string, null, zero or a shorter record. logPushStart resets the byte sample
 * that watchPush uses to compute throughput between calls. conferenceStart and conferenceStop
 * bracket a session whose length goes into the stop record.
 */
package com.dorviria.piplineext.logger;

import com.dorviria.pipline.MomoInterface.logger.IMediaLogger;
import com.dorviria.pipline.logger.MomoPipelineWatcherBase;

/**
 * The link-mic pusher's watcher: start, stop and watch records of the push (size, bit rates,
 * bytes sent), plus the conference (link-mic session) start and stop and each filter pushed.
 */
public class MomoPipelineWatcherDev extends MomoPipelineWatcherBase implements IMomoPipelineWatcherDev {

    /**
     * -1 while no conference runs; conferenceStop sets it back.
     */
    private int conferenceType = -1;
    private long conferenceStartTime;
    /**
     * Bytes and time at the previous watchPush; a time of 0 means there is no earlier sample.
     */
    private long lastWatchBytes;
    private long lastWatchTime;

    public MomoPipelineWatcherDev(String codecString) {
        super(codecString);
    }

    private static String record(Object... values) {
        // Example: record(1280, 720) gives {now,1280,720}. A null value is appended as the text
        // null.
        StringBuilder sb = new StringBuilder("{").append(System.currentTimeMillis());
        for (Object value : values) {
            sb.append(',').append(value);
        }
        return sb.append('}').toString();
    }

    private IMediaLogger logger(Object who) {
        // check comes from the base class; who is used only when it passes and also implements
        // IMediaLogger.
        return check(who) && who instanceof IMediaLogger ? (IMediaLogger) who : null;
    }

    @Override
    public String startPush(Object who) {
        return logPushStart(who);
    }

    @Override
    public String stopPush(Object who, int reason) {
        return logPushStop(who, reason);
    }

    @Override
    public String watchPush(Object who) {
        IMediaLogger logger = logger(who);
        if (logger == null) {
            return "";
        }
        long now = System.currentTimeMillis();
        long bytes = logger.getTxbytes();
        // Bytes × 8 per millisecond equals kilobits per second: 250000 more bytes over 1000 ms
        // gives 2000 kbps. The first sample after a start, or a clock that has not moved, gives 0.
        long kbps = lastWatchTime > 0 && now > lastWatchTime ? (bytes - lastWatchBytes) * 8 / (now - lastWatchTime) : 0;
        lastWatchBytes = bytes;
        lastWatchTime = now;
        return record(logger.getVideoWidth(), logger.getVideoHight(), logger.getVideoBitRate(),
                logger.getAudioBitRate(), kbps, bytes);
    }

    @Override
    public String pushNetworkWarning(Object who) {
        IMediaLogger logger = logger(who);
        return logger == null ? "" : record(logger.getPacketCacheDuration(), logger.getVideoCacheDuration(),
                logger.getAudioFrameCache(), logger.getAudioPacketCache());
    }

    @Override
    public String pushSomethingExt(Object who, int option) {
        IMediaLogger logger = logger(who);
        // Returns null rather than an empty string when there is no logger or no value for the
        // option.
        String value = logger == null ? null : logger.getStrValByOption(option, 0, null);
        return value == null ? null : record(value);
    }

    @Override
    public long getOption(Object who, int option) {
        IMediaLogger logger = logger(who);
        return logger == null ? 0 : logger.getIntValByOption(option, 0, null);
    }

    @Override
    public String logPushStart(Object object) {
        IMediaLogger logger = logger(object);
        // Reset so the first watchPush after a start reports 0 kbps instead of a rate spanning two
        // sessions.
        lastWatchBytes = 0;
        lastWatchTime = 0;
        return logger == null ? record(codecString) : record(codecString, logger.getServerIpAddr(),
                logger.getConnectTime(), logger.getVideoWidth(), logger.getVideoHight());
    }

    @Override
    public String logPushStop(Object object, int conferenceType) {
        IMediaLogger logger = logger(object);
        // stopPush passes its stop reason in as this parameter, which hides the field of the same
        // name. The record is written even without a logger, with 0 bytes.
        return record(codecString, conferenceType, logger == null ? 0 : logger.getTxbytes());
    }

    @Override
    public String logBitRateAdaptStart(Object object) {
        IMediaLogger logger = logger(object);
        return logger == null ? "" : record("adaptStart", logger.getVideoBitRate());
    }

    @Override
    public String logBitRateAdaptStop(Object object) {
        IMediaLogger logger = logger(object);
        return logger == null ? "" : record("adaptStop", logger.getVideoBitRate());
    }

    @Override
    public String logPushBufferStart(Object object) {
        IMediaLogger logger = logger(object);
        return logger == null ? "" : record("bufferStart", logger.getPacketCacheDuration());
    }

    @Override
    public String logPushBufferStop(Object object) {
        IMediaLogger logger = logger(object);
        return logger == null ? "" : record("bufferStop", logger.getPacketCacheDuration());
    }

    @Override
    public int getConferenceType() {
        return conferenceType;
    }

    @Override
    public void conferenceStart(int filterScene) {
        conferenceType = filterScene;
        conferenceStartTime = System.currentTimeMillis();
        // Reported under the push-start log type.
        report(LOG_TYPE_PUSH_START, record("conferenceStart", filterScene));
    }

    @Override
    public void conferenceStop(int filterScene, int conferenceStopReason) {
        // Duration is 0 when no start was recorded.
        long duration = conferenceStartTime > 0 ? System.currentTimeMillis() - conferenceStartTime : 0;
        report(LOG_TYPE_PUSH_STOP, record("conferenceStop", filterScene, conferenceStopReason, duration));
        conferenceType = -1;
        conferenceStartTime = 0;
    }

    @Override
    public void pushFilter(String key) {
        report(LOG_TYPE_PUSH_WATCH, record("filter", key));
    }
}
