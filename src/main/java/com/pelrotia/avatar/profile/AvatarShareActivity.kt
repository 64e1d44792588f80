/*
 * Shows a share card for one user, with the name, ID, 2D avatar and a QR code, and lets the viewer
 * share a snapshot of the card or open the background and download-style panels. The user comes
 * from the companion's currentUser, which launcher.start sets before launching. onCreate sizes the
 * card, builds the avatar view and wires the buttons. It then applies either the default
 * background cached by ShareBgSelectorPanel or the result of AppConfigManager.fetchShareConfig.
 * applyBackground recolors the text, requests the share link and encodes it into the QR image,
 * while onCall is routed through PermissionsAspect.
 */
package com.pelrotia.avatar.profile

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.graphics.drawable.DrawableCompat
import app.binding.ImageRowBinding
import app.binding.TitleBarBinding
import app.common.StatusBarUtils
import app.common.UiUtils
import avatar.profile.cell.ShareHeadBgCell
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import com.mm.mmutil.toast.Toaster
import com.pelrotia.avatar.R
import com.pelrotia.avatar.share.CommonSharePanel
import com.pelrotia.avatar.share.ShareChannel
import com.pelrotia.commonuitl.ext.setSafeOnClickListener
import com.pelrotia.framework.aop.Permissions
import com.pelrotia.framework.aop.PermissionsAspect
import com.pelrotia.framework.base.BaseToolbarActivity
import com.pelrotia.framework.domain.ShareConfigData
import com.pelrotia.framework.domain.User
import com.pelrotia.framework.ui.MaskableLayout
import com.pelrotia.imageloaderx.ImageLoaderListener
import com.pelrotia.imageloaderx.ext.load
import com.pelrotia.imageloaderx.ext.loadWithCorner
import profile.listeners.ShareAnimatorListener
import profile.listeners.ShareCallback
import statusbar.ChannelHelper
import network.BaseObserver
import network.client.RequestHelper
import network.client.ServiceLocator
import share.ShareContent
import share.ViewCapture
import media.ImageSaver
import app.session.ActivityTracker
import config.AppConfigManager
import app.util.AppUtils
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import java.util.Hashtable

class AvatarShareActivity : BaseToolbarActivity() {

    /**
     * Assigned at the start of onCreate; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: TitleBarBinding
    /**
     * Passed unconverted to createGradientDrawable, and converted with dpToPx for loadWithCorner.
     */
    val cornerRadius = 20
    /**
     * Holds the background last passed to applyBackground. The QR callback reads it when the
     * response arrives, not when the request was sent.
     */
    lateinit var curItem: ShareConfigData.ShareHeadBgImage

    companion object launcher {
        private var currentUser: User = ActivityTracker.accountUser
        val usr: User get() = currentUser
        /**
         * Filled by reflection on the first onCall and reused afterwards.
         */
        @JvmField var saveCardAnnotation: Permissions? = null
        /**
         * A static join-point description for onCall, built once; onCall combines it with the
         * instance and the argument on each call.
         */
        @JvmField val saveCardJoinPoint: JoinPoint.StaticPart = Factory("AvatarShareActivity.kt", AvatarShareActivity::class.java).let {
            it.makeSJP(JoinPoint.METHOD_EXECUTION, it.makeMethodSig("11", "onCall", "com.pelrotia.avatar.profile.AvatarShareActivity", "java.lang.Integer", "bgId", "", "void"), 266)
        }
        /**
         * currentUser is replaced before startActivity, so onCreate reads the new user. With a
         * null context the user is still replaced, but nothing is started.
         */
        fun start(context: Activity ?, user: User) {
            currentUser = user
            context?.startActivity(Intent(context, AvatarShareActivity::class.java))
        }
    }

    /**
     * Overridden with no body; onCreate sets the status-bar margin and light mode itself.
     */
    override fun applyStatusBarStyle() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TitleBarBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtils.applyStatusBarMargin(this, binding.titleBar)
        ChannelHelper.setStatusBarLight(this, UiUtils.isLightMode())
        binding.firstLabel.text = currentUser.name
        binding.thirdLabel.text = "ID : " + currentUser.id
        binding.linearPanel.setSafeOnClickListener {
            val panel = CommonSharePanel()
            val inviteData = ShareContent()
            inviteData.channels = listOf(ShareChannel.WECHAT_SESSION, ShareChannel.QQ, ShareChannel.WECHAT_TIMELINE, ShareChannel.MORE)
            //截取分享卡片作为分享图片
            val shareView: View = binding.roundPanel
            shareView.isDrawingCacheEnabled = true
            shareView.buildDrawingCache()
            // The cache is copied before caching is turned off, so the image survives the drawing
            // cache being released.
            val bitmap = Bitmap.createBitmap(shareView.drawingCache)
            shareView.isDrawingCacheEnabled = false
            inviteData.image = bitmap
            // The content is handed over through the static inviteCache, which is set before the
            // panel is shown.
            CommonSharePanel.inviteCache = inviteData
            panel.show(supportFragmentManager, "")
        }
        val layoutParams = binding.roundPanel.layoutParams
        layoutParams.width = UiUtils.getScreenWidth() - UiUtils.dpToPx(40f) //基准宽度
        // Keeps a 350:500 card ratio. On a 1080 px screen where 40 dp is 120 px, the width is 960
        // and the height is 960 * 500 / 350 = 1371 after truncation.
        layoutParams.height = (layoutParams.width * 500f / 350f).toInt()
        binding.roundPanel.invalidate()


