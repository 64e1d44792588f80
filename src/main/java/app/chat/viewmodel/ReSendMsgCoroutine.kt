/*
 * Sends a message again: stamps it with the current time, sets msgType to 2, and posts it to
 * sendingMessage. For a readState of 1, media whose url is still empty is uploaded first, and the
 * message then goes to saveMessage.
 */
package app.chat.viewmodel

import app.im.message.AllAudioMessage
import app.im.message.AudioMessage
import app.im.message.BaseMessage
import app.im.message.ImageMessage

internal suspend fun ChatViewModel.reSendMsgCoroutine(chatData: BaseMessage) {
    chatData.timestamp = System.currentTimeMillis()
    chatData.msgType = 2
    sendingMessage.postValue(chatData)
    // 自定义消息中尚未上传的媒体先上传
    if (chatData.readState == 1) {
        // progress must match the subclass, since each branch casts: 10001 needs an ImageMessage,
        // 10009 an AllAudioMessage and 10003 an AudioMessage. Any other progress skips uploading.
        when (chatData.progress) {
            10001 -> {
                if ((chatData as ImageMessage).url.isEmpty()) {
                    uploadImageMessage(chatData)
                }
            }
            10009 -> {
                if ((chatData as AllAudioMessage).url.isEmpty()) {
                    uploadVideoMessage(chatData)
                }
            }
            10003 -> {
                if ((chatData as AudioMessage).url.isNullOrEmpty()) {
                    uploadAudioMessage(chatData)
                }
            }
        }
    }
    saveMessage(chatData)
}
