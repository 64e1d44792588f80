/*
 * Fetches a page of sessions by anchor and pageSize and wraps each in a bound ChatSession; a null
 * page becomes an empty list.
 */
package app.chat

import app.chat.model.ChatSession
import com.galravan.photon.im.PhotonIMDatabase

class FindSessionListCoroutine(
    private val anchor: String,
    private val pageSize: Int
) {

    fun execute(): List<ChatSession> {
        return PhotonIMDatabase.getInstance().findSessionListPage(anchor, pageSize)?.map {
            ChatSession().apply {
                bindSession(it)
            }
        } ?: emptyList()
    }
}
