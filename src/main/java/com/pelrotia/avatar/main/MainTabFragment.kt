/*
 * Main tab screen that shows a friend-request count bubble and hosts the neighbor list. The count
 * reaches the bubble in two ways: as FriendRequestNoticeEvent posts on the default EventBus, or
 * through refreshCounts reading NoticeRedStore. The fragment registers itself on the bus in
 * initViews and unregisters in onDestroy. Until initViews runs, both view fields are null, so
 * count updates do nothing.
 */
package com.pelrotia.avatar.main

import android.view.View
import android.widget.TextView
import com.pelrotia.avatar.neighbor.NeighborListView
import com.pelrotia.commonuitl.ext.beGoneIf
import com.pelrotia.framework.base.BaseTabOptionFragment
import com.yalantis.ucrop.R
import notice.FriendRequestNoticeEvent
import notice.NoticeCountDispatcher
import notice.NoticeRedStore
import network.client.RequestHelper
import network.client.ServiceLocator
import app.common.StatusBarUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainTabFragment : BaseTabOptionFragment() {
    var friendRequestBubble: TextView? = null
    var neighborList: NeighborListView? = null

    override fun getLayoutId(): Int = 2131492981

    override fun initViews(contentView: View) {
        contentView.findViewById<View>(R.id.friendRequest).setOnClickListener(OnTabClickListener(this, Type.NEIGHBOR))
        friendRequestBubble = contentView.findViewById(R.id.friendRequestBubble)
        neighborList = contentView.findViewById(R.id.neighborList)
        StatusBarUtils.applyStatusBarMargin(activity, contentView.findViewById(R.id.actionBar))
        EventBus.getDefault().register(this)
    }

    /**
     * Yields 0 while NoticeRedStore.momentShown is set; otherwise the cached latestCounter's
     * friendRequestCount, or 0 when no counter is cached.
     */
    fun refreshCounts() {
        showFriendRequestCount(
            if (NoticeRedStore.momentShown) 0
            else NoticeRedStore.latestCounter?.friendRequestCount ?: 0
        )
    }

    override fun onShowStarted() {
        // A fresh notice-counter request goes out on every show, and NoticeCountDispatcher handles
        // its response.
        RequestHelper.request(ServiceLocator.api.noticeCounter(), NoticeCountDispatcher())
        super.onShowStarted()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The neighbor list is unregistered from the same bus; the null check skips this when
        // initViews never ran.
        neighborList?.let { EventBus.getDefault().unregister(it) }
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRelationChangeEvent(event: FriendRequestNoticeEvent) {
        showFriendRequestCount(event.requestCount)
    }

    /**
     * The text is set even for counts below 1, the condition passed to beGoneIf; for example, 0
     * sets "0" and passes true.
     */
    fun showFriendRequestCount(count: Int) {
        friendRequestBubble?.text = count.toString()
        friendRequestBubble?.beGoneIf(count < 1)
    }
}
