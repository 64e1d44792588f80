package app.chat.viewmodel

import com.galravan.photon.im.PhotonIMMessage

import java.io.File

import app.chat.IMMessageConverter
import app.chat.LocalFileSaveTask
import app.common.FileDownloader
import app.session.AudioStorage
import app.im.message.AudioMessage

/**
 * 收到语音消息时，把音频下载到本地 im_audio 目录
 */
internal suspend fun ChatViewModel.onReceiveMsgCoroutine(photonIMMessage: PhotonIMMessage) {
    val chatData = IMMessageConverter.convert(photonIMMessage).apply {
        setChatDirection(this)
    }
    if (chatData is AudioMessage) {
        // Audio without a url is not downloaded.
        chatData.url?.apply {
            val type = chatData.chatType
            val chatWithString = chatData.messageId
            val conversationId = chatData.conversationId
            val rootDir = File(AudioStorage.getRootDir(), "im_audio")
            if (!rootDir.exists()) {
                rootDir.mkdirs()
            }
            val ttmpFile = File(rootDir, conversationId)
            // Downloads only if the resolved file sits directly inside im_audio, so a
            // conversationId with path segments is skipped.
            if (ttmpFile.canonicalFile.parentFile == rootDir.canonicalFile) {
                FileDownloader.getInstance().download(this, ttmpFile.absolutePath, LocalFileSaveTask(type, chatWithString, conversationId, ttmpFile))
            }
        }
    }
    // Set for every message, whether or not a download started; this runs on the main thread
    // (viewModelScope), and setValue hands each message of a burst to the list, where postValue
    // kept only the last.
    messageInserted.value = chatData
}
