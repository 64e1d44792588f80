/*
 * start writes a start record and, on its own HandlerThread, schedules watch records that
 * reschedule themselves; stop ends that thread and writes a stop record. The records come from the
 * subclass's startPush, watchPush and stopPush, each given the current media logger, and report
 * drops any that are null or empty. The setters only store values, which the subclass reads when
 * it builds records.
 */
package com.dorviria.pipline.logger;

import android.os.Handler;
import android.os.HandlerThread;

import com.dorviria.pipline.MomoInterface.logger.ICameraLogger;
import com.dorviria.pipline.MomoInterface.logger.IClientLogger;
import com.dorviria.pipline.MomoInterface.logger.IMediaLogger;
import com.dorviria.pipline.MomoInterface.logger.IMomoPipelineWatcher;

/**
 * Common part of the pipeline watchers: holds the loggers a watcher reads, and between start and
 * stop writes one watch record every watch time (ms) until the watch count is used up (0 = no
 * limit). Start, stop and watch records go to the log string callback under the LOG_TYPE_* names
 * the subclass sets.
 */
public abstract class MomoPipelineWatcherBase implements IMomoPipelineWatcher {

    /** Receives each record a watcher writes, with its log type. */
    public interface LogStringCallback {
        void onLogString(String logType, String log);
    }

    /**
     * Public and not final, so each name can be replaced before records are written.
     */
    public String LOG_TYPE_PUSH_WATCH = "v2.pushWatch";
    public String LOG_TYPE_PULL_WATCH = "v2.pullWatch";
    public String LOG_TYPE_PUSH_START = "v2.pushStart";
    public String LOG_TYPE_PUSH_STOP = "v2.pushStop";
    public String LOG_TYPE_PUSH_BITRATE_CHANGE = "v2.pushBitrateChange";

    /** 0 for a pusher's watcher; other values are reserved for other stream kinds. */
    protected int mType = 0;
    /** The name of the codec this watcher follows; a logger whose toString differs is not it. */
    protected String codecString;
    protected IClientLogger clientLogger;
    protected ICameraLogger cameraLogger;
    protected IMediaLogger mediaLogger;
    protected LogStringCallback logStringCallback;
    /**
     * Number of watch records per start; 0 or less means no limit.
     */
    protected int watchCount = 0;
    /**
     * Delay in ms before the first watch record and between records; 0 or less means no watch
     * thread.
     */
    protected int watchTime = 3000;
    protected int videoBitRate;
    /**
     * Watch records written since the last start; after start resets it only the watch thread
     * touches it.
     */
    private int watched;
    private HandlerThread watchThread;
    private Handler watchHandler;

    public MomoPipelineWatcherBase(String codecString) {
        // A null name becomes empty, so the thread name is then just pipeline-watcher-.
        this.codecString = codecString == null ? "" : codecString;
    }

    /** Whether who is there to read from. */
    protected boolean check(Object who) {
        return who != null;
    }

    /**
     * Each returns the record to report; null or empty means nothing is reported.
     */
    public abstract String startPush(Object who);

    public abstract String stopPush(Object who, int reason);

    public abstract String watchPush(Object who);

    public abstract String pushNetworkWarning(Object who);

    public abstract String pushSomethingExt(Object who, int option);

    public abstract long getOption(Object who, int option);

    @Override
    public void setWatchCount(int nCount) {
        watchCount = nCount;
    }

    @Override
    public void setWatchTime(int nTime) {
        watchTime = nTime;
    }

    @Override
    public void setCameraLogger(ICameraLogger cameraLogger) {
        this.cameraLogger = cameraLogger;
    }

    @Override
    public void setClientLogger(IClientLogger clientLogger) {
        this.clientLogger = clientLogger;
    }

    @Override
    public void addMediaLogger(IMediaLogger mediaLogger) {
        // Only one media logger is kept; a later call replaces the earlier one.
        this.mediaLogger = mediaLogger;
    }

    @Override
    public void setLogStringCallback(LogStringCallback logStringCallback) {
        this.logStringCallback = logStringCallback;
    }

    @Override
    public void setVideoBitRate(int videobitrate) {
        videoBitRate = videobitrate;
    }

    @Override
    public synchronized void start() {
        // The start record is written on every call, even when a watch thread is already running.
        report(LOG_TYPE_PUSH_START, startPush(mediaLogger));
        // A second start while watching, or a non-positive watch time, adds no further watch
        // records.
        if (watchThread != null || watchTime <= 0) {
            return;
        }
        watched = 0;
        watchThread = new HandlerThread("pipeline-watcher-" + codecString);
        watchThread.start();
        final Handler handler = new Handler(watchThread.getLooper());
        watchHandler = handler;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                report(LOG_TYPE_PUSH_WATCH, watchPush(mediaLogger));
                watched++;
                // With watchCount 3 and watchTime 3000, records come at 3, 6 and 9 seconds; after
                // the third, watched is 3, not below 3, so nothing is rescheduled.
                if (watchCount <= 0 || watched < watchCount) {
                    handler.postDelayed(this, watchTime);
                }
            }
        }, watchTime);
    }

    @Override
    public void stop() {
        // Watching stops first so no watch record can follow the stop record; stop without start
        // still writes a stop record, with reason 0.
        stopWatching();
        report(LOG_TYPE_PUSH_STOP, stopPush(mediaLogger, 0));
    }

    private synchronized void stopWatching() {
        if (watchThread != null) {
            // Pending records are dropped before quitSafely ends the looper.
            watchHandler.removeCallbacksAndMessages(null);
            watchThread.quitSafely();
            watchThread = null;
            watchHandler = null;
        }
    }

    @Override
    public void onInfo(int what, int arg1, Object extra) {
    }

    @Override
    public void onError(int what, int error, Object extra) {
    }

    @Override
    public void onConnectError(int errorCode, int index, Object extra) {
    }

    @Override
    public void onRecordStop(Object data) {
    }

    @Override
    public void onRecordPrepared(Object data) {
    }

    protected void report(String logType, String log) {
        // Read once so a concurrent setLogStringCallback cannot null it between the check and the
        // call.
        LogStringCallback callback = logStringCallback;
        if (callback != null && log != null && !log.isEmpty()) {
            callback.onLogString(logType, log);
        }
    }
}
