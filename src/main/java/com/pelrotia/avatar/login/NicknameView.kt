/*
 * Shows a sign-up form where the user picks a sex, types a nickname and picks a background color,
 * then sends the choices to the user service. The title bar's left button either closes the owning
 * activity or fires takeCallback, depending on activityMode. Its right button calls submit.
 * selectBoy and selectGirl fill the sex, the dialog text and, when prefillFromActivity is set, the
 * avatar. showColorList builds the color swatches, and a tap on one stores its color id in
 * extraInfo. submit gathers these fields, may stop once for a sex confirmation dialog, and passes
 * the returned user to finishCallback.
 */
package com.pelrotia.avatar.login

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import callback.Callback
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.mm.mmutil.toast.Toaster
import com.pelrotia.avatar.R
import com.pelrotia.commonuitl.ext.beVisible
import com.pelrotia.framework.domain.AvatarTransData
import com.pelrotia.framework.domain.User
import com.pelrotia.framework.domain.UserBgColor
import com.pelrotia.framework.ui.AppCommonDialog
import com.pelrotia.framework.ui.ImageCache
import com.pelrotia.imageloaderx.ext.load
import network.client.ServiceLocator
import network.callAsync
import app.session.ActivityTracker
import app.common.UiUtils

/**
 * 昵称、性别、背景颜色，设置视图。
 */
class NicknameView : LinearLayout {
    /**
     * All three constructors run the same setup: they inflate the layout into this view, stack it
     * vertically, wire both sex buttons to the select methods and attach the title bar listener.
     */
    constructor(context: Context?) : super(context) {
        View.inflate(context, 2131493141, this)
        this.orientation = VERTICAL
        (this.findViewByIdCached(R.id.boyView) as FrameLayout).setOnClickListener { selectBoy() }
        (this.findViewByIdCached(R.id.girlView) as FrameLayout).setOnClickListener { selectGirl() }
        (this.findViewByIdCached(R.id.titleBar) as TitleBar).onTitleBarListener = object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
               // In activity mode, back closes the activity; when embedded, takeCallback is called
               // with null.
               if (activityMode){
                   activity?.finish()
               }else{
                   takeCallback?.onCall(null)
               }
            }

