/*
 * Drives one chat screen: loadChatList pages stored messages for chatType and chatWith into
 * chatListLiveData and then runs ClearUnReadCoroutine. sendMessage stamps a new message, uploads
 * its image, video or audio file, and saves it without cancellation. setChatDirection binds each
 * message to one of two shared user LiveData fields, so a later post of a user updates every
 * message already shown. Upload failures are recorded on the message itself through msgType and,
 * for images, through a stored failure reason.
 */
package app.chat.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.galravan.mdlog.MDLog
import com.galravan.photon.im.PhotonIMDatabase
import com.mm.mmutil.StringUtils
import com.pelrotia.avatar.im.api.IMApi
import com.pelrotia.commonuitl.ext.launchX
import com.pelrotia.framework.domain.MediaData
import com.pelrotia.framework.domain.User

import app.session.ActivityTracker
import app.state.LoadState
import app.paging.PagedList
import app.im.message.AllAudioMessage
import app.im.message.AudioMessage
import app.im.message.BaseMessage
import app.im.message.ImageMessage
import app.chat.FindChatMessagesCoroutine
import app.chat.SessionUnreadCountFetcher
import app.chat.ClearUnReadCoroutine
import im.upload.FileUploader
import network.client.ServiceLocator

import java.io.File
import java.util.Locale
import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

class ChatViewModel : ViewModel() {
    /**
     * Conversation kind passed to the message query, the unread lookup and the failure-reason
     * write; it starts at 1.
     */
    @JvmField
    var chatType: Int = 1

    /**
     * Peer id of the conversation; message queries are keyed by it, and setChatDirection compares
     * each message's senderId to it.
     */
    @JvmField
    var chatWith: String = ""

    /**
     * Shared by every message whose sender is chatWith; InitChatWithTask or UserLoadCallback fills
     * it.
     */
    var chatUser = MutableLiveData<User>(null)

    /**
     * Shared by every other message; InitChatWithTask posts the account user here.
     */
    var placeholderUser = MutableLiveData<User>(null)

    val sendingMessage = MutableLiveData<BaseMessage>()

    val messageInserted = MutableLiveData<BaseMessage>()

    val errorMessage = MutableLiveData<String>()

    val chatListLiveData = MutableLiveData<PagedList<BaseMessage>>()

    @JvmField
    val loadState = MutableLiveData<LoadState>()

    val messageStatus = MutableLiveData<BaseMessage>()

    val statusText = MutableLiveData<String>()

    /**
     * conversationId of the first message in the most recent page; an empty page leaves it
     * unchanged.
     */
    var lastMsgId = ""

    /**
     * True while the latest load asked for messages before an anchor rather than the first page.
     */
    var hasAnchor = false

    /**
     * Result of SessionUnreadCountFetcher for this conversation, refreshed on every load.
     */
    var total = 0

    /**
     * Passes this view model to ClearUnReadCoroutine and waits for it on the IO dispatcher.
     */
    suspend fun syncData() {
        withContext(Dispatchers.IO) {
            ClearUnReadCoroutine(this@ChatViewModel).execute()
        }
    }

    /**
     * NonCancellable lets the save run to its end even if the calling coroutine is cancelled, so a
     * message whose upload already ran still gets saved.
     */
    suspend fun saveMessage(chatData: BaseMessage) {
        withContext(Dispatchers.IO + NonCancellable) {
            realSendMsgCoroutine(chatData)
        }
    }

    /**
     * An empty localFile returns at once with nothing changed; a failed upload leaves url
     * untouched and sets msgType to 3.
     */
    suspend fun uploadAudioMessage(audio: AudioMessage) {
        if (audio.localFile.isEmpty()) {
            return
        }
        var mediaData: MediaData? = null
        try {
            mediaData = FileUploader.uploadFileBlock(File(audio.localFile), "audio").data
        } catch (e2: Exception) {
            audio.msgType = 3
        }
        if (mediaData != null) {
            audio.url = mediaData!!.url
        }
    }

    /**
     * Uploads the file, then asks picTrans to convert it by the returned filename. On success the
     * converted URL becomes both url and thumbnail, so ".../a_L.jpg" gives the thumbnail
     * ".../a_B.jpg". Both response outcomes post to messageStatus, but a thrown exception only
     * logs and sets msgType 3 without posting.
     */
    suspend fun uploadImageMessage(image: ImageMessage) {
        if (image.localFile.isEmpty()) {
            return
        }
        try {
            var dataBaseMediaData = FileUploader.uploadFileBlock(File(image.localFile), "image")
            val imApi = ServiceLocator.instance.retrofit.create(IMApi::class.java)
            val transResponse = imApi.picTrans(dataBaseMediaData.data?.filename)
            val imageTransData = transResponse.data
            // codes 0 and 2010 both count as a successful conversion
            if (imageTransData != null && (transResponse.code == 0 || transResponse.code == 2010)) {
                val mediaData = dataBaseMediaData.data
                val imageUrl = imageTransData.imageUrl ?: ""
                image.url = imageUrl
                image.thumbnail = imageUrl.replace("_L", "_B")
                // Original URLs are filled only when the send_original extra is a non-empty
                // string.
                if (((image.extras["send_original"] as String?) ?: "").length > 0) {
                    image.originUrl = dataBaseMediaData.data?.url ?: ""
                    image.originThumbnailUrl = image.originUrl.replace("_L", "_B")
                }
                image.width = mediaData!!.width
                image.height = mediaData.height
                messageStatus.postValue(image)
            } else {
                // The server's failure message is stored as the local_fail_reason extra of this
                // message in the database.
                if (!StringUtils.isEmpty(transResponse.message)) {
                    PhotonIMDatabase.getInstance()
                        .setMessageExtraValue(chatType, chatWith, image.conversationId, "local_fail_reason", transResponse.message)
                }
                image.msgType = 3
                messageStatus.postValue(image)
            }
        } catch (e: Exception) {
            MDLog.printErrStackTrace("IM", (e))
            image.msgType = 3
        }
    }

