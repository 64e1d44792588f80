/*
 * Logs a failure in the SDK's own crash handling together with its stack trace, and tells the
 * caller to swallow it unless the SDK runs debuggable.
 */
package com.mm.rifle;

/**
 * Decides what happens when the SDK itself fails while handling a crash.
 */
public class CrashHelper {

    private CrashHelper() {
    }

    /**
     * Logs the SDK's own failure. Returns true (handled, swallow it) in release builds; a
     * debuggable SDK returns false so its callers rethrow and the fault shows.
     */
    public static boolean onRifleCrash(Throwable t) {
        CrashLog.e("rifle crashed while handling a crash");
        CrashLog.printErrStackTrace(t);
        return !Global.debuggable;
    }
}
