/*
 * Provides the control layer for a room whose scene is driven through Unity messages, turning taps
 * into RoomControlListener callbacks, Unity messages or friend requests. Each constructor inflates
 * the same layout, stores its views in fields and wires the same click handlers. Outside code sets
 * state through isRoomOwner, photoTakeMode, setVolume, startCountdown and updateUserPanel, and the
 * click handlers read that state when tapped. updateUserPanel(true, id) loads a user and swaps the
 * bottom buttons for the closeup and friend buttons, and updateUserPanel(false, null) swaps them
 * back. The leave dialog's confirm button reaches leaveRoom, which hides Unity, stops the
 * countdown and notifies the listener.
 */
package com.pelrotia.avatar.room

import android.Manifest
import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import network.client.RequestHelper
import network.client.ServiceLocator
import com.mm.mmutil.toast.Toaster
import com.mnn.R
import com.pelrotia.avatar.friendcenter.api.RelationApi
import com.pelrotia.avatar.unity.UnityMessenger
import com.pelrotia.avatar.unity.UnityVisibleReceiver
import com.pelrotia.commonuitl.ext.beGone
import com.pelrotia.commonuitl.ext.beVisible
import com.pelrotia.commonuitl.ext.setSafeOnClickListener
import com.pelrotia.framework.aop.Permissions
import com.pelrotia.framework.domain.User
import com.pelrotia.framework.ui.AppCommonDialog
import com.pelrotia.framework.ui.InputDialog
import app.common.StatusBarUtils
import app.common.UiUtils.findActivity
import callback.Callback
import app.session.ActivityTracker
import app.util.AppUtils
import network.BaseObserver
import social.RelationChangedEvent
import org.greenrobot.eventbus.EventBus

/**
 * 直播房间叠加视图。
 */
class LiveRoomUnityOverlayView : FrameLayout {

    /**
     * Each constant overrides resourceId() to give the icon for the audio button, so a new level
     * also needs its own icon here; setVolume and the constructors call it to pick the image.
     */
    enum class VolumeLevel {
        MUTED {
            override fun resourceId(): Int {
                return R.mipmap.icon_btn_room_audio_muted
            }
        },
        VOLUME1 {
            override fun resourceId(): Int {
                return R.mipmap.icon_btn_room_audio_volume_1
            }
        },
        VOLUME2 {
            override fun resourceId(): Int {
                return R.mipmap.icon_btn_room_audio_volume_2
            }
        };

        abstract fun resourceId(): Int
    }

    /**
     * Callbacks the host supplies through roomControlListener. Each call shown here uses a safe
     * call, so with no listener set a tap changes only this view's own state or nothing.
     */
    interface RoomControlListener {
        fun onMoreClick()
        fun onVolumeChanged(volumeLevel: VolumeLevel)
        fun onTakePhoto()
        fun onInvite()
        fun onCountdownEnd()
        fun onLeave()
    }

    /**
     * Sets both the first digit shown and the timer length: countdownSeconds * 1000 = 5000 ms,
     * ticking every 1000 ms.
     */
    private val countdownSeconds = 5L

    val splashScreen: View
    private val dismissView: View
    private val moreView: View
    private val recordView: View
    private val recordBackView: View

    val overlayControl: View
    private val audioButton: ImageView
    val takePhotoButton: Button
    val inviteButton: Button

    /**
     * Visible only while a user panel is open; updateUserPanel shows it when it hides audio, photo
     * and invite, and the reverse.
     */
    private val closeupButton: Button
    val addFriendButton: Button

    val titleText: TextView
    /**
     * countdownBack holds the digit display; startCountdown shows it and the timer's onFinish
     * hides it again.
     */
    private val countdownText: TextView
    private val countdownBack: View

    /**
     * Non-null while a countdown runs; startCountdown checks it so a second call cannot start a
     * second timer.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * True between a tap on recordView and a tap on recordBackView; each handler checks it first,
     * so repeating a tap on the same button does nothing.
     */
    private var recording = false

    /**
     * Read at tap time by the leave dialog to choose its description, and by
     * updateUserPanel(false, ...) to decide whether the invite button comes back.
     */
    var isRoomOwner: Boolean = false

    /**
     * Starts at VOLUME1 to match the icon set during construction; the setter is private, so
     * outside code changes it through setVolume.
     */
    var volume: VolumeLevel = VolumeLevel.VOLUME1
        private set

