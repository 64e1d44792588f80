/*
 * Observer for the disableSearchMeByPhone toggle: handleData saves the new value, while showError
 * reads the stored value back and resets the search-by-phone cell to match it.
 */
package app.notify.ui

import com.pelrotia.avatar.setting.PrivacySettingActivity
import network.BaseObserver
import prefs.AccountPreferences

class SearchByPhoneCallback(private val value: Int, private val activity: PrivacySettingActivity) : BaseObserver<Any>() {
    override fun handleData(data: Any) {
        AccountPreferences.saveUserInt("disableSearchMeByPhone", value)
    }

    override fun showError(e: Throwable) {
        super.showError(e)
        val old = AccountPreferences.getUserInt("disableSearchMeByPhone", 0)
        activity.run {
            // 0:enable, 1:disable
            searchPhoneCell?.apply {
                // For example, stored 1 turns the cell off, while a missing key defaults to 0 and
                // turns it on.
                settingItem.state = old == 0
                adapter.notifyDataChanged(this)
            }
        }
    }
}
