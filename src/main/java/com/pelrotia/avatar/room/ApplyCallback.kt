/*
 * Runs when a friend request succeeds: it relabels the overlay's add-friend button, calls
 * beApplied on the user, then posts a RelationChangedEvent for that user with false on the default
 * EventBus.
 */
package com.pelrotia.avatar.room

import com.pelrotia.framework.domain.User
import network.BaseObserver
import org.greenrobot.eventbus.EventBus
import social.RelationChangedEvent

/**
 * callback of adding friend
 */
class ApplyCallback(private val overlayView: LiveRoomUnityOverlayView,private val user: User) : BaseObserver<Any>() {
    override fun handleData(data: Any) {
        overlayView.addFriendButton.text = "已申请"
        user.beApplied()
        EventBus.getDefault().post(RelationChangedEvent(user, false))
    }
}
