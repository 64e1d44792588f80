/*
 * Maps a received or stored IM message into the chat list's own message type. The body picks and
 * fills the concrete class, and then the shared fields, status, extras and at-list are copied
 * over.
 */
package app.chat

import app.im.message.AllAudioMessage
import app.im.message.AudioMessage
import app.im.message.BaseMessage
import app.im.message.CallMessage
import app.im.message.ImageMessage
import app.im.message.TextMessage
import com.galravan.photon.im.PhotonIMMessage
import com.galravan.photon.im.messagebody.PhotonIMCustomBody
import com.galravan.photon.im.messagebody.PhotonIMTextBody
import org.json.JSONObject

/**
 * Turns an IM message into the chat screen's message, the inverse of realSendMsgCoroutine: text
 * becomes a TextMessage (progress 0); a custom body's arg1 (10001 image, 10003 voice, 10009
 * avatar video, 10010 call) picks the kind, its JSON the fields, with readState 1; anything else
 * is an unsupported text (progress -1).
 */
object IMMessageConverter {

    @JvmStatic
    fun convert(msg: PhotonIMMessage): BaseMessage {
        val body = msg.body
        // Text bodies keep their content, with an empty string when it is missing. Bodies of any
        // other kind fall through to a bare TextMessage.
        val message: BaseMessage = when (body) {
            is PhotonIMTextBody -> TextMessage(body.content ?: "").apply { progress = 0 }
            is PhotonIMCustomBody -> custom(body)
            else -> TextMessage()
        }
        // The IM message id goes into conversationId and the peer into messageId.
        // ChatViewModel.deleteMessage reads them back in that same pairing.
        message.conversationId = msg.id
        message.messageId = msg.chatWith
        message.senderId = msg.from ?: ""
        message.senderName = msg.to ?: ""
        message.chatType = msg.chatType
        message.timestamp = msg.time
        // A received message counts as sent: only the sender's own sends are pending or failed.
        message.msgType = if (msg.status == PhotonIMMessage.RECEIVED) PhotonIMMessage.SENT else msg.status
        // Only non-null extra values are copied, into the message's own extras map.
        msg.extra?.forEach { (k, v) -> if (v != null) message.extras[k] = v }
        message.sourceState = msg.msgAtList ?: emptyList()
        return message
    }

    private fun custom(body: PhotonIMCustomBody): BaseMessage {
        val json = try {
            // Missing data parses as an empty string. Unparsable JSON falls back to an empty
            // object, so every optString below yields "" and every optInt yields 0.
            JSONObject(String(body.data ?: ByteArray(0)))
        } catch (e: Exception) {
            JSONObject()
        }
        // An unknown code returns at once, which skips the progress and readState assignments
        // below.
        val message: BaseMessage = when (body.arg1) {
            10001 -> ImageMessage(
                json.optString("url"),
                json.optString("thumbnail_url"),
                json.optString("origin_url"),
                json.optString("origin_thumbnail_url"),
                json.optInt("width"),
                json.optInt("height")
            )
            10003 -> AudioMessage(json.optString("url"), json.optString("duration"))
            10009 -> AllAudioMessage(json.optString("url"), json.optString("duration"), json.optString("thumbnail_url"))
            10010 -> CallMessage(json.optString("room_id"), json.optString("state"), json.optInt("duration"))
            else -> return TextMessage()
        }
        // progress keeps the kind code itself, for example 10003 for a voice message.
        message.progress = body.arg1
        message.readState = 1
        return message
    }
}
