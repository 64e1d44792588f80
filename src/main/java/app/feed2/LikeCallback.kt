package app.feed2

class LikeCallback(
    private val cellModel: FeedCellModel,
    private val holder: FeedCellModel.FeedViewHolder,
) : (Boolean) -> Unit {
    /**
     * The success flag is ignored here too, so the count goes up even when the request fails.
     */
    override fun invoke(success: Boolean) {
        cellModel.apply {
            feed.isLike = true
            feed.likeCount++
            bindLikeState(holder)
        }
    }
}
