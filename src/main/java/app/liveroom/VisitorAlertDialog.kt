/*
 * Shows a full-screen notice about another user's room action, with their avatar, their background
 * and a title picked by AlertType. Only the confirm button stays visible, and it just dismisses.
 * Nothing is sent to the server and no result is reported to the caller.
 */
package app.liveroom

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.common.UiUtils
import com.mnn.R
import com.pelrotia.commonuitl.ext.beGone
import com.pelrotia.commonuitl.ext.setSafeOnClickListener
import com.pelrotia.framework.domain.User
import com.pelrotia.framework.ui.RoundFrameLayout
import com.pelrotia.imageloaderx.ext.loadWithCorner

class VisitorAlertDialog(context: Context, user: User, type: AlertType) :
    Dialog(context, R.style.Theme_Dialog_Small) {
    init {
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_room_visitor_alert_layout)
        val lp = window!!.attributes
        lp.height = UiUtils.getRealScreenHeight()
        lp.width = UiUtils.getScreenWidth()
        window!!.attributes = lp
        // The background is transparent and the window is stretched to the full screen, as in the
        // other room dialogs.
        window?.setBackgroundDrawable(ColorDrawable(UiUtils.getColorCompat(R.color.transparent)))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)


        val tvTitle = findViewById<TextView>(R.id.title)
        val imgHead = findViewById<ImageView>(R.id.headFriend)
        val frame = findViewById<RoundFrameLayout>(R.id.room_type_bg_layoyut)
        // Passes avatar2D straight to loadWithCorner with a 12dp corner, without
        // AvatarUrlUtil.buildAvatarUrl as EnterRequestDialog uses.
        imgHead.loadWithCorner(user.avatar2D, UiUtils.dpToPx(12f))
        frame.background = UiUtils.createUserBackground(user)
        // Each of the four AlertType values gets its own fixed title with the user's name at the
        // front.
        when(type) {
            AlertType.NOT_IN_OWN_ROOM -> {
                tvTitle.text = "${user.name}想进入客厅，但是你没在自己的客厅"
            }
            AlertType.NEED_HOST_APPROVAL -> {
                tvTitle.text = "${user.name}想进入客厅，但是需要主人同意"
            }
            AlertType.INVITED_WHILE_BUSY -> {
                tvTitle.text = "${user.name}邀请你进入客厅，但是你正在其他人房间"
            }
            AlertType.JOINT_REQUEST -> {
                tvTitle.text = "${user.name}发起合拍，请注意表情管理"
            }
        }
        val btCancel = findViewById<Button>(R.id.cancel)
        // The cancel button is hidden, leaving a single acknowledge button whose label is set just
        // below.
        btCancel.beGone()

        val btKnow = findViewById<Button>(R.id.btConfirm)
        btKnow.text = "知道了"
        btKnow.setSafeOnClickListener {
            dismiss()
        }
    }

    /**
     * Back is ignored, so the confirm button is the user's way out.
     */
    override fun onBackPressed() {
        // ban back press
    }
}
