package app.paging

/**
 * The chat's loaded messages: every item so far, the page just loaded, and whether older pages
 * remain.
 */
class PagedList<T>(
    val items: MutableList<T> = ArrayList(),
    var page: List<T> = emptyList(),
    var hasMore: Boolean = false,
    /** Whether the chat list jumps to its newest row when this page is shown. */
    var autoScroll: Boolean = true
)
