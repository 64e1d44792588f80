package com.talvetra.svgaplayer

/**
 * Listener handed to [com.talvetra.svgaplayer.view.MomoSVGAImageView] with an animation. The view is
 * a plain stand-in that plays nothing (see there), so there is nothing yet to report to it.
 */
open class SVGAAnimListenerAdapter
