/*
 * Starts the friend center screen from whatever activity the route runs on; the bundle is never
 * read.
 */
package app.nav

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.route.RouteHandler
import com.pelrotia.avatar.friendcenter.FriendCenterActivity

/** Opens the friend center screen. */
class FriendCenterRoute : RouteHandler {

	override fun handle(activity: Activity, bundle: Bundle) {
		activity.startActivity(Intent(activity, FriendCenterActivity::class.java))
	}
}
