/*
 * Lists three fixed setting rows from local items, with no server page. A row click is routed by
 * its title to notification settings, privacy settings or a logout confirmation.
 */
package com.pelrotia.avatar.setting

import android.content.Intent
import android.view.View
import app.notify.ui.LogoutCallback
import app.notify.ui.SettingItem
import com.pelrotia.avatar.BaseRecycleActivity
import com.pelrotia.framework.domain.CommonPage
import com.pelrotia.framework.ui.AppCommonDialog
import com.talvetra.android.mm.cement2.CementModel
import com.talvetra.android.mm.cement2.SimpleCementAdapter
import com.talvetra.android.mm.cement2.eventhook.OnClickEventHook
import feed.cell.EmptyItemModel
import feed.cell.SettingItemModel
import io.reactivex.rxjava3.core.Observable
import network.client.ServiceLocator
import response.ApiResponse

/**
 * The settings page: notification settings, privacy settings, and signing out (v1/login/logout
 * after a confirm).
 */
class SettingActivity : BaseRecycleActivity<SettingItem>() {

    override fun getTitleText(): String = "设置"

    /**
     * Every row has id -1, so rows are told apart only by title. These titles must match the click
     * branches below exactly.
     */
    override fun getLocalItems(): List<SettingItem> = listOf(
        SettingItem(-1, "通知设置"),
        SettingItem(-1, "隐私设置"),
        SettingItem(-1, "退出登录"),
    )

    /**
     * Emits no page and completes at once.
     */
    override fun fetchPage(offset: Long): Observable<ApiResponse<CommonPage<SettingItem>>> = Observable.empty()

    override fun buildModels(refresh: Boolean, data: List<SettingItem>): List<CementModel<*>> {
        // A blank cell heads the list, so cells sit one past their item index: three items give
        // four cells. The refresh flag is not read.
        val cells = mutableListOf<CementModel<*>>(EmptyItemModel())
        data.forEach { cells.add(SettingItemModel(it)) }
        return cells
    }

    override fun addEventHooks(adapter: SimpleCementAdapter) {
        // The hook matches only SettingItemHolder views, so the leading blank cell takes no clicks
        // and the cast to SettingItemModel holds.
        adapter.addEventHook(object : OnClickEventHook<SettingItemModel.SettingItemHolder>(SettingItemModel.SettingItemHolder::class.java) {
            override fun onClick(view: View, holder: SettingItemModel.SettingItemHolder, position: Int, model: CementModel<*>) {
                // A title with no branch does nothing.
                when ((model as SettingItemModel).settingItem.title) {
                    "通知设置" -> startActivity(Intent(this@SettingActivity, NotifySettingActivity::class.java))
                    "隐私设置" -> startActivity(Intent(this@SettingActivity, PrivacySettingActivity::class.java))
                    "退出登录" -> confirmLogout()
                }
            }

            // The whole row is the click target.
            override fun onBindMany(holder: SettingItemModel.SettingItemHolder): List<View> = listOf(holder.itemView)
        })
    }

    private fun confirmLogout() {
        val dialog = AppCommonDialog(this)
        dialog.setTitle("退出登录")
        dialog.setDesc("确定要退出当前账号吗？")
        // Cancel has no listener.
        dialog.setNegativeButton("取消", null)
        // The dialog closes before the logout request goes out, and LogoutCallback handles the
        // result.
        dialog.setSureButton("退出") { d, _ ->
            d.dismiss()
            request(ServiceLocator.instance.apiService.logout(), LogoutCallback())
        }
        dialog.show()
    }
}
