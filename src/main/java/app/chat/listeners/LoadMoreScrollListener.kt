/*
 * Requests an older page when the list stops scrolling with its first row in view.
 */
package app.chat.listeners

import androidx.recyclerview.widget.RecyclerView
import com.pelrotia.avatar.im.view.ChatActivity

class LoadMoreScrollListener(private val activity: ChatActivity) : RecyclerView.OnScrollListener(){
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // isPendingSend blocks repeat requests until ChatLiveDataObserver clears it on the
            // next page, and isAutoScroll comes from the last page loaded.
            if(!activity.isPendingSend && activity.isAutoScroll){
                if (activity.layoutManager.findFirstVisibleItemPosition() == 0) {
                    activity.isPendingSend = true
                    val viewModel = activity.viewModel
                    viewModel.loadChatList(viewModel.lastMsgId)
                }
            }
        }
    }
}
