/*
 * Bus event carrying the moment count for the feed tab.
 */
package notice

data class MainTabFeedNoticeEvent(val feedCount: Int)
