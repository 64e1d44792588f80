/*
 * Builds the list model for each message, picking the item class by the message's progress value,
 * and stores every model by conversationId so getModel can find it later. It keeps the last
 * timestamp it saw, so the time flag compares each message with the one built just before it.
 */
package app.chat

import app.chat.item.AudioChatModel
import app.chat.item.AudioMessageItem
import app.chat.item.BaseChatModel
import app.chat.item.CallMessageItem
import app.chat.item.ImageMessageItem
import app.chat.item.TextMessageItem
import app.im.message.AllAudioMessage
import app.im.message.AudioMessage
import app.im.message.BaseMessage
import app.im.message.CallMessage
import app.im.message.ImageMessage
import app.im.message.TextMessage
import com.talvetra.android.mm.cement2.CementModel

class MessageModelFactory {
    val models = hashMapOf<String, CementModel<*>>()
    var lastMsgTime = 0L

    fun getModel(msgId: String) :CementModel<*>?{
        return models[msgId]
    }

    fun createModel(chatData: BaseMessage): BaseChatModel<*> {
        //初始化时间显示标识，如果两个消息之间大于5分钟则显示
        chatData.isSent = (chatData.timestamp - lastMsgTime) > 5 * 60 * 1000
        lastMsgTime = chatData.timestamp
        val model = when (chatData.progress) {
            0 -> {
                TextMessageItem(chatData as TextMessage)
            }
            10001 -> {
                ImageMessageItem(chatData as ImageMessage)
            }
            10003 -> {
                AudioMessageItem(chatData as AudioMessage)
            }
            10009 -> {
                AudioChatModel(chatData as AllAudioMessage)
            }

            10010 -> CallMessageItem(chatData as CallMessage)
            else -> TextMessageItem(chatData as TextMessage)
        }
        // A later message with the same conversationId replaces the earlier model in the map.
        models[chatData.conversationId] = model
        return model
    }
}
