/*
 * Handles the crop result for an uploaded photo. On failure it hides loading on the current
 * FillUserInfoActivity and returns the figure view to take mode. On success it stops the camera
 * preview and swaps the take layout for the photo layout. It then shows the returned 2D avatar,
 * with cancel wired back to take mode and submit to confirmAvatar.
 */
package app.ui.listeners

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import app.common.UiUtils
import app.session.ActivityTracker
import com.growingio.android.sdk.autoburry.VdsAgent
import com.pelrotia.avatar.R
import com.pelrotia.avatar.login.CreateFigureView
import com.pelrotia.avatar.login.FillUserInfoActivity
import com.pelrotia.framework.domain.AvatarTransData
import com.pelrotia.framework.ui.RoundAspectFrameLayout
import com.pelrotia.imageloaderx.ext.load
import network.BaseObserver

class AvatarLoadCallback(private val avatarUrl: String, private val figureView: CreateFigureView) : BaseObserver<Any>() {
    override fun showError(e: Throwable) {
        super.showError(e)
        val initialValue: Activity? = ActivityTracker.getCurrentActivity()
        if (initialValue is FillUserInfoActivity) {
            initialValue.hideLoading()
        }
        figureView.showTakeMode()
    }

    override fun onSuccess(data: Any) {
        val avatarTransData = data as AvatarTransData
        // Stores the uploaded filename as the origin, so confirmAvatar gets it together with the
        // crop result.
        avatarTransData.originAvatar = avatarUrl

        figureView.cameraHelper.stopPreview()
        val takeLayout = figureView.findCachedView(R.id.takeLayout) as LinearLayout
        takeLayout.visibility = View.GONE
        // Each visibility change is also reported to VdsAgent, right after the direct set.
        VdsAgent.onSetViewVisibility(takeLayout, View.GONE)

        // Loading is hidden only when the current activity is a FillUserInfoActivity; any other
        // activity is left alone.
        val initialValue2: Activity? = ActivityTracker.getCurrentActivity()
        if (initialValue2 is FillUserInfoActivity) {
            initialValue2.hideLoading()
        }

        val photoLayout = figureView.findCachedView(R.id.photoLayout) as LinearLayout
        photoLayout.visibility = View.VISIBLE
        VdsAgent.onSetViewVisibility(photoLayout, View.VISIBLE)
        (figureView.findCachedView(R.id.avatarLayout) as RoundAspectFrameLayout).setBackground(UiUtils.createUserBackground(
            ActivityTracker.getCurrentUser()))

        (figureView.findCachedView(R.id.photoView) as ImageView).load(avatarTransData.avatar2D, 0, 0, R.color.transparent)

        (figureView.findCachedView(R.id.photoLayout) as LinearLayout).findViewById<View>(R.id.cancel)
            .setOnClickListener { figureView.showTakeMode() }

        (figureView.findCachedView(R.id.photoLayout) as LinearLayout).findViewById<View>(R.id.submit)
            .setOnClickListener {
            figureView.confirmAvatar(avatarTransData)
        }
    }
}
