/*
 * Immutable event value carrying the Feed that FeedPublishCallback posts.
 */
package app.feed

import com.pelrotia.framework.domain.Feed

data class FeedPublishedEvent(
    val feed: Feed
)
