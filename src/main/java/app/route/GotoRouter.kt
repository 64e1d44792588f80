package app.route

import android.app.Activity
import android.net.Uri
import android.os.Bundle

import com.galravan.mdlog.MDLog
import com.mm.mmutil.toast.Toaster

import app.session.ActivityTracker

object GotoRouter {
    @JvmField
    val handlers = HashMap<String, RouteHandler>()

    @JvmStatic
    fun goToDefault(gotoConfig: String) {
        goTo(ActivityTracker.topActivity, gotoConfig)
    }

    @JvmStatic
    fun goTo(activity: Activity?, gotoConfig: String) {
        if (activity == null || activity.isFinishing) {
            MDLog.e("FRAMEWORK", "gotoX: error, activity error")
            return
        }

        val uri = Uri.parse(gotoConfig)
        if (uri == null || "avatarapp" != uri.scheme) {
            MDLog.e("FRAMEWORK", "gotoX: error, uri:$uri")
            return
        }
        val host = uri.host
        // Handlers must be registered before a link opens; an unknown host shows a toast instead.
        val handler = handlers[host]
        if (handler == null) {
            Toaster.show("当前版本不支持，请升级")
            return
        }
        val params = Bundle()
        for (queryParameterName in uri.queryParameterNames) {
            params.putString(queryParameterName, uri.getQueryParameter(queryParameterName))
        }
        handler.handle(activity, params)
    }
}
