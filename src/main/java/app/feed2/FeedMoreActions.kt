/*
 * Builds the more-menu for one moment. The top activity hosts an ActionSheet with a single item:
 * delete for the author, report for anyone else. If the top activity isn't a FragmentActivity,
 * nothing shows. Each item opens a confirm dialog, and only its sure button sends the request
 * through resultOf.
 */
package app.feed2

import androidx.fragment.app.FragmentActivity
import app.session.ActivityTracker
import com.mm.mmutil.toast.Toaster
import com.pelrotia.avatar.feed.api.FeedApi
import com.pelrotia.framework.domain.Feed
import com.pelrotia.framework.ui.AppCommonDialog
import network.client.ServiceLocator

/**
 * The more-menu of a moment card (a list sheet): its author may delete it, anyone else may report
 * it. Each choice is confirmed in a dialog before the request goes out.
 */
object FeedMoreActions {
    @JvmStatic
    fun show(feed: Feed, onDeleted: (Boolean) -> Unit) {
        val activity = ActivityTracker.topActivity as? FragmentActivity ?: return
        // Ownership is decided on the client by comparing the moment author's id with the
        // signed-in user id.
        val isOwner = feed.user?.id == ActivityTracker.getUserId()
        val sheet = ActionSheet(activity)
        if (isOwner) {
            sheet.item("删除") {
                confirm(activity, "确定要删除动态?", "确定") {
                    // The delete outcome goes to onDeleted, which gets true only when the server
                    // accepted the delete.
                    resultOf(ServiceLocator.createService(FeedApi::class.java).deleteFeed(feed.momentId), onDeleted)
                }
            }
        } else {
            sheet.item("举报") {
                confirm(activity, "是否要举报" + feed.user?.name + "的动态", "举报") {
                    // Reports are filed with the type "moment"; the outcome is only shown as a
                    // toast.
                    resultOf(ServiceLocator.createService(FeedApi::class.java).reportFeed(feed.momentId, "moment")) {
                        Toaster.show(if (it) "举报成功" else "举报失败")
                    }
                }
            }
        }
        sheet.show()
    }

    private fun confirm(activity: FragmentActivity, title: String, sure: String, action: () -> Unit) {
        val dialog = AppCommonDialog(activity)
        dialog.setTitle(title)
        // The cancel button has no listener, so only the sure button ever runs the action.
        dialog.setNegativeButton("取消", null)
        dialog.setSureButton(sure) { d, _ ->
            d.dismiss()
            // The dialog is dismissed before the request starts.
            action()
        }
        dialog.show()
    }
}
