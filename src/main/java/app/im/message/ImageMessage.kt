/*
 * Image message with display and original URLs, thumbnails, width and height.
 */
package app.im.message

data class ImageMessage(
    var url: String = "",
    var thumbnail: String = "",
    var originUrl: String = "",
    var originThumbnailUrl: String = "",
    var width: Int = 0,
    var height: Int = 0
) : BaseMessage()
