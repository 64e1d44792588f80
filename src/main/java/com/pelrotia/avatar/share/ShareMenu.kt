/*
 * Lets the share panel call every destination, such as a ShareChannel, in the same way.
 */
package com.pelrotia.avatar.share

import android.app.Activity
import share.ShareTarget

/**
 * A share destination of the share panel: shares what target holds from the given activity.
 */
interface ShareMenu {
    fun share(activity: Activity?, target: ShareTarget)
}
