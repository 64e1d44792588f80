/*
 * Second step of the photo flow. After the upload succeeds, it calls avatar2crop with the returned
 * filename, 1 and the stored mode, and hands the filename on to AvatarLoadCallback. On error it
 * hides loading on the current FillUserInfoActivity and returns to take mode.
 */
package app.ui.listeners

import android.app.Activity
import app.session.ActivityTracker
import com.pelrotia.avatar.login.CreateFigureView
import com.pelrotia.avatar.login.FillUserInfoActivity
import com.pelrotia.framework.domain.MediaData
import network.BaseObserver
import network.client.RequestHelper
import network.client.ServiceLocator

class CreateFigureCropCallback(private val createFigureView: CreateFigureView, private val cropMode: Int) : BaseObserver<Any>() {
    override fun showError(e: Throwable) {
        val it: Activity? = ActivityTracker.getCurrentActivity()
        if (it is FillUserInfoActivity) {
            it.hideLoading()
        }
        createFigureView.showTakeMode()
    }

    override fun onSuccess(data: Any) {
        val mediaData = data as MediaData
        val filename = mediaData.getFilename()
        val mode = cropMode

        RequestHelper.execute(
            ServiceLocator.getInstance().getApi().avatar2crop(filename, 1, mode),
            AvatarLoadCallback(filename, createFigureView)
        )
    }
}
