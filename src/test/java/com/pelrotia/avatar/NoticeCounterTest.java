/*
 * Counts the counter requests in the server log while MainActivity starts and resumes, to check
 * the once-a-minute limit kept through NoticeRedStore's last-update time. askedInAll waits for a
 * count and then checks that no further request arrives. Moving the stored time back makes the
 * next resume due again.
 */
package com.pelrotia.avatar;

import static com.pelrotia.avatar.StartSupport.oldUser;
import static com.pelrotia.avatar.StartSupport.server;
import static com.pelrotia.avatar.StartSupport.signIn;
import static com.pelrotia.avatar.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.pelrotia.avatar.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import notice.NoticeRedStore;

/**
 * The notice counter (v1/notice/counter): MainActivity asks for it on resume at most once a
 * minute; the neighbour tab, shown first, asks on each of its shows besides (MainTabFragment).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class NoticeCounterTest {

    private static long counterCalls() {
        // The log is shared by every test in the JVM, so the count only means something after the
        // clear at the start of the test.
        return server().calls.stream().filter("v1/notice/counter"::equals).count();
    }

    /** The counter was asked for this many times in all, and no more request comes in. */
    private static void askedInAll(long expected) throws InterruptedException {
        waitFor(() -> counterCalls() >= expected);
        // The pause gives a late request time to reach the log; waitFor(() -> true) then runs the
        // main looper once more before the final count.
        Thread.sleep(300);
        waitFor(() -> true);
        assertEquals(expected, counterCalls());
    }

    @Test
    public void theNoticeCounterIsAskedForAtMostOnceAMinute() throws Exception {
        signIn(oldUser("13900000503", "Cy"));
        server().calls.clear();
        // Zero makes the screen's first resume due, and the wait below takes a positive time as
        // the sign that the answer came back.
        NoticeRedStore.INSTANCE.setLastUpdateTime(0);
        Intent main = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, main).setup();
        waitFor(() -> NoticeRedStore.INSTANCE.getLastUpdateTime() > 0);
        askedInAll(2); // the screen and the neighbour tab

        controller.pause().resume();
        askedInAll(3); // the tab only: the screen asked less than a minute ago

        // Sixty-one seconds back is past the limit, so this resume asks twice again, from the
        // screen and the tab: 3 + 2 = 5.
        NoticeRedStore.INSTANCE.setLastUpdateTime(System.currentTimeMillis() - 61_000);
        controller.pause().resume();
        askedInAll(5);
    }
}
