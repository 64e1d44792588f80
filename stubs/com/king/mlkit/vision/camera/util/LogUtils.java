/*
 * Stand-in for jenly's MLKit log helper (com.king.mlkit.vision.camera.util.LogUtils, from
 * com.github.jenly1314.MLKit, served only by JitPack): writes to the Android log.
 */
package com.king.mlkit.vision.camera.util;

import android.util.Log;

public final class LogUtils {

    private static final String TAG = "MLKit";

    private LogUtils() {
    }

    public static void w(Throwable t) {
        Log.w(TAG, t);
    }
}
