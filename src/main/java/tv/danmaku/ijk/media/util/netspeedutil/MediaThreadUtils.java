/*
 * Holds three shared static thread pools (normal, high and low) for media work, plus helpers that
 * run tasks on them or create standalone named threads. The public execute and submit send work
 * only to the normal pool, through private overloads that tolerate a null executor. The high and
 * low pools are reachable only through their public fields. Threads in all three pools come from
 * MmlThreadFactory, and a task a pool refuses goes to a handler that discards it. getActiveCount
 * gives a rough load figure across the three pools.
 */
package tv.danmaku.ijk.media.util.netspeedutil;

import androidx.annotation.NonNull;

import com.mm.mmutil.MMThreadFactory;
import com.talvetra.medialog.thread.MomoThreadPoolExecutor;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MediaThreadUtils {
    public static final String THREAD_PREFIX = "live-media";
    /**
     * All three pools are built with the same arguments: 2, 2 and 30 * 1000 milliseconds, an
     * unbounded LinkedBlockingQueue, and a factory named after the pool so that its threads can be
     * told apart.
     */
    public static MomoThreadPoolExecutor sNormalThreadPool = new MomoThreadPoolExecutor("live-media-normal", 2, 2, 30 * 1000, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(), new MmlThreadFactory("live-media-normal"),
            new MmlRejectedExecutionHandler());

    public static MomoThreadPoolExecutor sHighThreadPool = new MomoThreadPoolExecutor("live-media-high", 2, 2, 30 * 1000, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(), new MmlThreadFactory("live-media-high"),
            new MmlRejectedExecutionHandler());

    public static MomoThreadPoolExecutor sLowThreadPool = new MomoThreadPoolExecutor("live-media-low", 2, 2, 30 * 1000, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(), new MmlThreadFactory("live-media-low"),
            new MmlRejectedExecutionHandler());

    static {
        // Lets idle core threads end after the 30 second keep-alive, so a pool with no work holds
        // no threads until the next task arrives.
        sNormalThreadPool.allowCoreThreadTimeOut(true);
        sHighThreadPool.allowCoreThreadTimeOut(true);
        sLowThreadPool.allowCoreThreadTimeOut(true);
    }

    public static void execute(Runnable command) {
        execute(sNormalThreadPool, command);
    }

    /**
     * 线程池负载简简单估算
     */
    public static int getActiveCount() {
        // Counts both running tasks and tasks still waiting in each queue. For example, 2 running
        // plus 3 queued in the normal pool and 1 running in the high pool gives 6.
        int activeCount = 0;
        activeCount += sHighThreadPool.getActiveCount();
        activeCount += sHighThreadPool.getQueue().size();
        activeCount += sNormalThreadPool.getActiveCount();
        activeCount += sNormalThreadPool.getQueue().size();
        activeCount += sLowThreadPool.getActiveCount();
        activeCount += sLowThreadPool.getQueue().size();
        return activeCount;
    }

    /**
     * This overload and newThread(String, Runnable) build the same name. For example, tag "ping"
     * gives "live-media-ping".
     */
    public static Thread newThread(Runnable target, String tag) {
        return MMThreadFactory.newThread(THREAD_PREFIX + "-" + tag, target);
    }

    public static <T> Future<T> submit(Callable<T> task) {
        return submit(sNormalThreadPool, task);
    }

    /**
     * A null executor makes the task vanish with no error raised to the caller.
     */
    private static void execute(MomoThreadPoolExecutor threadExecutor, Runnable command) {
        if (threadExecutor != null) {
            threadExecutor.execute(command);
        }
    }

    public static Thread newThread(String name, Runnable target) {
        return MMThreadFactory.newThread(THREAD_PREFIX + "-" + name, target);
    }

    private static <T> Future<T> submit(MomoThreadPoolExecutor threadExecutor, Callable<T> task) {
        if (threadExecutor != null) {
            return threadExecutor.submit(task);
        }
        // Callers must check for this null Future, as TcpPing.doPingTask does.
        return null;
    }

    public static Thread newThread(Runnable target) {
        // Names the thread after the task's runtime class, so an anonymous Runnable yields a name
        // ending in something like $1 rather than a readable label.
        return MMThreadFactory.newThread(THREAD_PREFIX + "-" + target.getClass().getName(), target);
    }

    public static class MmlThreadFactory implements ThreadFactory {
        /**
         * Static, so one counter is shared by every factory instance. If the normal pool makes its
         * first thread and then the high pool makes one, they are named live-media-normal-0 and
         * live-media-high-1.
         */
        private static int threadInitNumber;
        public String mThreadPoolName;

        public MmlThreadFactory(String threadPoolName) {
            mThreadPoolName = threadPoolName;
        }

        /**
         * Synchronized on the class because several pools may create threads at once, and the
         * post-increment must not hand out the same number twice.
         */
        private static synchronized int nextThreadNum() {
            return threadInitNumber++;
        }

        @Override
        public Thread newThread(@NonNull Runnable r) {
            return MMThreadFactory.newThread(mThreadPoolName + "-" + nextThreadNum(), r);
        }
    }

    public static class MmlRejectedExecutionHandler implements RejectedExecutionHandler {

        /**
         * Private, so only MediaThreadUtils can create one.
         */
        private MmlRejectedExecutionHandler() {
        }

        /**
         * The empty body means a refused task is dropped with no exception and no log.
         */
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        }
    }

}
