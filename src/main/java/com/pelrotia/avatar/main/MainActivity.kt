package com.pelrotia.avatar.main

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import com.mm.mmutil.StringUtils
import com.pelrotia.avatar.im.view.SessionFragment
import com.pelrotia.avatar.unity.FigureUnityActivity
import com.pelrotia.commonuitl.ext.beVisibleIf
import com.pelrotia.framework.base.BaseTabGroupActivity
import com.pelrotia.imageloaderx.ext.load
import com.yalantis.ucrop.R
import app.session.ActivityTracker
import app.badge.BadgeManager
import app.badge.BubbleUpdateEvent
import app.binding.MainPanelBinding
import bubble.UpdateBubbleObserver
import cache.UserCache
import app.common.UiUtils
import statusbar.ChannelHelper
import message.UnReadCountEvent
import notice.MainTabFeedNoticeEvent
import notice.MainTabNeighborNoticeEvent
import notice.NoticeCountDispatcher
import notice.NoticeRedStore
import network.client.RequestHelper
import network.client.ServiceLocator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import feed.publish.PublishHelper
import app.route.GotoRouter
import java.util.concurrent.TimeUnit

class MainActivity : BaseTabGroupActivity() {

    val tabs2 = arrayOf(
        BaseTabGroupActivity.TabSpec(MainTabFragment::class.java, R.id.framePageNeighbor),
        BaseTabGroupActivity.TabSpec(FeedFragment::class.java, R.id.framePageFeed),
        BaseTabGroupActivity.TabSpec(SessionFragment::class.java, R.id.framePageMessage, true),
        BaseTabGroupActivity.TabSpec(MyInfoFragment::class.java, R.id.framePageMine)
    )

    override fun getTabs(): Array<BaseTabGroupActivity.TabSpec> {
        return tabs2
    }

    override fun applyStatusBarStyle() {
    }

    lateinit var binding: MainPanelBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Startup work runs only on a fresh launch; after recreation the activity restores state
        // instead of re-running it.
        if (savedInstanceState == null) {
            launchFigureIfRequested(intent)
            UserCache.getInstance().prefetch()
        }
        binding = MainPanelBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The restored tab is kept on recreation, so the first tab is forced only on a fresh
        // start.
        if (savedInstanceState == null) {
            selectTab(0)
        }

        // Registration comes after the binding is set, because every subscriber writes into
        // binding views.
        EventBus.getDefault().register(this)

        PublishHelper.defaultActivity = this
        // PublishHelper receives activity results through resultListeners and uses this activity
        // as its default host until onDestroy clears it.
        resultListeners.add(PublishHelper)

        ChannelHelper.setStatusBarLight(this, UiUtils.isLightMode())
        refreshAvatar()
        // A tab or goto passed in the launch intent is applied after the default tab is selected,
        // so it wins over tab 0.
        handleIntent(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        ChannelHelper.unregister(this)
        EventBus.getDefault().unregister(this)
        PublishHelper.defaultActivity = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNoticeCountUpdate(event: MainTabNeighborNoticeEvent) {
        binding.header.label.text = event.neighborCount.toString()
        binding.header.label.beVisibleIf(event.neighborCount > 0)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedCountUpdate(event: MainTabFeedNoticeEvent) {
        binding.list.label.text = event.feedCount.toString()
        binding.list.label.beVisibleIf(event.feedCount > 0)
    }

    override fun onResume() {
        // Refresh the notice counters at most once a minute
        if (System.currentTimeMillis() - NoticeRedStore.lastUpdateTime >= TimeUnit.MINUTES.toMillis(1)) {
            RequestHelper.request(
                ServiceLocator.api.noticeCounter(),
                NoticeCountDispatcher()
            )
        }
        super.onResume()
    }

    // Sticky: the total posted before this screen registered (at the IM login) shows at once.
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onUnReadCountChanged(allUnReadCount: UnReadCountEvent) {
        binding.footer.label.text = allUnReadCount.count.toString()
        binding.footer.label.beVisibleIf(allUnReadCount.count > 0)
    }

    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent?) {
        // Without this the activity's stored intent keeps the old extras.
        super.onNewIntent(intent)
        handleIntent(intent)
        // Here the tab and goto are handled before the figure screen starts, the reverse of
        // onCreate.
        launchFigureIfRequested(intent)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateBubble(event: BubbleUpdateEvent) {
        // The badge total is read back from the three bubble texts, so it only matches what the
        // tabs currently show; a bubble with no count yet (empty text) counts 0.
        val noticeCount = binding.header.label.text.toString().toIntOrNull() ?: 0
        val footerCount = binding.list.label.text.toString().toIntOrNull() ?: 0
        val messageCount = binding.footer.label.text.toString().toIntOrNull() ?: 0
        // For example 3 neighbor, 0 feed and 5 message gives a badge of 8.
        val totalCount = noticeCount + footerCount + messageCount
        BadgeManager.INSTANCE.setBadgeNumber(totalCount)
        // The same total is sent to the server, and the request is disposed with this activity.
        subscribeAutoDispose(
            ServiceLocator.api.updateBubble(totalCount),
            UpdateBubbleObserver()
        )
    }

    fun handleIntent(intent: Intent?) {
        // A missing extra gives -1, so only a tab index of zero or more switches tabs.
        val tab = intent?.getIntExtra("key_tab", -1)
        if (tab != null && tab >= 0) {
            selectTab(tab)
        }
        val goto = intent?.getStringExtra("key_goto")
        if (goto != null) {
            GotoRouter.goTo(this, goto)
        }
    }

    fun launchFigureIfRequested(intent: Intent?) {
        // Only an explicit true opens the figure screen; a null intent or a missing extra does
        // nothing.
        if (intent?.getBooleanExtra("show3DModel", false) == true) {
            val figureIntent = Intent(this, FigureUnityActivity::class.java)
            // The user3DModel extra is always sent as null here.
            figureIntent.putExtra("user3DModel", null as String?)
            startActivity(figureIntent)
        }
    }

    fun refreshAvatar() {
        // With no account user nothing is refreshed and the previous avatar stays.
        ActivityTracker.getAccountUser()?.let { user ->
            if (!StringUtils.isEmpty(user.avatar2D)) {
                binding.actionBar.image.load(user.avatar2D)
            }
            binding.actionBar.roundFrame.background = UiUtils.createUserBackground(user)
        }
    }
}
