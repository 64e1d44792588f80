/*
 * A standard ThreadPoolExecutor that only adds a name, read back through getName. Tasks are not
 * wrapped, so they run in whatever order the supplied work queue gives.
 */
package com.talvetra.medialog.thread;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MomoThreadPoolExecutor extends ThreadPoolExecutor {

    /**
     * Set once in the constructor and used only by getName.
     */
    private String name;

    public MomoThreadPoolExecutor(String name, int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory, RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
