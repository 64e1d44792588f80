/*
 * Opens the publish mode sheet from a fragment, titled with the publish string, and hands the
 * chosen mode to a MultiCallback bound to that fragment.
 */
package com.pelrotia.avatar.main

import androidx.camera.camera2.internal.compat.workaround.MultiCallback
import androidx.fragment.app.Fragment
import com.pelrotia.avatar.R
import com.pelrotia.avatar.feed.FeedPublishModePanel

/**
 * The feed tab's publish button: the mode sheet asks whether the new moment's photo comes from the
 * album or the camera, and its choice goes through the tab's permission-checked publish methods
 * (MultiCallback kind 19).
 */
class PublishSelector {

    fun show(fragment: Fragment) {
        // A fragment already detached from its activity shows nothing.
        val activity = fragment.activity ?: return
        FeedPublishModePanel.showPanel(activity, activity.getString(R.string.start_publish), MultiCallback(fragment, 19))
    }
}
