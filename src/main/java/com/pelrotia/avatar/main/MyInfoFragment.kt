/*
 * Profile screen for the signed-in user, built on BaseUserProfileFragment with userId read from
 * ActivityTracker on each access. While registered on the default EventBus, it rebinds when a User
 * event for the current user arrives. Every bind then asks MainActivity to refresh its avatar.
 */
package com.pelrotia.avatar.main

import android.os.Bundle
import android.view.View
import com.pelrotia.avatar.profile.BaseUserProfileFragment
import com.pelrotia.framework.domain.User
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.common.UiUtils
import app.session.ActivityTracker
import com.pelrotia.avatar.R

class MyInfoFragment: BaseUserProfileFragment() {
    override val userId: String?
        get() = ActivityTracker.getCurrentUserId()

    override fun initViews(contentView: View) {
        super.initViews(contentView)
        // With clipping off, rows scroll through the bottom padding instead of being cut off at
        // it.
        recyclerView.clipToPadding = false
        recyclerView.setPadding(0, 0, 0, UiUtils.getDimenPixelSize(R.dimen.main_list_bottom_padding))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration lasts from onCreate to onDestroy, so User events reach the fragment even
        // before its views exist.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserUpdate(user: User) {
        // User events for any other id are ignored.
        if (user.id == ActivityTracker.getCurrentUserId()) {
            bindUserInfo(user)
        }
    }

    override fun bindUserInfo(user: User) {
        // The host must be MainActivity; for any other host, the cast after this call throws.
        super.bindUserInfo(user)
        (activity as MainActivity).refreshAvatar()
    }
}
