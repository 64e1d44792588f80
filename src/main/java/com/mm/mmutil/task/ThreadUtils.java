/*
 * Runs background tasks on one pool per int type, made the first time that type is used. The
 * synchronized lookup ensures that callers of the same type share one pool.
 */
package com.mm.mmutil.task;

import com.mm.mmutil.MMThreadFactory;
import com.talvetra.medialog.thread.MomoThreadPoolExecutor;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Background execution: each task type gets its own pool, made on first use, of two threads that
 * exit after 30 s idle; tasks beyond that wait in the pool's queue.
 */
public class ThreadUtils {

    private static final Map<Integer, MomoThreadPoolExecutor> sPools = new HashMap<>();

    public static void execute(int type, Runnable runnable) {
        getPool(type).execute(runnable);
    }

    private static synchronized MomoThreadPoolExecutor getPool(int type) {
        MomoThreadPoolExecutor pool = sPools.get(type);
        if (pool == null) {
            // Threads are named "mm-task-<type>-<n>", with n counting from 0 per pool, e.g.
            // "mm-task-3-0" and then "mm-task-3-1".
            final String name = "mm-task-" + type;
            final AtomicInteger count = new AtomicInteger();
            ThreadFactory factory = r -> MMThreadFactory.newThread(name + "-" + count.getAndIncrement(), r);
            // Core and maximum sizes are both 2 and the queue has no bound, so a third concurrent
            // task waits in the queue instead of adding a thread.
            pool = new MomoThreadPoolExecutor(name, 2, 2, 30, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<>(), factory, new java.util.concurrent.ThreadPoolExecutor.AbortPolicy());
            // Lets even the two core threads exit after 30 s idle, so a type that is no longer
            // used holds no threads.
            pool.allowCoreThreadTimeOut(true);
            sPools.put(type, pool);
        }
        return pool;
    }
}
