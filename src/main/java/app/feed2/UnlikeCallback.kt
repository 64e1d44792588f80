package app.feed2

class UnlikeCallback(
    private val cellModel: FeedCellModel,
    private val holder: FeedCellModel.FeedViewHolder,
) : (Boolean) -> Unit {
    /**
     * A failed request leaves the feed and its count as they were.
     */
    override fun invoke(success: Boolean) {
        if (!success) return
        cellModel.apply {
            feed.isLike = false
            feed.likeCount--
            bindLikeState(holder)
        }
    }
}
