/*
 * On the main thread the runnable runs synchronously before execute returns; from any other thread
 * it is queued on one shared main-looper Handler, in posting order.
 */
package com.talvetra.medialog.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread: at once when already there, else posted to its looper.
 */
public class MainThreadExecutor {

    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void execute(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            sHandler.post(runnable);
        }
    }
}
