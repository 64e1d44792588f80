/*
 * Shows the push settings screen. The tip and each switch get a NotifySettingClickListener told
 * apart by an index. The switches first show the values stored in the account prefs, and a load
 * request to the server follows, with a PushSettingCallback that holds this activity.
 */
package com.pelrotia.avatar.setting

import android.os.Bundle
import android.view.View
import androidx.core.app.NotificationManagerCompat
import androidx.databinding.DataBindingUtil
import app.binding.SettingsBinding
import app.notify.ui.NotifySettingClickListener
import app.notify.ui.PushSettingCallback
import com.pelrotia.avatar.R
import com.pelrotia.framework.base.BaseToolbarActivity
import network.client.ServiceLocator
import prefs.AccountPreferences

/**
 * Notification settings: the push switches (chat, invite, comment, like, friends' moments) as the
 * user's prefs hold them, loaded again from v1/setting/loadPushSetting; a tip leads to the system
 * settings while the app's notifications are off.
 */
class NotifySettingActivity : BaseToolbarActivity() {
    lateinit var binding: SettingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_notify_setting)
        // The indexes follow these lines in order: the tip is 0 and the switches are 1 to 5.
        binding.tipText.setOnClickListener(NotifySettingClickListener(this, 0))
        binding.pushSwitch.setOnClickListener(NotifySettingClickListener(this, 1))
        binding.messageSwitch.setOnClickListener(NotifySettingClickListener(this, 2))
        binding.commentSwitch.setOnClickListener(NotifySettingClickListener(this, 3))
        binding.likeSwitch.setOnClickListener(NotifySettingClickListener(this, 4))
        binding.friendMomentSwitch.setOnClickListener(NotifySettingClickListener(this, 5))
        // Stored values are drawn before the request, so the screen does not wait on the network.
        refreshSettings()
        request(ServiceLocator.instance.apiService.loadPushSetting(), PushSettingCallback(this))
    }

    /** Puts every switch to its stored value (on until the user turns it off). */
    fun refreshSettings() {
        // pushSwitch reads chat_push and messageSwitch reads invite_push. A missing key gives 1,
        // which shows as on, and any other stored number shows as off.
        binding.pushSwitch.isSelected = AccountPreferences.getUserInt("chat_push", 1) == 1
        binding.messageSwitch.isSelected = AccountPreferences.getUserInt("invite_push", 1) == 1
        binding.commentSwitch.isSelected = AccountPreferences.getUserInt("comment_push", 1) == 1
        binding.likeSwitch.isSelected = AccountPreferences.getUserInt("like_push", 1) == 1
        binding.friendMomentSwitch.isSelected = AccountPreferences.getUserInt("friend_moment_push", 1) == 1
        // The tip depends only on whether the system lets this app post notifications, not on
        // these switches.
        val enabled = NotificationManagerCompat.from(this).areNotificationsEnabled()
        binding.tipText.visibility = if (enabled) View.GONE else View.VISIBLE
    }
}
