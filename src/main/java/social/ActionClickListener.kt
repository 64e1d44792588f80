/*
 * Handles the recommendation dialog's action button according to the user's relation value. A
 * relation of 3 closes the RecommendDialog and opens that user's profile over the tracked current
 * activity. Any other value opens a friend-request input dialog, whose send button is wired to
 * UserActionCallback for this user.
 */
package social

import android.view.View
import app.session.ActivityTracker
import app.user.action.ApplyDialogText
import com.growingio.android.sdk.autoburry.VdsAgent
import com.pelrotia.avatar.profile.UserProfileActivity
import com.pelrotia.framework.domain.User
import com.pelrotia.framework.ui.InputDialog

/**
 *
 * 查看资料 -> 申请添加好友
 */
internal class ActionClickListener(
    private val user: User,
    private val dialog: RecommendDialog
) : Function1<View, Unit> {

    override fun invoke(button: View) {
        if (user.relation == 3) {
            dialog.dismiss()
            UserProfileActivity.start(ActivityTracker.currentActivity, user.id)
        } else {
            // This local variable shadows the dialog field, so on this branch the RecommendDialog
            // stays open.
            val dialog = InputDialog(ActivityTracker.currentActivity)
            dialog.setFriendRequestTitle()
            dialog.setInputHint()
            // Back presses and outside touches are disabled, so only the dialog's own buttons
            // close it.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            dialog.setSendButton(UserActionCallback(user, 0))
            dialog.setNegativeButton(ApplyDialogText.SIX)
            dialog.show()
            VdsAgent.showDialog(dialog)
        }
    }
}
