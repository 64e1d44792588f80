package app.paging

/**
 * The chat's loaded messages: every item so far, the page just loaded, and whether older pages
 * remain.
 */
class PagedList<T>(
    val items: MutableList<T> = ArrayList(),
    var page: List<T> = emptyList(),
    var hasMore: Boolean = false
) {
    /**
     * hasMore as the chat screen reads it (ChatActivity.isAutoScroll): LoadMoreScrollListener
     * asks for an older page only while it holds.
     */
    val autoScroll: Boolean
        get() = hasMore
}
