/*
 * Adds image helpers. getImageType reads a file's header to classify its format. The two ImageView
 * loaders find the hosting Activity through the ContextWrapper chain and stop if it is destroyed.
 * Otherwise they use that Activity, or the application context when there is none, and send the
 * request to ImageLoaderX, either into the view or to a Bitmap listener.
 */
package com.pelrotia.imageloaderx.ext

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.widget.ImageView

import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser
import com.galravan.mdlog.MDLog
import com.mm.mmutil.app.AppContext
import com.pelrotia.imageloaderx.ImageLoaderListener
import com.pelrotia.imageloaderx.ImageLoaderX
import com.pelrotia.imageloaderx.R

import java.io.FileInputStream

/**
 * Unwraps base contexts until it finds an Activity. Returns null for an application context or any
 * chain without one.
 */
private fun getActivityFromView(context: Context): Activity? {
    var ctx:Context? = context
    while (ctx is ContextWrapper) {
        if (ctx is Activity) {
            return ctx
        }
        ctx = ctx.baseContext
    }
    return null
}

/**
 * Reads only the header, using Glide's parser. The alpha and non-alpha PNG and WEBP variants each
 * map to a single value.
 */
fun String.getImageType(): ImageType {
    try {
        FileInputStream(this).use { inputStream ->
            val type = DefaultImageHeaderParser().getType(inputStream)
            return when (type) {
                ImageHeaderParser.ImageType.PNG, ImageHeaderParser.ImageType.PNG_A -> {
                    ImageType.PNG
                }
                ImageHeaderParser.ImageType.JPEG -> {
                    ImageType.JPG
                }
                ImageHeaderParser.ImageType.WEBP, ImageHeaderParser.ImageType.WEBP_A -> {
                    ImageType.WEBP
                }
                ImageHeaderParser.ImageType.GIF -> {
                    ImageType.GIF
                }
                else -> {
                    ImageType.UNKNOWN
                }
            }
        }
    } catch (e: Exception) {
        // A missing or unreadable path is logged and falls through to UNKNOWN instead of throwing.
        MDLog.printErrStackTrace("ImageLoader", e)
    }
    return ImageType.UNKNOWN
}

/**
 * A null width or height becomes 0 before it is passed to size.
 */
fun ImageView.load(url: String, width: Int?=0, height: Int?=0,
                   defaultResId: Int= R.color.fffafafc,
                   cornerRadius: Int=0,
                   imageLoaderListener: ImageLoaderListener<Bitmap>?=null) {
    val activity = getActivityFromView(this.context)
    if (activity != null) {
        // Returns without starting a load for a destroyed activity.
        if (activity.isDestroyed) return
    }
    // A view that no Activity hosts loads with the application context.
    val context = activity ?: AppContext.getContext()
    // With a listener, the Bitmap goes to the listener and this view is not filled.
    if (imageLoaderListener == null) {
        ImageLoaderX.load(url).size(width ?: 0, height ?: 0)
            .cornerRadius(cornerRadius).showDefault(defaultResId).into(context, imageView = this)
    } else {
        //加载到Bitmap上
        ImageLoaderX.load(url).size(width ?: 0, height ?: 0).showDefault(defaultResId).into(context, listener = imageLoaderListener)
    }
}

/**
 * Follows the same flow as load, with non-null sizes and the corner radius applied in both
 * branches.
 */
fun ImageView.loadWithCorner(url: String, cornerRadius: Int=0, width: Int=0, height: Int=0,
                              defaultResId: Int= R.color.fffafafc,
                   imageLoaderListener: ImageLoaderListener<Bitmap>?=null) {
    val activity = getActivityFromView(this.context)
    if (activity != null) {
        if (activity.isDestroyed) return
    }
    val context = activity ?: AppContext.getContext()
    if (imageLoaderListener == null) {
        ImageLoaderX.load(url).size(width, height).cornerRadius(cornerRadius).showDefault(defaultResId).into(context, imageView = this)
    } else {
        //加载到Bitmap上
        ImageLoaderX.load(url).size(width, height).cornerRadius(cornerRadius).showDefault(defaultResId).into(context, listener = imageLoaderListener)
    }
}
