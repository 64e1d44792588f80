/*
 * Handles a report result: true calls onCommentReported with the cell before the success toast;
 * false does nothing.
 */
package app.feed2

import com.mm.mmutil.toast.Toaster

class ReportCommentCallback(val cell: FeedCommentCell) : (Boolean) -> Unit {
    override fun invoke(data: Boolean) {
        if( data ) {
            cell.commentOperationCallback.onCommentReported(cell)
            Toaster.show("举报成功")
        }
    }
}
