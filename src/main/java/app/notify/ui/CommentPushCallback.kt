/*
 * Observer for the comment_push setting: handleData stores value under that user preference key;
 * showError, after the base handling, asks the activity to refresh its settings.
 */
package app.notify.ui

import com.pelrotia.avatar.setting.NotifySettingActivity
import network.BaseObserver
import prefs.AccountPreferences

class CommentPushCallback(private val value: Int, private val activity: NotifySettingActivity) : BaseObserver<Any>() {
    override fun handleData(data: Any) {
        AccountPreferences.saveUserInt("comment_push", value)
    }

    override fun showError(e: Throwable) {
        super.showError(e)
        activity.refreshSettings()
    }
}
