/*
 * Keeps a process-wide debug flag and a single AudioCallback in static fields, and forwards count,
 * data and stop events to that callback only when one has been set through init. Until init
 * installs a callback, the forwarding methods do nothing, and each later init replaces the earlier
 * callback.
 */
package com.talvetra.kaka.audio.opus.utils;


import android.text.TextUtils;

import com.talvetra.kaka.audio.AudioCallback;

import java.io.Closeable;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

public class Utils {

    /**
     * Starts as true and stays that way until init overwrites it with the caller's flag.
     */
    public static boolean DEBUGABLE = true;

    private static AudioCallback mCallback;

    public static void callback(int count) {
        if (mCallback != null) {
            mCallback.callback(count);
        }
    }

    /**
     * A null argument is allowed and skipped, and an IOException from close is swallowed, so
     * callers in cleanup paths never see it.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ioe) {
            // ignore
        }
    }


    /**
     * Passes a null callback, so calling this also clears any callback installed earlier.
     */
    public static void init(boolean isDebug) {
        init(isDebug, null);
    }

    /**
     * A null or empty path returns false without touching the file system.
     */
    public static boolean isFileExist(final String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return new java.io.File(path).exists();
    }


    public static void onRealData(String filePath, byte[] data) {
        if (mCallback != null) {
            mCallback.onRealData(filePath, data);
        }
    }

    public static void onRealStop(String filePath) {
        if (mCallback != null) {
            mCallback.onRealStop(filePath);
        }
    }

    public static void printE(String tag, Throwable t) {
        if (DEBUGABLE) {
            StringWriter sw = new StringWriter();
            t.printStackTrace(new PrintWriter(sw));
            sw.toString();
        }
    }

    public static void printE(String tag, String msg) {

    }

    public static void printI(String tag, String msg) {

    }

    public static void init(boolean isDebug, AudioCallback callback) {
        DEBUGABLE = isDebug;
        mCallback = callback;
    }

}
