/*
 * Checks that MomoMainThreadExecutor.cancelAllRunnables drops only the runnables posted under the
 * given tag. Two runnables are posted with the same 500 ms delay, one under a String tag and one
 * under an Integer tag. One tag is cancelled, the main looper's clock is advanced past both
 * delays, and the list records which runnable ran.
 */
package com.mm.mmutil.task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MomoMainThreadExecutorTest {

    @Test
    public void cancelAllRunnablesDropsOnlyThatTag() {
        List<String> ran = new ArrayList<>();
        MomoMainThreadExecutor.postDelayed("cancelled", () -> ran.add("cancelled"), 500);
        MomoMainThreadExecutor.postDelayed(42, () -> ran.add("kept"), 500);

        MomoMainThreadExecutor.cancelAllRunnables("cancelled");
        // idleFor moves the main looper's clock forward one second, past both 500 ms delays, and
        // runs whatever has come due. Without it, neither runnable would run during the test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(List.of("kept"), ran);
    }
}
