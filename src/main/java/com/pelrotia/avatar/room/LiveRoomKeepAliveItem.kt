/*
 * Gson model of the keepalive reply; nextInterval stays 0 when the field is absent.
 */
package com.pelrotia.avatar.room

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LiveRoomKeepAliveItem(
        @SerializedName(value = "nextInterval")
        var nextInterval: Long = 0
)
