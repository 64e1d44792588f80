/*
 * Default crash-start hook: logs the crash type and thread name, which prints only in debuggable
 * builds.
 */
package com.mm.rifle;

/**
 * Told when a crash starts being handled, before its stacks are dumped. Subclass it and set it
 * through UserStrategy.Builder.crashCallback.
 */
public class CrashCallback {

    public void onCrashStart(CrashType type, String threadName) {
        CrashLog.i("crash start, type: %s, thread: %s", type, threadName);
    }
}
