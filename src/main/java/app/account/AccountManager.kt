/*
 * Starts and ends the signed-in account by writing the session and user id to SessionStore,
 * account preferences and the tracking and crash tools, then telling registered listeners. login
 * calls each listener's onLogin at once, in list order, on the caller's thread. logout posts each
 * onLogout to the main thread instead. refreshAccount updates the running process only, without
 * saving the session or telling listeners.
 */
package app.account

import com.growingio.android.sdk.collection.AbstractGrowingIO
import com.mm.mmutil.task.MomoMainThreadExecutor
import com.mm.rifle.Rifle
import com.pelrotia.framework.domain.User
import app.db.DbUtils
import com.pelrotia.avatar.unity.UnityManager
import login.LoginState
import prefs.AccountPreferences
import app.session.ActivityTracker

object AccountManager {

    var listeners: MutableList<AccountListener> = ArrayList()

    /**
     * 登录成功保存登录信息
     */
    fun login(accountUser: User) {
        SessionStore.setSession(accountUser.session)
        AccountPreferences.saveAccountString(SessionStore.KEY_SESSION, accountUser.session)
        AccountPreferences.saveAccountString("uid", accountUser.id)
        AccountPreferences.setUserId(accountUser.id)
        ActivityTracker.updateUser(accountUser, true)
        //设置Rifle
        Rifle.setUserId(accountUser.id)
        listeners.forEach {
            it.onLogin(accountUser)
        }
    }

    /**
     * 退出登录清除登录信息
     */
    fun logout() {
        SessionStore.setSession("")
        // Preferences must be cleared as well, because SessionStore reloads from them whenever its
        // memory copy is empty, which would bring the old session back.
        AccountPreferences.saveAccountString(SessionStore.KEY_SESSION, "")
        AccountPreferences.saveAccountString("uid", "")
        LoginState.active = false
        AbstractGrowingIO.getInstance().clearUserId()
        // The next user's data comes from their own database.
        DbUtils.instance.close()
        // UnityAliveService stops and is unbound
        UnityManager.getInstance().sendLogoutMessage()

        listeners.forEach {
            // These run later, after the database has been closed and Unity has been told.
            MomoMainThreadExecutor.post { it.onLogout() }
        }
    }

    fun refreshAccount(accountUser: User) {
        SessionStore.setSession(accountUser.session)
        AccountPreferences.setUserId(accountUser.id)
        ActivityTracker.updateUser(accountUser, true)
        //设置Rifle
        Rifle.setUserId(accountUser.id)
    }
}
