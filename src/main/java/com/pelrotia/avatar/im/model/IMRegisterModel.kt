/*
 * Gson model that maps the response's token field onto accessToken.
 */
package com.pelrotia.avatar.im.model

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class IMRegisterModel(
    @SerializedName("token")
    @Expose
    var accessToken: String = ""
)
