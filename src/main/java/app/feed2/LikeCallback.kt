package app.feed2

class LikeCallback(
    private val cellModel: FeedCellModel,
    private val holder: FeedCellModel.FeedViewHolder,
) : (Boolean) -> Unit {
    /**
     * A failed request leaves the feed and its count as they were.
     */
    override fun invoke(success: Boolean) {
        if (!success) return
        cellModel.apply {
            feed.isLike = true
            feed.likeCount++
            bindLikeState(holder)
        }
    }
}
