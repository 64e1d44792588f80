/*
 * Builds a full-screen dialog with a transparent background that presents one recommended user: a
 * title, an avatar, one action button and a refuse control. Both the title text and the button
 * label depend on whether user.relation is 3. The button delegates to ActionClickListener, which
 * tests the same value, so the label and the behavior stay in step.
 */
package social

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.common.AvatarUrlUtil
import app.common.UiUtils
import app.session.ActivityTracker
import app.util.AppUtils
import com.mnn.R
import com.pelrotia.avatar.profile.UserProfileActivity
import com.pelrotia.commonuitl.ext.setSafeOnClickListener
import com.pelrotia.framework.domain.User
import com.pelrotia.framework.ui.RoundFrameLayout
import com.pelrotia.imageloaderx.ext.load

internal class RecommendDialog(
    context: Context,
    user: User
) : Dialog(context, R.style.Theme_Dialog_Small) {

    init {
        // requestFeature must come before setContentView, because Android rejects feature requests
        // once content has been added.
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_friend_center_invite_code_request)

        val numberWindowAttributes: WindowManager.LayoutParams = window!!.attributes
        numberWindowAttributes.height = UiUtils.getRealScreenHeight()
        numberWindowAttributes.width = UiUtils.getScreenWidth()
        window!!.attributes = numberWindowAttributes
        window?.setBackgroundDrawable(ColorDrawable(UiUtils.getColorCompat(R.color.transparent)))
        // setLayout sets both dimensions to MATCH_PARENT, replacing the screen-size values
        // assigned to the attributes just above.
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)

        val title = findViewById<TextView>(R.id.title)
        val msg = if (user.relation == 3) {
            AppUtils.newStringBuilder("已经和").append(user.name).append("成为好友").toString()
        } else {
            AppUtils.newStringBuilder("好友向你推荐了").append(user.name).toString()
        }
        title.text = msg

        val avatarView = findViewById<ImageView>(R.id.avatar)
        val avatarBorderView = findViewById<RoundFrameLayout>(R.id.avatar_border)

        val avatarUrl = AvatarUrlUtil.buildAvatarUrl(user.avatar2D)
        avatarView.load(
            avatarUrl,
            UiUtils.dpToPx(80f),
            UiUtils.dpToPx(80f),
            0,
            UiUtils.dpToPx(12f)
        )
        avatarBorderView.background = UiUtils.createUserBackground(user)

        // Dismisses the dialog first, then opens the profile from the tracked current activity
        // rather than from the dialog's own context.
        avatarView.setSafeOnClickListener {
            dismiss()
            UserProfileActivity.start(ActivityTracker.currentActivity, user.id)
        }

        val button = findViewById<Button>(R.id.action)
        // This is the same relation test as in the title and in ActionClickListener: 3 gives 查看资料,
        // and any other value gives 添加好友.
        button.text = if (user.relation == 3) "查看资料" else "添加好友"
        val actionClickListener = ActionClickListener(user, this)
        // ActionClickListener receives this dialog so that its relation-3 branch can dismiss it.
        // The other branch leaves it showing beneath the request dialog.
        button.setSafeOnClickListener { actionClickListener(it) }

        val refuseView = findViewById<View>(R.id.refuse)
        // Refuse only dismisses the dialog: no request is sent and no event is posted.
        refuseView.setSafeOnClickListener {
            dismiss()
        }
    }
}
