/*
 * Fans out each notice counter it receives. It clears the three shown flags and caches the counter
 * in NoticeRedStore. It then posts four count events on the default EventBus, followed by
 * BubbleUpdateEvent, and stamps lastUpdateTime last. An item that isn't a NoticeRedCounter fails
 * the cast.
 */
package notice

import com.pelrotia.framework.domain.NoticeRedCounter
import app.badge.BubbleUpdateEvent
import app.feed.FeedNoticeEvent
import network.BaseObserver
import org.greenrobot.eventbus.EventBus

/** 全局红点广播：发出通用事件，并同步更新缓存 */
class NoticeCountDispatcher : BaseObserver<Any>() {

    override fun handleData(data: Any) {
        val counter = data as NoticeRedCounter
        // 重置展示标记
        NoticeRedStore.feedShown = false
        NoticeRedStore.neighborShown = false
        NoticeRedStore.momentShown = false
        NoticeRedStore.latestCounter = counter
        // latestCounter was just set, so each let builds its event from this counter; noticeCount
        // feeds FeedNoticeEvent and momentCount feeds MainTabFeedNoticeEvent.
        EventBus.getDefault().post(
            NoticeRedStore.latestCounter?.let { FeedNoticeEvent(it.noticeCount) }
        )
        EventBus.getDefault().post(
            NoticeRedStore.latestCounter?.let { MainTabNeighborNoticeEvent(it.neighborCount) }
        )
        EventBus.getDefault().post(
            NoticeRedStore.latestCounter?.let { MainTabFeedNoticeEvent(it.momentCount) }
        )
        EventBus.getDefault().post(
            NoticeRedStore.latestCounter?.let { FriendRequestNoticeEvent(it.friendRequestCount) }
        )
        // The tab bubbles now hold the new counts: the badge total follows them.
        EventBus.getDefault().post(BubbleUpdateEvent())
        NoticeRedStore.lastUpdateTime = System.currentTimeMillis()
    }
}
