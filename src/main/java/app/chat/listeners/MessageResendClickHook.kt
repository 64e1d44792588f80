/*
 * Offers to resend a failed message when its sending indicator is tapped, and shows the stored
 * failure reason if there is one. The confirm button hands the model to DialogClickListener with
 * code 2, while the cancel button is given no listener.
 */
package app.chat.listeners

import android.view.View
import app.chat.item.BaseChatModel
import app.nav.DialogClickListener
import com.galravan.photon.im.PhotonIMDatabase
import com.talvetra.android.mm.cement2.CementModel
import com.talvetra.android.mm.cement2.CementViewHolder
import com.talvetra.android.mm.cement2.eventhook.OnClickEventHook
import com.mm.mmutil.StringUtils
import com.pelrotia.avatar.im.view.ChatActivity
import com.pelrotia.framework.ui.AppCommonDialog

class MessageResendClickHook(private val activity: ChatActivity) :
    OnClickEventHook<BaseChatModel.ChatViewHolder>(BaseChatModel.ChatViewHolder::class.java) {

    override fun onClick(v: View, holder: BaseChatModel.ChatViewHolder, i: Int, model: CementModel<*>) {
        val chatModel = model as BaseChatModel<*>

        val message = chatModel.chatData
        // 仅发送失败的消息可重发
        if (message.msgType != 3) return

        val bundle = activity.chatArgs ?: return
        // The reason is read from the local database extras of this message, keyed by chat type,
        // peer and the message's conversationId.
        var msg = PhotonIMDatabase.getInstance().getMessageExtraValue(bundle.chatType,bundle.chatWith,message.conversationId,"local_fail_reason")
        // An empty or missing reason gives an empty description rather than a bare prefix.
        if (!StringUtils.isEmpty(msg)) {
            msg = "失败原因：$msg"
        } else {
            msg = ""
        }
        val dialog = AppCommonDialog(activity)
        dialog.setTitle("是否重新发送？")
        dialog.setDesc(msg)
        dialog.setNegativeButton("取消", null)
        dialog.setSureButton("确定", DialogClickListener(activity,model,2))
        dialog.show()
    }

    override fun onBind(viewHolder: BaseChatModel.ChatViewHolder): View? {
        return viewHolder.sendingAnim
    }
}
