/*
 * Checks that ActivityStack, registered for the application's activity lifecycle callbacks,
 * reports the topmost live activity and falls back to the one below it when the top one finishes.
 */
package app.session;

import static org.junit.Assert.assertSame;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActivityStackTest {

    @Test
    public void reportsTheActivityBelowOnceTheTopOneFinishes() {
        // The constructor argument is a no-op lambda because only top() is checked here.
        ActivityStack tracker = new ActivityStack(() -> { });
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(tracker);
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        assertSame(second.get(), tracker.top());

        second.get().finish();
        // Under Robolectric, finish() does not run the lifecycle by itself, so the controller
        // drives pause, stop and destroy to deliver the callbacks the tracker hears.
        second.pause().stop().destroy();
        assertSame(first, tracker.top());
    }
}
