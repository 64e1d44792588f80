/*
 * Opens UserProfileActivity for the user id given at construction whenever invoked as a callback.
 */
package com.pelrotia.avatar.friendcenter

import com.pelrotia.avatar.profile.UserProfileActivity
import com.pelrotia.framework.domain.User

class UserProfileClickHandler(private val activity: FriendCenterContactActivity, private val user: User) : (User) -> Unit {
    override fun invoke(it: User) {
        UserProfileActivity.start(activity, user.id)
    }
}
