/*
 * Singleton that hands media log events to one registered callback. getInstance creates the
 * instance lazily; updataLogUploadCallBack sets the callback and release clears it. reportLog and
 * playbackReportLog pass only two of their arguments to the callback and drop the rest, and
 * nothing happens while no callback is set. makeLogItem and calcDuration are standalone helpers
 * for building report text and durations.
 */
package tv.danmaku.ijk.media.logManger;

import app.util.AppUtils;

import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.io.Serializable;
import java.util.UUID;

public class MediaReportLogManager {
    /**
     * The second argument carries the body when called from reportLog but the uuid when called
     * from playbackReportLog.
     */
    public interface LogUploadCallBack {
        void LogUpload(String log, String head);
    }

    /**
     * Public, so it can also be assigned directly; null means reports are dropped.
     */
    public LogUploadCallBack mLogUploadCallBack;
    public static final String PUBLISHER_TYPE_AGORA_MASTER = "AgoraMaster";
    public static final String PUBLISHER_TYPE_AGORA_SLAVE = "AgoraSlaver";
    public static final String PUBLISHER_TYPE_WL_MASTER = "confMaster";
    public static final String PUBLISHER_TYPE_WL_SLAVE = "confSlaver";
    public static final String PUBLISHER_TYPE_NON_CONF = "nonconf";

    private static final String LOG_TAG = "MediaReportLogManager";

    public static final String LOG_TYPE_PUSH_AID_START = "v2.pushLiveAidStart";
    public static final String LOG_TYPE_PUSH_AID_STOP = "v2.pushLiveAidStop";
    public static final String LOG_TYPE_PUSH_AID_WATCH = "v2.pushLiveAidWatch";
    public static final String LOG_TYPE_CONFERENCE_START = "v2.conferenceStart";
    public static final String LOG_TYPE_CONFERENCE_STOP = "v2.conferenceStop";
    public static final String LOG_TYPE_PUSH_START = "v2.pushStart";
    public static final String LOG_TYPE_PUSH_STOP = "v2.pushStop";
    public static final String LOG_TYPE_PUSH_WATCH = "v2.pushWatch";
    public static final String LOG_TYPE_PUSH_FILTER = "v2.pushFilter";
    public static final String LOG_TYPE_PUSH_BUFFER_START = "v2.pushBufferStart";
    public static final String LOG_TYPE_PUSH_BUFFER_STOP = "v2.pushBufferStop";
    public static final String LOG_TYPE_PULL_STREAM_TO_CONF_SUCCESS = "";
    public static final String LOG_TYPE_PULL_STREAM_TO_CONF_FAIL = "";
    public static final String LOG_TYPE_PULL_DETECT = "v2.pullDetect";
    public static final String LOG_TYPE_PULL_INIT = "v2.pullInit";
    public static final String LOG_TYPE_BUFFER_START = "v2.bufferStart";
    public static final String LOG_TYPE_BUFFER_STOP = "v2.bufferStop";
    public static final String LOG_TYPE_DROP_FRAME_START = "v2.dropFrameStart";
    public static final String LOG_TYPE_DROP_FRAME_STOP = "v2.dropFrameStop";
    public static final String LOG_TYPE_BIT_RATE_ADAPT_START = "v2.bitRateAdaptStart";
    public static final String LOG_TYPE_BIT_RATE_ADAPT_STOP = "v2.bitRateAdaptStop";
    public static final String LOG_TYPE_PULL_SEEK = "v2.pullSeek";
    public static final String LOG_TYPE_PULL_START = "v2.pullStart";
    public static final String LOG_TYPE_PULL_STOP = "v2.pullStop";
    public static final String LOG_TYPE_PULL_UPDATE_MAX_BUFFER = "v2.updateMaxBuffer";
    public static final String LOG_TYPE_BUFFER_INIT_START = "v2.bufferInitStart";
    public static final String LOG_TYPE_BUFFER_INIT_STOP = "v2.bufferInitStop";
    public static final String LOG_TYPE_PULL_WATCH = "v2.pullWatch";

