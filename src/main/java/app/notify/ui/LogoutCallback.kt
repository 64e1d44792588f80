/*
 * Like DeregisterCallback, handleData logs out through AccountManager, ignoring the data.
 */
package app.notify.ui

import app.account.AccountManager
import network.BaseObserver

class LogoutCallback : BaseObserver<Any>() {
    override fun handleData(data: Any) {
        AccountManager.logout()
    }
}
