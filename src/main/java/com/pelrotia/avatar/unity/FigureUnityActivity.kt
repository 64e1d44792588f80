/*
 * Opens the Unity figure scene inside a native loading layout and drives it from face tracking. On
 * create it draws, or reuses from storage, a barcode image of the current user's id and hands its
 * path to Unity's loading scene. It then either loads the 3D model directly or first asks the
 * server for it. Once loading succeeds the loading view is hidden, while frames with a detected
 * face go to Unity; camera and detector follow the activity's lifecycle.
 */
package com.pelrotia.avatar.unity

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.chat.BitmapFileSaver
import app.common.UiUtils
import app.listen.FigureInitCallback
import app.listen.FigureViewModel
import app.session.ActivityTracker
import app.session.AudioStorage
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.hjq.permissions.XXPermissions
import com.mm.mmutil.task.MomoMainThreadExecutor
import com.unity3d.player.UnityPlayerActivity
import com.pelrotia.avatar.R
import com.pelrotia.avatar.unity.view.FigureLoadingView
import com.pelrotia.avatar.unity.view.FigureSureView
import face.CameraPreviewer
import face.FaceFrameResult
import network.client.RequestHelper
import network.client.ServiceLocator

class FigureUnityActivity : UnityPlayerActivity() {

    companion object {
        private const val DEFAULT_VALUE = 0

        /**
         * Runs the same model request that onCreate makes for an empty extra, for callers that
         * hold the activity.
         */
        fun loadUserModel(activity: FigureUnityActivity, userId: String?) {
            RequestHelper.subscribe(ServiceLocator.getApiService().getUser3DModel(), FigureInitCallback(activity, userId))
        }
    }

    /**
     * Both views are set only in setContentView, so they can't be read before it has run.
     */
    lateinit var loadingView: FigureLoadingView
    lateinit var sureView: FigureSureView
    private var lifecycleHelper: FigureViewModel = FigureViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val userId = intent.getStringExtra("user3DModel")

        val curUserId = ActivityTracker.currentUserId()
        val barFile = AudioStorage.storageFile("${curUserId}_bar.png")

        // The image is cached per user id, so it is drawn only on the first open for that user and
        // reused afterwards.
        if (!barFile.exists()) {
            val idText = "ID:${curUserId}"
            val idSize = UiUtils.spToPx(15f)
            val itemBottomHeight = UiUtils.dpToPx(6f)
            var bitmap: Bitmap? = null
            try {
                // Encodes the id as a CODE_128 barcode of 600 by 200 pixels; the text below is
                // centred against that 600 width.
                val bitMatrix = MultiFormatWriter().encode(curUserId, BarcodeFormat.CODE_128, 600, 200, null)
                val width = bitMatrix.width
                val height = bitMatrix.height
                val pixels = IntArray(width * height)
                val e = 0u.toInt()
                val four = -1
                for (y in 0 until height) {
                    val offset = y * width
                    for (x in 0 until width) {
                        // Set modules take the same color value as the text paint; unset ones get
                        // 0, which is fully transparent in ARGB.
                        pixels[offset + x] = if (bitMatrix.get(x, y)) four else e
                    }
                }
                // Leaves room under the bars for one line of text plus a bottom margin, so a
                // 200-pixel matrix gives a bitmap 200 plus both of those high.
                val qrHeight = height + idSize + itemBottomHeight
                bitmap = Bitmap.createBitmap(width, qrHeight, Bitmap.Config.ARGB_8888)
                bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
                val c = Canvas(bitmap)
                val paint = Paint()
                paint.color = -1
                paint.textSize = idSize.toFloat()
                var myWidth = 0
                if (idText != null && idText.isNotEmpty()) {
                    val count = idText.length
                    val widths = FloatArray(count)
                    paint.getTextWidths(idText, widths)
                    for (j in widths.indices) {
                        // Sums rounded-up glyph widths; widths summing to 200 put the text's left
                        // edge at (600 - 200) / 2 = 200, with its baseline on the bottom edge.
                        myWidth += Math.ceil(widths[j].toDouble()).toInt()
                    }
                }
                c.drawText(idText, ((600 - myWidth) / 2).toFloat(), qrHeight.toFloat(), paint)
                c.save()
                c.restore()

            } catch (e: WriterException) {
                e.printStackTrace()
            }
            BitmapFileSaver.save(bitmap, barFile.absolutePath)
        }
        UnityMessenger.sendMessageToUnity(UnityMessenger.getShowLoadingSceneMessage(barFile.absolutePath))

        // A missing or empty extra means the model is requested from the server first; otherwise
        // the listeners are registered at once.
        if (userId.isNullOrEmpty()){
            RequestHelper.subscribe(ServiceLocator.getApiService().getUser3DModel(), FigureInitCallback(this, userId))
        }else{
            registerLoadListeners()
        }
        // Face tracking asks for the camera once, as the screen opens; granted, onResume starts it.
        if (!XXPermissions.isGranted(this, "android.permission.CAMERA")) lifecycleHelper.startFacingDetector()
    }

    /**
     * Attaches the face listener before loading the model, and hides the loading view only on
     * success, posting that change to the main thread.
     */
    fun registerLoadListeners() {
        lifecycleHelper.addFrameListener(FaceFeatureCallback2())
        lifecycleHelper.loadUserModel(object : FigureViewModel.DetectorCallback{
            override fun onResult(success: Boolean) {
                if (success){
                    MomoMainThreadExecutor.post(Runnable { loadingView.visibility = View.GONE })
                }
            }
        })
    }

    private class FaceFeatureCallback2 : CameraPreviewer.FrameListener {
        override fun onFrame(result: FaceFrameResult) {
            // Frames without a face are dropped, so Unity gets features only of a detected face,
            // tagged with the current user's id.
            if (result.faceDetected) {
                UnityMessenger.sendFaceFeatureToUnity(ActivityTracker.currentUserId(), result)
            }
        }
    }

    /** The user takes the figure Unity shows: the scene closes with this screen. */
    fun confirm() {
        UnityMessenger.sendMessageToUnity(UnityMessenger.getMessageCloseUnity())
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycleHelper.release()
        // Drops pending main-thread runnables tagged with this instance's hash code.
        MomoMainThreadExecutor.cancelAllRunnables(hashCode())
    }

    override fun onResume() {
        super.onResume()
        lifecycleHelper.stopCamera()
        // Face tracking starts again with the screen where the camera is granted: onCreate asked for
        // it, and the system's permission screen pauses this one, so an ask here would follow every
        // answer. The figure follows the user's face.
        if (XXPermissions.isGranted(this, "android.permission.CAMERA")) lifecycleHelper.startFacingDetector()
    }

    override fun onStop() {
        super.onStop()
        lifecycleHelper.stopDetector()
    }

    override fun setContentView(view: View?) {
        // The view passed in is ignored: mUnityPlayer goes full size into the loading layout,
        // which also holds the loading and confirm views.
        val rootView: View = LayoutInflater.from(this).inflate(R.layout.scene_loading, null)
        val container: FrameLayout = rootView.findViewById(R.id.unity_container)
        container.addView(mUnityPlayer, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT))
        loadingView = rootView.findViewById(R.id.loadingView)
        sureView = rootView.findViewById(R.id.sureView)
        super.setContentView(rootView)
    }

}
