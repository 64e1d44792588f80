package app.state

/**
 * A picked image: its file path, a thumbnail path ("" for none) and its size in pixels.
 */
class MediaInfo(
    val path: String = "",
    val thumbnailPath: String = "",
    val width: Int = 0,
    val height: Int = 0
)
