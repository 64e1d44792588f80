package com.pelrotia.commonuitl.ext

import android.view.View
import com.pelrotia.commonuitl.util.RadiusMarginOutlineProvider
import com.pelrotia.commonuitl.util.RadiusOutlineProvider

/**
 * 设置View的圆角，需要注意使用的是 [View.setOutlineProvider]，如果外部设置了其他的OutlineProvider或者内部有使用到，会导致圆角无效。
 * @param radius 单位像素
 * @receiver
 */
fun View.setRadius(radius: Float) {
    // Any outline provider set earlier is replaced, and setting another one later drops the
    // rounded corners.
    outlineProvider = RadiusOutlineProvider(radius)
    // Without clipping the outline only affects the shadow, and the content keeps its square
    // corners.
    clipToOutline = true
}

/**
 * 设置Surface圆角，需要注意使用的是 [View.setOutlineProvider]，如果外部设置了其他的OutlineProvider或者内部有使用到，会导致圆角无效。
 * @param left 单位像素
 * @param top 单位像素
 * @param radius 单位像素
 * @receiver
 */
fun View.setSurfaceRadius(
    left: Int,
    top: Int,
    radius: Float
) {
    // clipToOutline is needed here as well so the inset rounded shape actually clips the surface.
    outlineProvider = RadiusMarginOutlineProvider(top, left, radius)
    clipToOutline = true
}
