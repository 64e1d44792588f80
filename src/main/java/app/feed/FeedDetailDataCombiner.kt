/*
 * Rebuilds the feed detail list from a Feed and its first CommonPage of comments, joined as an
 * RxJava BiFunction. apply builds the feed card and comment cells, then replaces every adapter
 * model. It also records paging state and stops the refresh indicator.
 */
package app.feed

import com.talvetra.android.mm.cement2.CementModel
import com.pelrotia.avatar.feed.FeedDetailActivity
import com.pelrotia.framework.domain.CommonPage
import com.pelrotia.framework.domain.Feed
import com.pelrotia.framework.domain.FeedComment

import app.feed2.BlankPlaceholderCell
import app.feed2.FeedCellModel
import app.feed2.FeedCommentCell

import io.reactivex.rxjava3.functions.BiFunction

class FeedDetailDataCombiner(private val activity: FeedDetailActivity) :
    BiFunction<Any, Any, Any> {
    override fun apply(feedResult: Any, commentPageResult: Any) {
        activity.apply {
            val feed = feedResult as Feed
            val page = commentPageResult as CommonPage<*>
            val payloads = mutableListOf<CementModel<*>>()
            // Assigned before the comment cells are built because each takes this card;
            // FeedCommentPageCallback reads it for later pages.
            feedCardCell = FeedCellModel(feed, activity)
            payloads += feedCardCell
            if (page.list?.isNotEmpty() == true) {
                // The spacer is added only when at least one comment exists.
                payloads += BlankPlaceholderCell()
                val cellList = page.list.map {
                    FeedCommentCell(
                        it as FeedComment,
                        activity,
                        feedCardCell
                    ) as CementModel<*>
                }
                payloads += cellList
            }
            adapter.setHasMore(page.isHasNext)
            adapter.replaceAllModels(payloads)
            offset = page.nextOffset
            refreshLayout?.isRefreshing = false
            onLoadComplete()
        }
    }
}
