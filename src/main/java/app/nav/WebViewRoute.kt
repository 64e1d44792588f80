package app.nav

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.route.RouteHandler
import com.pelrotia.avatar.web.WebViewActivity

/**
 * Opens the internal browser activity with a URL and optional title.
 */
class WebViewRoute : RouteHandler {

	/**
	 * Missing url or title extras are passed on as null; the activity has to cope with that.
	 */
	override fun handle(activity: Activity, bundle: Bundle) {
		val url = bundle.getString("url")
		val title = bundle.getString("title")
		val intent = Intent(activity, WebViewActivity::class.java)
		intent.putExtra("key_url", url)
		intent.putExtra("key_title", title)
		activity.startActivity(intent)
	}
}
