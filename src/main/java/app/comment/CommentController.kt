/*
 * Sends a comment for the held moment, after rejecting blank text locally.
 */
package app.comment

import com.mm.mmutil.toast.Toaster
import com.pelrotia.framework.domain.Feed
import com.pelrotia.framework.domain.FeedComment
import network.BaseObserver
import network.client.RequestHelper
import network.client.ServiceLocator

/**
 * Posts top-level comments on one moment (v1/moment/comment/publish); the new comment goes to the
 * callback once the server has it.
 */
class CommentController(val feed: Feed) {

    fun sendComment(text: String, onSent: (FeedComment) -> Unit) {
        // isBlank also rejects text made only of spaces or newlines; such text shows a toast and
        // sends no request.
        if (text.isBlank()) {
            Toaster.show("评论内容不能为空")
            return
        }
        RequestHelper.subscribeWith(
            ServiceLocator.instance.apiService.commentFeed(feed.momentId, text, ""),
            object : BaseObserver<FeedComment>() {
                // onSent runs only on success; failures are left to BaseObserver.
                override fun handleData(data: FeedComment) {
                    onSent(data)
                }
            })
    }
}
