/*
 * Loads a page of one conversation's messages from PhotonIMDatabase using anchorMsgId and count,
 * and converts each record into a BaseMessage with IMMessageConverter; a null query result yields
 * an empty list.
 */
package app.chat

import app.im.message.BaseMessage
import com.galravan.photon.im.PhotonIMDatabase

class FindChatMessagesCoroutine(
    private val chatType: Int,
    private val chatWith: String,
    private val anchorMsgId: String,
    private val count: Int
) {

    fun execute(): List<BaseMessage> {
        return PhotonIMDatabase.getInstance().findMessageListByMsgType(
            chatType,
            chatWith,
            arrayListOf(),
            0,
            0,
            anchorMsgId,
            count,
            true
        )?.map {
            IMMessageConverter.convert(it)
        } ?: emptyList()
    }
}
