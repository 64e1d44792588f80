/*
 * After a successful publish, posts the returned Feed as a FeedPublishedEvent on the default
 * EventBus, then closes the publish screen.
 */
package app.feed

import com.pelrotia.avatar.feed.FeedPublishActivity
import com.pelrotia.framework.domain.Feed

import network.BaseObserver

import org.greenrobot.eventbus.EventBus

class FeedPublishCallback(private val activity: FeedPublishActivity) :
    BaseObserver<Any>() {
    override fun handleData(data: Any) {
        val feed = data as Feed
        EventBus.getDefault().post(FeedPublishedEvent(feed))
        activity.finish()
    }
}
