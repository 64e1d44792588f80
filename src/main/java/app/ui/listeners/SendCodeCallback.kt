/*
 * Reports the verification code request in a push bubble. On error it first stops the get-code
 * button's countdown, then shows the error message.
 */
package app.ui.listeners

import com.pelrotia.avatar.login.PhoneRegisterActivity
import com.pelrotia.framework.ui.pushbubble.PushBubbleManager
import network.BaseObserver

class SendCodeCallback(private val activity: PhoneRegisterActivity) : BaseObserver<Any>() {
    override fun showError(e: Throwable) {
        activity.mGetCodeBtn.stopCountDown()
        PushBubbleManager.getInstance().show(activity, e.message)
    }

    override fun onSuccess(data: Any) {
        PushBubbleManager.getInstance().show(activity, "验证码已成功发送")
    }
}
