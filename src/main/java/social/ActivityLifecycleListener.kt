/*
 * Reacts only when an activity resumes. If SessionStore reports a persisted session, it posts a
 * ClipboardCheckTask for that activity to the activity's decor view. Every other lifecycle
 * callback is empty.
 */
package social

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.account.SessionStore

class ActivityLifecycleListener : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        if (SessionStore.hasPersistedSession()) {
            // Posting defers the check to the main thread, so it runs after onActivityResumed
            // returns.
            activity.window.decorView.post(ClipboardCheckTask(activity))
        }
    }

    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
