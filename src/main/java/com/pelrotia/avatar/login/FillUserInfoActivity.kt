/*
 * Runs the post-login profile setup in one activity that swaps three full-screen views into
 * contentView: OpenCameraView, CreateFigureView and NicknameView. Each view is created once and
 * reused; each show method clears contentView, adds its view and attaches FillUserInfoCallback
 * instances whose second argument, 0 to 5, tells them apart. The editprofile extra picks the entry
 * point: the nickname view for editing, the camera view otherwise. A background-color list is
 * requested in onCreate, and bgColorList, when set, feeds the avatar background. Lifecycle methods
 * stop, release or restart the CreateFigureView camera.
 */
package com.pelrotia.avatar.login

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.navigation.ViewClickHandler
import network.client.RequestHelper
import network.client.ServiceLocator
import com.hjq.bar.TitleBar
import com.pelrotia.avatar.R
import com.pelrotia.commonuitl.ext.beGone
import com.pelrotia.commonuitl.ext.beVisible
import com.pelrotia.commonuitl.ext.setSafeOnClickListener
import com.pelrotia.framework.base.BaseToolbarActivity
import com.pelrotia.framework.domain.AvatarTransData
import com.pelrotia.framework.domain.UserBgColor
import com.pelrotia.framework.ui.RoundFrameLayout
import com.pelrotia.framework.ui.UiConstants
import com.pelrotia.imageloaderx.ext.load
import app.common.UiUtils
import app.ui.listeners.FillUserInfoCallback
import app.ui.listeners.NicknameClickListener
import app.ui.listeners.NicknameListCallback
import app.ui.listeners.RightButtonClickHandler
import app.ui.listeners.UserListCallback
import app.session.ActivityTracker.getAccountUser
import kotlin.random.Random

/**
 * 登录后的引导Activity（填充资料的引导页）
 */
class FillUserInfoActivity : BaseToolbarActivity() {

    /**
     * Holds one step view at a time, since each show method removes all children before adding its
     * own.
     */
    lateinit var contentView: FrameLayout

    /**
     * Step views are created on first use and kept, so returning to a step reuses the same view
     * and its state.
     */
    var cameraView: OpenCameraView? = null

    var figureView: CreateFigureView? = null

    var nicknameView: NicknameView? = null

    /**
     * While null, showNicknameView requests the list itself in edit mode and skips the random
     * color otherwise.
     */
    var bgColorList: List<UserBgColor>? = null

    /**
     * Read by showFigureView and showNicknameView to switch to edit behavior.
     */
    @JvmField
    var editProfile = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        editProfile = intent.getBooleanExtra("editprofile", false)
        setContentView(R.layout.activity_fill_info)
        // Keeps the screen on while the camera steps are shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        contentView = findViewById(R.id.contentView) as FrameLayout
        // Tied to this activity's lifecycle through subscribeAutoDispose; the result goes to
        // UserListCallback.
        subscribeAutoDispose(
            ServiceLocator.instance.apiService.bgColorList(),
            UserListCallback(this)
        )