    /**
     * Set by outside code; while it is true the take-photo button shows a toast instead of calling
     * onTakePhoto.
     */
    var photoTakeMode = false
    var roomControlListener: RoomControlListener? = null
    /**
     * The user whose panel is open: set when updateUserPanel's fetch returns, cleared on revert,
     * and read by the add-friend handler, which does nothing while it is null.
     */
    var targetUser: User? = null

    /**
     * Inflates the layout into this FrameLayout and binds every view field; the fields are
     * non-null vals, so each is assigned here. The other two constructors repeat this body line
     * for line, so a change to the wiring has to be made in all three.
     */
    constructor(context: Context) : super(context) {
        inflate(context, R.layout.view_room_unity_overlay, this)

        StatusBarUtils.applyStatusBarMargin(findActivity(this), findViewById(R.id.title_container))
        splashScreen = findViewById(R.id.splash_screen)
        dismissView = findViewById(R.id.dismiss)
        dismissView.setSafeOnClickListener {
            // The dialog is built on ActivityTracker.current rather than on this view's context,
            // and its description is picked from isRoomOwner when the tap happens; only the
            // confirm button leads to leaveRoom.
            AppCommonDialog(ActivityTracker.current).apply {
                setTitle("离开客厅")
                setDesc(
                    if (isRoomOwner) "所有访客也将退出当前聊天" else "再次进入需要经房主同意"
                )
                setSureButton("离开") { _, _ -> leaveRoom() }
                setNegativeButton("我再想想") { _, _ -> }
                show()
            }
        }
        moreView = findViewById(R.id.more)
        moreView.setSafeOnClickListener {
            roomControlListener?.onMoreClick()
        }
        recordView = findViewById(R.id.record)
        // Starting a recording hides recordView, moreView and dismissView and shows
        // recordBackView, so leave and more cannot be reached until recordBackView is tapped.
        recordView.setSafeOnClickListener {
            if (!recording) {
                recording = true
                recordView.beGone()
                moreView.beGone()
                dismissView.beGone()
                recordBackView.beVisible()
                Toaster.show("录屏已开始")
            }
        }

        recordBackView = findViewById(R.id.record_back)
        findViewById<TextView>(R.id.record_duration)
        // Restores exactly the views the record handler hid and hides itself, putting the bar back
        // in its starting layout.
        recordBackView.setSafeOnClickListener {
            if (recording) {
                recording = false
                recordView.beVisible()
                moreView.beVisible()
                dismissView.beVisible()
                recordBackView.beGone()
                Toaster.show("录屏已保存到相册")
            }
        }
        overlayControl = findViewById(R.id.overlay_control)
        audioButton = findViewById(R.id.audio)
        takePhotoButton = findViewById(R.id.take_photo)
        inviteButton = findViewById(R.id.invite)
        closeupButton = findViewById(R.id.closeup)
        addFriendButton = findViewById(R.id.addFriend)
        titleText = findViewById(R.id.title)
        countdownText = findViewById(R.id.countdown)
        countdownBack = findViewById(R.id.countdown_back)

        titleText.text = "当前房间1人"
        // The digit reads the full count before any timer exists; startCountdown sets it again
        // before each new timer.
        countdownText.text = countdownSeconds.toString()

        // The icon has to match the initial VOLUME1 value here, because setVolume skips redrawing
        // when the level is unchanged and would leave a wrong icon in place.
        audioButton.setImageResource(volume.resourceId())
        audioButton.setSafeOnClickListener {
            audioBtnTap()
        }
        inviteButton.setSafeOnClickListener {
            roomControlListener?.onInvite()
        }
        // Blocked with a toast while photoTakeMode is true; otherwise the listener decides what
        // taking a photo does.
        takePhotoButton.setSafeOnClickListener {
            if (photoTakeMode) {
                Toaster.show("当前正在合拍模式")
                return@setSafeOnClickListener
            }
            roomControlListener?.onTakePhoto()
        }
        // Collapses the panel locally first, clearing targetUser and restoring the bottom buttons,
        // then tells Unity to end the closeup.
        closeupButton.setSafeOnClickListener {
            updateUserPanel(false, null)
            UnityMessenger.sendMessageToUnity(UnityMessenger.getMessageCloseUserCloseup());
        }
        addFriendButton.setSafeOnClickListener {
            val user = targetUser
            if (user != null) {
                // relation picks the action: 0 or 1 opens the request dialog, 2 accepts at once,
                // and any other value does nothing, which matches updateUserPanel hiding the
                // button for those values.
                when (user.relation) {
                    0, 1 -> {
                        // Relation 0 or 1 opens a request dialog that can only be closed with its
                        // own buttons. Sending applies with the text typed; ApplyCallback marks the
                        // button once the server has the request.
                        InputDialog(findActivity(it)).apply {
                            setFriendRequestTitle()
                            setInputHint()
                            setCancelable(false)
                            setCanceledOnTouchOutside(false)
                            setSendButton(Callback<String> { text ->
                                val api = ServiceLocator.instance.retrofit.create(RelationApi::class.java)
                                // A null text from the dialog is sent as an empty string instead
                                // of skipping the request.
                                RequestHelper.execute(api.applyFriend(user.id, text ?: ""), ApplyCallback(this@LiveRoomUnityOverlayView, user))
                            })
                            setNegativeButton { _, _ -> }
                            show()
                        }
                    }
                    2 -> {
                        val api = ServiceLocator.instance.retrofit.create(RelationApi::class.java)
                        // Accepting needs no dialog. On success the server's relation is copied
                        // onto the User captured at tap time, the change is posted on EventBus,
                        // and the button is hidden so it cannot be tapped again.
                        RequestHelper.execute(api.accept(user.id), object : BaseObserver<User>() {
                            override fun handleData(data: User) {
                                user.relation = data.relation
                                EventBus.getDefault().post(RelationChangedEvent(user, true))
                                addFriendButton.beGone()
                            }
                        })
                    }
                }
            }
        }
    }

