/*
 * Immutable event value carrying a single notice count as an Int.
 */
package app.feed

data class FeedNoticeEvent(
    val noticeCount: Int
)
