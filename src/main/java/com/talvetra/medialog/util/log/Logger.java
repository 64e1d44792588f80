/*
 * Static logging facade that forwards every call to MDLog. The format-and-args overloads build the
 * text with String.format before passing it on. Methods i, d and v all call MDLog.v, while f and e
 * both call MDLog.e.
 */
package com.talvetra.medialog.util.log;

import com.galravan.mdlog.MDLog;

public class Logger {

    public static void w(String tag, String msg) {
        MDLog.w(tag, msg);
    }

    public static void w(String tag, String format, Object... args) {
        // String.format throws IllegalFormatException when args don't match the format, for
        // example "%d" given a String, so the log call itself can throw.
        MDLog.w(tag, String.format(format, args));
    }

    public static void v(String tag, String msg) {
        MDLog.v(tag, msg);
    }

    public static void v(String tag, String format, Object... args) {
        MDLog.v(tag, String.format(format, args));
    }

    public static void printErrStackTrace(String tag, Throwable throwable) {
        MDLog.printErrStackTrace(tag, throwable);
    }

    public static void printErrStackTrace(String tag, Throwable throwable, String format, Object... args) {
        // Unlike the other format overloads, format and args reach MDLog unformatted.
        MDLog.printErrStackTrace(tag, throwable, format, args);
    }

    public static void i(String tag, String msg) {
        MDLog.v(tag, msg);
    }

    public static void i(String tag, String format, Object... args) {
        MDLog.v(tag, String.format(format, args));
    }

    public static void f(String tag, String msg) {
        MDLog.e(tag, msg);
    }

    public static void f(String tag, String format, Object... args) {
        MDLog.e(tag, String.format(format, args));
    }

    public static void e(String tag, String msg) {
        MDLog.e(tag, msg);
    }

    public static void e(String tag, String format, Object... args) {
        MDLog.e(tag, String.format(format, args));
    }

    public static void d(String tag, String msg) {
        MDLog.v(tag, msg);
    }

    public static void d(String tag, String format, Object... args) {
        MDLog.v(tag, String.format(format, args));
    }
}
