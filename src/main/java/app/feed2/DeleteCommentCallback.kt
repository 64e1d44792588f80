/*
 * Handles a comment-deletion result: true shows a toast and reports the cell and its feedWrapper
 * through onCommentDeleted; false only shows a toast.
 */
package app.feed2

import com.mm.mmutil.toast.Toaster

class DeleteCommentCallback(val cell: FeedCommentCell) : (Boolean) -> Unit {
    override fun invoke(data: Boolean) {
        if( data ) {
            Toaster.show("删除成功")
            cell.commentOperationCallback.onCommentDeleted(cell, cell.feedWrapper)
        } else {
            Toaster.show("删除失败")
        }
    }
}
