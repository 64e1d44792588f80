/*
 * Deletes one stored message, keyed by chat type, peer and message id, through the
 * PhotonIMDatabase singleton.
 */
package app.chat

import com.galravan.photon.im.PhotonIMDatabase

class DeleteMessageCoroutine(
    private val chatType: Int,
    private val chatWith: String,
    private val msgId: String
) {

    fun execute() {
        PhotonIMDatabase.getInstance().deleteMessage(chatType, chatWith, msgId)
    }
}
