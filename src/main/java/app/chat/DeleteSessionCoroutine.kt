/*
 * Removes the session with one peer from PhotonIMDatabase, passing isClearMessage through
 * unchanged.
 */
package app.chat

import com.galravan.photon.im.PhotonIMDatabase

class DeleteSessionCoroutine(
    private val chatType: Int,
    private val chatWith: String,
    private val isClearMessage: Boolean
) {
    fun execute() {
        PhotonIMDatabase.getInstance().deleteSession(chatType, chatWith, isClearMessage)
    }
}
