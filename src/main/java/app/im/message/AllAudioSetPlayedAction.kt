/*
 * Marks an audio message as played in the IM database.
 */
package app.im.message

import com.galravan.photon.im.PhotonIMDatabase

class AllAudioSetPlayedAction(private val message: AllAudioMessage) {

    /**
     * Writes audio_is_play=1 on the caller's thread and leaves the message's in-memory extras
     * unchanged.
     */
    fun invoke() {
        val db = PhotonIMDatabase.getInstance()
        db.setMessageExtraValue(message.chatType, message.messageId, message.conversationId, "audio_is_play", "1")
    }
}
