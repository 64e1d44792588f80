/*
 * One eagerly built instance reached through getInstance; prefetch asks the server for the user by
 * the stored id and saves the reply.
 */
package cache

import app.session.ActivityTracker
import com.pelrotia.framework.domain.User
import network.BaseObserver
import network.client.RequestHelper
import network.client.ServiceLocator

/**
 * The signed-in user's profile, kept by ActivityTracker. [prefetch] fetches it from the server
 * once the main screen starts, so the screens opened from there read a fresh copy.
 */
class UserCache private constructor() {

    fun prefetch() {
        val uid = ActivityTracker.getUserId()
        // With no stored id nothing is requested.
        if (uid.isNullOrEmpty()) return
        RequestHelper.request(ServiceLocator.api.getUserInfo(uid), object : BaseObserver<User>(false) {
            override fun handleData(data: User) {
                // Saving with true also persists the JSON, so the next app start restores this
                // copy.
                ActivityTracker.saveUser(data, true)
            }
        })
    }

    companion object {
        private val instance = UserCache()

        @JvmStatic
        fun getInstance(): UserCache = instance
    }
}
