/*
 * Builds the per-image data the image viewer needs. create measures the tapped view on screen and
 * wraps its position, size and aspect ratio, together with the image URLs, in a
 * DraggableImageInfo. ImageItem is a lighter record of one image.
 */
package app.gallery

import android.view.View
import imageview.draggable.DraggableInfo
import imageview.model.ParamsInfo

/**
 * One image handed to the image viewer (ImagesViewerActivity, extra "draggableImages"): its
 * thumbnail and original URLs and the place of the view it was tapped in.
 */
class DraggableImageInfo(
    originImg: String,
    thumbnailImg: String,
    draggableInfo: DraggableInfo,
    imageSize: Long,
    imageCanDown: Boolean
) : ParamsInfo(originImg, thumbnailImg, draggableInfo, imageSize, imageCanDown) {

    /** An image as a screen lists it: the shown URL, the original's URL and its size in bytes. */
    class ImageItem @JvmOverloads constructor(
        @JvmField val url: String,
        @JvmField val originUrl: String,
        @JvmField val imageSize: Long = 0L
    )

    companion object {
        /** Reads the view's place on screen now; a null or unlaid view gives no place. */
        fun create(view: View?, originUrl: String, url: String, imageSize: Long, imageCanDown: Boolean): DraggableImageInfo {
            // An unlaid view reports a width or height of 0, so its info is all zeros and no ratio
            // is computed from it.
            val info = if (view == null || view.width == 0 || view.height == 0) {
                DraggableInfo(0, 0, 0, 0, 0f)
            } else {
                val location = IntArray(2)
                view.getLocationOnScreen(location)
                // The info holds screen coordinates plus width over height; for example, a 300 ×
                // 200 view at (40, 500) gives ratio 1.5.
                DraggableInfo(location[0], location[1], view.width, view.height, view.width.toFloat() / view.height)
            }
            // url is passed as the thumbnail argument and originUrl as the original.
            return DraggableImageInfo(originUrl, url, info, imageSize, imageCanDown)
        }
    }
}
