/*
 * Deep-link target that GotoRouter calls with an activity and query parameters.
 */
package app.route

import android.app.Activity
import android.os.Bundle

interface RouteHandler {
    fun handle(activity: Activity, bundle: Bundle)
}
