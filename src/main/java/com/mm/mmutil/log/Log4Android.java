/*
 * Writes info messages and exceptions to logcat under the fixed tag "MMUtil" through one shared
 * instance.
 */
package com.mm.mmutil.log;

import android.util.Log;

/**
 * Logcat logger shared by the mmutil helpers.
 */
public class Log4Android {

    private static final String TAG = "MMUtil";

    private static final Log4Android sInstance = new Log4Android();

    public static Log4Android getInstance() {
        return sInstance;
    }

    public void i(String msg) {
        // String.valueOf lets a null message be logged as the text "null".
        Log.i(TAG, String.valueOf(msg));
    }

    public void e(Throwable e) {
        Log.e(TAG, "", e);
    }
}
