/*
 * Wraps Glide behind a fluent Builder: load or loadWithReset starts a request for a url or path.
 * size, cornerRadius and showDefault record settings. Each into call turns them into Glide
 * RequestOptions and starts the request. One into variant displays the result in an ImageView; the
 * other decodes a Bitmap and forwards Glide's target callbacks to an ImageLoaderListener. Settings
 * are read only when into runs, so they may be given in any order.
 */
package com.pelrotia.imageloaderx

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.io.File

/**
 * Image loading on Glide: `ImageLoaderX.load(url).size(w, h).cornerRadius(px).showDefault(res)
 * .into(context, imageView)`. MMGlideModule reads [diskCacheDir] and [cacheSize] when Glide builds
 * its disk cache, so set them before the first load.
 */
object ImageLoaderX {

    /**
     * Disk cache directory; null means the app-private "ImageCache" directory.
     */
    @JvmField
    var diskCacheDir: File? = null

    /**
     * Disk cache size in bytes; 0 or less means the module's default.
     */
    @JvmField
    var cacheSize: Long = 0

    @JvmStatic
    fun load(url: String?): Builder = Builder(url, false)

    /**
     * Loads [path] afresh, bypassing the memory and disk caches, for files whose content changes
     * under the same path.
     */
    @JvmStatic
    fun loadWithReset(path: String?): Builder = Builder(path, true)

    /**
     * Created only through load or loadWithReset, since the constructor is internal; reset records
     * which of the two was called.
     */
    class Builder internal constructor(private val url: String?, private val reset: Boolean) {
        private var width = 0
        private var height = 0
        private var cornerRadius = 0
        private var defaultResId = 0

        /**
         * Decodes at this size; ignored unless both are positive.
         */
        fun size(width: Int, height: Int): Builder {
            this.width = width
            this.height = height
            return this
        }

        /**
         * Crops to the target's proportions and rounds the corners by [radius] px; 0 leaves the
         * image as it is.
         */
        fun cornerRadius(radius: Int): Builder {
            this.cornerRadius = radius
            return this
        }

        /**
         * Shown while loading and when the load fails.
         */
        fun showDefault(resId: Int): Builder {
            this.defaultResId = resId
            return this
        }

        fun into(context: Context, imageView: ImageView) {
            // Glide.with(context) ties the request to that context's lifecycle, and a later load
            // into the same ImageView replaces this one.
            Glide.with(context).load(url).apply(options()).into(imageView)
        }

        /**
         * Delivers the decoded bitmap to [listener] instead of a view.
         */
        fun into(context: Context, listener: ImageLoaderListener<Bitmap>) {
            Glide.with(context).asBitmap().load(url).apply(options())
                .into(object : CustomTarget<Bitmap>() {
                    override fun onLoadStarted(placeholder: Drawable?) {
                        listener.onLoadStart()
                    }

                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        listener.onLoadSuccess(resource)
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        listener.onLoadFailed()
                    }

                    // Glide calls this when the target is cleared, which the listener sees as a
                    // cancel; the bitmap handed to onLoadSuccess should not be used after it.
                    override fun onLoadCleared(placeholder: Drawable?) {
                        listener.onLoadCanceled()
                    }
                })
        }

        private fun options(): RequestOptions {
            var options = RequestOptions()
            // E.g. size(200, 0) sets no override, and Glide sizes by the target instead.
            if (width > 0 && height > 0) {
                options = options.override(width, height)
            }
            if (defaultResId != 0) {
                // The same resource serves as both placeholder and error image.
                options = options.placeholder(defaultResId).error(defaultResId)
            }
            if (cornerRadius > 0) {
                // CenterCrop runs before RoundedCorners, so corners are rounded on the cropped
                // frame; cornerRadius 16 rounds each corner by 16 px.
                options = options.transform(CenterCrop(), RoundedCorners(cornerRadius))
            }
            if (reset) {
                // Both caches are bypassed, so each such load reads the source again and stores
                // nothing.
                options = options.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
            }
            return options
        }
    }
}
