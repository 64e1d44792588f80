package app.feed2

class UnlikeCallback(
    private val cellModel: FeedCellModel,
    private val holder: FeedCellModel.FeedViewHolder,
) : (Boolean) -> Unit {
    /**
     * The feed is updated whatever the success flag says, so a failed unlike still looks unliked.
     */
    override fun invoke(success: Boolean) {
        cellModel.apply {
            feed.isLike = false
            feed.likeCount--
            bindLikeState(holder)
        }
    }
}
