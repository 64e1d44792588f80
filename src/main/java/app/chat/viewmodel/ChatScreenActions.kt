/*
 * Lets the chat screen drive ChatViewModel. The functions set the chat the model points at, launch
 * the work in viewModelScope and, for deletion, report the deleted id back through statusText.
 * initChat must come first, because refreshChatPartnerData reads chatWith.
 */
package app.chat.viewmodel

import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.chat.DeleteMessageCoroutine
import app.im.message.BaseMessage
import app.im.message.ImageMessage
import com.galravan.photon.im.PhotonIMMessage
import com.pelrotia.commonuitl.ext.launchX
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import network.client.RequestHelper
import network.client.ServiceLocator

/*
 * The chat screen's calls into ChatViewModel, under the names ChatActivity and its listeners use;
 * each starts the coroutine or task that does the work.
 */

/** Points the view model at a chat and loads the partner from the local database. */
fun ChatViewModel.initChat(chatType: Int, chatWith: String) {
    // These are set before the launch so that the task, and any later call that reads chatType or
    // chatWith, sees this chat.
    this.chatType = chatType
    this.chatWith = chatWith
    viewModelScope.launchX {
        InitChatWithTask(this@initChat, chatWith).run()
    }
}

/** Fetches the chat partner from the server; UserLoadCallback stores and posts it. */
fun ChatViewModel.refreshChatPartnerData() {
    RequestHelper.request(ServiceLocator.instance.api.getUserInfo(chatWith), UserLoadCallback(this))
}

/** Stores the unsent input as the session's draft (and clears its unread count). */
fun ChatViewModel.saveDraft(draft: String) {
    // NonCancellable is passed into the launch here, as it is for the sends and resends below.
    viewModelScope.launchX(NonCancellable) {
        onPauseDraftCoroutine(draft)
    }
}

/** A message received for the open chat: converted and posted to the list. */
fun ChatViewModel.handleReceivedMessage(message: PhotonIMMessage) {
    viewModelScope.launchX {
        onReceiveMsgCoroutine(message)
    }
}

/** Sends the picked (and cropped) image; isOriginal asks to keep the untransformed upload too. */
fun ChatViewModel.processCroppedImage(uri: Uri, isOriginal: Boolean, chatType: Int, chatWith: String) {
    val image = ImageMessage()
    image.readState = 1
    // 10001 is the image kind code, the same code IMMessageConverter reads from an image's custom
    // body.
    image.progress = 10001
    if (isOriginal) {
        image.extras["send_original"] = "1"
    }
    // A random upper-case UUID serves as the message id; deleteMessage later reads it from
    // conversationId.
    image.conversationId = java.util.UUID.randomUUID().toString().uppercase(java.util.Locale.getDefault())
    image.chatType = chatType
    // The peer goes into messageId and senderName, the same places where the converter puts
    // chatWith and the recipient.
    image.messageId = chatWith
    image.senderId = app.session.ActivityTracker.getUid()
    image.senderName = chatWith
    image.timestamp = System.currentTimeMillis()
    setChatDirection(image)
    viewModelScope.launchX(NonCancellable) {
        sendMsgForUriCoroutine(uri, image)
    }
}

/** Sends a failed message again. */
fun ChatViewModel.resendMessage(message: BaseMessage) {
    viewModelScope.launchX(NonCancellable) {
        reSendMsgCoroutine(message)
    }
}

/** Deletes one message from the IM database; statusText tells the screen which row to drop. */
fun ChatViewModel.deleteMessage(chatType: Int, chatWith: String, msgId: String) {
    viewModelScope.launchX {
        // The database delete runs on the IO dispatcher. statusText is set only after it returns,
        // back on the launching dispatcher.
        withContext(Dispatchers.IO) {
            DeleteMessageCoroutine(chatType, chatWith, msgId).execute()
        }
        statusText.value = msgId
    }
}

fun ChatViewModel.deleteMessage(message: BaseMessage) {
    deleteMessage(message.chatType, message.messageId, message.conversationId)
}
