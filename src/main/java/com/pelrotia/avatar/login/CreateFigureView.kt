/*
 * Hosts a camera preview for taking a face photo and drives it from device-orientation readings. A
 * companion handler fed with Euler angles decides whether the device is held level, times how long
 * it stays that way, and after more than 1.5 seconds saves a preview frame to the cache directory
 * through the CameraHelper. The same handler switches a tip text, a side image and a rotate
 * indicator, and schedules progress steps through MomoMainThreadExecutor keyed by this view's
 * hashCode, so detaching can cancel them. Child views are looked up once and kept in viewCache,
 * and showTakeMode must run to start the camera.
 */
package com.pelrotia.avatar.login

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import callback.Callback
import camera.CameraHelper
import com.mm.mmutil.app.AppContext
import com.mm.mmutil.task.MomoMainThreadExecutor
import com.dorviria.xeengine.xnative.DispatchRunnable
import com.pelrotia.avatar.R
import com.pelrotia.avatar.login.photo.RoundTextureView
import com.pelrotia.commonuitl.ext.beGone
import com.pelrotia.commonuitl.ext.beVisible
import com.pelrotia.framework.domain.AvatarTransData
import com.pelrotia.framework.ui.UiConstants
import app.common.UiUtils
import app.ui.listeners.CameraListener
import app.ui.listeners.CreateFigureCallback
import app.session.ActivityTracker
import java.io.File
import java.util.LinkedHashMap
import kotlin.math.abs

/**
 * 创建形象界面
 */
class CreateFigureView : FrameLayout {

    /**
     * Created in initView on every constructor path, so it is set before any other member reads
     * it; FillUserInfoActivity also uses it to start, stop and release the camera.
     */
    lateinit var cameraHelper: CameraHelper

    /**
     * Receives the avatar in confirmAvatar; while null, a confirmation is dropped.
     */
    @JvmField
    var callback: Callback<AvatarTransData>? = null

    /**
     * Each constructor hands initView a different number (2 here, 0 and 1 in the others), which is
     * passed to the CreateFigureCallback listener.
     */
    constructor(context: Context) : super(context) {
        initView(2)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        initView(1)
    }

    /**
     * Inflates the layout into this view, builds the CameraHelper from the hosting activity and
     * the RoundTextureView, and gives the texture view that same helper so both refer to one
     * instance.
     */
    private fun initView(callbackType: Int) {
        View.inflate(context, R.layout.view_take_photo, this)

        val activity = UiUtils.findActivity(this)

        // The layout must be inflated first: a missing view makes findCachedView return null and
        // this cast throw.
        cameraHelper = CameraHelper(activity, findCachedView(R.id.textureView) as RoundTextureView)
        cameraHelper.listener = CreateFigureCallback(this, callbackType)
        (findCachedView(R.id.textureView) as RoundTextureView).setCameraHelper(cameraHelper)
    }

    /**
     * Shows the take layout, hides the photo layout, closes the progress dialog when
     * FillUserInfoActivity is in front, and starts the camera; called by showFigureView and by
     * onResume once the preview is ready.
     */
    fun showTakeMode() {
        (findCachedView(R.id.takeLayout) as LinearLayout).visibility = View.VISIBLE
        if (ActivityTracker.currentActivity is FillUserInfoActivity) {
            (ActivityTracker.currentActivity as FillUserInfoActivity).dismissProgressDialog()
        }
        (findCachedView(R.id.photoLayout) as LinearLayout).visibility = View.GONE

        cameraHelper.startCamera()
    }

    /** The user takes this 2D avatar: the onboarding goes on with it. */
    fun confirmAvatar(data: AvatarTransData) {
        callback?.onCall(data)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops the progress steps still queued under this view's hashCode, the key
        // scheduleProgress posts with, so none run after detaching.
        MomoMainThreadExecutor.cancelAllRunnables(hashCode())
    }

    /**
     * Last progress target set by onOrientationChanged, either UiConstants.progressEnd or
     * progressStart; it starts at 0, so the first reading schedules a run unless 0 already equals
     * that target.
     */
    var lastAngle = 0

    /**
     * Id-to-view cache filled by findCachedView; entries are never removed.
     */
    var viewCache = LinkedHashMap<Int, View>()

