/*
 * Single-method callback that reports a user id and whether that user is now a friend.
 */
package social

fun interface FriendStateListener {

    fun onFriendStateChanged(userId: String, beFriend: Boolean)
}
