/*
 * Sends a picture picked by Uri. Image info is read on the IO dispatcher, and the message is shown
 * with its local paths and size. Images other than WEBP and GIF are compressed into a
 * timestamp-named file under the "im" folder. The message is then uploaded and saved.
 */
package app.chat.viewmodel

import android.net.Uri

import com.pelrotia.imageloaderx.ext.ImageType
import com.pelrotia.imageloaderx.ext.getImageType

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import app.chat.compressImage
import app.chat.queryImageMedia
import app.im.message.ImageMessage
import app.state.MediaInfo
import app.session.AudioStorage

/**
 * 发送图片：先读取图片信息并展示，再压缩、上传并发送
 */
internal suspend fun ChatViewModel.sendMsgForUriCoroutine(uri: Uri, chatData: ImageMessage) {
    val mediaInfo: MediaInfo = withContext(Dispatchers.IO) {
        queryImageMedia(uri)
    }
    // An empty path returns before sendingMessage is posted, so nothing is shown or sent.
    if (mediaInfo.path.isEmpty()) {
        return
    }
    chatData.setLocalFile(mediaInfo.path)
    chatData.setLocalThumbnailFile(mediaInfo.thumbnailPath)
    // With no thumbnail found, the full image also serves as the thumbnail.
    if (mediaInfo.thumbnailPath.isEmpty()) {
        chatData.setLocalThumbnailFile(mediaInfo.path)
    }
    chatData.width = mediaInfo.width
    chatData.height = mediaInfo.height
    sendingMessage.postValue(chatData)
    // WEBP 和 GIF 不压缩
    val compressedFile = if ((ImageType.WEBP == mediaInfo.path.getImageType()) || (ImageType.GIF == mediaInfo.path.getImageType())) {
        null
    } else {
        val localFile = mediaInfo.path
        val mTargetFile = File(File(AudioStorage.getRootDir(), "im").apply {
            if (!exists()) {
                mkdirs();
            }
        }, System.currentTimeMillis().toString())
        withContext(Dispatchers.IO) {
            compressImage(localFile, mTargetFile)
        }
    }
    // When compressedFile is null, as for WEBP or GIF, the original path is uploaded.
    chatData.setLocalFile(compressedFile ?: mediaInfo.path)
    uploadImageMessage(chatData)
    saveMessage(chatData)
}
