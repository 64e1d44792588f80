/*
 * Static, lazily created scheduler that runs every Runnable it is given on a
 * ScheduledThreadPoolExecutor whose threads are named PhotonIM-1, PhotonIM-2 and so on. execute is
 * schedule with zero delay. Each schedule first drops finished futures from a map keyed by the
 * Runnable, then queues the task and records its future. cancel uses that map to cancel a task
 * that is still waiting in the queue.
 */
package com.galravan.photon.im.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class TaskScheduler {

    /**
     * Keyed by the Runnable itself, so scheduling the same instance again replaces its earlier
     * future. Entries whose futures are done are dropped on the next schedule.
     */
    private static final Map<Object, ScheduledFuture> pendingFutures = new HashMap<>();
    private static ScheduledThreadPoolExecutor executor;
    private static final int CORE_POOL_SIZE = 3;
    private static final int MAX_THREADS = 10;
    // keep-alive time for idle threads
    private static final long RETRY_INTERNAL = 30L;
    private static final TimeUnit RETRY_TIMEUNIT = TimeUnit.SECONDS;

    /**
     * PhotonThreadFactory
     * thread name:PhotonIM-XXX
     */
    public static final class PhotonThreadFactory implements ThreadFactory {

        /**
         * Starts at 1, so the first thread is PhotonIM-1, and stays unique across threads because
         * the increment is atomic.
         */
        private final AtomicInteger threadCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable command) {
            final String name = "PhotonIM-" + threadCount.getAndIncrement();
            PhotonLog.logInfo("PIM_", "PhotonThreadFactory -> newThread : %s", name);
            return new Thread(command, name);
        }
    }

    /**
     * Only schedule calls this, under the class lock, so exactly one executor is ever built.
     */
    private static synchronized void ensureExecutor() {
        if (executor == null) {
            executor = new ScheduledThreadPoolExecutor(CORE_POOL_SIZE, new PhotonThreadFactory(), new RejectedExecutionHandler() {
                @Override
                public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                    // Rejected tasks are only logged; they do not run and no exception reaches the
                    // caller.
                    PhotonLog.logWarn("PIM_", "PhotonThreadFactory -> rejectedExecution");
                }
            });
            executor.setMaximumPoolSize(MAX_THREADS);
            executor.setKeepAliveTime(RETRY_INTERNAL, RETRY_TIMEUNIT);
        }

    }

    public static synchronized void execute(Runnable runnable) {
        schedule(runnable, 0, TimeUnit.NANOSECONDS);
    }

    public static synchronized void  schedule(Runnable runnable, long delay, TimeUnit
            timeUnit) {
        ensureExecutor();
        // Walks the whole map on every call, so this cleanup costs time in proportion to the
        // number of tracked tasks.
        Iterator<ScheduledFuture> it = pendingFutures.values().iterator();
        while (it.hasNext()) {
            if (it.next().isDone()) {
                it.remove();
            }
        }
        final ScheduledFuture sf = executor.schedule(runnable, delay, timeUnit);
        // Scheduling the same Runnable again replaces its map entry, and the earlier future still
        // runs but can no longer be cancelled through this class.
        pendingFutures.put(runnable, sf);
    }

    /**
     * Does nothing before the first schedule, when no executor exists yet.
     */
    public static void cancel(Runnable runnable) {
        if (null != executor) {
            // Only a task still waiting in the queue is cancelled; one that is running or finished
            // is left as it is, and the entry stays in the map until the next schedule prunes it.
            if (executor.getQueue().contains(pendingFutures.get(runnable))) {
                pendingFutures.get(runnable).cancel(true);
            }
        }
    }

}
