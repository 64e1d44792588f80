/*
 * Opens the profile whose uid the route bundle carries.
 */
package app.nav

import android.app.Activity
import android.os.Bundle
import app.route.RouteHandler
import com.pelrotia.avatar.profile.UserProfileActivity

/**
 * Opens a user profile by uid.
 */
class UserProfileRoute : RouteHandler {

	override fun handle(activity: Activity, bundle: Bundle) {
		val uid = bundle.getString("uid")
		// A bundle without a uid opens nothing.
		if (uid != null) {
			UserProfileActivity.open(activity, uid)
		}
	}
}
