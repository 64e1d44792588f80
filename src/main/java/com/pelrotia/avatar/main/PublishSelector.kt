package com.pelrotia.avatar.main

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.pelrotia.avatar.R

/**
 * The feed tab's publish button: asks whether the new moment's photo comes from the album or the
 * camera, and hands the choice to a [TypeSelector].
 */
class PublishSelector {

    fun show(fragment: Fragment) {
        val activity = fragment.activity ?: return
        AlertDialog.Builder(activity)
            .setItems(
                arrayOf(activity.getString(R.string.start_publish_album), activity.getString(R.string.start_publish_camera))
            ) { _, which ->
                TypeSelector(activity).show(
                    fragment,
                    if (which == 0) TypeSelectorFor.REQUEST_MEDIA else TypeSelectorFor.REQUEST_CAMERA
                )
            }
            .show()
    }
}
