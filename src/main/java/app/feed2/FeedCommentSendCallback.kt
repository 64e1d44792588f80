/*
 * Passes a comment-post result to the cell's owner. Success hands the returned comment, which must
 * be non-null because of the !!, to onCommentSent along with the cell and feedWrapper. Failure
 * only shows a toast.
 */
package app.feed2

import com.mm.mmutil.toast.Toaster
import com.pelrotia.framework.domain.FeedComment

class FeedCommentSendCallback(val cell: FeedCommentCell) : (Boolean, FeedComment?) -> Unit {
    override fun invoke(isSuccess: Boolean, data: FeedComment?) {
        if( isSuccess ) {
            cell.commentOperationCallback.onCommentSent(data!!, cell, cell.feedWrapper)
        } else {
            Toaster.show("评论失败")
        }
    }
}
