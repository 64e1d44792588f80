/*
 * Exposes methods to JavaScript in a WebView that return app details as JSON, return the session
 * token as JSON, and open app pages. The constructor checks the page URL's host once and stores
 * the result in trustedHost. Every bridge method checks that flag first and otherwise returns an
 * empty string or does nothing. goto_ parses a JSON request and routes from the activity that
 * ActivityTracker currently holds.
 */
package com.pelrotia.avatar.web

import app.account.SessionStore
import android.app.Activity
import android.webkit.JavascriptInterface
import com.galravan.mdlog.MDLog
import com.mm.mmutil.StringUtils
import org.json.JSONObject
import app.session.ActivityTracker
import agent.UserAgentHelper
import app.route.GotoRouter
import java.net.MalformedURLException
import java.net.URL

/**
 * JavaScript bridge for web pages; answers only when the page was loaded from a trusted host.
 */
class WebJsBridge(url: String?) {
    companion object {
        private const val TAG = "FRAMEWORK"
    }

    @JvmField
    var trustedHost = false

    init {
        try {
            // The host must equal one of the two listed domains or end with a dot plus one of
            // them; the comparison is exact string matching.
            val host = URL(url).host
            // Accept the domain itself or one of its subdomains
            if (host == "studio.example" || host.endsWith(".studio.example") ||
                host == "portal.example" || host.endsWith(".portal.example")
            ) {
                trustedHost = true
            }
        } catch (e: MalformedURLException) {
            // A parse failure is only logged, so trustedHost stays false.
            MDLog.printErrStackTrace(TAG, e)
        }
    }

    @JavascriptInterface
    fun getAppInfo(): String {
        // The caller gets an empty string here, not an empty JSON object.
        if (!trustedHost) return ""
        val json = JSONObject()
        try {
            json.put("userAgent", UserAgentHelper.getUserAgent())
            json.put("uid", SessionStore.getUserId())
            json.put("platform", "Android")
            json.put("version", 3)
        } catch (e: Exception) {
            MDLog.printErrStackTrace(TAG, e)
        }
        // If a put throws, the fields added before it are still returned.
        return json.toString()
    }

    @JavascriptInterface
    fun getCredential(): String {
        if (!trustedHost) return ""
        val json = JSONObject()
        try {
            json.put("token", SessionStore.getSession())
        } catch (e: Exception) {
            MDLog.printErrStackTrace(TAG, e)
        }
        return json.toString()
    }

    @JavascriptInterface
    fun goto_(s: String?) {
        if (!trustedHost || StringUtils.isEmpty(s)) return
        try {
            // The input should look like {"goto":"page","close":true}; a missing "close" reads as
            // false.
            val json = JSONObject(s)
            val isClose = json.optBoolean("close")
            val ac: Activity? = ActivityTracker.currentActivity
            // Without a live activity, nothing is routed or closed.
            if (ac == null || ac.isDestroyed) return
            // getString throws if "goto" is missing, so the activity is neither routed nor
            // finished.
            val gotoPage = json.getString("goto")
            GotoRouter.goToDefault(gotoPage)
            if (isClose) ac.finish()
        } catch (e: Exception) {
            MDLog.printErrStackTrace(TAG, e)
        }
    }
}
