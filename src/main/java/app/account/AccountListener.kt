/*
 * Callback contract told when the account logs in or out.
 */
package app.account

import com.pelrotia.framework.domain.User

interface AccountListener {

    fun onLogout()

    fun onLogin(user: User)
}
