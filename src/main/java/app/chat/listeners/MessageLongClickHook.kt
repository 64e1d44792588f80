/*
 * Shows a delete/copy menu when the content of a chat row is long-pressed, and hands the choice to
 * MessageMenuClickListener along with the row's message.
 */
package app.chat.listeners

import android.app.AlertDialog
import android.view.View
import app.chat.item.BaseChatModel
import app.im.message.CallMessage
import app.im.message.TextMessage
import com.talvetra.android.mm.cement2.CementModel
import com.talvetra.android.mm.cement2.CementViewHolder
import com.talvetra.android.mm.cement2.eventhook.OnLongClickEventHook
import com.pelrotia.avatar.im.view.ChatActivity

class MessageLongClickHook(
    private val activity: ChatActivity
) : OnLongClickEventHook<BaseChatModel.ChatViewHolder>(BaseChatModel.ChatViewHolder::class.java) {

    override fun onLongClick(
        v: View,
        viewHolder: BaseChatModel.ChatViewHolder,
        adapterPosition: Int,
        model: CementModel<*>
    ): Boolean {
        // Returning false leaves the long press unconsumed for rows that are not chat models or
        // are still sending.
        if (model !is BaseChatModel<*>) return false
        // 发送中的消息不响应长按
        if ((model).chatData.msgType == 2) {
            return false
        }
        val message = model.chatData

        // Call messages get no menu but still consume the press below. Text messages add a copy
        // entry after delete, so the indexes match the list passed to the listener.
        if (message !is CallMessage) {
            val dataList = mutableListOf<String>()
            dataList.add("删除消息")
            if(message is TextMessage) dataList.add("复制文字")

            AlertDialog.Builder(activity).setTitle("操作").setItems(dataList.toTypedArray(), MessageMenuClickListener(dataList, activity,message)).show()
        }
        return true
    }

    override fun onBind(viewHolder: BaseChatModel.ChatViewHolder): View? {
        return viewHolder.contentView
    }
}
