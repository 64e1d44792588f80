/*
 * A named thread pool that wraps each runnable in a PriorityFutureTask. This lets a
 * priority-ordering work queue rank tasks first by Priority and then by arrival order.
 */
package com.talvetra.medialog.thread;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class MolivePriorityThreadPoolExecutor extends ThreadPoolExecutor {
    /**
     * Static, so one counter is shared by every instance. Counting from 0, the first three tasks
     * across all pools get 0, 1 and 2.
     */
    private static final AtomicLong sequencer = new AtomicLong();
    private String name;

    public MolivePriorityThreadPoolExecutor(String name, int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory, RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
        this.name = name;
    }

    @Override
    public void execute(Runnable runnable) {
        super.execute(new PriorityFutureTask(runnable, sequencer.getAndIncrement()));
    }

    public String getName() {
        return name;
    }
}
