/*
 * Passes messages straight to android.util.Log, running each through String.valueOf so a null
 * message is logged as the text "null".
 */
package com.core.glcore.util;

import android.util.Log;

/** The camera/recording core's log, under one tag when none is given. */
public class Log4Cam {
    private static final String TAG = "glcore";

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void printStackTrace(Throwable t) {
        // Logs the throwable's toString as the message and its stack trace after it, under the
        // shared tag.
        Log.e(TAG, String.valueOf(t), t);
    }
}
