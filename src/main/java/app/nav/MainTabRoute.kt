package app.nav

import android.app.Activity
import android.os.Bundle
import app.route.RouteHandler
import com.pelrotia.avatar.main.MainActivity

/**
 * Selects tab 2 when the route runs on the main activity.
 */
class MainTabRoute : RouteHandler {

	/**
	 * On any other activity, nothing happens.
	 */
	override fun handle(activity: Activity, bundle: Bundle) {
		(activity as? MainActivity)?.selectTab(2)
	}
}
