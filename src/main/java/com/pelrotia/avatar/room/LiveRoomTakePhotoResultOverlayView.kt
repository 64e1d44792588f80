/*
 * Full-screen panel that shows a photo result: each constructor inflates
 * layout_live_take_photo_result, forwards the title bar's left click to onBackListener, routes the
 * save button to savePhoto, applies a status-bar margin to the title bar and stamps the current
 * time. It then binds four public views so outside code can set the avatar, name and description.
 * savePhoto carries a @Permissions annotation for external-storage writes and hands its own class,
 * name and index to AppUtils.proceedPermitted.
 */
package com.pelrotia.avatar.room

import android.Manifest
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import app.common.StatusBarUtils
import app.common.UiUtils
import app.util.AppUtils
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.mnn.R
import com.pelrotia.commonuitl.ext.setSafeOnClickListener
import com.pelrotia.framework.aop.Permissions
import com.pelrotia.framework.ui.RoundAspectRatioImageView
import util.DateFormatUtils
import java.util.Date

class LiveRoomTakePhotoResultOverlayView : FrameLayout {
    /**
     * Read only when the title bar's left button is clicked, so it can be set after construction;
     * while it is null the click does nothing.
     */
    var onBackListener: (() -> Unit)? = null

    /**
     * The three constructors repeat the same setup line for line, so a change to inflation,
     * listeners or bound views has to be made in all of them.
     */
    constructor(context: Context) : super(context) {
        View.inflate(getContext(), R.layout.layout_live_take_photo_result, this)
        val titleBar = findViewById<TitleBar>(R.id.titleBar)
        titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                onBackListener?.invoke()
            }
        })
        StatusBarUtils.applyStatusBarMargin(UiUtils.findActivity(this), titleBar)
        val saveButton = findViewById<Button>(R.id.save)
        saveButton.setSafeOnClickListener(){
            savePhoto()
        }

        // These lateinit fields have no initializers, so nothing resets them after the constructor
        // body; reading any of them before this point throws.
        avatarBackView = findViewById(R.id.avatarBack)
        avatarView = findViewById(R.id.avatarView)
        nameView = findViewById(R.id.name)
        descView = findViewById(R.id.desc)

        // The time is formatted once, when the view is built, so it shows construction time rather
        // than the moment of saving.
        findViewById<TextView>(R.id.time).text = DateFormatUtils.formatDate(Date(System.currentTimeMillis()))
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(getContext(), R.layout.layout_live_take_photo_result, this)
        val titleBar = findViewById<TitleBar>(R.id.titleBar)
        titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                onBackListener?.invoke()
            }
        })
        StatusBarUtils.applyStatusBarMargin(UiUtils.findActivity(this), titleBar)
        val saveButton = findViewById<Button>(R.id.save)
        saveButton.setSafeOnClickListener(){
            savePhoto()
        }

        avatarBackView = findViewById(R.id.avatarBack)
        avatarView = findViewById(R.id.avatarView)
        nameView = findViewById(R.id.name)
        descView = findViewById(R.id.desc)

        findViewById<TextView>(R.id.time).text = DateFormatUtils.formatDate(Date(System.currentTimeMillis()))
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        View.inflate(getContext(), R.layout.layout_live_take_photo_result, this)
        val titleBar = findViewById<TitleBar>(R.id.titleBar)
        titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                onBackListener?.invoke()
            }
        })
        StatusBarUtils.applyStatusBarMargin(UiUtils.findActivity(this), titleBar)
        val saveButton = findViewById<Button>(R.id.save)
        saveButton.setSafeOnClickListener(){
            savePhoto()
        }

        avatarBackView = findViewById(R.id.avatarBack)
        avatarView = findViewById(R.id.avatarView)
        nameView = findViewById(R.id.name)
        descView = findViewById(R.id.desc)

        findViewById<TextView>(R.id.time).text = DateFormatUtils.formatDate(Date(System.currentTimeMillis()))
    }

    /**
     * Public and set in every constructor from the inflated layout, so they are ready as soon as
     * construction ends.
     */
    lateinit var avatarBackView: View
    lateinit var avatarView: RoundAspectRatioImageView
    lateinit var nameView: TextView
    lateinit var descView: TextView

    /**
     * The class literal and the "savePhoto" string passed below name this very method, so renaming
     * or moving savePhoto leaves them pointing at the old name.
     */
    @Permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    fun savePhoto() {
        // The body runs in ActionClosure 22 once the permission aspect lets it through.
        AppUtils.proceedPermitted(this, LiveRoomTakePhotoResultOverlayView::class.java, "savePhoto", 22)
    }
}
