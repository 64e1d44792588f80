/*
 * Builds a PhotonIMMessage from a BaseMessage by copying its ids, extras and @ list. A text body
 * or a custom body is chosen by subclass; the custom body gets an arg1 code and a JSON payload.
 * The message is saved to the PhotonIM database before anything else. When msgType is 3, only a
 * LoadState is posted. Otherwise the local file paths are taken out of extra, the message is sent
 * with an ActionCallback, and those paths are written back as database extras.
 */
package app.chat.viewmodel

import com.galravan.photon.im.PhotonIMClient
import com.galravan.photon.im.PhotonIMDatabase
import com.galravan.photon.im.PhotonIMMessage
import com.galravan.photon.im.messagebody.PhotonIMCustomBody
import com.galravan.photon.im.messagebody.PhotonIMTextBody

import java.util.LinkedHashMap

import org.json.JSONArray
import org.json.JSONObject

import app.im.message.AudioMessage
import app.im.message.AllAudioMessage
import app.im.message.BaseMessage
import app.im.message.ImageMessage
import app.im.message.TextMessage
import app.state.LoadState

/**
 * 组装 PhotonIMMessage，保存到数据库后发送
 */
internal suspend fun ChatViewModel.realSendMsgCoroutine(chatData: BaseMessage) {
    val msg = PhotonIMMessage()
    msg.chatType = chatData.chatType
    msg.chatWith = chatData.messageId
    msg.id = chatData.conversationId
    msg.from = chatData.senderId
    msg.to = chatData.senderName
    msg.time = System.currentTimeMillis()
    // messageType starts as readState and is overwritten below for the four handled subclasses;
    // any other subclass keeps readState and gets no body.
    msg.messageType = chatData.readState
    msg.status = chatData.msgType
    // 扩展信息
    val extra = LinkedHashMap<String, String>()
    // Every extra value becomes its toString form, and the LinkedHashMap keeps the original key
    // order.
    extra.putAll(chatData.extras.mapValues { it.value.toString() })
    msg.extra = extra
    // @对象
    msg.msgAtList = chatData.sourceState
    // atType is 1 when at least one @ target is present, else 0.
    msg.atType = if (msg.msgAtList.isNotEmpty()) 1 else 0
    if (chatData is TextMessage) {
        val body = PhotonIMTextBody()
        body.content = chatData.text
        msg.messageType = 2
        msg.body = body
    } else if (chatData is AudioMessage) {
        msg.messageType = 1
        val body = PhotonIMCustomBody()
        body.arg1 = 10003
        val json = JSONObject()
        json.put("url", chatData.url)
        json.put("duration", chatData.duration)
        // The byte count is stored as size, not the character count: toByteArray encodes UTF-8, so
        // "é" in the url counts as 2.
        val data = json.toString().toByteArray()
        body.data = data
        body.size = data.size
        msg.body = body
    } else if (chatData is AllAudioMessage) {
        msg.messageType = 1
        val body = PhotonIMCustomBody()
        body.arg1 = 10009
        val json = JSONObject()
        json.put("url", chatData.url)
        // duration goes out as a double, e.g. 12 becomes 12.0 in the JSON, and volumes is always
        // an empty array.
        json.put("duration", chatData.duration.toDouble())
        json.put("thumbnail_url", chatData.thumbnailUrl)
        json.put("volumes",JSONArray())
        val data = json.toString().toByteArray()
        body.data = data
        body.size = data.size
        msg.body = body
    } else if (chatData is ImageMessage) {
        msg.messageType = 1
        val body = PhotonIMCustomBody()
        body.arg1 = 10001
        val json = JSONObject()
        json.put("url", chatData.url)
        json.put("thumbnail_url", chatData.thumbnail)
        json.put("origin_url", chatData.originUrl)
        json.put("origin_thumbnail_url", chatData.originThumbnailUrl)
        json.put("width", chatData.width)
        json.put("height", chatData.height)
        val data = json.toString().toByteArray()
        body.data = data
        body.size = data.size
        msg.body = body
    }
    // The save happens before the msgType check and before the local paths are removed, so the
    // stored copy still holds them even when nothing is sent.
    PhotonIMDatabase.getInstance().saveMessage(msg)
    if (chatData.msgType == 3) {
        loadState.postValue(LoadState(chatData.conversationId, 3))
        return
    }
    // Removing the paths here keeps them out of the extra map of the msg passed to sendMessage;
    // they are restored only in the database below.
    val localFile = msg.extra.remove("local_file")
    val localThumbnailFile = msg.extra.remove("local_thumbnail_file")
    val callback = ActionCallback(this, msg, chatData, 0)
    // A readState of 1 uses the sendMessage overload with a 5000 ms argument; every other message
    // uses the one without it.
    if (chatData.readState == 1) {
        PhotonIMClient.getInstance().sendMessage(msg, 5000L, callback)
    } else {
        PhotonIMClient.getInstance().sendMessage(msg, callback)
    }
    if (localFile != null) {
        // The extra is keyed by the view model's own chatType and chatWith together with msg.id.
        PhotonIMDatabase.getInstance().setMessageExtraValue(chatType, chatWith, msg.id, "local_file", localFile)
    }
    if (localThumbnailFile != null) {
        PhotonIMDatabase.getInstance().setMessageExtraValue(chatType, chatWith, msg.id, "local_thumbnail_file", localThumbnailFile)
    }
}
