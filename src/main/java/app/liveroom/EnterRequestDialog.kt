/*
 * Shows a full-screen modal that asks the local user to answer another user, either a knock to
 * enter or an invitation into a living room, chosen by DialogType. Agree and refuse send the
 * matching handle call for user.id with 1 or 0. The caller's RequestCallback gets onAccepted or
 * onRefused from the buttons, and onDismissed every time the window detaches. isPending is polled
 * once, one second after construction.
 */
package app.liveroom

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import app.common.AvatarUrlUtil
import app.common.UiUtils
import app.session.ActivityTracker
import com.mm.mmutil.task.MomoMainThreadExecutor
import com.mnn.R
import com.pelrotia.avatar.room.LiveRoomApi
import com.pelrotia.avatar.room.LiveRoomItem
import com.pelrotia.avatar.unity.AvatarUnityActivity
import com.pelrotia.commonuitl.ext.setSafeOnClickListener
import com.pelrotia.framework.domain.User
import com.pelrotia.framework.ui.RoundFrameLayout
import com.pelrotia.imageloaderx.ext.load
import network.BaseObserver
import network.client.RequestHelper
import network.client.ServiceLocator

class EnterRequestDialog(context: Context, user: User, type: DialogType, private val callback: RequestCallback) :
    Dialog(context, R.style.Theme_Dialog_Small) {

    init {
        // requestFeature has to run before setContentView on an Android window, which is why it
        // comes first.
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_room_enter_request_layout)
        // The attributes are sized to the real screen, and setLayout then applies MATCH_PARENT.
        // The window!! calls assume the Dialog already owns a window here.
        val lp = window!!.attributes
        lp.height = UiUtils.getRealScreenHeight()
        lp.width = UiUtils.getScreenWidth()
        window!!.attributes = lp
        window?.setBackgroundDrawable(ColorDrawable(UiUtils.getColorCompat(2131034850)))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)


        val tvTitle = findViewById<TextView>(R.id.title)
        val imgHead = findViewById<ImageView>(R.id.headFriend)
        val frame = findViewById<RoundFrameLayout>(R.id.room_type_bg_layoyut)

        // Builds the avatar URL from avatar2D and loads it at 80dp square with a 12dp corner.
        imgHead.load(
            AvatarUrlUtil.buildAvatarUrl(user.avatar2D),
            UiUtils.dpToPx(80f),
            UiUtils.dpToPx(80f), 0,
            UiUtils.dpToPx(12f)
        )
        frame.background = UiUtils.createUserBackground(user)

        // Both types put the user's name at the front of a fixed, type-specific title.
        when(type) {
            DialogType.ENTER -> {
                tvTitle.text = "${user.name} 按门铃想进"
            }
            DialogType.INVITE -> {
                tvTitle.text = "${user.name} 邀请你进入客厅"
            }
        }

        val btKnow = findViewById<View>(R.id.agree)
        btKnow.setSafeOnClickListener {
            when (type) {
                DialogType.ENTER -> {
                    // The second argument 1 marks acceptance, and the refuse path sends 0 to the
                    // same endpoint. onAccepted and dismiss run only inside handleData, so the
                    // dialog stays open until the server answers with success.
                    RequestHelper.execute(
                        ServiceLocator.registry[LiveRoomApi::class.java].roomHandleEnterRequest(user.id, 1),
                        object : BaseObserver<LiveRoomItem>(true) {
                            override fun handleData(data: LiveRoomItem) {
                                callback.onAccepted()
                                // Launches with the local uid from ActivityTracker, and only when
                                // the current screen is not already AvatarUnityActivity, so no
                                // second instance is started on top of it.
                                if (ActivityTracker.currentActivity !is AvatarUnityActivity) {
                                    AvatarUnityActivity.LAUNCHER.launch(ActivityTracker.currentActivity, ActivityTracker.getUid())
                                }
                                dismiss()
                            }
                        })
                }

                DialogType.INVITE -> {
                    RequestHelper.execute(
                        ServiceLocator.registry[LiveRoomApi::class.java].roomHandleInviteRequest(user.id, 1),
                        object : BaseObserver<LiveRoomItem>(true) {
                            override fun handleData(data: LiveRoomItem) {
                                callback.onAccepted()
                                // Unlike ENTER, this launches with the inviter's id and does not
                                // check which activity is current.
                                AvatarUnityActivity.LAUNCHER.launch(ActivityTracker.currentActivity, user.id)
                                dismiss()
                            }
                        })
                }
            }

        }
        val btCancel = findViewById<View>(R.id.refuse)
        // Refusal reports and dismisses at once, before any server reply. The following requests
        // have empty handleData, so their results change nothing locally.
        btCancel.setSafeOnClickListener {
            callback.onRefused()
            dismiss()
            when (type) {
                DialogType.ENTER -> {
                    RequestHelper.execute(
                        ServiceLocator.registry[LiveRoomApi::class.java].roomHandleEnterRequest(user.id, 0),
                        object : BaseObserver<LiveRoomItem>(true) {
                            override fun handleData(data: LiveRoomItem) {
                            }
                        })
                }
                DialogType.INVITE -> {
                    RequestHelper.execute(
                        ServiceLocator.registry[LiveRoomApi::class.java].roomHandleInviteRequest(user.id, 0),
                        object : BaseObserver<LiveRoomItem>(true) {
                            override fun handleData(data: LiveRoomItem) {
                            }
                        })
                }

            }
        }
        // This runs one second after construction, whether or not a button was pressed. If
        // isPending still returns true, onAccepted fires even though no accept request was sent.
        MomoMainThreadExecutor.postDelayed("LiveRoomCall", {
            if (callback.isPending()) {
                callback.onAccepted()
            }
        }, 1000)
    }

    /**
     * isPending is read only by the delayed check in init. The other three methods are the
     * dialog's outcome notifications.
     */
    interface RequestCallback {
        fun onAccepted()
        fun onRefused()
        fun onDismissed()
        fun isPending(): Boolean
    }

    /**
     * Back does nothing, so the user has to answer through agree or refuse.
     */
    override fun onBackPressed() {
        // ban back press
    }

    /**
     * This fires on every detach, including after a button already called onAccepted or onRefused,
     * so callers get two notifications for one answer.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        callback.onDismissed()
    }

    /**
     * ENTER answers a knock to come into a room, and INVITE answers an invitation into a living
     * room. The choice sets both the title and which LiveRoomApi handle call is used.
     */
    enum class DialogType {
        ENTER, INVITE
    }

    companion object {
        const val DEFAULT_RESULT = 0
    }
}
