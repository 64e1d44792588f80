/*
 * Starts the album picker or the camera for a new moment's photo, choosing by TypeSelectorFor.
 */
package com.pelrotia.avatar.main

import android.app.Activity
import androidx.fragment.app.Fragment
import feed.publish.PublishHelper

/**
 * Starts taking a moment's photo from the album or the camera for the fragment's screen; the
 * photo comes back through PublishHelper, which opens the publish screen.
 */
class TypeSelector(private val activity: Activity?) {

    fun show(fragment: Fragment, type: TypeSelectorFor) {
        // The activity given to the constructor comes first and the fragment's activity is the
        // fallback. With neither, the call does nothing.
        val host = activity ?: fragment.activity ?: return
        when (type) {
            TypeSelectorFor.REQUEST_MEDIA -> PublishHelper.pickImage(host)
            TypeSelectorFor.REQUEST_CAMERA -> PublishHelper.openCamera(host)
        }
    }
}
