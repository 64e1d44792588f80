/*
 * Reacts to the camera outcome. A failure shows a toast and returns to take mode. A photo path is
 * uploaded and passed to CreateFigureCropCallback with the zoom.
 */
package app.ui.listeners

import android.hardware.Camera
import app.camera.CameraCallback
import app.nav.StartupTask
import app.upload.MediaUploader
import com.mm.mmutil.toast.Toaster
import com.pelrotia.avatar.login.CreateFigureView
import java.io.File
import network.client.RequestHelper

class CameraListener(private val figureView: CreateFigureView) : CameraCallback {
    override fun onFailure() {
        Toaster.show("拍照失败")
        figureView.showTakeMode()
    }

    override fun onPhotoTaken(path: String?) {
        if (path != null) {
            figureView.post(StartupTask.FILL_INFO_CLOSE)
            val parameters: Camera.Parameters? = figureView.cameraHelper.parameters
            // Zoom falls back to 0 when the camera has no parameters, and a null path does
            // nothing.
            val zoom = parameters?.getZoom() ?: 0
            RequestHelper.execute(MediaUploader.uploadMedia(File(path), "album"), CreateFigureCropCallback(figureView, zoom))
        }
    }
}