    /**
     * Same setup as the one-argument constructor, used when the view is inflated from XML with
     * attributes.
     */
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        inflate(context, R.layout.view_room_unity_overlay, this)

        StatusBarUtils.applyStatusBarMargin(findActivity(this), findViewById(R.id.title_container))
        splashScreen = findViewById(R.id.splash_screen)
        dismissView = findViewById(R.id.dismiss)
        dismissView.setSafeOnClickListener {
            AppCommonDialog(ActivityTracker.current).apply {
                setTitle("离开客厅")
                setDesc(
                    if (isRoomOwner) "所有访客也将退出当前聊天" else "再次进入需要经房主同意"
                )
                setSureButton("离开") { _, _ -> leaveRoom() }
                setNegativeButton("我再想想") { _, _ -> }
                show()
            }
        }
        moreView = findViewById(R.id.more)
        moreView.setSafeOnClickListener {
            roomControlListener?.onMoreClick()
        }
        recordView = findViewById(R.id.record)
        recordView.setSafeOnClickListener {
            if (!recording) {
                recording = true
                recordView.beGone()
                moreView.beGone()
                dismissView.beGone()
                recordBackView.beVisible()
                Toaster.show("录屏已开始")
            }
        }

        recordBackView = findViewById(R.id.record_back)
        findViewById<TextView>(R.id.record_duration)
        recordBackView.setSafeOnClickListener {
            if (recording) {
                recording = false
                recordView.beVisible()
                moreView.beVisible()
                dismissView.beVisible()
                recordBackView.beGone()
                Toaster.show("录屏已保存到相册")
            }
        }
        overlayControl = findViewById(R.id.overlay_control)
        audioButton = findViewById(R.id.audio)
        takePhotoButton = findViewById(R.id.take_photo)
        inviteButton = findViewById(R.id.invite)
        closeupButton = findViewById(R.id.closeup)
        addFriendButton = findViewById(R.id.addFriend)
        titleText = findViewById(R.id.title)
        countdownText = findViewById(R.id.countdown)
        countdownBack = findViewById(R.id.countdown_back)

        titleText.text = "当前房间1人"
        countdownText.text = countdownSeconds.toString()

