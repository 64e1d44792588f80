/*
 * An ImageView whose animation methods only record state. Both load methods overwrite the source,
 * loop count and autoplay flag and clear the stop flag, while stopAnimCompletely only sets that
 * flag. Subclasses read the protected fields.
 */
package com.talvetra.svgaplayer.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.talvetra.svgaplayer.SVGAAnimListenerAdapter

/**
 * Stand-in for the view that plays SVGA animations (SVGAPlayer-Android, which no registry reached
 * here serves). It is a plain ImageView: it keeps the animation it was asked to play (name, loops,
 * listener, autoplay) and whether playback was stopped, but draws no animation frames; it shows the
 * image last set on it.
 */
open class MomoSVGAImageView : ImageView {

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    /** The animation asset or url last asked for. */
    protected var mResourceUrl: String? = null

    /** Loops asked for; -1 or 0 means endless. */
    protected var loops: Int = 0

    /**
     * startSVGAAnim always sets this to true.
     */
    protected var autoPlay: Boolean = true

    /** Set by [stopAnimCompletely], cleared when an animation is asked for again. */
    protected var mStopPlay: Boolean = false

    private var callback: SVGAAnimListenerAdapter? = null

    /**
     * Keeps the current callback, so a listener from setCallback or an earlier load carries over.
     */
    fun startSVGAAnim(name: String?, loops: Int) {
        loadSVGAAnimWithListener(name, loops, callback, true)
    }

    fun loadSVGAAnimWithListener(url: String?, loops: Int, callback: SVGAAnimListenerAdapter?, autoPlay: Boolean) {
        mResourceUrl = url
        this.loops = loops
        // Replaced even when the argument is null, which drops any listener set before.
        this.callback = callback
        this.autoPlay = autoPlay
        mStopPlay = false
    }

    open fun setCallback(callback: SVGAAnimListenerAdapter?) {
        this.callback = callback
    }

    fun stopAnimCompletely() {
        mStopPlay = true
    }
}
