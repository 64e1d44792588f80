/*
 * init fills Global, then starts the enabled collectors, page tracking and the upload of reports
 * left by earlier runs. Everything that builds a report later reads that Global state. The setters
 * write the user fields into Global, and every report built after them picks those fields up.
 * reportException turns a caught Throwable into a RifleException and hands it to RifleHandler on
 * the worker thread. Calling reportException before init only logs an error.
 */
package com.mm.rifle;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import com.mm.rifle.exception.RifleException;
import com.mm.rifle.exception.RifleExceptionHandler;
import com.mm.rifle.exception.RifleExceptionType;

import java.io.File;
import java.util.List;

/**
 * Entry of the crash SDK: init installs the collectors, the setters describe the user for every
 * later report, and reportException sends a caught exception.
 */
public class Rifle {

    private static final String CRASH_HOME_DIR = "rifle";
    /**
     * Volatile so reportException, which is not synchronized, sees the flag set by init on another
     * thread.
     */
    private static volatile boolean initialized;

    private Rifle() {
    }

    /**
     * Starts the SDK once; later calls are ignored.
     *
     * @param appId the app's id on the crash server
     * @param debug prints the SDK's own log and lets its internal faults surface
     */
    public static synchronized void init(Context context, String appId, boolean debug, UserStrategy strategy) {
        if (initialized) {
            CrashLog.i("rifle already initialized");
            return;
        }
        // Keeps the application context, so the Activity passed in is not held statically;
        // getApplicationContext may be null early in process start, so the given context is the
        // fallback.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Global.context = appContext;
        Global.appId = appId;
        Global.debuggable = debug;
        // A null strategy becomes the builder's defaults, so later code reads Global.strategy
        // without a null check.
        Global.strategy = strategy != null ? strategy : new UserStrategy.Builder().build();
        // Start time separates this run's report directories from earlier runs' in
        // uploadPendingReports, so it must be set before any report can be written.
        Global.startTimeMillis = System.currentTimeMillis();
        Global.curProcessName = getProcessName(appContext);
        File home = new File(appContext.getFilesDir(), CRASH_HOME_DIR);
        home.mkdirs();
        Global.crashHomeDir = home.getAbsolutePath();
        // Set before the collectors start, so a crash that a collector catches during init is
        // already reported with full Global state.
        initialized = true;

        if (Global.strategy.isEnableJavaCollector()) {
            JavaCollector.init();
        }
        if (Global.strategy.isEnableNativeCollector()) {
            NativeCollector.init();
        }
        // Page tracking needs an Application to register lifecycle callbacks; with any other
        // context, pages and foreground stay unset in reports.
        if (appContext instanceof Application) {
            PageManager.getInstance().init((Application) appContext, Global.strategy, new AppEventListener());
        }
        MacAddressHelper.setCanReadMacAddress(Global.strategy.isCanReadMacAddress());
        // Runs after crashHomeDir is known, since the pending reports are found under it.
        RifleHandler.get().uploadPendingReports();
        CrashLog.i("rifle init finish, process: %s, home: %s", Global.curProcessName, Global.crashHomeDir);
    }

    /**
     * Adds a key/value to every later report (at most 50 keys).
     */
    public static void putUserKeyValue(String key, String value) {
        Global.userAttributes.putUserKeyValue(key, value);
    }

    public static void setUserId(String userId) {
        Global.userId = userId;
    }

    public static void setAndroidId(String androidId) {
        Global.androidId = androidId;
    }

    /**
     * Sends a caught exception as a report of type 3; the report is written and uploaded on the
     * SDK's worker thread.
     */
    public static void reportException(final Throwable throwable) {
        if (!initialized || throwable == null) {
            CrashLog.e("rifle not initialized or nothing to report");
            return;
        }
        // The stack is captured on the calling thread before handing off; a throwable with an
        // empty stack gives an empty callStack array.
        StackTraceElement[] elements = throwable.getStackTrace();
        String[] callStack = new String[elements.length];
        for (int i = 0; i < elements.length; i++) {
            callStack[i] = elements[i].toString();
        }
        RifleException exception = new RifleException.Builder(RifleExceptionType.JAVA)
                .name(throwable.getClass().getName())
                .reason(throwable.getMessage())
                .callStack(callStack)
                .build();
        final Thread thread = Thread.currentThread();
        // The current thread is passed for both thread arguments, since the report concerns the
        // thread that called reportException.
        final RifleExceptionHandler handler = new RifleExceptionHandler(thread, thread, exception, throwable);
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    RifleHandler.get().handle(handler);
                } catch (Throwable t) {
                    // CrashHelper decides whether a failure inside the SDK is swallowed; when it
                    // returns false the throwable is rethrown on the worker thread.
                    if (!CrashHelper.onRifleCrash(t)) {
                        throw t;
                    }
                }
            }
        });
    }

    private static String getProcessName(Context context) {
        try {
            int pid = Process.myPid();
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        } catch (Throwable t) {
            CrashLog.printErrStackTrace(t);
        }
        // Reached when no running process matches this pid or the lookup fails; the package name
        // is also the main process's default name.
        return context.getPackageName();
    }
}
