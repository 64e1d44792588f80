/*
 * Handles the camera permission result for OpenCameraView, hiding the permission helper first in
 * both cases. A grant reports true to the view's callback. A denial shows a dialog whose confirm
 * button calls goSetting and whose negative button has no listener.
 */
package app.ui.listeners

import android.content.DialogInterface
import com.growingio.android.sdk.autoburry.VdsAgent
import com.hjq.permissions.OnPermissionCallback
import com.pelrotia.avatar.login.OpenCameraView
import com.pelrotia.framework.ui.AppCommonDialog
import app.common.UiUtils

class OpenCameraPermissionCallback(private val cameraView: OpenCameraView) : OnPermissionCallback {
    /**
     * The never flag is not consulted, so every denial shows the same dialog.
     */
    override fun onDenied(permissions: List<String>, never: Boolean) {
        cameraView.permissionHelper?.hide()

        val targetContext = cameraView
        val dialog = AppCommonDialog(UiUtils.findActivity(targetContext))
        dialog.setTitle("虚拟形象是你在壳的身份")
        dialog.setDesc("我们需要通过相机权限以生成你专属的虚拟形象，系统不会保存你的面部信息。")
        dialog.setNegativeButton("稍后设置", null)
        dialog.setSureButton("开启相机权限", DialogInterface.OnClickListener { _, _ ->
            targetContext.goSetting()
        })
        dialog.show()
        VdsAgent.showDialog(dialog)
    }

    override fun onGranted(permissions: List<String>, allGranted: Boolean) {
        cameraView.permissionHelper?.hide()
        cameraView.callback?.onCall(true)
    }
}
