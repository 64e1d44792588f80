/*
 * Turns a route bundle into a one-to-one chat screen, and acts only when the route runs on the
 * main activity.
 */
package app.nav

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.route.RouteHandler
import com.pelrotia.avatar.im.view.ChatActivity
import com.pelrotia.avatar.main.MainActivity
import com.pelrotia.commonuitl.ext.Args

/**
 * Opens a chat conversation by type + user id.
 */
class ChatRoute : RouteHandler {

	override fun handle(activity: Activity, bundle: Bundle) {
		if (activity is MainActivity) {
			val uid = bundle.getString("uid")
			val conversationType = bundle.getString("type")
			// Any type other than "single", or a missing uid, does nothing.
			if ("single" == conversationType && uid != null) {
				val args = Args.ChatArgs(1, uid)
				val intent = Intent(activity, ChatActivity::class.java)
				val extras = Bundle()
				// The args are stored under ChatActivity's class toString() as key, so the reader
				// must use that same key.
				extras.putParcelable(ChatActivity::class.java.toString(), args)
				intent.putExtras(extras)
				activity.startActivity(intent)
			}
		}
	}
}
