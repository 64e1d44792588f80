/*
 * Shows a screen asking the user to turn on the camera. Tapping it asks for the CAMERA permission
 * through XXPermissions and reports whether it was granted through callback. Before asking, a
 * helper may show an explanation bubble. A stored flag records that the permission has been
 * requested once. The title bar's skip button either reports a skip through skipCallback, or, when
 * the user has no 2D avatar, shows loading and requests a login config that AvatarConfigCallback
 * handles. onSkipClick hides that loading when the request chain ends.
 */
package com.pelrotia.avatar.login

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.app.ActivityCompat
import callback.Callback
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.hjq.permissions.XXPermissions
import com.mm.mmutil.StringUtils
import com.pelrotia.avatar.R
import com.pelrotia.framework.aop.PermissionPushBubbleHelper
import network.client.ServiceLocator
import network.client.RequestHelper
import app.ui.listeners.AvatarConfigCallback
import prefs.AccountPreferences
import app.session.ActivityTracker
import app.common.UiUtils

/**
 * 引导用户打开相机的视图。
 */
class OpenCameraView : LinearLayout {
    /**
     * All three constructors run the same setup: they inflate the layout, stack it vertically,
     * wire the camera tap and attach the skip listener.
     */
    constructor(context: Context?) : super(context) {
        View.inflate(context, R.layout.view_open_camera, this)
        this.orientation = VERTICAL
        this.findViewById<View>(R.id.openCameraView).setOnClickListener { onCameraClick() }
        (this.findViewById<TitleBar>(R.id.titleBar)).onTitleBarListener = object : OnTitleBarListener {
            override fun onRightClick(titleBar: TitleBar?) {
               // A user without a 2D avatar cannot simply skip. A config request starts instead,
               // and skipCallback gets true only when an avatar already exists.
               if (StringUtils.isEmpty(ActivityTracker.user.avatar2D)) {
                    showNicknameView()
               }else{
                    skipCallback?.onCall(true)
               }
            }
        }
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(context, R.layout.view_open_camera, this)
        this.orientation = VERTICAL
        this.findViewById<View>(R.id.openCameraView).setOnClickListener { onCameraClick() }
        (this.findViewById<TitleBar>(R.id.titleBar)).onTitleBarListener = object : OnTitleBarListener {
            override fun onRightClick(titleBar: TitleBar?) {
                if (StringUtils.isEmpty(ActivityTracker.user.avatar2D)) {
                    showNicknameView()
                }else{
                    skipCallback?.onCall(true)
                }
            }
        }
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        View.inflate(context, R.layout.view_open_camera, this)
        this.orientation = VERTICAL
        this.findViewById<View>(R.id.openCameraView).setOnClickListener { onCameraClick() }
        (this.findViewById<TitleBar>(R.id.titleBar)).onTitleBarListener = object : OnTitleBarListener {
            override fun onRightClick(titleBar: TitleBar?) {
                if (StringUtils.isEmpty(ActivityTracker.user.avatar2D)) {
                    showNicknameView()
                }else{
                    skipCallback?.onCall(true)
                }
            }
        }
    }

    var callback: Callback<Boolean>? = null

    // 跳过时的回调。
    var skipCallback: Callback<Boolean>? = null

    /**
     * 权限申请辅助类。
     */
    var permissionHelper: PermissionPushBubbleHelper? = null

    // 显示加载状态，并请求登录配置。
    private fun showNicknameView() {
        // Loading is shown only when the current activity is a FillUserInfoActivity. hideLoading
        // uses the same check, so the show and hide calls pair up.
        val activity = ActivityTracker.currentActivity
        if (activity is FillUserInfoActivity) {
            activity.showLoading()
        }
        // The config's two default avatars are cropped and assigned by sex (AvatarConfigCallback,
        // AvatarPairCallback); loading is hidden when that chain ends.
        RequestHelper.subscribeWith(ServiceLocator.instance.userService.needLoginConfig(), AvatarConfigCallback(this))
    }

    /** Opens the system settings page of the camera permission. */
    fun goSetting() {
        // Opens the permission settings page for CAMERA on the activity that hosts this view.
        XXPermissions.startPermissionActivity(UiUtils.findActivity(this), "android.permission.CAMERA")
    }

    companion object {
        /** The skip step's config request has ended: its loading goes away. */
        @JvmStatic
        fun onSkipClick(view: OpenCameraView) {
            // A static entry point so other code can end the loading state; it goes through the
            // private hideLoading.
            view.hideLoading()
        }
    }

    // 隐藏加载状态。
    private fun hideLoading() {
        val activity = ActivityTracker.currentActivity
        if (activity is FillUserInfoActivity) {
            activity.hideLoading()
        }
    }

    /**
     * 点击开启相机，申请相机权限。
     */
    fun onCameraClick() {
        // Each tap makes a new helper and replaces the one kept from an earlier tap.
        permissionHelper = PermissionPushBubbleHelper(listOf("android.permission.CAMERA"))
        val activity = UiUtils.findActivity(this)
        // The bubble needs an activity, so no bubble is shown when none is found; the request
        // below still runs.
        if (activity != null) {
            // 首次申请，或系统仍可再次弹出申请时，显示权限说明气泡。
            if (!AccountPreferences.appPreferences.getBoolean("android.permission.CAMERA", false) || ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    "android.permission.CAMERA"
                )
            ) {
                // The bubble shows the first time, while the stored flag is false, or later when
                // the system reports a rationale should be shown.
                permissionHelper?.show(activity)
            }
        }
        // 标识已申请过相机权限，保存到存储中。
        try {
            // The flag is written before the request whatever its outcome, and commit writes it
            // synchronously. Any error is swallowed, so the permission request still goes ahead.
            // The result reports all, which is true only when every requested permission, here
            // just CAMERA, was granted.
            val editor = AccountPreferences.appPreferences.edit()
            editor.putBoolean("android.permission.CAMERA", true)
            editor.commit()
        } catch (e: Throwable) {
        }
        // 然后执行实际权限申请（由系统窗口接管）
        XXPermissions.with(context)
            .permission("android.permission.CAMERA")
            .request { _, all -> callback?.onCall(all) }
    }
}
