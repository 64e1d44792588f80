/*
 * A Runnable that retries the model load by calling FigureUnityActivity.loadUserModel with the
 * same activity and tag; kind only records why the retry was made, and run doesn't read it.
 */
package app.listen

import com.pelrotia.avatar.unity.FigureUnityActivity

/**
 * Asks again for the user's 3D model after [FigureInitCallback] got none; [kind] 0 follows a
 * failed request, 1 an empty model value.
 */
class InitRetryTask(
    private val activity: FigureUnityActivity,
    private val tag: String?,
    val kind: Int
) : Runnable {

    override fun run() {
        // The activity's posts are dropped when it is destroyed, so a retry never outlives it.
        FigureUnityActivity.loadUserModel(activity, tag)
    }
}
