/*
 * Keeps the session token in memory and reads it from account preferences when the memory copy is
 * empty.
 */
package app.account

import android.text.TextUtils
import prefs.AccountPreferences

object SessionStore {

    const val KEY_SESSION = "session"
    private const val KEY_UID = "uid"
    private var session: String = ""

    /**
     * 获取当前的session
     */
    @JvmStatic
    fun getSession(): String {
        // While the cache is empty, each call reads preferences again until a non-empty value
        // turns up.
        if (session.isEmpty()) {
            session = AccountPreferences.getAccountString(KEY_SESSION, "")
        }
        return session
    }

    @JvmStatic
    fun setSession(session: String) {
        SessionStore.session = session
    }

    @JvmStatic
    fun isLoggedIn(): Boolean {
        return !TextUtils.isEmpty(getSession())
    }

    @JvmStatic
    fun hasPersistedSession(): Boolean {
        // Skips the memory copy, so it can disagree with isLoggedIn after a change made only
        // through setSession.
        return !TextUtils.isEmpty(AccountPreferences.getAccountString(KEY_SESSION, ""))
    }

    @JvmStatic
    fun hasCachedSession(): Boolean {
        return !TextUtils.isEmpty(getSession())
    }

    @JvmStatic
    fun getUserId(): String {
        return AccountPreferences.getAccountString(KEY_UID, "")
    }
}
