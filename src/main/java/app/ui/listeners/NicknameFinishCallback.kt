/*
 * Passes the returned user to the nickname view's finish callback. Only when a nickname was given
 * does it then fire crop2model with it, ignoring the reply through EmptyCallback.
 */
package app.ui.listeners

import com.pelrotia.avatar.login.NicknameView
import com.pelrotia.framework.domain.User
import network.BaseObserver
import network.client.RequestHelper
import network.client.ServiceLocator

class NicknameFinishCallback(private val nicknameView: NicknameView, private val nickname: String?) : BaseObserver<Any>() {
    override fun onSuccess(data: Any) {
        val user = data as User
        nicknameView.finishCallback?.onCall(user)

        val name = nickname
        if (name != null) {
            RequestHelper.execute(ServiceLocator.getInstance().getApi().crop2model(name), EmptyCallback())
        }
    }
}
