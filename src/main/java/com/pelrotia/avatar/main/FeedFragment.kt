package com.pelrotia.avatar.main

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.pelrotia.avatar.R
import com.pelrotia.avatar.feed.FeedListView
import com.pelrotia.framework.aop.Permissions
import com.pelrotia.framework.base.BaseTabOptionFragment
import app.common.StatusBarUtils
import app.feed.FeedNoticeEvent
import notice.NoticeRedStore
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Feed tab. It shows the notice entry with an unread-count badge and offers publishing from the
 * album or the camera.
 */
class FeedFragment : BaseTabOptionFragment() {
    lateinit var publishButton: View

    lateinit var feedNoticeView: View

    lateinit var redDot: TextView

    lateinit var feedListView: FeedListView

    override fun getLayoutRes(): Int {
        return R.layout.fragment_feed
    }

    override fun initView(contentView: View) {
        publishButton = contentView.findViewById(R.id.publish)
        publishButton.setOnClickListener {
            PublishSelector().show(
                this@FeedFragment,
            )
        }
        feedNoticeView = contentView.findViewById(R.id.feedNotice)
        feedNoticeView.setOnClickListener {
            val enterIntent = Intent(activity, FeedNoticeListActivity::class.java)
            startActivity(enterIntent)
        }
        redDot = contentView.findViewById(R.id.reddot)
        feedListView = contentView.findViewById(R.id.feedListView)
        // Registered here and unregistered in onDestroy, so count events arrive only while the
        // fragment exists.
        EventBus.getDefault().register(this)
        StatusBarUtils.applyStatusBarMargin(activity, contentView.findViewById(R.id.headerBox))
        // The badge starts at 0 when NoticeRedStore.feedShown is true. Otherwise it shows
        // the latest stored notice count, and 0 when nothing is stored.
        updateRedDot(
            if (NoticeRedStore.feedShown) {
                0
            } else {
                NoticeRedStore.latestCounter?.noticeCount ?: 0
            },
        )
    }

    override fun onDestroy() {
        // feedListView is also unregistered from the default bus when the fragment is destroyed.
        EventBus.getDefault().unregister(feedListView)
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Runs on the main thread because it updates the badge view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNoticeCountUpdate(event: FeedNoticeEvent) {
        updateRedDot(event.noticeCount)
    }

    /**
     * Hides the badge for 0 or negative counts.
     */
    private fun updateRedDot(count: Int) {
        redDot.text = count.toString()
        if (count > 0) {
            redDot.visibility = View.VISIBLE
        } else {
            redDot.visibility = View.GONE
        }
    }

    override fun onReselected() {
        // Reselecting the tab can happen before initView, so the list is checked before scrolling
        // to the top.
        if (::feedListView.isInitialized) {
            feedListView.recyclerView?.scrollToPosition(0)
        }
    }

    override fun loadData() {
    }

    @Permissions(Manifest.permission.READ_EXTERNAL_STORAGE)
    private fun publishUseAlbum() {
        val typeSelector = TypeSelector(activity)
        typeSelector.show(this@FeedFragment, TypeSelectorFor.REQUEST_MEDIA)
    }

    @Permissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    private fun publishUseCamera() {
        val typeSelector = TypeSelector(activity)
        typeSelector.show(this@FeedFragment, TypeSelectorFor.REQUEST_CAMERA)
    }
}
