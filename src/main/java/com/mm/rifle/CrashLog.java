/*
 * Formats the SDK's log lines and writes them through one ICrashLog that forwards to
 * android.util.Log. The methods without a tag use "Rifle": i and d print only when
 * Global.debuggable is set, while e and printErrStackTrace always print and also copy the text to
 * DebugLog. The tag methods print under the caller's tag in every build and keep nothing in
 * DebugLog.
 */
package com.mm.rifle;

import android.util.Log;

import java.util.IllegalFormatException;

/**
 * The SDK's own console log (tag "Rifle"). Info and debug lines are printed only when the SDK runs
 * debuggable; errors are always printed and also kept in DebugLog, which goes into the logcat dump
 * of a crash report.
 */
public class CrashLog {

    private static final String TAG = "Rifle";

    /**
     * Each level maps to the matching Log call: fatal goes to Log.wtf, and printError logs the
     * whole stack trace as one error line.
     */
    private static final ICrashLog LOG = new ICrashLog() {
        @Override
        public void v(String tag, String msg) {
            Log.v(tag, msg);
        }

        @Override
        public void i(String tag, String msg) {
            Log.i(tag, msg);
        }

        @Override
        public void d(String tag, String msg) {
            Log.d(tag, msg);
        }

        @Override
        public void w(String tag, String msg) {
            Log.w(tag, msg);
        }

        @Override
        public void e(String tag, String errorMsg) {
            Log.e(tag, errorMsg);
        }

        @Override
        public void f(String tag, String fatalMsg) {
            Log.wtf(tag, fatalMsg);
        }

        @Override
        public void printError(String tag, Throwable t) {
            Log.e(tag, Log.getStackTraceString(t));
        }
    };

    private CrashLog() {
    }

    public static void i(String format, Object... args) {
        if (Global.debuggable) {
            LOG.i(TAG, format(format, args));
        }
    }

    public static void d(String format, Object... args) {
        if (Global.debuggable) {
            LOG.d(TAG, format(format, args));
        }
    }

    public static void e(String format, Object... args) {
        String msg = format(format, args);
        LOG.e(TAG, msg);
        DebugLog.printDebugLog(msg);
    }

    public static void printErrStackTrace(Throwable t) {
        // A null throwable is ignored rather than logged.
        if (t == null) {
            return;
        }
        LOG.printError(TAG, t);
        DebugLog.printDebugLog(Log.getStackTraceString(t));
    }

    public static void tagD(String tag, String msg) {
        LOG.d(tag, msg);
    }

    public static void tagI(String tag, String msg) {
        LOG.i(tag, msg);
    }

    public static void tagW(String tag, String msg) {
        LOG.w(tag, msg);
    }

    public static void tagE(String tag, String msg) {
        LOG.e(tag, msg);
    }

    /**
     * Formats only when there are arguments, and falls back to the text and arguments as they are
     * when the text is not a valid format.
     */
    private static String format(String format, Object... args) {
        // A null text logs as "null". Without arguments the text is returned untouched, so a
        // literal "%" needs no escaping.
        if (format == null) {
            return "null";
        }
        if (args == null || args.length == 0) {
            return format;
        }
        try {
            return String.format(format, args);
        } catch (IllegalFormatException e) {
            // A bad pattern still keeps the arguments: "a %d" with "x" fails the conversion and
            // gives "a %d x".
            StringBuilder sb = new StringBuilder(format);
            for (Object arg : args) {
                sb.append(' ').append(arg);
            }
            return sb.toString();
        }
    }
}
