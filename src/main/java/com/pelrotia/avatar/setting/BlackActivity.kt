/*
 * Shows a paged list of blocked users and lets each one be unblocked or opened. The base activity
 * pages through fetchPage and passes each page's users to buildModels, which turns them into cells
 * or, when there are no users, shows the empty view. The click hook sends a tap on a cell's action
 * view to unblock and any other tap to the profile. While the screen exists, a
 * RelationChangedEvent from the EventBus makes the list load again.
 */
package com.pelrotia.avatar.setting

import android.os.Bundle
import android.view.View
import android.view.ViewStub
import cell.BlackUserCell
import feed.cell.EmptyItemModel
import com.talvetra.android.mm.cement2.CementModel
import com.talvetra.android.mm.cement2.SimpleCementAdapter
import com.talvetra.android.mm.cement2.eventhook.OnClickEventHook
import com.pelrotia.avatar.BaseRecycleActivity
import com.pelrotia.avatar.R
import com.pelrotia.avatar.friendcenter.api.RelationApi
import com.pelrotia.avatar.profile.UserProfileActivity
import com.pelrotia.commonuitl.ext.beGone
import com.pelrotia.commonuitl.ext.beVisible
import com.pelrotia.framework.domain.CommonPage
import com.pelrotia.framework.domain.User
import io.reactivex.rxjava3.core.Observable
import network.client.ServiceLocator.ApiFactory
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import response.ApiResponse
import app.notify.ui.RemoveModelCallback as UnblockCallback
import social.RelationChangedEvent

/**
 * 黑名单页面
 */
class BlackActivity : BaseRecycleActivity<User>() {

    companion object {
        private val DEFAULT_CODE = 0
    }

    /**
     * Set in onCreate; until then showEmptyView does nothing.
     */
    private var emptyViewStub: ViewStub? = null
    private var emptyView: View?=null
    fun showEmptyView() {
        // A ViewStub can be inflated only once, so the inflated view is kept and later calls only
        // make it visible again.
        if (emptyView == null) {
            emptyView = emptyViewStub?.inflate()
        }
        emptyView?.beVisible()
    }
    override fun getLayoutId(): Int {
        return R.layout.black_activity
    }

    override fun addEventHooks(adapter: SimpleCementAdapter) {
        adapter.addEventHook(object : OnClickEventHook<BlackUserCell.UserItemHolder>(
            BlackUserCell.UserItemHolder::class.java
        ) {
            override fun onClick(
                view: View,
                holder: BlackUserCell.UserItemHolder,
                position: Int,
                model: CementModel<*>
            ) {
                // The hook is bound to both views below. A tap on the action view unblocks, and a
                // tap anywhere else on the row opens that user's profile by id.
                if (view == holder.actionView) {
                    unblock((model as BlackUserCell).user, model)
                } else {
                    UserProfileActivity.launch(this@BlackActivity, (model as BlackUserCell).user.id)
                }
            }

            override fun onBindMany(holder: BlackUserCell.UserItemHolder): List<View> {
                return listOf(holder.actionView, holder.itemView)
            }
        })
    }

    override fun getTitleText(): String {
        return "黑名单"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so events reach this screen only while it
        // exists.
        EventBus.getDefault().register(this)
        emptyViewStub = findViewById(R.id.empty_view_stub)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun buildModels(addEmpty: Boolean, items: List<User>): MutableList<CementModel<*>> {
        val cells: MutableList<CementModel<*>> = arrayListOf()
        // The placeholder cell comes before any user cells.
        if (addEmpty) {
            cells.add(EmptyItemModel())
        }
        // An empty page shows the empty view. Otherwise the empty view is hidden and one cell is
        // made per user, in the order given.
        if (items.isEmpty()) {
            showEmptyView()
        } else {
            emptyView?.beGone()
            items.forEach { user ->
                cells.add(BlackUserCell(user))
            }
        }
        return cells
    }

    override fun fetchPage(page: Long): Observable<ApiResponse<CommonPage<User>>> {
        return ApiFactory[RelationApi::class.java]
            .blackList(page)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRelationChanged(event: RelationChangedEvent) {
        // Any relation change reloads the list through the base class.
        requestData(true)
    }

    private fun unblock(user: User, model: CementModel<*>) {
        // The unblock request is tied to this screen's lifetime, and its result goes to
        // UnblockCallback together with the tapped cell's model.
        subscribeAutoDispose(
            ApiFactory[RelationApi::class.java].unblock(user.id),
            UnblockCallback(
               this, model
            )
        )
    }
}
