/*
 * SVGA image view that remembers the callback it was given. Each time it is attached to a window
 * it reloads its animation with that callback and its stored URL, loops and autoPlay, unless
 * mStopPlay is set. The constructors pass their arguments straight to the parent.
 */
package com.talvetra.svgaplayer.view

import android.content.Context
import android.util.AttributeSet
import com.talvetra.svgaplayer.SVGAAnimListenerAdapter

open class MomoSVGARVImageView : MomoSVGAImageView {

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     *  mCallback持有方数据
     */
    private var mCallback : SVGAAnimListenerAdapter?=null


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // While play is not stopped, a reattached view restarts loading with the same settings it
        // had.
        if(!mStopPlay){
            loadSVGAAnimWithListener(
                mResourceUrl, loops, mCallback,autoPlay
            )
        }
    }

    /**
     * The callback is kept here so the next onAttachedToWindow can pass it on again.
     */
    override fun setCallback(callback : SVGAAnimListenerAdapter?) {
        this.mCallback = callback
        super.setCallback(callback)
    }




}
