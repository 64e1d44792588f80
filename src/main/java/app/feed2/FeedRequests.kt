/*
 * Feed request helpers built on RequestHelper.subscribeWith and BaseObserver. resultOf reduces any
 * ApiResponse request to a true or false callback. The repository object sends comment delete and
 * report requests through it. FeedPublishManager posts a reply and hands back the created comment.
 */
package app.feed2

import com.pelrotia.avatar.feed.api.FeedApi
import com.pelrotia.framework.domain.FeedComment
import com.pelrotia.framework.domain.User
import io.reactivex.rxjava3.core.Observable
import network.BaseObserver
import network.client.RequestHelper
import network.client.ServiceLocator
import response.ApiResponse

/**
 * Runs a request and tells the callback whether the server took it; the error itself is shown by
 * BaseObserver.
 */
internal fun <T : Any> resultOf(observable: Observable<ApiResponse<T>>, callback: (Boolean) -> Unit) {
    RequestHelper.subscribeWith(observable, object : BaseObserver<T>() {
        override fun handleData(data: T) {
            // The callback gets true from handleData when data arrives.
            callback(true)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            // The callback gets false only after the base observer's onError has run.
            callback(false)
        }
    })
}

/**
 * Comment actions on moments: delete (v1/moment/comment/remove) and report (v1/report/submit).
 */
object CommunityRepositoryImpl {
    @JvmStatic
    fun deleteComment(momentId: String, commentId: String, callback: (Boolean) -> Unit) {
        // Deletion goes through the shared apiService and sends only the comment id.
        resultOf(ServiceLocator.instance.apiService.delFeedComment(commentId), callback)
    }

    @JvmStatic
    fun reportFeedComment(momentId: String, commentId: String, callback: (Boolean) -> Unit) {
        // Reports are tagged with the type "comment", in the same form as the moment report that
        // uses "moment".
        resultOf(ServiceLocator.createService(FeedApi::class.java).reportComment(commentId, "comment"), callback)
    }
}

/**
 * Posts a reply to a comment (v1/moment/comment/publish with to_comment_id); the callback gets the
 * new comment, or false and null when the post fails.
 */
object FeedPublishManager {
    @JvmStatic
    fun postFeedComment(momentId: String, text: String, toComment: FeedComment, callback: (Boolean, FeedComment?) -> Unit) {
        // The reply is tied to its parent through toComment.commentId.
        RequestHelper.subscribeWith(
            ServiceLocator.instance.apiService.commentFeed(momentId, text, toComment.commentId),
            object : BaseObserver<FeedComment>() {
                override fun handleData(data: FeedComment) {
                    callback(true, data)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // A failed post still calls back, with null in place of the comment.
                    callback(false, null)
                }
            })
    }
}
