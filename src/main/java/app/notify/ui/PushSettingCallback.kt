/*
 * Copies a received PushSetting into user preferences one field at a time, then refreshes the
 * notify settings screen. Each of the five push fields is saved only when non-null, so a field
 * missing from the response keeps its earlier stored value.
 */
package app.notify.ui

import com.pelrotia.avatar.setting.NotifySettingActivity
import com.pelrotia.framework.domain.PushSetting
import network.BaseObserver
import prefs.AccountPreferences

class PushSettingCallback(private val activity: NotifySettingActivity) : BaseObserver<PushSetting>() {
    override fun handleData(data: PushSetting) {
        data.run {
            chat_push?.apply {
                AccountPreferences.saveUserInt("chat_push", toInt())
            }
            invite_push?.apply {
                AccountPreferences.saveUserInt("invite_push", toInt())
            }
            comment_push?.apply {
                AccountPreferences.saveUserInt("comment_push", toInt())
            }
            like_push?.apply {
                AccountPreferences.saveUserInt("like_push", toInt())
            }
            friend_moment_push?.apply {
                AccountPreferences.saveUserInt("friend_moment_push", toInt())
            }
        }

        // Runs after all saves, even when every field was null.
        activity.refreshSettings()
    }
}
