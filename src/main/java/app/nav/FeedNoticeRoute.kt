/*
 * Opens the feed notice list on every route call, from any activity, and ignores the bundle.
 */
package app.nav

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.route.RouteHandler
import com.pelrotia.avatar.main.FeedNoticeListActivity

/**
 * Opens the feed notice screen.
 */
class FeedNoticeRoute : RouteHandler {

	override fun handle(activity: Activity, bundle: Bundle) {
		activity.startActivity(Intent(activity, FeedNoticeListActivity::class.java))
	}
}
