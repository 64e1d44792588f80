/*
 * Paints a cover colour over the whole view with a transparent rounded-rectangle hole centred in
 * it. onSizeChanged sizes the hole as a card inset by the margin on both sides, with height equal
 * to card width divided by 0.56; onDraw fills an offscreen layer with the cover colour and clears
 * the hole inside it.
 */
package com.pelrotia.avatar.room

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.mnn.R
import app.common.UiUtils

class RoundRectCoverView(context: Context, attributeSet: AttributeSet) : View(context, attributeSet) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val aspectRatio = 0.56

    private val margin = UiUtils.dpToPx(20f)
    private val radius = UiUtils.dpToPx(14f)
    private val coverColor = UiUtils.getColorCompat(R.color.evaluate_sell_color)

    private val rect = RectF()
    private val path = Path()

    override fun onDraw(canvas: Canvas) {
        // The offscreen layer makes the SRC clear below replace pixels of this layer only;
        // restoring it composites the cover, hole included, onto the canvas.
        val layerIndex = canvas.saveLayer(rect, paint)
        // The inner save lets the finally block drop the clip even if drawing throws, before the
        // layer itself is restored.
        val saveIndex = canvas.save()
        try {
            // draw dest
            canvas.drawColor(coverColor)
            canvas.clipPath(path)

            // draw src
            canvas.drawColor(UiUtils.getColorCompat(R.color.transparent), PorterDuff.Mode.SRC)
        } finally {
            canvas.restoreToCount(saveIndex)
        }
        canvas.restoreToCount(layerIndex)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        rect.set(0f, 0f, width.toFloat(), height.toFloat())

        val left = margin
        val right = width - margin
        val cardWidth = width - margin*2
        // For example, a 1080-wide, 1920-tall view with a 60px margin gives cardWidth 960,
        // cardHeight about 1714.3, top about 102.9 and bottom about 1817.1. A card taller than the
        // view makes top negative, so the hole runs past both edges.
        val cardHeight = cardWidth/aspectRatio
        val top = height/2 - cardHeight/2
        // Taking bottom as height minus top keeps the hole vertically symmetric.
        val bottom = height - top
        path.reset()
        path.addRoundRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), radius.toFloat(), radius.toFloat(), Path.Direction.CW)
    }
}
