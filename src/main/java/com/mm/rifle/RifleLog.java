/*
 * Formats log messages, optionally echoes them to the console through CrashLog, and forwards those
 * that pass a configurable threshold to Global.logPrinter. The two static settings, console echo
 * and upload level, are shared by every call, so changing either affects all later logging. Each
 * level method takes the same path: it drops calls with a null or empty tag or format, formats
 * only when arguments are given, then echoes and forwards independently of each other.
 */
package com.mm.rifle;

import android.support.annotation.NonNull;
import android.util.Log;

public class RifleLog
{
    /**
     * Minimum level forwarded to the printer; V has the lowest value, so every level passes.
     */
    private static Level uploadLevel = Level.V;

    /**
     * When false, messages skip the console but may still be forwarded.
     */
    private static boolean printConsole = false;

    public static void setPrintConsole(boolean isPrintConsole) {
        printConsole = isPrintConsole;
    }

    public static void setUploadLevel(Level level) {
        uploadLevel = level;
    }

    /**
     * Only the numeric values matter for filtering: a call is forwarded when its level's value is
     * at least uploadLevel's value. For example, uploadLevel W (4) forwards w and e but not i (3)
     * or d (2).
     */
    public enum Level {
        V(1),
        D(2),
        I(3),
        W(4),
        E(5);

        private final int value;

        Level(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * The tag is used only for the console echo; the forwarded entry carries just the level name
     * and the message.
     */
    public static void d(@NonNull String tag, @NonNull String msgFormat, Object... arg) {
        if (isNull(tag, msgFormat)) {
            return;
        }
        String msg = msgFormat;
        // With no arguments the format string is used as is, so a literal percent sign in a plain
        // message is never parsed.
        if (arg != null && arg.length != 0) {
            msg = String.format(msgFormat, arg);
        }

        if (printConsole) {
            CrashLog.tagD(tag, msg);
        }

        // With uploadLevel set to D (2), D (2) and above are forwarded.
        if (uploadLevel.getValue() <= Level.D.getValue()) {
            Global.logPrinter.log(Level.D.name(), msg);
        }

    }

    public static void i(@NonNull String tag, @NonNull String msgFormat, Object... arg) {
        if (isNull(tag, msgFormat)) {
            return;
        }
        String msg = msgFormat;
        if (arg != null && arg.length != 0) {
            msg = String.format(msgFormat, arg);
        }

        if (printConsole) {
            CrashLog.tagI(tag, msg);
        }

        if (uploadLevel.getValue() <= Level.I.getValue()) {
            Global.logPrinter.log(Level.I.name(), msg);
        }

    }

    public static void w(@NonNull String tag, @NonNull String msgFormat, Object... arg) {
        if (isNull(tag, msgFormat)) {
            return;
        }
        String msg = msgFormat;
        if (arg != null && arg.length != 0) {
            msg = String.format(msgFormat, arg);
        }

        if (printConsole) {
            CrashLog.tagW(tag, msg);
        }

        if (uploadLevel.getValue() <= Level.W.getValue()) {
            Global.logPrinter.log(Level.W.name(), msg);
        }

    }

    public static void e(@NonNull String tag, @NonNull String msgFormat, Object... arg) {
        if (isNull(tag, msgFormat)) {
            return;
        }
        String msg = msgFormat;
        if (arg != null && arg.length != 0) {
            msg = String.format(msgFormat, arg);
        }

        if (printConsole) {
            CrashLog.tagE(tag, msg);
        }

        // With uploadLevel set to E, only errors are forwarded.
        if (uploadLevel.getValue() <= Level.E.getValue()) {
            Global.logPrinter.log(Level.E.name(), msg);
        }

    }

    public static void e(@NonNull String tag, @NonNull String msgFormat, Throwable tr,
            Object... arg) {
        if (isNull(tag, msgFormat)) {
            return;
        }
        String msg = msgFormat;
        if (arg != null && arg.length != 0) {
            msg = String.format(msgFormat, arg);
        }
        // The stack trace string is appended after a newline, in both the console copy and the
        // forwarded copy.
        if (printConsole) {
            CrashLog.tagE(tag, new StringBuilder().append(msg).append("\n")
                    .append(Log.getStackTraceString(tr))
                    .toString());
        }

        if (uploadLevel.getValue() <= Level.E.getValue()) {
            Global.logPrinter.log(Level.E.name(),
                    new StringBuilder().append(msg).append("\n").append(Log.getStackTraceString(tr))
                            .toString());
        }

    }

    /**
     * True if the array is null or any element is null or equal to the empty string, so an empty
     * tag or format makes the caller return without logging.
     */
    private static boolean isNull(Object... args) {
        if (args == null) {
            return true;
        }
        for (int i = 0; i < args.length; i++) {
            if (args[i] == null || "".equals(args[i])) {
                return true;
            }
        }
        return false;
    }
}
