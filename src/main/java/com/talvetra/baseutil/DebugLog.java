/*
 * Thin wrappers on android.util.Log; String.valueOf turns a null message into the text "null", so
 * Log never gets a null.
 */
package com.talvetra.baseutil;

import android.util.Log;

/**
 * Logcat logging for the media pipeline.
 */
public class DebugLog {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * Logs a performance line at info level.
     */
    public static void pf(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
