/*
 * Reads the signed-in user's moment count on each access; no user or no count counts as 0, which
 * keeps commenting disabled.
 */
package app.feed2

import app.session.ActivityTracker

/**
 * Feed features the signed-in user has or lacks: commenting opens once the user has published a
 * moment of their own.
 */
object FeatureControl {
    @JvmStatic
    val disableComment: Boolean
        get() = (ActivityTracker.getAccountUser()?.feedCount ?: 0) <= 0
}
