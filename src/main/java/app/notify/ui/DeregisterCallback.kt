/*
 * Logs the account out through AccountManager whenever handleData receives data.
 */
package app.notify.ui

import app.account.AccountManager
import network.BaseObserver

class DeregisterCallback : BaseObserver<Any>() {
    override fun handleData(data: Any) {
        AccountManager.logout()
    }

}
