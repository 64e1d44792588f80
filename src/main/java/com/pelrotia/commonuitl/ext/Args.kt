/*
 * Sealed family of argument bundles, one data class per kind of screen input; each subtype is
 * @Parcelize, so any instance can be written to a Parcel and typed as Args.
 */
package com.pelrotia.commonuitl.ext

import android.graphics.Point
import android.graphics.Rect
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class Args : Parcelable {

    @Parcelize
    data class MainArgs(
        val tabPosition: Int = 1,
        val subPosition: String = ""
    ) : Args()

    @Parcelize
    data class UserIdArgs(
        val userId: String = "",
        val source: String = ""
    ) : Args()

    @Parcelize
    data class ChatArgs(
        val chatType: Int,
        val chatWith: String,
        val source: String = ""
    ) : Args()

    /**
     * initRect and paths have no defaults, so callers must always supply them; the var fields can
     * change after creation, which alters this data class's equals and hashCode.
     */
    @Parcelize
    data class BrowserViewArgs(
        val initRect: Rect,
        val from: String = "",
        val paths: List<String>,
        var userAvatar: String = "",
        var content: String = "",
        val mediaSize: Point = Point(),
        var showRight: Boolean = false,
        var showMore: Boolean = true,
        val index: Int = 0,
        val showSetting: Boolean = true,
    ) : Args()

    /**
     * Only url is required; isFull defaults to false.
     */
    @Parcelize
    data class WebViewArgs(
        val url: String,
        val isFull: Boolean = false
    ) : Args()

}
