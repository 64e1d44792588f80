/*
 * Checks UpdateDataTimerHelper's throttle on the main looper. The first item is pushed at once;
 * later items wait for the interval, and only the latest one is pushed.
 */
package com.talvetra.medialog.util.utilcode.updatetimer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Timer utilities: data pushed through a throttled timer goes out at once, then at most once an
 * interval, the latest item winning.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateDataTimerHelperTest {

    @Test
    public void itemsWithinAnIntervalCollapseToTheLatest() {
        List<String> pushed = new ArrayList<>();
        // An interval of 1000 ms; pushData records what actually goes out.
        UpdateDataTimerHelper<String> timer = new UpdateDataTimerHelper<String>(1000, Looper.getMainLooper()) {
            @Override
            public void pushData(String item) {
                pushed.add(item);
            }
        };

        timer.addData("a");
        shadowOf(Looper.getMainLooper()).idle();
        timer.addData("b");
        timer.addData("c");
        // Idling runs only what is due now, so b and c stay held back.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("a"), pushed);

        // Advancing the clock by one interval pushes c alone; b was replaced before it could go
        // out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(Arrays.asList("a", "c"), pushed);
    }
}
