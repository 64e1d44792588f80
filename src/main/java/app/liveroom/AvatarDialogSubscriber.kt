/*
 * Receives the inviter's profile and shows a busy-invite alert. The isFinishing check keeps the
 * dialog off a window that is going away.
 */
package app.liveroom

import com.pelrotia.avatar.unity.AvatarUnityActivity
import com.pelrotia.framework.domain.User
import network.BaseObserver

/** An invite came from another room while the user is in one: they are told, nothing else. */
class AvatarDialogSubscriber(private val host: AvatarUnityActivity) : BaseObserver<User>(false) {

    override fun handleData(data: User) {
        if (!host.isFinishing) {
            VisitorAlertDialog(host, data, AlertType.INVITED_WHILE_BUSY).show()
        }
    }
}
