/*
 * Keeps an ordered list of live activities and runs a change hook after each create, resume or
 * destroy, so the listener can read top() again. Only those three callbacks touch the list; start,
 * pause, stop and save-state events are ignored.
 */
package app.session;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The live activities of the application, oldest first: a created activity is added, a resumed one
 * moves to the end and a destroyed one is removed. ActivityTracker registers one and mirrors its
 * top after every change.
 */
public final class ActivityStack implements Application.ActivityLifecycleCallbacks {
    private final List<Activity> activities = new ArrayList<>();
    private final Runnable onChange;

    public ActivityStack(Runnable onChange) {
        this.onChange = onChange;
    }

    /** The activity on top, or null when none is alive. */
    public Activity top() {
        // The last element is the activity most recently created or resumed.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    private void moveToTop(Activity activity) {
        // Removing first keeps each activity in the list at most once; an activity resumed while
        // already listed moves to the end instead of appearing twice.
        activities.remove(activity);
        activities.add(activity);
        onChange.run();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        moveToTop(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        moveToTop(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removing an activity that was never added changes nothing, but the hook still runs.
        activities.remove(activity);
        onChange.run();
    }
}
