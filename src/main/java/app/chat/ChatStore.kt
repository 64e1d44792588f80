/*
 * Two one-shot database calls for a single chat; each runs synchronously on the caller's thread
 * when execute is called.
 */
package app.chat

import com.galravan.photon.im.PhotonIMDatabase
import app.chat.viewmodel.ChatViewModel

/**
 * The unread count of one chat.
 */
class SessionUnreadCountFetcher(
    private val chatType: Int,
    private val chatWith: String
) {
    fun execute(): Int {
        return PhotonIMDatabase.getInstance().getSessionUnreadCount(chatType, chatWith)
    }
}

/**
 * Marks the open chat as read.
 */
class ClearUnReadCoroutine(private val viewModel: ChatViewModel) {
    fun execute() {
        // The view model's chat is read at call time, not at construction.
        PhotonIMDatabase.getInstance().clearUnreadCount(viewModel.chatType, viewModel.chatWith)
    }
}
