/*
 * Singleton in-memory ring of trace lines. setConfig sets the key and serial stamped on later
 * lines, and sendMediaTrackLog appends a line and echoes it to logcat. All three methods share the
 * instance lock.
 */
package com.talvetra.medialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Trace lines of the live SDK's calls (which setting was made when), kept under the app key and
 * serial they were configured with. Holds the most recent MAX_LINES lines.
 */
public class MediaTraceLog {

    private static final String TAG = "MediaTraceLog";
    public static final int MAX_LINES = 200;
    private static final MediaTraceLog sInstance = new MediaTraceLog();

    private String appKeyId;
    private String serial;
    private final List<String> lines = new ArrayList<>();

    public static MediaTraceLog getInstance() {
        return sInstance;
    }

    /**
     * The secret is not kept: the trace is local.
     */
    public synchronized void setConfig(String appKeyId, String secretKey, String serial) {
        this.appKeyId = appKeyId;
        this.serial = serial;
    }

    public synchronized void sendMediaTrackLog(String log) {
        // A line is the millis, a space, appKeyId/serial, a space, then the text. Before
        // setConfig, both the key and the serial print as null.
        String line = System.currentTimeMillis() + " " + appKeyId + "/" + serial + " " + log;
        lines.add(line);
        if (lines.size() > MAX_LINES) {
            // The 201st line evicts the oldest, so at most MAX_LINES are held.
            lines.remove(0);
        }
        MediaDebugLog.d(TAG, line);
    }

    public synchronized List<String> getLines() {
        // Returns a copy, so callers can iterate while new lines are added.
        return new ArrayList<>(lines);
    }
}
