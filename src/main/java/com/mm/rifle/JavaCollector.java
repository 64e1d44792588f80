/*
 * Captures uncaught Java exceptions. init installs a default handler that passes the crash to a
 * waiting daemon thread, or handles it inline when that thread is not waiting, and then calls the
 * handler that was installed before. Handling sends the crash to RifleHandler as type 1. Its stack
 * dump callback writes the stacks of all threads with a non-empty trace as JSON into jvm.dmp, with
 * the crashing thread first and its cause chain included. The handoff uses the static crash fields
 * under one shared lock, and the handler waits at most 5 s for the dump thread.
 */
package com.mm.rifle;

import android.util.Log;

import java.io.File;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JavaCollector {
    /**
     * Handler present before init, called after each crash so earlier handling still runs; skipped
     * when none was set.
     */
    private static Thread.UncaughtExceptionHandler mDefaultExceptionHandler;
    /**
     * True until the dump thread holds the lock and begins waiting, and again if its wait is
     * interrupted; while true, a crash is processed on the crashing thread itself.
     */
    private static volatile boolean dumpThreadDied = true;
    /**
     * Handoff fields written by the handler under the lock and read by the dump thread after it
     * wakes.
     */
    private static Thread crashThread;
    private static Throwable crashException;
    private static final String JAVA_COLLECTOR_LOCKER = "RifleJavaDump";
    /**
     * Per-thread cap on recorded lines; when lineId reaches it, a truncation marker is added and
     * no more frames are kept.
     */
    private static final long MAX_STACK_LENGTH = 10000;

    /**
     * Any exception while building or writing, including one caused by a null thread or throwable,
     * is rethrown wrapped in DumpStackException. Each JSON line object holds a 1-based lineId and
     * the text.
     */
    public static void dumpStack(File outFileDir, Thread crashThread, Throwable crashException, String filterPrefix) throws DumpStackException{
        CrashLog.i("start dump java stack");
        File dumpFile = new File(outFileDir, "jvm.dmp");
        try{
            JSONArray jsonArray = new JSONArray();
            JSONObject crashThreadInfo = new JSONObject();
            crashThreadInfo.put("threadName", crashThread.getName());
            crashThreadInfo.put("threadId", crashThread.getId());
            crashThreadInfo.put("isCrashThread", 1);
            JSONArray crashedJSONArray = new JSONArray();
            Throwable current = crashException;
            Throwable root  = null;
            StackTraceElement[] stackElements;
            // walk the cause chain; root keeps the last throwable that had a stack trace
            int lineId = 1;
            while (true) {
                stackElements = current.getStackTrace();
                if (stackElements != null && stackElements.length > 0) {
                    if (lineId != 1) {
                        // lines were already recorded: add the cause line and the original exception line
                        JSONObject causeJSONObject = new JSONObject();
                        causeJSONObject.put("lineId", lineId);
                        causeJSONObject.put("line",
                                "Caused by:" + current.getClass().getName() + "(" + current.getMessage() + ")");
                        crashedJSONArray.put(causeJSONObject);
                        lineId++;
                        JSONObject rootJSONObject = new JSONObject();
                        rootJSONObject.put("lineId", lineId);
                        rootJSONObject.put("line",
                                crashException.getClass().getName() + ":" + crashException.getMessage());
                        crashedJSONArray.put(rootJSONObject);
                        lineId++;
                    }
                    for (StackTraceElement e : stackElements) {
                        String ss = e.toString();
                        // 忽略框架的堆栈
                        if (filterPrefix != null && ss.startsWith(filterPrefix)) {
                            continue;
                        }
                        JSONObject lineJSONObject = new JSONObject();
                        lineJSONObject.put("lineId", lineId);
                        lineJSONObject.put("line", ss);
                        crashedJSONArray.put(lineJSONObject);
                        lineId++;
                        // Checked after each kept frame, so a thread never gets more than
                        // MAX_STACK_LENGTH entries, the marker included.
                        if (lineId >= MAX_STACK_LENGTH) {
                            break;
                        }
                    }
                    if (lineId >= MAX_STACK_LENGTH) {
                        JSONObject tooLongJSONObject = new JSONObject();
                        tooLongJSONObject.put("lineId", lineId);
                        tooLongJSONObject.put("line", "too long be cutted!");
                        crashedJSONArray.put(tooLongJSONObject);
                        // Leaving the walk here keeps current on the throwable being truncated
                        // instead of resetting it to root.
                        break;
                    }
                    root = current;
                }
                current = current.getCause();
                if (current == null) {
                    // At the end of the chain, current falls back to the last throwable that had
                    // frames, or null if none had any.
                    current = root;
                    break;
                }
            }
            crashThreadInfo.put("stackList", crashedJSONArray);

            // 找到最底层的异常作为崩溃信息
            int depth = 0;
            if (current != null) {
                // Descends to the deepest cause for crashName and crashMessage, taking at most 100
                // steps so the walk is bounded.
                while (current.getCause() != null) {
                    if (depth++ >= 100) {
                        break;
                    }
                    current = current.getCause();
                }
            }
            // stackElements still holds the trace of the last throwable fetched in the walk, so
            // crashLine comes from that trace and not necessarily from the deepest cause.
            if (current != null && stackElements != null && stackElements.length > 0) {
                // 跳过以 filterPrefix 开头的框架堆栈
                if (filterPrefix != null) {
                    // If every frame starts with the prefix, no crashLine is written.
                    for (StackTraceElement e : stackElements) {
                        String ss = e.toString();
                        if (!ss.startsWith(filterPrefix)) {
                            crashThreadInfo.put("crashLine", ss);
                            break;
                        }
                    }
                } else {
                    crashThreadInfo.put("crashLine", stackElements[0].toString());
                }
                crashThreadInfo.put("crashName", current.getClass().getName());
                crashThreadInfo.put("crashMessage", current.getMessage());
            }
            jsonArray.put(crashThreadInfo);

        // The other threads are captured as they are at dump time, and their frames are not
        // filtered by filterPrefix.
        Map<Thread, StackTraceElement[]> threads = Thread.getAllStackTraces();
        for (Thread thread : threads.keySet()) {
            // Matched by id so the crashing thread, already written first, is not repeated.
            if (thread.getId() == crashThread.getId()) {
                continue;
            }
            stackElements = threads.get(thread);
            if (stackElements == null || stackElements.length == 0) {
                continue;
            }
            // line ids restart for every thread
            lineId = 1;
            JSONObject threadInfo = new JSONObject();
            threadInfo.put("threadName", thread.getName());
            threadInfo.put("threadId", thread.getId());
            threadInfo.put("isCrashThread", 0);
            JSONArray stringJSONArray = new JSONArray();
            for (StackTraceElement e : stackElements) {
                JSONObject lineJSONObject = new JSONObject();
                lineJSONObject.put("lineId", lineId);
                lineJSONObject.put("line", e.toString());
                stringJSONArray.put(lineJSONObject);
                lineId++;
                if (lineId >= MAX_STACK_LENGTH) {
                    JSONObject tooLongJSONObject = new JSONObject();
                    tooLongJSONObject.put("lineId", lineId);
                    tooLongJSONObject.put("line", "too long be cutted!");
                    stringJSONArray.put(tooLongJSONObject);
                    break;
                }
            }
            threadInfo.put("stackList", stringJSONArray);
            jsonArray.put(threadInfo);
        }

        CrashLog.i("start write java stack");
        // The whole array is built in memory first, so nothing is written if building fails.
        CrashUtil.writeStr(dumpFile, jsonArray.toString());
        CrashLog.i("write java stack finish");
        } catch (Exception e) {
            throw new DumpStackException(e);
        }
    }

    private static void handleException(Thread crashThread, Throwable crashException) {
        CrashLog.i("crash happened, fuck !!!", crashException.getMessage());
        long timeStart = System.currentTimeMillis();
        persistenceJavaCrash(crashThread, crashException);
        CrashLog.i("dump java crash info cost time: %s", System.currentTimeMillis()-timeStart);
    }

    /**
     * Starts a dump thread that waits for a crash and installs the default
     * uncaught exception handler that hands the crash over to it.
     */
    public static void init() {
        // Captured before it is replaced, so the new handler can chain to it.
        mDefaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread dumpThread = new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (JAVA_COLLECTOR_LOCKER) {
                    try {
                        // Set only while the lock is held and just before waiting, so whenever the
                        // handler sees false, this thread is already in wait and can be woken.
                        dumpThreadDied = false;
                        JAVA_COLLECTOR_LOCKER.wait();
                        CrashLog.i("dump thread run");
                        // The handler's wait releases the lock, which lets this thread resume with
                        // the stored crash; notifyAll then wakes the handler before its 5 s
                        // timeout.
                        if (crashThread != null && crashException != null) {
                            performHandleException(crashThread, crashException);
                        }
                        JAVA_COLLECTOR_LOCKER.notifyAll();
                        CrashLog.i("dump thread finish");
                    } catch (InterruptedException e) {
                        CrashLog.printErrStackTrace(e);
                        dumpThreadDied = true;
                    }
                }
            }
        });
        // daemon: it waits for a crash for the whole life of the process and must not keep it alive
        dumpThread.setDaemon(true);
        dumpThread.start();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                try {
                    synchronized (JAVA_COLLECTOR_LOCKER) {
                        // The inline path covers crashes that happen before the dump thread starts
                        // waiting, or after its wait was interrupted.
                        if (dumpThreadDied) {
                            performHandleException(t, e);
                        } else {
                            crashThread = t;
                            crashException = e;
                            JAVA_COLLECTOR_LOCKER.notifyAll();
                            try {
                                // Blocks the crashing thread for up to 5000 ms while the dump
                                // thread records the crash; on timeout the handler continues
                                // anyway.
                                JAVA_COLLECTOR_LOCKER.wait(5000);
                            } catch (InterruptedException err) {
                                CrashLog.printErrStackTrace(err);
                            }
                            CrashLog.i("finish handle exception");
                        }
                    }
                } catch (Throwable error) {
                    // Failures here are only logged, so the previous handler below still receives
                    // the crash.
                    CrashLog.printErrStackTrace(error);
                }
                if (mDefaultExceptionHandler != null) {
                    mDefaultExceptionHandler.uncaughtException(t, e);
                }
            }
        });
    }

    /**
     * Errors raised while recording go to CrashHelper.onRifleCrash; when it returns false they are
     * rethrown. In the handler they are then caught and logged, while on the dump thread they end
     * its run.
     */
    private static void performHandleException(Thread t, Throwable e) {
        try {
            handleException(t, e);
        } catch (Throwable recycleError) {
            CrashLog.i("catch recycle crash");
            CrashLog.printErrStackTrace(recycleError);
            if (!CrashHelper.onRifleCrash(recycleError)) {
                throw recycleError;
            }
        }
    }

    /**
     * 模拟一个java代码块异常
     * for test Java crash
     */
    public static void javaCrash(){
        // Throws unconditionally, to exercise the installed handler.
        throw new RuntimeException("this crash is only for test");
    }

    /**
     * it is for persistence and submit java code crash information
     */
    public static void persistenceJavaCrash(final Thread crashThread, final Throwable crashException) {
        // Describes this crash to RifleHandler through callbacks; when and on which thread each
        // one is called is up to RifleHandler.
        RifleHandler.get().handle(new IRifleHandler() {
            @Override
            public int getType() {
                return 1;
            }

            @Override
            public String getStack() {
                return Log.getStackTraceString(crashException);
            }

            @Override
            public String getThreadName() {
                return crashThread.getName();
            }

            @Override
            public String getThreadId() {
                return crashThread.getId()+"";
            }

            @Override
            public void dumpLogcat(File targetDir) {
                // Logcat is dumped when the strategy asks for it, or for an OutOfMemoryError of
                // exactly that class; subclasses do not match.
                if (Global.strategy.isPrintLogcatForJavaCrash() || crashException.getClass() == OutOfMemoryError.class) {
                    LogcatUtils.dumpLogcat(targetDir);
                }
            }

            @Override
            public void dumpStack(File targetDir) throws DumpStackException {
                // Passes no filter prefix, so every frame of the crashing thread is kept.
                JavaCollector.dumpStack(targetDir, crashThread, crashException, null);
            }

            @Override
            public boolean shortUpload() {
                return true;
            }

            @Override
            public void onBasicInfoCollect(BasicInfo extraBasicInfo) {
            }

            @Override
            public void handleError(String err) {
                CrashLog.e(err);
            }

            @Override
            public CrashCallback getCrashCallback() {
                // Null when no strategy is set.
                return Global.strategy == null ? null : Global.strategy.getCrashCallback();
            }
        });
    }

}
