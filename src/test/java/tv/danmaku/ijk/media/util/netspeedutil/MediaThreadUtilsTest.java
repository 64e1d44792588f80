/*
 * Checks that MediaThreadUtils.getActiveCount counts queued tasks as well as running ones. Three
 * tasks that block on a latch are submitted, and the test waits until two have started, then
 * expects a count of 3.
 */
package tv.danmaku.ijk.media.util.netspeedutil;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class MediaThreadUtilsTest {

    @Test
    public void theLoadCountsEveryPoolsRunningAndQueuedTasks() throws Exception {
        CountDownLatch started = new CountDownLatch(2);
        CountDownLatch release = new CountDownLatch(1);
        for (int i = 0; i < 3; i++) {
            MediaThreadUtils.execute(() -> {
                started.countDown();
                try {
                    release.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
            });
        }
        started.await(5, TimeUnit.SECONDS);
        try {
            // Two tasks run on the normal pool's two threads and one waits in its queue.
            assertEquals(3, MediaThreadUtils.getActiveCount());
        } finally {
            // Done in finally so the blocked pool threads are freed even when the assertion fails.
            release.countDown();
        }
    }
}
