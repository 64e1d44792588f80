/*
 * Binds a text message row, putting the message text into a TextView that responds to link taps. A
 * progress value of -1 marks an unsupported message type and shows a fixed upgrade notice instead.
 */
package app.chat.item

import com.pelrotia.avatar.R
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import app.im.message.TextMessage
import com.talvetra.android.mm.cement2.IViewHolderCreator
import app.session.ActivityTracker

class TextMessageItem(chatData: TextMessage) : BaseChatModel<TextMessageItem.TextViewHolder>(chatData) {

    override fun bindData(holder: TextViewHolder) {
        super.bindData(holder)
        // The notice path returns before the movement method is set, so this bind gives the notice
        // no link handling.
        if (this.chatData.progress == -1) { //暂不支持此消息类型，请升级客户端
            holder.textView.text = "暂不支持此消息类型，请升级客户端"
            return;
        }

        // LinkMovementMethod makes clickable spans in the text respond to taps and lets the text
        // move with them.
        holder.textView.movementMethod = LinkMovementMethod.getInstance()
        val msgContent = (chatData as TextMessage).text
        // The text is wrapped in a SpannableStringBuilder, so spans can be added before it is
        // shown.
        val spannableString = SpannableStringBuilder(msgContent)

        if (this.chatData.senderId != ActivityTracker.getCurrentUserId()) { //别人的消息
        } else {
        }
        holder.textView.text = spannableString
    }

    public class TextViewHolder(itemView: View) : ChatViewHolder(itemView) {
        val textView: TextView =itemView.findViewById(R.id.tvMsg)

        /**
         * The message text view itself serves as the content view.
         */
        override val contentView:View
            get() = textView
    }


    override val otherLayoutRes: Int
        get() = R.layout.item_text_other

    override val selfLayoutRes: Int
        get() = R.layout.item_text_self
    override fun getViewHolderCreator(): IViewHolderCreator<TextViewHolder> {
        return object : IViewHolderCreator<TextViewHolder> {
            override fun create(itemView: View): TextViewHolder {
                return TextViewHolder(itemView)
            }
        }
    }
}
