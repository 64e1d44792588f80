/*
 * Gson model for room visit and invite replies; status is read from visitResult or inviteResult
 * and stays -1 when both are absent, outside ApplyStatus's 0 to 2.
 */
package com.pelrotia.avatar.room

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LiveRoomItem(
    @SerializedName(value = "roomId")
    var roomID: String = "",
    @SerializedName(value = "visitResult", alternate = ["inviteResult"])
    var status: Int = -1,
    @SerializedName(value = "token")
    var token: String = ""
) {

    enum class ApplyStatus(val value: Int) {
        WAIT(0),
        AGREE(1),
        REFUSE(2)
    }
}
