/*
 * Network observer that, on receiving a recommended user, shows a RecommendDialog for that user in
 * the stored context.
 */
package social

import android.app.Dialog
import android.content.Context
import app.session.ActivityTracker
import com.growingio.android.sdk.autoburry.VdsAgent
import com.pelrotia.framework.domain.User
import network.BaseObserver

internal class RecommendCallback(private val context: Context) : BaseObserver<User>() {
    override fun handleData(user: User) {
        // A user whose id matches the tracked current user id gets no dialog.
        if (user?.id == ActivityTracker.getUserId()) {
            return
        }
        val dialog: Dialog = RecommendDialog(context, user)
        dialog.show()
        VdsAgent.showDialog(dialog)
    }
}
