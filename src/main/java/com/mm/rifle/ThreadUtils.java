/*
 * Runs SDK tasks on one lazily created, shared scheduled pool whose daemon threads are named
 * Rifle-1, Rifle-2 and so on. Both execute methods are synchronized on the class, so even
 * concurrent first calls create the pool only once. When Global.debuggable is set, each task is
 * wrapped so that a thrown error goes either to a static callback or to the running thread's
 * uncaught exception handler.
 */
package com.mm.rifle;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadUtils
{
    private static final long DEFAULT_KEEP_ALIVE_TIME = 30;
    private static final TimeUnit DEFAULT_UNIT = TimeUnit.SECONDS;
    private static final int DEFAULT_KEEP_CORE_SIZE = 1;
    private static final int DEFAULT_KEEP_MAX_SIZE = 10;
    /**
     * Created on the first execute call and reused for every later task.
     */
    private static ScheduledThreadPoolExecutor rightNowPool;

    /**
     * 任务放入线程池，按延时调度。在debuggable时，任务被包装以捕获异常。
     */
    public static synchronized void execute(Runnable runnable) {
        // A zero delay schedules the task to run as soon as a pool thread is free.
        execute(runnable, 0, TimeUnit.NANOSECONDS);
    }

    public static synchronized void execute(final Runnable runnable, long dalay, TimeUnit unit) {
        if (rightNowPool == null) {
            rightNowPool = new ScheduledThreadPoolExecutor(DEFAULT_KEEP_CORE_SIZE,
                    new RifleThreadFactory(), new RejectedExecutionHandler() {
                @Override
                public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                    // Rejected tasks are only logged, so the caller is not told that its runnable
                    // will not run.
                    CrashLog.e("RifleThreadFactory -> rejectedExecution");
                }
            });
            rightNowPool.setMaximumPoolSize(DEFAULT_KEEP_MAX_SIZE);
            rightNowPool.setKeepAliveTime(DEFAULT_KEEP_ALIVE_TIME, DEFAULT_UNIT);
        }
        // Only when debuggable are failures passed to the callback; either way the task runs after
        // the delay.
        if (Global.debuggable) {
            rightNowPool.schedule(new Runnable() {
                @Override
                public void run() {
                    try {
                        runnable.run();
                    } catch (Throwable e) {
                        // Callback returning true means the throwable is only printed; with no
                        // callback or false it goes to the thread's uncaught exception handler.
                        if (unCatchExceptionCallback != null && unCatchExceptionCallback.onCrash(
                                e)) {
                            CrashLog.printErrStackTrace(e);
                        } else {
                            Thread current = Thread.currentThread();
                            // getUncaughtExceptionHandler falls back to the thread group when the
                            // thread has no handler of its own, so the error still reaches default
                            // handling.
                            current.getUncaughtExceptionHandler().uncaughtException(current, e);
                        }

                    }

                }
            }, dalay, unit);

        } else {
            rightNowPool.schedule(runnable, dalay, unit);
        }

    }


    /**
     * The callback is read when a wrapped task fails, not when the task is scheduled, so replacing
     * it also affects tasks already queued.
     */
    public static void setUnCatchExceptionCallback(UnCatchExceptionCallback callback) {
        unCatchExceptionCallback = callback;
    }

    private static UnCatchExceptionCallback unCatchExceptionCallback;

    public interface UnCatchExceptionCallback
    {
        boolean onCrash(Throwable e);
    }

    public static class RifleThreadFactory implements ThreadFactory
    {
        /**
         * Starts at 1 so the first thread is named Rifle-1; the counter is shared by all threads
         * this factory creates.
         */
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            String name = new StringBuilder("Rifle-").append(mCount.getAndIncrement())
                    .toString();
            Thread thread = new Thread(runnable, name);
            // daemon, so the SDK's workers never keep the process alive on their own
            thread.setDaemon(true);
            return thread;
        }
    }
}
