/*
 * Observer for the friend_moment_push setting: handleData writes value to that user preference,
 * and showError leaves the preference untouched, runs base handling, then refreshes settings.
 */
package app.notify.ui

import com.pelrotia.avatar.setting.NotifySettingActivity
import network.BaseObserver
import prefs.AccountPreferences

class FriendMomentPushCallback(private val value: Int, private val activity: NotifySettingActivity) : BaseObserver<Any>() {
    override fun handleData(data: Any) {
        AccountPreferences.saveUserInt("friend_moment_push", value)
    }

    override fun showError(e: Throwable) {
        super.showError(e)
        activity.refreshSettings()
    }
}
