/*
 * Delegates to FriendListActivity.start for any activity, without reading the route bundle.
 */
package app.nav

import android.app.Activity
import android.os.Bundle
import app.route.RouteHandler
import com.pelrotia.avatar.friendcenter.FriendListActivity

/** Opens the friend list. */
class FriendListRoute : RouteHandler {

	override fun handle(activity: Activity, bundle: Bundle) {
		FriendListActivity.start(activity)
	}
}
