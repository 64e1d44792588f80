/*
 * Receives the two cropped default avatars and stores each one's origin filename. It assigns them
 * to the male and female slots of the current FillUserInfoActivity. Then it runs the camera view's
 * skip action and reports true to its skip callback. On error it skips at once.
 */
package app.ui.listeners

import com.pelrotia.avatar.login.FillUserInfoActivity
import com.pelrotia.avatar.login.OpenCameraView
import com.pelrotia.framework.domain.AvatarTransData
import com.pelrotia.framework.domain.LoginConfigData
import network.BaseObserver
import app.session.ActivityTracker

class AvatarPairCallback(private val originAvatar1: String, private val originAvatar2: String, private val loginConfig: LoginConfigData, private val openCameraView: OpenCameraView) : BaseObserver<Any>() {

    override fun showError(e: Throwable) {
        super.showError(e)
        OpenCameraView.onSkipClick(openCameraView)
    }

    override fun onSuccess(data: Any) {
        val it = data as List<AvatarTransData>
        it[0].originAvatar = originAvatar1
        it[1].originAvatar = originAvatar2

        // Only the first default avatar's gender picks the mapping. Gender 1 puts result 0 in
        // maleAvatar and result 1 in femaleAvatar; any other value swaps them.
        val gender = loginConfig.defaultAvatar[0].gender
        if (gender == 1) {
            val activity = ActivityTracker.getCurrentActivity() as FillUserInfoActivity
            activity.maleAvatar = (it.get(0))

            val activity2 = ActivityTracker.getCurrentActivity() as FillUserInfoActivity
            activity2.femaleAvatar = (it.get(1))
        } else {
            val activity = ActivityTracker.getCurrentActivity() as FillUserInfoActivity
            activity.femaleAvatar = (it.get(0))

            val activity2 = ActivityTracker.getCurrentActivity() as FillUserInfoActivity
            activity2.maleAvatar = (it.get(1))
        }

        OpenCameraView.onSkipClick(openCameraView)
        openCameraView.skipCallback?.onCall(true)
    }
}
