/*
 * Handles a click on a tab's view according to its Type. NEIGHBOR is the only value, so every
 * click starts the friend center screen.
 */
package com.pelrotia.avatar.main

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment

/**
 * Click on an entry of a main-screen tab: the neighbour tab's friend-request entry opens the
 * friend center, where the requests are listed.
 */
class OnTabClickListener(private val fragment: Fragment, private val type: Type) : View.OnClickListener {
    override fun onClick(v: View) {
        // A fragment that is not attached to a context ignores the click instead of failing.
        val context = fragment.context ?: return
        when (type) {
            // The screen is named by a class string, so a renamed or moved class only shows up as
            // a failure when the click happens.
            Type.NEIGHBOR -> fragment.startActivity(
                Intent().setClassName(context, "com.pelrotia.avatar.friendcenter.FriendCenterActivity")
            )
        }
    }
}
