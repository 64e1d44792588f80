/*
 * Shows the privacy settings as a fixed local list of three rows: a switch for being found by
 * phone number, and links to the blacklist and account deletion screens. getLocalItems builds the
 * rows and reads the switch's starting state from account preferences; buildModels wraps the rows
 * in cells; fetchPage emits nothing. A tap on a row's switch flips it and sends the new state to
 * the server, while a tap on the row itself opens a screen chosen by its title.
 */
package com.pelrotia.avatar.setting

import android.content.Intent
import android.view.View
import feed.cell.SettingItemModel
import com.talvetra.android.mm.cement2.CementModel
import com.talvetra.android.mm.cement2.SimpleCementAdapter
import com.talvetra.android.mm.cement2.eventhook.OnClickEventHook
import com.pelrotia.avatar.BaseRecycleActivity
import com.pelrotia.avatar.R
import com.pelrotia.framework.domain.CommonPage
import io.reactivex.rxjava3.core.Observable
import network.client.ServiceLocator.ApiFactory
import prefs.AccountPreferences
import response.ApiResponse
import app.notify.ui.SearchByPhoneCallback as SearchPhoneCallback
import app.notify.ui.SettingItem

/**
 * @Description:隐私设置页面
 */
class PrivacySettingActivity : BaseRecycleActivity<SettingItem>() {
    companion object {
        private val DEFAULT_CODE = 0
    }
    /**
     * Holds the last built cell whose item id equals R.drawable.svg_logout, and stays null until
     * buildModels has run.
     */
    var searchPhoneCell: SettingItemModel? = null
    override fun getTitleText(): String {
        return "隐私设置"
    }

    override fun getLayoutId(): Int {
        return R.layout.privacy_setting_activity
    }

    override fun addEventHooks(adapter: SimpleCementAdapter) {
        adapter.addEventHook(object : OnClickEventHook<SettingItemModel.SettingItemHolder>(SettingItemModel.SettingItemHolder::class.java) {
            override fun onClick(
                view: View,
                holder: SettingItemModel.SettingItemHolder,
                position: Int,
                model: CementModel<*>
            ) {
                if (view == holder.selectView) {
                    // The switch flips before the request is sent, so the request carries the new
                    // state: turning it off sends disable 1.
                    holder.selectView.isSelected = !holder.selectView.isSelected
                    requestUpdate(holder.selectView.isSelected)
                } else {
                    // Rows are told apart only by their title text, so a row whose title matches
                    // neither string opens nothing.
                    val tag = holder.titleView.getText().toString()
                    if (tag == "注销账号") {
                        startActivity(Intent(this@PrivacySettingActivity, LogoutActivity::class.java))
                    } else if (tag == "黑名单") {
                        startActivity(Intent(this@PrivacySettingActivity, BlackActivity::class.java))
                    }
                }
            }

            override fun onBindMany(holder: SettingItemModel.SettingItemHolder): List<View> {
                return listOf(holder.itemView, holder.selectView)
            }
        })
    }

    override fun buildModels(addEmpty: Boolean, items: List<SettingItem>): MutableList<CementModel<*>> {
        val cells: MutableList<CementModel<*>> = ArrayList<CementModel<*>>()
        for (settingItem in items) {
            val cell = SettingItemModel(settingItem)
            if (cell.settingItem.id == R.drawable.svg_logout) {
                searchPhoneCell = cell
            }
            cells.add(cell)
        }
        return cells
    }

    override fun getLocalItems(): List<SettingItem> {
        val list = ArrayList<SettingItem>()
        // A stored 0, or no stored value at all, means search by phone is allowed, so the switch
        // starts on.
        val selected = AccountPreferences.getUserInt("disableSearchMeByPhone", 0) == 0
        // The row's id is the one buildModels looks the cell up by.
        val s = SettingItem(-1, "可通过手机号找到我", null, selected, R.drawable.svg_logout)
        list.add(s)
        val s2 = SettingItem(-1, "黑名单", null, null,28)
        list.add(s2)
        val s3 = SettingItem(-1, "注销账号", null, null,28)
        list.add(s3)
        return list
    }

    override fun fetchPage(page: Long): Observable<ApiResponse<CommonPage<SettingItem>>> {
        return Observable.empty()
    }

    private fun requestUpdate(updated: Boolean) {
        // 选中表示允许被搜索，接口参数为是否禁用
        val disable = if (updated) 0 else 1
        // The result goes to SearchPhoneCallback along with the value that was sent.
        subscribeAutoDispose(
            ApiFactory.instance.api
                .updateSeachPhone(disable),
            SearchPhoneCallback(disable, this)
        )
    }
}
