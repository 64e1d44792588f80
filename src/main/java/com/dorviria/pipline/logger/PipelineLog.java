/*
 * Sends debug, error and verbose messages to logcat through one shared instance. String.valueOf
 * turns a null message into the text "null", so the platform logger is never handed null.
 */
package com.dorviria.pipline.logger;

import android.util.Log;

/**
 * Logcat logging of the media pipeline, under the caller's tag.
 */
public class PipelineLog {

    private static final PipelineLog sInstance = new PipelineLog();

    public static PipelineLog getInstance() {
        return sInstance;
    }

    public void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }
}