    public static final String LOG_TYPE_FAST_START = "v2.fastStart";
    public static final String LOG_TYPE_FAST_STOP = "v2.fastStop";
    public static final String LOG_TYPE_PULL_PREPARED = "v2.pullPrepared";
    private static String MEDIA_REPORT_CACHE = "MEDIA_REPORT_CACHE";
    /**
     * Null until the first getInstance call.
     */
    public static MediaReportLogManager sInstance;
    private boolean mLogEventEnable = false;

    /**
     * The outer null check skips locking once the instance exists; the inner check under the class
     * lock stops two threads that both saw null from creating two instances, and init runs before
     * the lock is released.
     */
    public static MediaReportLogManager getInstance() {
        if (sInstance == null) {
            synchronized (MediaReportLogManager.class) {
                if (sInstance == null) {
                    sInstance = new MediaReportLogManager();
                    sInstance.init();
                }
            }
        }
        return sInstance;
    }

    /**
     * Drops the callback reference when the instance is collected.
     */
    @Override
    public void finalize() throws Throwable {
        super.finalize();
        mLogUploadCallBack = null;
    }

    public void init() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

    }

    /**
     * Joins the string forms of the arguments with commas inside braces, without quoting or
     * escaping: makeLogItem("a", 1, null) gives {a,1,null}, and no arguments or a null array give
     * {}.
     */
    public String makeLogItem(Object... args) {
        StringBuilder item = AppUtils.newStringBuilder("{");
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                if (i != 0) {
                    item.append(",");
                }
                item.append(args[i]);
            }
        }
        item.append("}");
        return item.toString();
    }

    /**
     * Only type and uuid reach the callback; sessionTime, body and provider are ignored.
     */
    public void playbackReportLog(String type, String sessionTime, String body, String uuid, int provider) {

        if (mLogUploadCallBack != null) {
            mLogUploadCallBack.LogUpload(type, uuid);
        }
    }

    /**
     * Only type and body reach the callback; roomId, sessionTime, provider and publisherType are
     * ignored.
     */
    public void reportLog(String type, String roomId, String sessionTime, String body, int provider, String publisherType) {
        if (mLogUploadCallBack != null) {
            mLogUploadCallBack.LogUpload(type, body);
        }
    }


    /**
     * Holds every argument of one reportLog call plus a UUID; Serializable so it can go through
     * Java object serialization.
     */
    public static class ReportLog implements Serializable {
        public UUID id;
        public String type;
        public String roomId;
        public String sessionTime;
        public String body;
        public int provider;
        public String publisherType;

        public ReportLog(UUID id, String type, String roomId, String sessionTime, String body, int provider, String publisherType) {
            this.id = id;
            this.type = type;
            this.roomId = roomId;
            this.sessionTime = sessionTime;
            this.body = body;
            this.provider = provider;
            this.publisherType = publisherType;
        }
    }


    /**
     * A startTime of 0 means no start was recorded and yields 0; otherwise negative differences
     * are clamped, e.g. curTime 1500 and startTime 1000 give 500, while curTime 900 gives 0.
     */
    public static long calcDuration(long curTime, long startTime) {
        if (startTime == 0)
            return 0;
        return Math.max(0, curTime - startTime);
    }

    public static final int MAX_RESTORE_CACHE_COUNT = 20;

    /**
     * After this, reports are dropped until a new callback is set.
     */
    public void release() {
        mLogUploadCallBack = null;
    }

    public void setLogEventEnable(boolean logEventEnable) {
        mLogEventEnable = logEventEnable;
    }

    /**
     * Replaces any earlier callback; passing null has the same effect as release.
     */
    public void updataLogUploadCallBack(LogUploadCallBack logUploadCallBack) {
        this.mLogUploadCallBack = logUploadCallBack;
    }
}