        val layoutParams1 = binding.secondLayout.layoutParams
        // Makes a square slot with both sides equal to the screen width minus 90 dp, which is 810
        // px on a 1080 px screen at 3x density.
        layoutParams1.width = UiUtils.getScreenWidth() - UiUtils.dpToPx(90f) //基准宽度
        layoutParams1.height = UiUtils.getScreenWidth() - UiUtils.dpToPx(90f) //基准宽度
        binding.secondLayout.invalidate()

        // Old content is removed first. The avatar then sits in a MaskableLayout with an ImageView
        // filling it, and with no avatar2D the ImageView stays empty.
        binding.secondLayout.removeAllViews()
        val maskableLayout = MaskableLayout(this)
        val avatar2D = currentUser.avatar2D
        val imageView = ImageView(maskableLayout.context)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        if (avatar2D != null) {
            imageView.load(avatar2D)
        }
        maskableLayout.addView(imageView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        val lp = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        binding.secondLayout.addView(maskableLayout, lp)
        binding.secondLayout.requestLayout()

        binding.thirdImage.setSafeOnClickListener {
            // This ShareCallback gets 1 as its second argument; the background panel's gets 2 and
            // the config fetch's gets 0.
            val callback = ShareCallback(this@AvatarShareActivity,1)
            val panel = ShareDownloadStyleSelectorPanel()
            panel.callback = callback

            panel.show(supportFragmentManager, "")
        }

        binding.firstImage.setSafeOnClickListener {
            val current = ActivityTracker.accountUser.bgColor
            val callback = ShareCallback(this@AvatarShareActivity,2)
            val panel = ShareBgSelectorPanel()
            panel.callback = callback
            panel.show(supportFragmentManager, "")
            // Starts the 100-to-75 animation as the background panel opens.
            animateScale(true)
        }

        // A default already loaded by ShareBgSelectorPanel is applied at once, and the config
        // fetch is skipped.
        if (ShareBgSelectorPanel.isDefaultLoaded) {
            val defaultBgImage = ShareBgSelectorPanel.defaultBgImage
            applyBackground(defaultBgImage)
            return
        }

        AppConfigManager.fetchShareConfig(ShareCallback(this@AvatarShareActivity,0))
    }

    /**
     * Animates an integer from 100 to 75 when isShow is true, or from 75 to 100 otherwise, over
     * 200 ms with no repeat. Each value goes to ShareAnimatorListener, and the pivot is the
     * horizontal screen center on the card's top edge.
     */
    fun animateScale(isShow: Boolean) {
        binding.roundPanel.pivotX = (UiUtils.getScreenWidth() / 2).toFloat()
        binding.roundPanel.pivotY = 0f
        var target = 75
        var start = 100
        if (false == isShow) {
            start = 75
            target = 100
        }
        val updateListener = ShareAnimatorListener(this@AvatarShareActivity)
        val animator = ValueAnimator.ofInt(start, target)
        animator.duration = 200
        animator.repeatCount = 0
        animator.repeatMode = ValueAnimator.RESTART
        animator.addUpdateListener(updateListener)
        animator.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        ChannelHelper.unregister(this)
    }

