/*
 * Drives the avatar screen with one CameraPreviewer for per-frame face detection and a three-step
 * chain for loading the user's model. loadUserModel fetches the user's info. UserInfoCallback
 * copies the cloth color and, if the user has models, hands loading to AvatarUser3DResourceManager
 * with a ModelLoadCallback. That callback shows the figure in Unity and reports to the
 * DetectorCallback, and a failure at either step reports false. stopCamera and release tear down
 * the camera, the face rig and its detector.
 */
package app.listen

import app.session.ActivityTracker
import app.util.AppUtils
import android.Manifest
import androidx.lifecycle.ViewModel
import com.mm.mmutil.toast.Toaster
import com.pelrotia.avatar.unity.AvatarUser3DResourceManager
import com.pelrotia.avatar.unity.UnityMessenger
import com.pelrotia.framework.aop.Permissions
import com.pelrotia.framework.domain.User
import face.CameraPreviewer
import network.BaseObserver
import network.client.RequestHelper
import network.client.ServiceLocator

/**
 * 形象ViewModel
 */
class FigureViewModel : ViewModel() {

    /**
     * 人脸检测器
     */
    val faceDetector = CameraPreviewer()

    /**
     * 每帧人脸识别结果的监听
     */
    fun addFrameListener(listener: CameraPreviewer.FrameListener) {
        // Only one listener is held, so a new call replaces the previous one.
        faceDetector.listener = listener
    }

    /**
     * 加载用户模型
     */
    fun loadUserModel(callback: DetectorCallback) {
        val uid = ActivityTracker.uid

        // Without a uid nothing is requested, and the callback is never called.
        if (uid.isNullOrEmpty()) return

        val observable = ServiceLocator.instance.userApi.getUserInfo(ActivityTracker.uid)

        RequestHelper.subscribe(observable, UserInfoCallback(callback))
    }

    /**
     * 释放资源(faceRig、faceDetector、unityMessenger)
     */
    fun release() {
        val faceRigProcessor = faceDetector.faceRigProcessor
        faceRigProcessor.faceRig.Release()
        faceRigProcessor.faceDetector.Release()
        UnityMessenger.AVATARRemoveFaceDrivingDataCallback()
    }

    /**
     * 停止相机
     */
    fun stopCamera() {
        // Does nothing when the camera is closed. Otherwise the preview stops and the camera is
        // released and set to null before the detector is told and its state is reset.
        if (faceDetector.isCameraOpened) {
            faceDetector.camera?.stopPreview()
            faceDetector.camera?.release()
            faceDetector.camera = null
            faceDetector.onCameraClosed()
            faceDetector.resetDetectState()
        }
    }

    /**
     * 停止识别人脸
     */
    fun stopDetector() {
        faceDetector.stopDetect()
    }

    /**
     * 开始识别人脸
     */
    @Permissions(Manifest.permission.CAMERA)
    fun startFacingDetector() {
        // The body (ActionClosure's last case: the detector starts) runs once PermissionsAspect
        // has the camera.
        AppUtils.proceedPermitted(this, FigureViewModel::class.java, "startFacingDetector", 25)
    }

    /**
     * 人物信息获取回调
     */
    class UserInfoCallback(private val callback: DetectorCallback) : BaseObserver<User>() {

        override fun showError(e: Throwable) {
            Toaster.show("人物信息获取失败")
            callback.onResult(false)
        }

        override fun onSuccess(user: User) {
            // The cloth color is saved even when the user turns out to have no models.
            ActivityTracker.currentUser.clothColor = user.clothColor

            if (user.androidAllModel.isNullOrEmpty()) {
                callback.onResult(false)
                Toaster.show("人物信息获取失败")
                return
            }

            AvatarUser3DResourceManager.loadUserAllModel(
                user, ModelLoadCallback(
                    user,
                    callback
                )
            )
        }
    }

    /**
     * 用户模型加载结果回调
     */
    interface DetectorCallback {

        /**
         * 加载结果
         */
        fun onResult(success: Boolean)

    }
}
