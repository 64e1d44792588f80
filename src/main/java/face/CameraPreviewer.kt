/*
 * Opens the first front-facing camera and sets an NV21 preview at 640x480, or at the supported
 * size whose aspect ratio is nearest 4:3. While detecting is true, it sends each preview buffer
 * through its FaceRigProcessor and hands every FaceFrameResult to listener. startPreview, or
 * startFacingDetector, opens the camera, loads both model sets, sets the display orientation and
 * starts the preview. release stops and frees the camera, so a later start opens it again. A
 * single callback buffer circulates, and the display orientation computed at start is also the
 * rotation given to the detector.
 */
package face

import android.graphics.ImageFormat
import android.graphics.SurfaceTexture
import android.hardware.Camera
import kotlin.math.abs

@Suppress("DEPRECATION")
class CameraPreviewer : Camera.PreviewCallback {
    var camera: Camera? = null
    private var parameters: Camera.Parameters? = null
    private var previewSize: Camera.Size? = null

    interface FrameListener {
        fun onFrame(result: FaceFrameResult)
    }

    private val faceDetector = FaceRigProcessor()

    /** The face detector and rig every frame goes through. */
    val faceRigProcessor: FaceRigProcessor get() = faceDetector

    /** Id of the front camera opened, -1 before one is found. */
    private var cameraId = -1

    /** Frames go to the detector only while detecting. */
    @Volatile
    private var detecting = true

    val isCameraOpened: Boolean get() = camera != null

    /** 预览显示方向 */
    private var displayOrientation = 0

    /** 设备旋转信息 */
    private var rotation = 0
    private var released = false
    @JvmField
    var listener: FrameListener? = null

    private fun configureParams() {
        try {
            parameters = camera?.parameters
            parameters?.previewFormat = ImageFormat.NV21
            parameters?.setRecordingHint(true)

            previewSize = parameters?.previewSize

            // 优先选择 640x480，否则选择宽高比最接近的预览尺寸
            val reSize: MutableList<Camera.Size>? = parameters?.supportedPreviewSizes
            // Example: for the sizes 1280x720 then 800x600, the ratio gaps are 0.444 then 0, so
            // 800x600 wins, while 640x480 ends the loop at once. The strict < keeps the earlier of
            // two equal gaps. If every gap is at least 1.333, previewSize ends up null.
            if (reSize != null && reSize.size > 0) {
                val frameRatio = 640 * 1.0 / 480
                var delt = frameRatio
                var selected: Camera.Size? = null
                for (size in reSize) {
                    val width = size.width
                    val height = size.height
                    if (width == 640 && height == 480) {
                        selected = size
                        break
                    }

                    val ratio = width * 1.0 / height - frameRatio
                    if (abs(ratio) < delt) {
                        delt = abs(ratio).toDouble()
                        selected = size
                    }
                }
                previewSize = selected
            }

            // A null previewSize falls back to 640x480.
            val width = previewSize?.width ?: 640
            val height = previewSize?.height ?: 480
            parameters?.setPreviewSize(width, height)
            camera?.parameters = parameters
            camera?.setPreviewTexture(placeholderTexture)
            // NV21 holds width*height luma bytes plus half that again of chroma, so 640x480 needs
            // 460800 bytes.
            val buffer = ByteArray(width * height * 3 / 2)
            camera?.addCallbackBuffer(buffer)
            // With buffered callbacks the camera fills only queued buffers, and just one is queued
            // here, so onPreviewFrame must add it back.
            camera?.setPreviewCallbackWithBuffer(this)

        } catch (e: Exception) {
            e.toString()
        }
    }


    /**
     * Takes the lowest camera id whose facing matches. It returns false if no camera matches or
     * Camera.open throws. Errors inside configureParams are caught there, so they don't make the
     * result false.
     */
    private fun open(facing: Int): Boolean {
        var opened = false
        val cameraInfo = Camera.CameraInfo()
        val numberOfCameras = Camera.getNumberOfCameras()
        for (i in 0 until numberOfCameras) {
            Camera.getCameraInfo(i, cameraInfo)
            if (cameraInfo.facing == facing) {
                opened = true
                cameraId = i
                break
            }
        }
        if (opened) {
            try {
                camera = Camera.open(cameraId)
                configureParams()
                return true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return false
    }

    /**
     * Returns at once while a camera is held, so repeated calls neither reopen the camera nor
     * reload models. The models load after each successful open.
     */
    fun startPreview() {
        if (camera != null) {
            return
        }
        try {
            //打开前置摄像头
            if (open(Camera.CameraInfo.CAMERA_FACING_FRONT)) {
                faceDetector.loadDetectorModels()
                faceDetector.loadFaceRigModel()
                //启动预览
                updateOrientationAndStart()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Starts tracking: opens the front camera and previews, if not yet, and detects each frame. */
    fun startFacingDetector() {
        detecting = true
        startPreview()
    }

    /** Frames keep coming but go to no detector until detection starts again. */
    fun stopDetect() {
        detecting = false
    }

    /** The caller stopped and released [camera] itself: forget its preview state. */
    fun onCameraClosed() {
        parameters = null
        previewSize = null
    }

    /** Back to the state of a new previewer: the next start detects from the first frame. */
    fun resetDetectState() {
        detecting = true
    }

    /**
     * rotation is written only here, so it stays 0. A front camera with sensor orientation 270
     * gives (360 - 270) % 360 = 90, and a back camera with orientation 90 gives 90.
     */
    private fun updateOrientationAndStart() {
        if (camera != null) {
            try {
                // 旋转角度取 90 的整数倍
                rotation = rotation / 90 * 90

                // 相机预览旋转角度
                val rotationDegrees = rotation

                val info = Camera.CameraInfo()
                Camera.getCameraInfo(cameraId, info)

                // 计算相机的方向，考虑前后摄像头的不同朝向
                val orientation: Int =
                        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
                            (360 - (info.orientation + rotationDegrees) % 360) % 360
                        else
                            (info.orientation - rotationDegrees + 360) % 360
                displayOrientation = orientation
                camera?.setDisplayOrientation(orientation)

                // 启动相机预览
                camera?.startPreview()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**  释放资源 */
    fun release() {
        // Clears the callback before stopping, so no more frames reach the detector. It then nulls
        // camera so startPreview can open one again.
        synchronized(this) {
            camera?.let {
                it.setPreviewCallback(null)
                it.stopPreview()
                it.release()
            }
            previewSize = null
            camera = null
            released = true
        }
    }

    /**  预览回调 */
    override fun onPreviewFrame(nv21: ByteArray, camera: Camera) {
        // Queue the only buffer again first, even when not detecting, or the camera stops
        // delivering frames.
        camera.addCallbackBuffer(nv21)
        if (!detecting) {
            return
        }
        val result =
                faceDetector.detectFace(nv21, previewSize!!.width, previewSize!!.height, displayOrientation)
        listener?.onFrame(result)
    }

    /**
     * One placeholder SurfaceTexture is shared by every previewer, because the camera needs a
     * preview target before it delivers frames.
     */
    companion object {
        // 相机预览输出用的占位 SurfaceTexture
        private val placeholderTexture: SurfaceTexture = SurfaceTexture(36197)
    }
}
