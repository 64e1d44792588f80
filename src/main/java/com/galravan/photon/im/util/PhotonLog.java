/*
 * Formats a message and writes it to the Android log at debug, info, warn or error level, or logs
 * an exception with its stack trace at error level. Every level goes through one formatter that
 * never throws.
 */
package com.galravan.photon.im.util;

import android.util.Log;

import java.util.Locale;

/**
 * The IM SDK's log: String.format-style messages to the Android log under the given tag.
 */
public class PhotonLog {

    /**
     * With no arguments fmt is returned untouched, so a lone "%" is logged as it is. Locale.US
     * keeps digits the same on every device, and a bad pattern logs the raw text instead of
     * failing the caller.
     */
    private static String format(String fmt, Object... args) {
        if (args == null || args.length == 0) {
            return fmt;
        }
        try {
            return String.format(Locale.US, fmt, args);
        } catch (RuntimeException e) {
            return fmt;
        }
    }

    public static void logDebug(String tag, String fmt, Object... args) {
        Log.d(tag, format(fmt, args));
    }

    public static void logInfo(String tag, String fmt, Object... args) {
        Log.i(tag, format(fmt, args));
    }

    public static void logWarn(String tag, String fmt, Object... args) {
        Log.w(tag, format(fmt, args));
    }

    public static void logError(String tag, String fmt, Object... args) {
        Log.e(tag, format(fmt, args));
    }

    public static void logException(String tag, Throwable e) {
        Log.e(tag, String.valueOf(e), e);
    }
}