    /**
     * The thumbnail is uploaded first, and if it fails the video upload is skipped. Any failure
     * sets msgType 3, and thumbnailUrl becomes empty when no thumbnail URL was obtained.
     */
    suspend fun uploadVideoMessage(message: AllAudioMessage) {
        if (message.localFile.isEmpty()) {
            return
        }
        // holds the path of the file whose upload failed
        var video: String? = null
        var thumbnail: String? = null
        if (message.localThumbnailFile.isNotEmpty()) {
            try {
                thumbnail = FileUploader.uploadFileBlock(File(message.localThumbnailFile), "image").data?.url
            } catch (e: Exception) {
                video = message.localThumbnailFile
            }
        }
        var mediaData: MediaData? = null
        if (video == null) {
            try {
                mediaData = FileUploader.uploadFileBlock(File(message.localFile), "video").data
            } catch (e2: Exception) {
                video = message.localFile
            }
        }
        if (video != null) {
            message.msgType = 3
        }
        message.thumbnailUrl = thumbnail ?: ""
        if (mediaData != null) {
            message.url = mediaData!!.url
        }
    }

    /**
     * Assigns the LiveData object itself, not a user value, so later posts reach messages that are
     * already shown.
     */
    fun setChatDirection(chatData: BaseMessage) {
        if (chatData.senderId == chatWith) {
            chatData.userLiveData = chatUser
        } else {
            chatData.userLiveData = placeholderUser
        }
    }

    /**
     * Loads up to 50 messages before the anchor, or the newest ones when the anchor is empty, on
     * the IO dispatcher, then merges them in the scope's coroutine.
     */
    fun loadChatList(anchor: String) {
        hasAnchor = anchor.length > 0
        viewModelScope.launchX {
            val msgs = withContext(Dispatchers.IO, { FindChatMessagesCoroutine(chatType, chatWith, anchor, 50).execute() })
            msgs.forEach {
                setChatDirection(it)
            }
            this@ChatViewModel.total = withContext(Dispatchers.IO, { SessionUnreadCountFetcher(chatType, chatWith).execute() }) as Int
            // Reuses the current PagedList: an empty anchor resets its items, and otherwise the
            // page is appended after the items already held.
            val pagedList = chatListLiveData.value ?: PagedList()
            if (anchor.isEmpty()) {
                pagedList.items.clear()
            }
            pagedList.items.addAll(msgs)
            pagedList.page = msgs
            // A full page means more may remain: 50 messages returned gives hasMore true, and 49
            // gives false.
            pagedList.hasMore = msgs.size >= 50
            if (msgs.isNotEmpty()) {
                this@ChatViewModel.lastMsgId = msgs.get(0).conversationId
            }
            // Setting the value again, even to the same object, notifies observers of the merged
            // list.
            chatListLiveData.value = pagedList
            // ClearUnReadCoroutine runs only after a first-page load, not on later paging.
            if (anchor.isEmpty()) {
                syncData()
            }
        }
    }

    /**
     * Stamps the message with a new uppercase UUID as conversationId, the current user as sender
     * and the current time. It then posts the message to sendingMessage before any upload starts.
     */
    fun sendMessage(chatData: BaseMessage, chatType: Int, chatWith: String) {
        chatData.conversationId = UUID.randomUUID().toString().uppercase(Locale.getDefault())
        chatData.chatType = chatType
        chatData.messageId = chatWith
        chatData.senderId = ActivityTracker.getUid()
        chatData.senderName = chatWith
        chatData.timestamp = System.currentTimeMillis()
        setChatDirection(chatData)
        viewModelScope.launchX(NonCancellable) {
            sendingMessage.postValue(chatData)
            // Uploads run only when readState is 1; progress then selects the uploader and the
            // matching cast, and any other value goes straight to saving.
            if (chatData.readState == 1) {
                when (chatData.progress) {
                    10001 -> {
                        uploadImageMessage(chatData as ImageMessage)
                    }
                    10009 -> {
                        uploadVideoMessage(chatData as AllAudioMessage)
                    }
                    10003 -> {
                        uploadAudioMessage(chatData as AudioMessage)
                    }
                }
            }
            // The message is saved even when an upload failed, carrying whatever msgType and url
            // the upload left on it.
            saveMessage(chatData)
        }
    }
}
