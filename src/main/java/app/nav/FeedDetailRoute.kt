package app.nav

import android.app.Activity
import android.os.Bundle
import app.route.RouteHandler
import com.pelrotia.avatar.feed.FeedDetailActivity

/**
 * Opens a feed detail screen by feed id.
 */
class FeedDetailRoute : RouteHandler {

	/**
	 * A missing "id" makes the route do nothing.
	 */
	override fun handle(activity: Activity, bundle: Bundle) {
		val postId = bundle.getString("id")
		if (postId != null) {
			FeedDetailActivity.start(activity, postId)
		}
	}
}
