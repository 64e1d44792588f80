/*
 * Turns a fetched inviter profile into an invite dialog; on failure, or when there is no current
 * activity, it resets the call state instead. The dialog is stored as CallManager.callListener
 * before it shows, and the ring starts after it shows.
 */
package app.liveroom

import app.session.ActivityTracker
import com.pelrotia.framework.domain.User
import network.BaseObserver

/** The inviter's profile has come: the invite is shown, with the ring, for the user to answer. */
class InviteProfileSubscriber(private val userId: String, private val timestamp: Long) : BaseObserver<User>(false) {

    override fun showError(e: Throwable) {
        CallManager.resetCallState()
    }

    override fun handleData(data: User) {
        val activity = ActivityTracker.currentActivity ?: return CallManager.resetCallState()
        val dialog = EnterRequestDialog(activity, data, EnterRequestDialog.DialogType.INVITE,
            CallRequestCallback(userId, timestamp))
        CallManager.callListener = dialog
        dialog.show()
        CallRing.start(activity)
    }
}