    fun applyBackground(image: ShareConfigData.ShareHeadBgImage) {
        curItem = image
        //文案、ID、邀请新人、+
        val color = Color.parseColor(image.fontColor)
        binding.firstLabel.setTextColor(color)
        binding.thirdLabel.setTextColor(color)
        binding.secondLabel.setTextColor(color)
        // mutate gives this ImageView its own drawable state, so the tint does not reach other
        // users of the same drawable.
        val wrapped = DrawableCompat.wrap(binding.fifthImage.drawable.mutate())
        DrawableCompat.setTint(wrapped, color)
        binding.fifthImage.setImageDrawable(wrapped)

        //ID旁边二维码
        val shareModule = ServiceLocator.instance
        // A new share-config request is made on every background change, and the QR image is
        // rebuilt from its link.
        RequestHelper.execute(shareModule.apiService.getShareConfig(currentUser.id),
            object : BaseObserver<ShareConfigData>(false) {
                override fun handleData(data: ShareConfigData) {
                    // Appends the bid parameter with curItem's id, as read when the response
                    // arrives.
                    val link = data.link + "&bid=" + curItem.id
                    val qrColor = UiUtils.getColorCompat(com.pelrotia.imageloaderx.R.color.black)
                    val qrWidth = UiUtils.dpToPx(200f)
                    val qrHeight = UiUtils.dpToPx(200f)
                    var qrBitmap: Bitmap? = null
                    // If this guard fails or encoding throws, qrBitmap stays null and
                    // setImageBitmap(null) below clears the old QR image.
                    if (!TextUtils.isEmpty(link) && qrWidth >= 0 && qrHeight >= 0) {
                        try {
                            val characterSet = "UTF-8"
                            val errorCorrection = "M"
                            val margin = "1"
                            // The hints ask for UTF-8 text, error-correction level M and a
                            // one-module quiet zone.
                            val hints = Hashtable<EncodeHintType, String>()
                            if (!TextUtils.isEmpty(characterSet)) {
                                hints[EncodeHintType.CHARACTER_SET] = characterSet
                            }
                            if (!TextUtils.isEmpty(errorCorrection)) {
                                hints[EncodeHintType.ERROR_CORRECTION] = errorCorrection
                            }
                            if (!TextUtils.isEmpty(margin)) {
                                hints[EncodeHintType.MARGIN] = margin
                            }
                            val bitMatrix = QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, qrWidth, qrHeight, hints)
                            val pixels = IntArray(qrWidth * qrHeight)
                            // Fills a row-major pixel array at index y * qrWidth + x, so with
                            // qrWidth 600 the module at x 5, y 2 lands at 1205. Dark modules get
                            // qrColor and light ones get 0, which is fully transparent.
                            for (y in 0 until qrHeight) {
                                for (x in 0 until qrWidth) {
                                    if (bitMatrix.get(x, y)) {
                                        pixels[y * qrWidth + x] = qrColor
                                    } else {
                                        pixels[y * qrWidth + x] = 0
                                    }
                                }
                            }
                            val created = Bitmap.createBitmap(qrWidth, qrHeight, Bitmap.Config.ARGB_8888)
                            created.setPixels(pixels, 0, qrWidth, 0, 0, qrWidth, qrHeight)
                            qrBitmap = created
                        } catch (e: WriterException) {
                            e.printStackTrace()
                        }
                    }
                    binding.fourthImage.setImageBitmap(qrBitmap)
                }
            })
        //圆角背景
        binding.secondImage.background = ShareHeadBgCell.createGradientDrawable(image.convertGradientBgColor(), cornerRadius)
        if (image.type == 2) {
            binding.secondImage.loadWithCorner(image.bgImage, UiUtils.dpToPx(cornerRadius.toFloat()))
            binding.firstLayout.setBackgroundColor(Color.parseColor(image.bgColor))
        } else {
            binding.firstLayout.setBackgroundColor(UiUtils.getColorCompat(R.color.common_night_bg))
            if (UiUtils.isLightMode()) {
                binding.roundPanel.background = ShareHeadBgCell.createGradientDrawable(image.common.white, cornerRadius)
            } else {
                binding.roundPanel.background = ShareHeadBgCell.createGradientDrawable(image.common.dark, cornerRadius)
            }
            binding.secondImage.setImageBitmap(null)
        }

    }

    /**
     * Builds a join point from the instance and bgId and looks up the Permissions annotation by
     * reflection on first use. It then hands both to PermissionsAspect.aroundJoinPoint.
     * Int::class.javaObjectType matches the nullable Int parameter, which compiles to
     * java.lang.Integer.
     */
    @Permissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun onCall(bgId: Int?) {
        // The body runs in ActionClosure 18 once the permission aspect lets it through.
        val point = Factory.makeJP(saveCardJoinPoint, this, this, bgId)
        val annotation = saveCardAnnotation ?: AvatarShareActivity::class.java
            .getDeclaredMethod("onCall", Int::class.javaObjectType).getAnnotation(Permissions::class.java)
            .also { saveCardAnnotation = it }
        PermissionsAspect.aspectOf().aroundJoinPoint(
            AppUtils.linkJoinPoint(arrayOf(this, bgId, point), 18, 69648), annotation)
    }

    /**
     * Once the image loads, it is shown in binding.photo, and the view is captured at 350 by 350
     * and saved under name through ImageSaver. The toast shows even when the capture returns null.
     */
    class SaveImageListener : ImageLoaderListener<Bitmap> {
        private val view: View
        private val activity: AvatarShareActivity
        private val binding: ImageRowBinding
        private val name: String

        constructor(
            binding: ImageRowBinding,
            view: View,
            activity: AvatarShareActivity,
            name: String
        ) {
            this.view = view
            this.activity = activity
            this.binding = binding
            this.name = name
        }

        override fun onLoadSuccess(result: Bitmap) {
            val bitmap = result
            binding.photo.setImageBitmap(bitmap)
            val bitmap1: Bitmap? = ViewCapture.capture(view, 350, 350)
            if (bitmap1 != null) {
                ImageSaver.saveBitmap(bitmap1, activity, name, null)
            }
            Toaster.show("已保存到手机相册")
        }
    }
}
