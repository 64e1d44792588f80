/*
 * Fills a session-list entry from the IM library's session record and keeps the peer's cached user
 * alongside. bindSession must run before the fields are read, because each field keeps its default
 * until then.
 */
package app.chat.model

import app.chat.DeleteSessionCoroutine
import app.db.DbUtils
import app.session.SessionData
import com.galravan.photon.im.core.gen.SessionCross
import com.galravan.photon.im.messagebody.PhotonIMCustomBody
import com.galravan.photon.im.messagebody.PhotonIMTextBody
import com.pelrotia.framework.domain.User

/**
 * A chat in the session list: the peer (sessionId, and user once known), its chat type, the last
 * message as one line of text, and the unread count; filled from the IM database's session, the
 * user from the app's database.
 */
class ChatSession : SessionData() {
    var type: Int = 1

    var user: User? = null

    var lastMessage: String = ""

    var unreadCount: Int = 0

    fun bindSession(session: SessionCross) {
        // sessionId is set first because the user lookup below depends on it.
        sessionId = session.chatWith
        // A missing chat type gives 1, the same as the field's default.
        type = session.chatType?.value ?: 1
        unreadCount = session.unreadCount
        updateTime = session.lastMsgTime
        lastMessage = describe(session)
        // The peer as the chat screen stored it (UserLoadCallback); null until it has been fetched.
        user = DbUtils.instance.load2(sessionId, User::class.java)
    }

    /** Deletes the session and its messages from the IM database. */
    fun delete() {
        DeleteSessionCoroutine(type, sessionId, true).execute()
    }

    private fun describe(session: SessionCross): String {
        // No last message gives an empty line. A custom body maps its arg1 code to a bracketed
        // label, and unknown codes get a generic label.
        val last = session.lastMsg ?: return ""
        val body = last.body
        return when {
            body is PhotonIMTextBody -> body.content
            body is PhotonIMCustomBody -> when (body.arg1) {
                10001 -> "[图片]"
                10003 -> "[语音]"
                10009 -> "[视频]"
                10010 -> "[通话]"
                else -> "[暂不支持此消息类型]"
            }
            else -> ""
        }
    }
}
