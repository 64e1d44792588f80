/*
 * Appends a later page of comments to the feed detail screen. handleData casts the result to
 * CommonPage and wraps each FeedComment in a FeedCommentCell tied to the activity's feed card. It
 * adds these after the models already shown, then updates the paging state.
 */
package app.feed

import com.talvetra.android.mm.cement2.CementModel
import com.pelrotia.avatar.feed.FeedDetailActivity
import com.pelrotia.framework.domain.CommonPage
import com.pelrotia.framework.domain.FeedComment

import app.feed2.FeedCommentCell

import network.BaseObserver

class FeedCommentPageCallback(private val activity: FeedDetailActivity) :
    BaseObserver<Any>() {
    override fun handleData(data: Any) {
        val page = data as CommonPage<*>
        val payloads = mutableListOf<CementModel<*>>()
        if (page.list?.isNotEmpty() == true) {
            val cellList = page.list.map {
                FeedCommentCell(
                    it as FeedComment,
                    activity,
                    activity.feedCardCell
                ) as CementModel<*>
            }
            payloads += cellList
        }
        with(activity) {
            adapter.setHasMore(page.isHasNext)
            adapter.addModels(payloads)
            // Set even when the page is empty, so the next request still advances.
            offset = page.nextOffset
            onLoadComplete()
        }
    }
}
