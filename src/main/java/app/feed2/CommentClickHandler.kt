/*
 * Forwards a comment sent from a feed card to that card's comment callback, passing the card model
 * twice.
 */
package app.feed2

import com.pelrotia.framework.domain.FeedComment

class CommentClickHandler(private val cellModel: FeedCellModel) : Function1<FeedComment, Unit> {
    override fun invoke(feedComment: FeedComment) {
        cellModel.commentOperationCallback.onCommentSent(feedComment, cellModel, cellModel)
    }
}
