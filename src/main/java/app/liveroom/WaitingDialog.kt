/*
 * Shows a full-screen wait while another user is asked to respond, with a 30-second countdown.
 * WaitCountdownTimer reads user and listener back from this dialog to update the title and report
 * a timeout. Cancel stops the timer, dismisses and sends roomCancelKnock. onConfirm is called from
 * both buttons and again on window detach, while onTimeout comes only from the timer.
 */
package app.liveroom

import android.app.Dialog
import app.liveroom.EnterRequestDialog.DialogType
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.CountDownTimer
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.common.AvatarUrlUtil
import app.common.UiUtils
import com.mnn.R
import com.pelrotia.avatar.room.LiveRoomApi
import com.pelrotia.commonuitl.ext.setSafeOnClickListener
import com.pelrotia.framework.domain.User
import com.pelrotia.framework.ui.RoundFrameLayout
import com.pelrotia.imageloaderx.ext.load
import network.BaseObserver
import network.client.RequestHelper
import network.client.ServiceLocator

class WaitingDialog(context: Context, val user: User, type: DialogType, val listener: WaitingDialogListener) :
    Dialog(context, R.style.Theme_Dialog_Small) {
    /**
     * This is assigned in init before the cancel listener can run, so timer.cancel never sees it
     * uninitialized.
     */
    private lateinit var timer: CountDownTimer

    init {
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_room_waiting_layout)
        val lp = window!!.attributes
        lp.height = UiUtils.getRealScreenHeight()
        lp.width = UiUtils.getScreenWidth()
        window!!.attributes = lp
        window?.setBackgroundDrawable(ColorDrawable(UiUtils.getColorCompat(R.color.transparent)))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)


        val btCancel = findViewById<Button>(R.id.cancel)
        val btKnow = findViewById<Button>(R.id.btKnow)
        // The timer's onFinish makes this button visible once the wait runs out.
        btKnow.setSafeOnClickListener {
            listener.onConfirm()
            dismiss()
        }
        val tvTitle = findViewById<TextView>(R.id.title)
        // This initial text matches the timer's format for 30000 ms, and the timer's first tick
        // replaces it right away.
        tvTitle.text = "等待${user.name} 确认，请稍候..." + """${30}s"""
        // 30000 ms with a 1000 ms interval gives one title update per second. start is applied
        // before the reference is stored.
        timer = WaitCountdownTimer(tvTitle, this, btKnow, btCancel, 30000).apply {
            start()
        }
        // Cancelling the timer stops onFinish from running later and calling onTimeout. The
        // knock-cancel request's handleData is empty, so its result changes nothing here.
        btCancel.setSafeOnClickListener {
            dismiss()
            timer.cancel()
            listener.onConfirm()
            RequestHelper.execute(
                ServiceLocator.registry[LiveRoomApi::class.java].roomCancelKnock(user.id),
                object : BaseObserver<Any>() {
                    override fun handleData(data: Any) {
                    }
                })
        }

        val imgHead = findViewById<ImageView>(R.id.headFriend)
        val frame = findViewById<RoundFrameLayout>(R.id.room_type_bg_layoyut)
        imgHead.load(
            AvatarUrlUtil.buildAvatarUrl(user.avatar2D),
            UiUtils.dpToPx(80f),
            UiUtils.dpToPx(80f), 0,
            UiUtils.dpToPx(12f)
        )
        frame.background = UiUtils.createUserBackground(user)
    }

    /**
     * Every detach calls onConfirm, so after either button the listener receives it twice.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        listener.onConfirm()
    }

    /**
     * Back does nothing, so the wait ends through cancel, the timeout path or an outside dismiss.
     */
    override fun onBackPressed() {
        // ban back press
    }

    /**
     * onTimeout comes only from WaitCountdownTimer.onFinish. onConfirm comes from the buttons and
     * from window detach.
     */
    interface WaitingDialogListener {
        fun onTimeout()

        fun onConfirm()
    }
}
