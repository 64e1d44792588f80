/*
 * Looks up one session by chat type and peer and wraps it in a ChatSession through bindSession;
 * returns null when the database has none.
 */
package app.chat

import app.chat.model.ChatSession
import com.galravan.photon.im.PhotonIMDatabase

class FindSessionCoroutine(
    private val chatType: Int,
    private val chatWith: String
) {

    fun execute(): ChatSession? {
        return PhotonIMDatabase.getInstance().findSession(chatType, chatWith)?.let {
            ChatSession().apply {
                bindSession(it)
            }
        }
    }
}