    companion object {
        // Called for each orientation reading. The device counts as level when all three angles
        // are below 0.15 in absolute value, so (0.1, -0.05, 0.12) is level and (0.2, 0, 0) is not.
        @JvmStatic
        fun onOrientationChanged(
            view: CreateFigureView, valid: Boolean, eulerAngles: FloatArray?
        ) {
            if (valid && abs(eulerAngles!![1]) < 0.15f && abs(eulerAngles[0]) < 0.15f && abs(
                    eulerAngles[2]
                ) < 0.15f
            ) {
                // -1 means no timer, so the first level reading stores the current time; a start
                // older than 1500 ms triggers the capture and goes back to -1, so one photo is
                // taken per still period; otherwise the timer keeps running.
                when {
                    view.stillStartTime < 0L -> view.stillStartTime = System.currentTimeMillis()
                    view.stillStartTime > 0L && System.currentTimeMillis() - view.stillStartTime > 1500L -> {
                        // 开始拍照
                        view.stillStartTime = -1L
                        // 拍照保存的缓存文件路径
                        val videoPath =
                            File(
                                AppContext.getContext().cacheDir,
                                System.currentTimeMillis().toString(),
                            ).absolutePath

                        // The cache file is named after the current millisecond time;
                        // CameraListener gets this view to handle the saved result.
                        view.cameraHelper.savePreviewImage(videoPath, CameraListener(view))
                    }
                }

                // Progress restarts only when the target changes, so repeated level readings don't
                // reset it; pending steps of the old run are cancelled before the new one is
                // posted.
                if (view.lastAngle != UiConstants.progressEnd) {
                    view.lastAngle = UiConstants.progressEnd
                    val saveEnd = view.lastAngle
                    MomoMainThreadExecutor.cancelAllRunnables(view.hashCode())
                    // The step is a tenth of the distance from progressStart to progressEnd by
                    // integer division: with 0 and 100 it would be 10.
                    view.scheduleProgress((saveEnd - UiConstants.progressStart) / 10, saveEnd)
                }
                (view.findCachedView(R.id.rightSide) as ImageView).apply {
                    visibility = View.VISIBLE
                }
                (view.findCachedView(R.id.tip) as TextView).text = "继续保持，稍等片刻"
                (view.findCachedView(R.id.tip) as TextView).isSelected = true
                (view.findCachedView(R.id.rorateView) as RotateImageView).beGone()
            } else {
                (view.findCachedView(R.id.rorateView) as RotateImageView).beVisible()
                // Leaving the level pose resets the timer, so the 1.5 s count starts over at the
                // next level reading.
                view.stillStartTime = -1L

                if (view.lastAngle != UiConstants.progressStart) {
                    view.lastAngle = UiConstants.progressStart
                    val saveEnd = view.lastAngle
                    MomoMainThreadExecutor.cancelAllRunnables(view.hashCode())
                    // Here the step is negative, a tenth of progressStart minus progressEnd, so
                    // the progress runs back toward progressStart.
                    view.scheduleProgress((saveEnd - UiConstants.progressEnd) / 10, saveEnd)
                }
                (view.findCachedView(R.id.rightSide) as ImageView).apply {
                    visibility = View.GONE
                }
                (view.findCachedView(R.id.tip) as TextView).text = "保持面部在头像框里"
                (view.findCachedView(R.id.tip) as TextView).isSelected = false
            }

            // The indicator shows the angle with the largest absolute value times -10: (0.3, -0.1,
            // 0.05) gives -3. Ties between the first two fall through to the third angle.
            if (eulerAngles != null) {
                (view.findCachedView(R.id.rorateView) as RotateImageView).setRotate(
                    if (abs(eulerAngles[0] * -10) > abs(eulerAngles[1] * -10) && abs(eulerAngles[0] * -10) > abs(
                            eulerAngles[2] * -10
                        )
                    ) {
                        eulerAngles[0] * -10
                    } else if (abs(eulerAngles[1] * -10) > abs(eulerAngles[0] * -10) && abs(
                            eulerAngles[1] * -10
                        ) > abs(
                            eulerAngles[2] * -10
                        )
                    ) {
                        eulerAngles[1] * -10
                    } else {
                        eulerAngles[2] * -10
                    }
                )
            } else {
                (view.findCachedView(R.id.rorateView) as RotateImageView).setRotate(0f)
            }
        }
    }

    /**
     * Posts a DispatchRunnable 20 ms later under this view's hashCode so both cancel calls reach
     * it; it gets this view, the step, the target and 1.
     */
    fun scheduleProgress(step: Int, saveEnd: Int) {
        MomoMainThreadExecutor.postDelayed(
            hashCode(), DispatchRunnable(
                this,
                step,
                saveEnd,
                1
            ), 20L,
        )
    }

    /**
     * Returns the cached view or looks it up and stores it; a missing id returns null from the
     * whole function without storing anything, so it is searched again next time.
     */
    fun findCachedView(id: Int): View? {
        return viewCache.getOrPut(id) {
            findViewById<View>(id) ?: return null
        }
    }

    /**
     * -1 means no stillness timer runs; any other value is the millisecond time the device became
     * level.
     */
    var stillStartTime = -1L
}
