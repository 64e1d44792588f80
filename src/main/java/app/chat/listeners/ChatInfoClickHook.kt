/*
 * Makes a tap on the call area of a call-message row start a call to the chat's peer, who is taken
 * from the activity's chatArgs.
 */
package app.chat.listeners

import android.view.View
import app.liveroom.CallManager
import app.chat.item.CallMessageItem
import com.talvetra.android.mm.cement2.CementModel
import com.talvetra.android.mm.cement2.CementViewHolder
import com.talvetra.android.mm.cement2.eventhook.OnClickEventHook
import com.pelrotia.avatar.im.view.ChatActivity

class ChatInfoClickHook(private val activity: ChatActivity) :
    OnClickEventHook<CallMessageItem.CallViewHolder>(CallMessageItem.CallViewHolder::class.java) {
    override fun onBind(viewHolder: CallMessageItem.CallViewHolder): View? {
        // Only this view of the holder receives the click, so taps elsewhere in the row do nothing
        // here.
        return viewHolder.callItemView
    }

    override fun onClick(v: View, holder: CallMessageItem.CallViewHolder, position: Int, model: CementModel<*>) {
        val bundle = activity.chatArgs
        if (bundle != null) CallManager.startCall(bundle.chatWith)
    }
}