        audioButton.setImageResource(volume.resourceId())
        audioButton.setSafeOnClickListener {
            audioBtnTap()
        }
        inviteButton.setSafeOnClickListener {
            roomControlListener?.onInvite()
        }
        takePhotoButton.setSafeOnClickListener {
            if (photoTakeMode) {
                Toaster.show("当前正在合拍模式")
                return@setSafeOnClickListener
            }
            roomControlListener?.onTakePhoto()
        }
        closeupButton.setSafeOnClickListener {
            updateUserPanel(false, null)
            UnityMessenger.sendMessageToUnity(UnityMessenger.getMessageCloseUserCloseup());
        }
        addFriendButton.setSafeOnClickListener {
            val user = targetUser
            if (user != null) {
                when (user.relation) {
                    0, 1 -> {
                        InputDialog(findActivity(it)).apply {
                            setFriendRequestTitle()
                            setInputHint()
                            setCancelable(false)
                            setCanceledOnTouchOutside(false)
                            setSendButton(Callback<String> { text ->
                                val api = ServiceLocator.instance.retrofit.create(RelationApi::class.java)
                                RequestHelper.execute(api.applyFriend(user.id, text ?: ""), ApplyCallback(this@LiveRoomUnityOverlayView, user))
                            })
                            setNegativeButton { _, _ -> }
                            show()
                        }
                    }
                    2 -> {
                        val api = ServiceLocator.instance.retrofit.create(RelationApi::class.java)
                        RequestHelper.execute(api.accept(user.id), object : BaseObserver<User>() {
                            override fun handleData(data: User) {
                                user.relation = data.relation
                                EventBus.getDefault().post(RelationChangedEvent(user, true))
                                addFriendButton.beGone()
                            }
                        })
                    }
                }
            }
        }
    }

    /**
     * Same setup again, for callers that also pass a default style attribute.
     */
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        inflate(context, R.layout.view_room_unity_overlay, this)

        StatusBarUtils.applyStatusBarMargin(findActivity(this), findViewById(R.id.title_container))
        splashScreen = findViewById(R.id.splash_screen)
        dismissView = findViewById(R.id.dismiss)
        dismissView.setSafeOnClickListener {
            AppCommonDialog(ActivityTracker.current).apply {
                setTitle("离开客厅")
                setDesc(
                    if (isRoomOwner) "所有访客也将退出当前聊天" else "再次进入需要经房主同意"
                )
                setSureButton("离开") { _, _ -> leaveRoom() }
                setNegativeButton("我再想想") { _, _ -> }
                show()
            }
        }
        moreView = findViewById(R.id.more)
        moreView.setSafeOnClickListener {
            roomControlListener?.onMoreClick()
        }
        recordView = findViewById(R.id.record)
        recordView.setSafeOnClickListener {
            if (!recording) {
                recording = true
                recordView.beGone()
                moreView.beGone()
                dismissView.beGone()
                recordBackView.beVisible()
                Toaster.show("录屏已开始")
            }
        }

        recordBackView = findViewById(R.id.record_back)
        findViewById<TextView>(R.id.record_duration)
        recordBackView.setSafeOnClickListener {
            if (recording) {
                recording = false
                recordView.beVisible()
                moreView.beVisible()
                dismissView.beVisible()
                recordBackView.beGone()
                Toaster.show("录屏已保存到相册")
            }
        }
        overlayControl = findViewById(R.id.overlay_control)
        audioButton = findViewById(R.id.audio)
        takePhotoButton = findViewById(R.id.take_photo)
        inviteButton = findViewById(R.id.invite)
        closeupButton = findViewById(R.id.closeup)
        addFriendButton = findViewById(R.id.addFriend)
        titleText = findViewById(R.id.title)
        countdownText = findViewById(R.id.countdown)
        countdownBack = findViewById(R.id.countdown_back)

        titleText.text = "当前房间1人"
        countdownText.text = countdownSeconds.toString()

        audioButton.setImageResource(volume.resourceId())
        audioButton.setSafeOnClickListener {
            audioBtnTap()
        }
        inviteButton.setSafeOnClickListener {
            roomControlListener?.onInvite()
        }
        takePhotoButton.setSafeOnClickListener {
            if (photoTakeMode) {
                Toaster.show("当前正在合拍模式")
                return@setSafeOnClickListener
            }
            roomControlListener?.onTakePhoto()
        }
        closeupButton.setSafeOnClickListener {
            updateUserPanel(false, null)
            UnityMessenger.sendMessageToUnity(UnityMessenger.getMessageCloseUserCloseup());
        }
        addFriendButton.setSafeOnClickListener {
            val user = targetUser
            if (user != null) {
                when (user.relation) {
                    0, 1 -> {
                        InputDialog(findActivity(it)).apply {
                            setFriendRequestTitle()
                            setInputHint()
                            setCancelable(false)
                            setCanceledOnTouchOutside(false)
                            setSendButton(Callback<String> { text ->
                                val api = ServiceLocator.instance.retrofit.create(RelationApi::class.java)
                                RequestHelper.execute(api.applyFriend(user.id, text ?: ""), ApplyCallback(this@LiveRoomUnityOverlayView, user))
                            })
                            setNegativeButton { _, _ -> }
                            show()
                        }
                    }
                    2 -> {
                        val api = ServiceLocator.instance.retrofit.create(RelationApi::class.java)
                        RequestHelper.execute(api.accept(user.id), object : BaseObserver<User>() {
                            override fun handleData(data: User) {
                                user.relation = data.relation
                                EventBus.getDefault().post(RelationChangedEvent(user, true))
                                addFriendButton.beGone()
                            }
                        })
                    }
                }
            }
        }
    }

    /**
     * Order matters: Unity is told to hide first, then the timer is cancelled so its onFinish
     * cannot call onCountdownEnd after leaving, and only then is the listener told.
     */
    fun leaveRoom() {
        UnityVisibleReceiver.sendVisibleMessage(findActivity(this), false);
        countDownTimer?.cancel()
        roomControlListener?.onLeave()
    }

    /**
     * Hides the controls and shows the countdown on every call, but creates a timer only when none
     * is running, so a call in mid-countdown leaves the running timer alone.
     */
    fun startCountdown() {
        overlayControl.beGone()
        countdownBack.beVisible()
        if (countDownTimer == null) {
            countdownText.text = countdownSeconds.toString()
            countDownTimer = object : CountDownTimer(countdownSeconds * 1000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Adding 1 rounds the remaining time up: 4999 ms left shows 5 and 999 ms left
                    // shows 1, so the display never reads 0.
                    countdownText.text = (millisUntilFinished / 1000 + 1).toString()
                }

                // Tells the listener first, then clears the field so a later startCountdown can
                // build a new timer, then swaps the countdown back for the controls.
                override fun onFinish() {
                    roomControlListener?.onCountdownEnd()
                    countDownTimer = null
                    countdownBack.beGone()
                    overlayControl.beVisible()
                }
            }.start()
        }
    }

    /**
     * With isDisplay true the user is fetched by id, and the buttons change only when the response
     * arrives; until then the bar stays as it was. With isDisplay false the revert happens at once
     * and id is ignored.
     */
    fun updateUserPanel(isDisplay: Boolean, id: String?) {
        if (isDisplay) { // The Avatar's panel
            RequestHelper.execute(ServiceLocator.instance.userApi.getUserInfo(id), object : BaseObserver<User>() {
                override fun handleData(data: User) {
                    targetUser = data
                    closeupButton.beVisible()
                    audioButton.beGone()
                    takePhotoButton.beGone()
                    inviteButton.beGone()
                    // 0 and 1 share the add label and 2 gets the accept label, matching the
                    // add-friend handler's branches; any other relation hides the button.
                    when (data.relation) {
                        0 -> {
                            addFriendButton.beVisible()
                            addFriendButton.text = "添加好友"
                        }
                        1 -> {
                            addFriendButton.beVisible()
                            addFriendButton.text = "添加好友"
                        }
                        2 -> {
                            addFriendButton.beVisible()
                            addFriendButton.text = "接受申请"
                        }
                        else -> addFriendButton.beGone()
                    }
                }
            })
        } else { // Revert back
            targetUser = null
            closeupButton.beGone()
            addFriendButton.beGone()
            audioButton.beVisible()
            takePhotoButton.beVisible()
            // Invite comes back only for the room owner, whatever its visibility was before the
            // panel opened.
            if (isRoomOwner) {
                inviteButton.beVisible()
            } else {
                inviteButton.beGone()
            }
        }
    }

    /**
     * Redraws the icon only when the level differs from the current one, and does not call
     * onVolumeChanged.
     */
    fun setVolume(volume: VolumeLevel) {
        if (volume != this.volume) {
            this.volume = volume
            audioButton.setImageResource(
                volume.resourceId()
            )
        }
    }

    /**
     * Reached only from the audio button's click handler, with RECORD_AUDIO as the permission the
     * annotation names.
     */
    @Permissions(Manifest.permission.RECORD_AUDIO)
    private fun audioBtnTap() {
        // The body (ActionClosure 23: MUTED <-> VOLUME1, the listener told the new level) runs
        // once PermissionsAspect has the microphone.
        AppUtils.proceedPermitted(this, LiveRoomUnityOverlayView::class.java, "audioBtnTap", 23)
    }
}
