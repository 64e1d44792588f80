/*
 * Turns LiveData values from the chat screen into changes to its message list, title bar and
 * status text. Each observer serves one eventType and casts the value to the type that branch
 * expects. Rows live in two places that must stay in step: the adapter's models and the
 * messageModelMapper map, looked up by id. Paged loads save, reset and restore the mapper's
 * lastMsgTime around model creation, and they clear isPendingSend, which LoadMoreScrollListener
 * sets before it asks for an older page.
 */
package app.chat.listeners

import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.lifecycle.Observer
import app.chat.item.BaseChatModel
import app.chat.item.ImageMessageItem
import app.state.LoadState
import app.paging.PagedList
import app.common.UiUtils
import app.im.message.BaseMessage
import app.im.message.ImageMessage
import com.galravan.mdlog.MDLog
import com.talvetra.android.mm.cement2.CementModel
import com.pelrotia.avatar.im.view.ChatActivity
import com.pelrotia.framework.domain.User
import com.pelrotia.avatar.R

class ChatLiveDataObserver(private val activity: ChatActivity, private val eventType: Int) :
    Observer<Any?>{

    override fun onChanged(t: Any?) {
        when(eventType){
            1->{
                // Deletion: the value is a message id, and an id with no row is ignored. Otherwise
                // the row leaves both the adapter and the mapper's map, so a later lookup returns
                // null.
                val messageId = t as String
                val  messageModel = activity.messageModelMapper.getModel(messageId)
                if (messageModel == null) return
                activity.adapter.removeModel(messageModel)
                activity.messageModelMapper.models.remove(messageId)
            }
            2->{
                val user = t as User?
                if (user == null) return
                activity.binding.titleBar.setTitle(user.name)
                val bg = user.bgColor
                var drawable:GradientDrawable? = null
                try {
                    // Each theme string holds comma-separated colors; the first becomes the top
                    // and the second the bottom of a vertical gradient.
                    val colors = if (UiUtils.isLightMode()) {
                        bg.im.white.split(",")
                    } else {
                        bg.im.dark.split(",")
                    }
                    val startColor = UiUtils.parseColor(colors[0])
                    val endColor = UiUtils.parseColor(colors[1])
                    drawable = GradientDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM,
                        intArrayOf(startColor, endColor)
                    )
                    drawable.shape = GradientDrawable.RECTANGLE
                    drawable.cornerRadius =0f
                } catch (ex: Exception) {
                    // A missing second entry or an unparsable color lands here and leaves drawable
                    // null, so the line below sets a null background.
                    MDLog.printErrStackTrace("FRAMEWORK", ex)
                }
                activity.binding.backView.background = drawable
            }
            3->{
                val status = t as String
                activity.binding.statusText.text = status
            }
            0->{
                val pagedList = t as PagedList<*>

                // 不是当前会话的数据则忽略
                if (pagedList.items.isNotEmpty()){
                    val ms = pagedList.items[0]
                    // Only the first loaded row is checked against chatWith; an empty list skips
                    // the check and goes on to build an empty page.
                    if((ms as BaseMessage).messageId != activity.chatArgs?.chatWith ?: ""){
                        return
                    }
                }

                // Reset before building models so time-based grouping starts fresh for this page.
                // An older page (with an anchor) keeps the newest row's time for the next message.
                val newestTime = activity.messageModelMapper.lastMsgTime
                activity.messageModelMapper.lastMsgTime = 0
                val messages = mutableListOf<CementModel<*>>()
                // Only the page just loaded: items holds every row loaded so far.
                pagedList.page.forEach {
                    messages.add(activity.messageModelMapper.createModel(it as BaseMessage))
                }
                if (activity.viewModel.hasAnchor) activity.messageModelMapper.lastMsgTime = newestTime
                // Clearing isPendingSend lets LoadMoreScrollListener request the next older page,
                // and the isAutoScroll value taken from this page decides whether it may.
                activity.isAutoScroll = pagedList.autoScroll
                activity.isPendingSend = false
                // Without an anchor, a page is the first page of this chat: it replaces whatever
                // the list showed (another chat's rows after a switch), then the view jumps to the
                // bottom.
                if(!activity.viewModel.hasAnchor){
                    activity.adapter.updateDataList(messages)
                    activity.scrollToBottom()
                } else {
                    // An anchored page holds older rows, so they go above the current top row and
                    // the view is not scrolled.
                    val firstModel = activity.adapter.dataModels[0]
                    activity.adapter.insertModelsBefore(messages,firstModel)
                }
                // ChatTask 0 is queued on the recycler view, so it runs after this handler returns
                // and the adapter has been updated.
                activity.binding.recyclerView.post(ChatTask(activity, 0))
            }
            4->{
                val state = t as LoadState
                val m = activity.messageModelMapper.getModel(state.msgId)
                if (m != null && m is BaseChatModel<*>){
                    // The state is stored on the model first, so a row that is bound again later
                    // still knows it. Only a currently bound holder that has a sendingAnim view is
                    // changed now.
                    m.chatData.msgType = state.state
                    val h = m.boundHolder
                    val sendingView = h?.sendingAnim
                    if (sendingView != null) {
                        // 2: 发送中, 3: 发送失败
                        when(state.state){
                            2->{
                                sendingView.visibility = View.VISIBLE
                                sendingView.startSVGAAnim("sending.svga",-1)
                            }
                            3->{
                                sendingView.visibility = View.VISIBLE
                                sendingView.stopAnimCompletely()
                                sendingView.setImageResource(R.mipmap.ic_chat_send_fail)
                            }else->{
                            sendingView.stopAnimCompletely()
                            sendingView.visibility = View.GONE
                            }
                        }
                    }
                }
            }
            5->{
                val message = t as BaseMessage
                // The mapper is queried with conversationId here. Only a bound image row reloads
                // its image; rows of other types and unbound rows are left as they are.
                val  messageModel = activity.messageModelMapper.getModel(message.conversationId)
                if (messageModel != null){
                    if (messageModel is ImageMessageItem){
                        val holder = messageModel.boundHolder
                        if (holder != null){
                            messageModel.loadImage(holder,messageModel.chatData as ImageMessage)
                        }
                    }
                }
            }
            6->{
                val messageR = t as BaseMessage

                if (messageR.messageId != activity.chatArgs?.chatWith ?: ""){
                    return
                }

                val  messageModel = activity.messageModelMapper.getModel(messageR.conversationId)

                // A new model is built in both cases. An existing row with the same key is swapped
                // in place so it keeps its position; otherwise the row is appended, and the list
                // then scrolls to the bottom.
                val message = activity.messageModelMapper.createModel(messageR)

                if (messageModel == null) {
                    activity.adapter.addModel(message)
                } else {
                    //复用,不需要手动移除相同id的模型
                    activity.adapter.replaceModel(message,messageModel)
                }

                activity.scrollToBottom()
            }
            else->{
                // The default branch handles an incoming message; a key already in the mapper is
                // ignored, so the same message is not added twice.
                val message = t as BaseMessage

                //不是是自己的会话
                if (message.messageId != activity.chatArgs?.chatWith ?: ""){
                    return
                }
                if(activity.messageModelMapper.getModel(message.conversationId) != null) return

                val model = activity.messageModelMapper.createModel(message)
                activity.adapter.addModel(model)

                // 接近底部时才自动滚动到最新消息
                if(activity.layoutManager.findLastVisibleItemPosition() >= activity.adapter.itemCount - 4) {
                    activity.scrollToBottom()
                }
            }
        }
    }
}
