/*
 * Static wrappers over android.util.Log: every level passes its message through format, and both
 * printErrStackTrace forms log at error level with the throwable attached.
 */
package com.galravan.mdlog;

import android.util.Log;

/**
 * Tagged logging to logcat. A message with arguments is a String.format pattern; without arguments
 * it is logged as written.
 */
public class MDLog {

    public static void v(String tag, String msg, Object... args) {
        Log.v(tag, format(msg, args));
    }

    public static void d(String tag, String msg, Object... args) {
        Log.d(tag, format(msg, args));
    }

    public static void i(String tag, String msg, Object... args) {
        Log.i(tag, format(msg, args));
    }

    public static void w(String tag, String msg, Object... args) {
        Log.w(tag, format(msg, args));
    }

    public static void e(String tag, String msg, Object... args) {
        Log.e(tag, format(msg, args));
    }

    public static void printErrStackTrace(String tag, Throwable t) {
        // Logs an empty message, so the throwable's stack trace is the whole entry.
        Log.e(tag, "", t);
    }

    public static void printErrStackTrace(String tag, Throwable t, String msg, Object... args) {
        Log.e(tag, format(msg, args), t);
    }

    /**
     * A null message logs as "null". With no arguments String.format is skipped, so "100% done"
     * logs unchanged. With arguments a malformed pattern throws from String.format.
     */
    private static String format(String msg, Object... args) {
        if (msg == null) {
            return "null";
        }
        if (args == null || args.length == 0) {
            return msg;
        }
        return String.format(msg, args);
    }
}
