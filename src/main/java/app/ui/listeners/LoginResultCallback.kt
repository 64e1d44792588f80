/*
 * Finishes login. A user whose loginType isn't 1 and who has an avatar2D is logged in and sent to
 * MainActivity. Any other user has the account refreshed and goes to FillUserInfoActivity. Either
 * way the agreement screen is finished, and a failure toasts the message and returns to phone
 * registration.
 */
package app.ui.listeners

import android.content.Intent
import com.mm.mmutil.StringUtils
import com.mm.mmutil.toast.Toaster
import com.pelrotia.avatar.login.FillUserInfoActivity
import com.pelrotia.avatar.login.LoginAgreementActivity
import com.pelrotia.avatar.main.MainActivity
import com.pelrotia.framework.domain.User
import app.account.AccountManager
import network.BaseObserver

class LoginResultCallback(private val activity: LoginAgreementActivity) : BaseObserver<Any>() {

    override fun showError(e: Throwable) {
        Toaster.show("登录失败:" + e.message)
        activity.goToPhoneRegister()
    }

    override fun onSuccess(data: Any) {
        val userData = data as User
        val intent: Intent

        // Example: loginType 2 with an empty avatar2D still goes to FillUserInfoActivity.
        if (userData.loginType != 1 && !StringUtils.isEmpty(userData.avatar2D)) {
            AccountManager.login(userData)
            intent = Intent(activity, MainActivity::class.java)
        } else {
            AccountManager.refreshAccount(userData)
            intent = Intent(activity, FillUserInfoActivity::class.java)
        }

        activity.startActivity(intent)
        activity.finish()
    }
}
