/*
 * Binds a call-record message row, showing the call's state text and dimming it to half opacity
 * when the state is "busy" or "declined".
 */
package app.chat.item

import com.pelrotia.avatar.R
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.im.message.CallMessage
import com.talvetra.android.mm.cement2.IViewHolderCreator

class CallMessageItem(chatData: CallMessage) : BaseChatModel<CallMessageItem.CallViewHolder>(chatData) {

    override fun bindData(holder: CallViewHolder) {
        super.bindData(holder)
        val callMessage = this.chatData as CallMessage

        // 设置通话内容文本
        holder.callText.text = callMessage.stateText

        // Alpha is set in both branches, so a recycled holder never keeps the dimmed look from an
        // earlier row. Any other state, including null, is shown fully opaque.
        if (callMessage.state=="busy" || "declined"==callMessage.state) {
            holder.callText.alpha=0.5f
        }else{
            holder.callText.alpha=1f
        }
    }

    public class CallViewHolder(itemView: View) : ChatViewHolder(itemView) {
           val callItemView: LinearLayout = itemView.findViewById(R.id.callItemView)
           val callText: TextView= itemView.findViewById(R.id.callText)

        /**
         * The whole call layout serves as the content view, not just the text.
         */
        override val contentView:View
            get() = callItemView
    }


    override val otherLayoutRes: Int
        get() = R.layout.item_call_message
    override val selfLayoutRes: Int
        get() = R.layout.item_send_call_message
    /**
     * The creator only wraps the inflated view in a CallViewHolder.
     */
    override fun getViewHolderCreator(): IViewHolderCreator<CallViewHolder> {
        return object : IViewHolderCreator<CallViewHolder> {
            override fun create(itemView: View): CallViewHolder {
                 return CallViewHolder(itemView)
            }
        }
    }
}
