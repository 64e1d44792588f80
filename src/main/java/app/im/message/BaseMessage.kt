/*
 * Fields shared by every chat message type: identity, sender, delivery state and an extras map.
 * The extras map holds local file paths and flags such as the audio played marker.
 */
package app.im.message

import androidx.lifecycle.LiveData
import com.pelrotia.framework.domain.User

open class BaseMessage {
    var userLiveData: LiveData<User>? = null

    var timestamp: Long = 0

    var readState = 0

    var isSent = false

    var progress = -1

    @JvmField
    var messageId = ""

    @JvmField
    var chatType = 1

    @JvmField
    var conversationId = ""

    var senderId = ""

    var senderName = ""

    @JvmField
    var msgType = 2

    /**
     * Values are typed Any, but localFile and localThumbnailFile cast with as String?, so a
     * non-string value under those keys throws ClassCastException.
     */
    val extras = mutableMapOf<String, Any>()

    var sourceState: List<String> = emptyList()

    /**
     * A missing key yields an empty string.
     */
    val localFile: String
        get() = extras["local_file"] as String? ?: ""

    val localThumbnailFile: String
        get() = extras["local_thumbnail_file"] as String? ?: ""

    fun setLocalFile(file: String) {
        extras["local_file"] = file
    }

    fun setLocalThumbnailFile(file: String) {
        extras["local_thumbnail_file"] = file
    }
}
