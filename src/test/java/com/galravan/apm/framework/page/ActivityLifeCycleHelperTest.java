/*
 * Checks that ActivityLifeCycleHelper calls a registered listener's before and after hooks around
 * activity lifecycle steps, while activities still launch and attach their windows. Registering
 * installs the helper's ApplicationInstrumentation wrapper on the activity thread. The test
 * therefore unregisters in a finally block and then puts the wrapped base instrumentation back
 * through reflection.
 */
package com.galravan.apm.framework.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityLifeCycleHelperTest {

    /**
     * The helper's wrapper never gets Instrumentation.init, so Robolectric's tear-down call
     * Instrumentation.finish fails on it; the test hands the original back when it is done.
     */
    private static void restoreInstrumentation() {
        try {
            Object thread = RuntimeEnvironment.getActivityThread();
            Field field = thread.getClass().getDeclaredField("mInstrumentation");
            // The field is private, so it is made accessible before it is read and written.
            field.setAccessible(true);
            Object current = field.get(thread);
            // Only the helper's wrapper is unwrapped. Any other instrumentation is left in place,
            // so a second call changes nothing.
            if (current instanceof ActivityLifeCycleHelper.ApplicationInstrumentation) {
                field.set(thread, ((ActivityLifeCycleHelper.ApplicationInstrumentation) current).mBase);
            }
        } catch (ReflectiveOperationException e) {
            // A reflection failure fails the test, so the wrapper is never left installed without
            // notice.
            throw new AssertionError(e);
        }
    }

    @Test
    public void hooksRunAroundEachActivityCallAndActivitiesStillLaunch() {
        List<String> calls = new ArrayList<>();
        // The adapter lets the listener override only the four hooks the test records.
        ActivityLifeCycleHelper.ILifeCycleListener listener = new ActivityLifeCycleCallbackAdapter() {
            @Override
            public void beforeActivityCreate(Activity activity, Bundle savedInstanceState) {
                calls.add("before create");
            }

            @Override
            public void afterActivityCreate(Activity activity, Bundle savedInstanceState) {
                calls.add("after create");
            }

            @Override
            public void afterActivityResume(Activity activity) {
                // isFinishing is recorded to show that the resumed activity is live, so the
                // expected entry ends in false.
                calls.add("after resume " + activity.isFinishing());
            }

            @Override
            public void afterActivityDestroy(Activity activity) {
                calls.add("after destroy");
            }
        };
        ActivityLifeCycleHelper.registerLifeCycleListener(listener);
        try {
            ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
            // A decor view attached to its window shows that the launch went all the way through
            // the wrapped instrumentation.
            assertTrue(controller.get().getWindow().getDecorView().isAttachedToWindow());
            controller.pause().stop().destroy();
        } finally {
            ActivityLifeCycleHelper.unRegisterLifeCycleListener(listener);
            restoreInstrumentation();
        }
        // Only the overridden hooks add entries, in lifecycle order. The pause and stop steps
        // leave nothing, because those hooks are not overridden.
        assertEquals(Arrays.asList("before create", "after create", "after resume false", "after destroy"), calls);
    }
}
