/*
 * Builds three fixed-size executors when the class loads and routes work to them by ThreadType.
 * Each pool has equal core and maximum size and an unbounded queue. A pool therefore never exceeds
 * 4, 3 or 2 threads, and extra tasks wait in order instead of being rejected.
 */
package com.talvetra.medialog.thread;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The three background pools of the media SDK: high (requests), normal and low, each with its
 * own named daemon threads and thread priority.
 */
public class MoliveThreadUtils {

    public static final Executor sHighThreadPool = newPool("molive-high", 4, Thread.NORM_PRIORITY + 1);
    public static final Executor sNormalThreadPool = newPool("molive-normal", 3, Thread.NORM_PRIORITY);
    public static final Executor sLowThreadPool = newPool("molive-low", 2, Thread.MIN_PRIORITY);

    /**
     * Priority_Low shares the low pool.
     */
    public static void execute(ThreadType type, Runnable runnable) {
        // A null type throws NullPointerException in the switch; every value other than High and
        // Normal goes to the low pool.
        switch (type) {
            case High:
                sHighThreadPool.execute(runnable);
                break;
            case Normal:
                sNormalThreadPool.execute(runnable);
                break;
            default:
                sLowThreadPool.execute(runnable);
                break;
        }
    }

    private static Executor newPool(final String name, int size, final int priority) {
        ThreadPoolExecutor pool = new ThreadPoolExecutor(size, size, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            private final AtomicInteger count = new AtomicInteger();

            @Override
            public Thread newThread(Runnable r) {
                // Threads are named from the pool name and a per-pool counter, for example
                // molive-high-1, then molive-high-2.
                Thread thread = new Thread(r, name + "-" + count.incrementAndGet());
                thread.setDaemon(true);
                thread.setPriority(priority);
                return thread;
            }
        });
        // Idle core threads exit after 30 seconds, so an unused pool holds no threads; because
        // they are daemons, they never keep the process alive.
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }
}
