package app.nav

import android.app.Activity
import android.os.Bundle
import app.route.GotoRouter
import app.route.RouteHandler
import app.runtime.LayoutConfig
import com.galravan.mdlog.MDLog
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

/**
 * Routes to the in-app web page for the configured web URL.
 */
class WebUrlRoute : RouteHandler {

	override fun handle(activity: Activity, bundle: Bundle) {
		val sb = StringBuilder()
		// 获取当前适用的web页面配置URL
		val url = LayoutConfig.getWebUrl()
		try {
			val encoded = URLEncoder.encode(url, "UTF-8")
			sb.append("avatarapp://")
			sb.append("web")
			sb.append("?")
			sb.append("url=").append(encoded)
		} catch (e: UnsupportedEncodingException) {
			// A failure here is only logged, and the router is still called.
			MDLog.printErrStackTrace("FRAMEWORK", e)
		}
		GotoRouter.goToDefault(sb.toString())
	}
}
