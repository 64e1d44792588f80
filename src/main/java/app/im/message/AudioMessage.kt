/*
 * Voice message whose played flag is kept in the extras map under audio_is_play.
 */
package app.im.message

import com.galravan.photon.im.PhotonIMDatabase
import com.pelrotia.commonuitl.ext.launchX
import kotlinx.coroutines.GlobalScope

data class AudioMessage(
    var url: String? = "",
    var duration: String = ""
):BaseMessage() {

    fun isPlayed(): Boolean {
        // Only the string "1" counts as played; a missing key or any other value reads as
        // unplayed.
        return extras["audio_is_play"] == "1"
    }

    /**
     * 更新语音消息为已播放状态
     */
    fun setAudioPlayed() {
        // Memory is set first so isPlayed is true at once, while the database write runs later in
        // a GlobalScope coroutine.
        extras["audio_is_play"] = "1"
        GlobalScope.launchX {
            val db = PhotonIMDatabase.getInstance()
            db.setMessageExtraValue(chatType, messageId, conversationId, "audio_is_play", "1")
        }
    }
}
