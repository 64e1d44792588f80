/*
 * Runs the action picked from the long-press menu for one message.
 */
package app.chat.listeners

import app.chat.viewmodel.deleteMessage
import android.content.DialogInterface
import app.common.UiUtils
import app.im.message.BaseMessage
import app.im.message.TextMessage
import com.pelrotia.avatar.im.view.ChatActivity

class MessageMenuClickListener(
    private val dataList: List<String>,
    private val activity: ChatActivity,
    private val message: BaseMessage
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // which is the index of the tapped item in the same list the dialog showed, and the action
        // is chosen by that item's text, so these labels must match MessageLongClickHook's
        // exactly.
        val item = dataList[which]
        when (item) {
            "删除消息" -> {
                activity.viewModel.deleteMessage(message.chatType, message.messageId, message.conversationId)
            }
            "复制文字" -> {
                UiUtils.copyToClipboard(null, (message as TextMessage).text)
            }
        }
    }
}
