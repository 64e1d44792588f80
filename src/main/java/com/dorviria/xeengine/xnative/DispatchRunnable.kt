/*
 * Runs one of three actions chosen by kind, and the meaning of target, delta and limit changes
 * with it. Kind 0 passes them to XWindowImpl.adjust, kind 1 moves a CreateFigureView's
 * sureViewLayout margins one step toward limit, and any other kind treats delta and limit as a new
 * width and height for a SurfaceRenderer. target must have the type the chosen branch casts to, or
 * run throws ClassCastException. For kind 1 the movement continues by calling scheduleProgress
 * again until bottomMargin reaches limit.
 */
package com.dorviria.xeengine.xnative

import android.widget.FrameLayout
import com.pelrotia.avatar.R
import com.pelrotia.avatar.login.CreateFigureView
import filter.BaseFilter
import gl.FrameBuffer
import render.FrameDrawer
import render.SurfaceRenderer

/**
 * kind picks the branch; any value other than 0 or 1 falls to the resize branch.
 */
class DispatchRunnable(val target: Any, val delta: Int, val limit: Int, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> XWindowImpl.adjust(target as XWindowImpl, delta, limit)
            1 -> {
                // Shifts the confirm view's margins by one step, clamped to the limit, and continues until the limit is reached
                val view = target as CreateFigureView
                var step = delta
                val params = (view.findCachedView(R.id.sureViewLayout) as FrameLayout).layoutParams as FrameLayout.LayoutParams
                // The step is shortened so bottomMargin lands exactly on limit: bottomMargin 90,
                // step 20, limit 100 gives step 10 and a final margin of 100.
                if (step > 0) {
                    if (params.bottomMargin + step > limit) {
                        step = limit - params.bottomMargin
                    }
                } else if (step < 0) {
                    if (params.bottomMargin + step < limit) {
                        step = limit - params.bottomMargin
                    }
                }
                // All four margins move by the same step, but only bottomMargin is checked against
                // limit.
                params.bottomMargin += step
                params.topMargin += step
                params.leftMargin += step
                params.rightMargin += step
                (view.findCachedView(R.id.sureViewLayout) as FrameLayout).layoutParams = params
                // Another step is scheduled only while bottomMargin is still on the far side of
                // limit, so the step that reaches limit stops the chain.
                if (step < 0 && params.bottomMargin > limit) {
                    view.scheduleProgress(step, limit)
                } else if (step > 0 && params.bottomMargin < limit) {
                    view.scheduleProgress(step, limit)
                }
            }
            else -> {
                // Applies a new surface size and rebuilds the frame buffer for it
                val renderer = target as SurfaceRenderer
                // If the size is unchanged nothing is done, so the frame buffer is not rebuilt for
                // a repeated size.
                if (renderer.width != delta || renderer.height != limit) {
                    renderer.width = delta
                    renderer.height = limit
                    val drawer = renderer.drawer as FrameDrawer
                    drawer.width = delta
                    drawer.height = limit
                    // The old buffer is released before a new one of the new size replaces it.
                    drawer.frameBuffer?.release()
                    // A BaseFilter is created only when no filter is set, and setup runs only when
                    // both of its shaders are present.
                    if (drawer.filter == null) {
                        val filter = BaseFilter(0)
                        drawer.filter = filter
                        if (filter.vertexShader != null && filter.fragmentShader != null) {
                            filter.setup()
                        }
                    }
                    val width = drawer.width
                    val height = drawer.height
                    // The new buffer is created with the drawer's width and height, which were
                    // just set to delta and limit.
                    val frameBuffer = FrameBuffer()
                    drawer.frameBuffer = frameBuffer
                    frameBuffer.create(width, height)
                }
            }
        }
    }
}
