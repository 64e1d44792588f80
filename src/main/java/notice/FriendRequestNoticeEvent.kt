/*
 * Bus event carrying the number of pending friend requests.
 */
package notice

data class FriendRequestNoticeEvent(val requestCount: Int)