            // The right title bar button submits, so the sex confirmation rules in submit also
            // apply here.
            override fun onRightClick(titleBar: TitleBar?) {
                submit()
            }

        }
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(context, 2131493141, this)
        this.orientation = VERTICAL
        (this.findViewByIdCached(R.id.boyView) as FrameLayout).setOnClickListener { selectBoy() }
        (this.findViewByIdCached(R.id.girlView) as FrameLayout).setOnClickListener { selectGirl() }
        (this.findViewByIdCached(R.id.titleBar) as TitleBar).onTitleBarListener = object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                if (activityMode){
                    activity?.finish()
                }else{
                    takeCallback?.onCall(null)
                }
            }

            override fun onRightClick(titleBar: TitleBar?) {
                submit()
            }

        }
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        View.inflate(context, 2131493141, this)
        this.orientation = VERTICAL
        (this.findViewByIdCached(R.id.boyView) as FrameLayout).setOnClickListener { selectBoy() }
        (this.findViewByIdCached(R.id.girlView) as FrameLayout).setOnClickListener { selectGirl() }
        (this.findViewByIdCached(R.id.titleBar) as TitleBar).onTitleBarListener = object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                if (activityMode) {
                    activity?.finish()
                } else {
                    takeCallback?.onCall(null)
                }
            }

            override fun onRightClick(titleBar: TitleBar?) {
                submit()
            }
        }
    }

    // 当前选中的背景颜色视图。
    @JvmField
    var selectedColorView: ImageView? = null

    // 性别对应的头像数据。
    var avatarTransData: AvatarTransData? = null

    // 是否已经显示过性别确认的弹窗。
    private var confirmShown = false

    // 选择性别时是否加载对应的头像。
    var prefillFromActivity = false

    // 是否使用Activity的方式。
    var activityMode = false

    var activity: FillUserInfoActivity? = null

    // 性别，未选择时为 -1。
    var sex = -1

    // 弹窗性别提示文本。
    var sexText = "空"

    // 额外信息。
    @JvmField
    var extraInfo: String? = null

    // 完成回调。
    var finishCallback: Callback<User?>? = null

    // 非Activity模式下，返回时的回调。
    @JvmField
    var takeCallback: Callback<Any?>? = null

    // 描述：当前的视图的缓存，避免重复查找。
    private val viewCache: MutableMap<Int, View> = mutableMapOf<Int, View>()

    // 描述：查找缓存的查找辅助器。
    fun findViewByIdCached(id: Int): View? {
        // Only views that are found get cached, so an id with no view is searched again on every
        // call.
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null){
                viewCache[id] = view
            }
        }
        return view
    }

    // 男性选择。
    fun selectBoy() {
        // Sex code 1 is sent to the server as "1". sexText is the label shown in the confirmation
        // dialog in submit.
        this.sex = 1
        if (prefillFromActivity) {
            // The chosen avatar is kept in avatarTransData, because submit reads originAvatar and
            // avatar2D from it.
            avatarTransData = activity?.maleAvatar
            loadAvatar(avatarTransData!!)
        }
        this.sexText = "男生"
        (this.findViewByIdCached(R.id.girlView) as FrameLayout).isSelected = false
        (this.findViewByIdCached(R.id.boyView) as FrameLayout).isSelected = true
    }

    // 女性选择。
    fun selectGirl() {
        // Mirrors selectBoy with sex code 2 and the activity's female avatar.
        this.sex = 2
        if (prefillFromActivity) {
            avatarTransData = activity?.femaleAvatar
            loadAvatar(avatarTransData!!)
        }
        this.sexText = "女生"
        (this.findViewByIdCached(R.id.girlView) as FrameLayout).isSelected = true
        (this.findViewByIdCached(R.id.boyView) as FrameLayout).isSelected = false
    }

    // 加载头像。
    fun loadAvatar(data: AvatarTransData) {
        (this.findViewByIdCached(R.id.avatarView) as ImageView).load(data.avatar2D, 0, 0, 2131034850, ImageCache.ALL)
        (this.findViewByIdCached(R.id.avatarView) as ImageView).setOnClickListener { takeCallback?.onCall(null) }
    }

    /**
     * 显示背景颜色列表。
     */
    fun showColorList(list: List<UserBgColor>) {
        // A swatch starts out selected when its id matches the signed-in user's current background
        // color id.
        val colorId = ActivityTracker.user.bgColor.id
        (this.findViewByIdCached(R.id.colorContent) as LinearLayout).removeAllViews()
        (this.findViewByIdCached(R.id.colorContent) as LinearLayout).beVisible()
        val imageSize = UiUtils.dpToPx(44f)
        val padding = UiUtils.dpToPx(0f)
        val leftMargin = UiUtils.dpToPx(10f)
        val radius = UiUtils.dpToPx(10f)
        // Each list entry becomes a 44dp square ImageView drawn as a gradient with 10dp rounded
        // corners.
        list.forEachIndexed { index, any ->
            val colorView = ImageView(context)
            colorView.setPadding(padding, padding, padding, padding)
            // Selection is shown by isSelected plus a foreground drawable, and selectedColorView
            // tracks it. The preselected swatch does not set extraInfo; only a tap does.
            if (colorId == any.id) {
                colorView.isSelected = true
                colorView.foreground = UiUtils.getDrawableRes(2131624065)
                this.selectedColorView = colorView
            } else {
                colorView.isSelected = false
                colorView.foreground = null
            }
            colorView.setImageDrawable(UiUtils.createGradientBackground(any, radius))
            val layoutParams = LinearLayout.LayoutParams(imageSize, imageSize)
            // Only swatches after the first get a left margin, so the 10dp gaps fall between
            // swatches. For example, 3 swatches give 2 gaps.
            if (index != 0) {
                layoutParams.leftMargin = leftMargin
            }
            // A tap clears the previous swatch's selection state, selects this one, and records
            // its color id as extraInfo for submit.
            colorView.setOnClickListener {
                this.selectedColorView?.isSelected = false
                this.selectedColorView?.foreground = null
                colorView.isSelected = true
                colorView.foreground = UiUtils.getDrawableRes(2131624065)
                this.selectedColorView = colorView
                this.extraInfo = any.id
            }
            (this.findViewByIdCached(R.id.colorContent) as LinearLayout).addView(colorView, layoutParams)
        }
        (this.findViewByIdCached(R.id.scrollView) as HorizontalScrollView).post {
            // Posted so it runs after layout, when the swatch has a size. It then scrolls the
            // preselected swatch into view, and does nothing when no id matched.
            val colorView = this.selectedColorView ?: return@post
            val rect = Rect()
            colorView.getDrawingRect(rect)
            colorView.requestRectangleOnScreen(rect, true)
        }
    }

    // 提交信息。
    fun submit() {
        // The nickname is trimmed, so input made only of spaces counts as empty.
        val nickname = ((this.findViewByIdCached(R.id.nicknameInput) as EditText).text.toString()).trim().toString()
        // The sex checks apply only while the sex section is visible. Otherwise submission goes
        // straight on with whatever sex is set, possibly none.
        if ((this.findViewByIdCached(R.id.sexLayout) as LinearLayout).visibility == View.VISIBLE) {
            if (this.sex == -1) {
                Toaster.show("请选择性别")
                return
            }
            // The first submit shows the dialog and returns. The dialog's confirm button calls
            // submit again, which passes because confirmShown is already true. Choosing 修改 only
            // closes the dialog, and later submits still skip it.
            if (!confirmShown) {
                val dialog = AppCommonDialog(UiUtils.findActivity(this))
                dialog.setTitle("确认性别 ")
                dialog.setCancelable(false)
                dialog.setCanceledOnTouchOutside(false)
                dialog.setDesc("性别创建后无法修改，当前性别为”" + this.sexText + "”")
                dialog.setSureButton("确认") { _, _ ->
                    submit()
                }
                dialog.setNegativeButton("修改", null)
                dialog.show()
                this.confirmShown = true
                return
            }
        }
        // An unselected sex (-1) is sent as null; otherwise the code is sent as a string, "1" or
        // "2".
        var trueSex = if (this.sex == -1) null else this.sex.toString()
        // An empty nickname is sent as null rather than as an empty string.
        var trueNickname = if (nickname.isEmpty()) null else nickname
        // Both avatar fields are null unless a sex was chosen with prefillFromActivity on.
        var trueAvatarId = this.avatarTransData?.originAvatar
        var trueAvatar2D = this.avatarTransData?.avatar2D
        // 提交信息到服务器。
        ServiceLocator.instance.userService.updateUserInfo(trueNickname, trueSex, trueAvatarId, trueAvatar2D,extraInfo)
            .callAsync { user: User? ->
                finishCallback?.onCall(user)
            }
    }

    companion object {
        /** The value the Java click listeners read before each action. */
        @JvmField
        val defaultValue = 0
    }
}