        if (editProfile) {
            showNicknameView(null)
        } else {
            showCameraView()
        }
    }

    fun showCameraView() {
        if (cameraView == null) {
            cameraView = OpenCameraView(this)
        }

        contentView.removeAllViews()
        val layoutParam = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        contentView.addView(cameraView, layoutParam)

        // Callbacks are reassigned on every show: id 0 for the main action, id 1 for skip.
        cameraView!!.callback = FillUserInfoCallback(this, 0)
        cameraView!!.skipCallback = FillUserInfoCallback(this, 1)
    }

    public fun showFigureView() {
        if (figureView == null) {
            figureView = CreateFigureView(this)
        }

        contentView.removeAllViews()
        val layoutParam = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        contentView.addView(figureView, layoutParam)

        // Callback id 4 replaces any earlier one; the camera is started here and again in
        // showTakeMode.
        figureView!!.apply {
            callback = FillUserInfoCallback(this@FillUserInfoActivity, 4)
            cameraHelper.startCamera()

            // In edit mode the close button is shown and sends callback id 5 with code 11.
            if (editProfile) {
                val callback = FillUserInfoCallback(this@FillUserInfoActivity, 5)
                (findCachedView(R.id.close) as ImageView).apply {
                    beVisible()
                    setOnClickListener(ViewClickHandler(callback, 11))
                }
            }
            showTakeMode()
        }
    }

    /**
     * Outside edit mode an avatar is needed: the passed data, or when null a default picked by sex
     * (1 gives the male avatar). In edit mode the account's name and avatar are shown instead.
     */
    fun showNicknameView(transData: AvatarTransData?) {
        if (nicknameView == null) {
            nicknameView = NicknameView(this)
        }
        contentView.removeAllViews()
        val layoutParam = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        contentView.addView(nicknameView, layoutParam)
        nicknameView?.apply {
            // Finish uses id 2 and take uses id 3.
            finishCallback = FillUserInfoCallback(this@FillUserInfoActivity, 2)
        }
        nicknameView!!.takeCallback = FillUserInfoCallback(this, 3)
        nicknameView?.apply {
            val colorList = bgColorList
            val activity = this@FillUserInfoActivity
            this.activity = activity
            if (!editProfile) {
                avatarTransData = transData
                if (transData == null) {
                    // True marks that the avatar came from the sex default rather than from the
                    // caller.
                    prefillFromActivity = true
                    if (sex == 1) {
                        avatarTransData = maleAvatar
                        selectBoy()
                    } else {
                        avatarTransData = femaleAvatar
                        selectGirl()
                    }
                } else {
                    prefillFromActivity = false
                }
                // Loads whichever avatar was chosen in the branches above.
                loadAvatar(avatarTransData!!)
            } else {
                (findViewByIdCached(R.id.editIcon) as ImageView).beVisible()
                (findViewByIdCached(R.id.sexLayout) as LinearLayout).beGone()
                activityMode = true
                (findViewByIdCached(R.id.titleBar) as TitleBar).title = "编辑资料"
                (findViewByIdCached(R.id.titleComplete) as TextView).visibility = View.VISIBLE
                (findViewByIdCached(R.id.titleComplete) as TextView).setSafeOnClickListener(
                    RightButtonClickHandler(this)
                )
                (findViewByIdCached(R.id.nicknameInput) as EditText).setText(
                    getAccountUser()?.name ?: ""
                )
                // A passed avatar overrides the stored one; with neither, the account's 2D avatar
                // is loaded with a placeholder and a click goes to NicknameClickListener with 7.
                transData?.let {
                    avatarTransData = it
                }
                avatarTransData?.let {
                    loadAvatar(it)
                } ?: let {
                    (findViewByIdCached(R.id.avatarView) as ImageView).load(
                        getAccountUser().avatar2D,
                        0,
                        0,
                        R.color.transparent,
                        UiConstants.defaultPlaceholder
                    )
                    (findViewByIdCached(R.id.avatarView) as ImageView).setOnClickListener(
                        NicknameClickListener(this, 7)
                    )
                }
            }
            // In edit mode the background follows the account and the color list is fetched if not
            // yet held; otherwise the account color wins, then a random list entry, then id 1001.
            if (editProfile) {
                (findViewByIdCached(R.id.avatarLayout) as RoundFrameLayout).background =
                    UiUtils.createUserBackground(getAccountUser())
                if (colorList == null) {
                    RequestHelper.subscribeWith(
                        ServiceLocator.instance.apiService.bgColorList(),
                        NicknameListCallback(this)
                    )
                } else {
                    showColorList(colorList)
                }
            } else {
                if (getAccountUser()?.bgColor != null) {
                    (findViewByIdCached(R.id.avatarLayout) as RoundFrameLayout).background =
                        UiUtils.createUserBackground(getAccountUser())
                    extraInfo = getAccountUser().bgColor.id
                } else if (colorList != null && colorList.isNotEmpty()) {
                    // With 4 colors, nextInt(4) picks an index from 0 to 3.
                    val colorIndex = Random.nextInt(colorList.size)
                    (findViewByIdCached(R.id.avatarLayout) as RoundFrameLayout).background =
                        UiUtils.createGradientBackground(colorList[colorIndex], 0)
                    extraInfo = colorList[colorIndex].id
                }
                // Reached when neither the account nor the list supplied a color id.
                if (extraInfo == null) {
                    extraInfo = "1001"
                }
            }
        }
    }

    fun showLoading() = showProgressDialog()

    fun hideLoading() = dismissProgressDialog()

    /** The face photo is taken: the camera closes and a progress shows while it turns into the avatar. */
    fun closeFillInfo() {
        figureView?.cameraHelper?.stopCamera()
        showProgressDialog()
    }

    /**
     * Releases the camera for good here; onPause only stops it.
     */
    override fun onDestroy() {
        super.onDestroy()
        figureView?.apply {
            cameraHelper.releaseCamera()
        }
    }

    override fun onPause() {
        super.onPause()
        figureView?.apply {
            cameraHelper.stopCamera()
        }
    }

    override fun onResume() {
        super.onResume()
        figureView?.apply {
            // Take mode resumes only if the preview was ready, restarting the camera that onPause
            // stopped.
            if (cameraHelper.previewReady) {
                showTakeMode()
            }
        }
    }

    /**
     * Defaults used when showNicknameView gets no avatar, chosen by sex.
     */
    var maleAvatar: AvatarTransData? = null
    var femaleAvatar: AvatarTransData? = null

    companion object {
        /** The state value FillUserInfoCallback reads before each step. */
        @JvmField
        val defaultState = 0
    }
}
