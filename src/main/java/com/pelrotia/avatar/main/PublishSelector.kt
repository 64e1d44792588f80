package com.pelrotia.avatar.main

import androidx.camera.camera2.internal.compat.workaround.b_2
import androidx.fragment.app.Fragment
import com.pelrotia.avatar.R
import com.pelrotia.avatar.feed.FeedPublishModePanel

/**
 * The feed tab's publish button: the mode sheet asks whether the new moment's photo comes from the
 * album or the camera, and its choice goes through the tab's permission-checked publish methods
 * (b_2 kind 19).
 */
class PublishSelector {

    fun show(fragment: Fragment) {
        val activity = fragment.activity ?: return
        FeedPublishModePanel.showPanel(activity, activity.getString(R.string.start_publish), b_2(fragment, 19))
    }
}
