/*
 * Handles the reply to a figure init request for one FigureUnityActivity. On error, or when
 * user3DModel_android is absent or empty, it posts an InitRetryTask to the main thread after one
 * second, using the activity's hash code as the token. Otherwise it stores the model string on the
 * current user and then registers the activity's load listeners.
 */
package app.listen

import app.session.ActivityTracker
import com.mm.mmutil.task.MomoMainThreadExecutor
import com.pelrotia.avatar.unity.FigureUnityActivity
import network.BaseObserver

class FigureInitCallback(private val activity: FigureUnityActivity, private val tag: String?) : BaseObserver<Map<*, *>>(false) {

    override fun showError(e: Throwable) {
        super.showError(e)

        val token = activity.hashCode()
        // Kind 0 marks a failed request.
        MomoMainThreadExecutor.postDelayed(token, InitRetryTask(activity, tag, 0), 1000)
    }

    override fun onSuccess(data: Map<*, *>) {
        if (data["user3DModel_android"]?.toString().isNullOrEmpty()) {
            val token = activity.hashCode()
            // Kind 1 marks an empty model value; an absent key is treated the same way.
            MomoMainThreadExecutor.postDelayed(token, InitRetryTask(activity, tag, 1), 1000)
            return
        }

        ActivityTracker.currentUser.user3DModel = data["user3DModel_android"].toString()

        activity.registerLoadListeners()
    }
}
