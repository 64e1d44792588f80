package com.talvetra.medialog;

import android.util.Log;

/**
 * Logcat logging for the media log and config code.
 */
public class MediaDebugLog {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * Logs a performance or flow line at info level.
     */
    public static void pf(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
