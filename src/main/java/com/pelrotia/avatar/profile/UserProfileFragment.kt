package com.pelrotia.avatar.profile

/**
 * The profile of the user UserProfileActivity was started for.
 */
class UserProfileFragment : BaseUserProfileFragment() {
    override val userId: String?
        get() = (activity as? UserProfileActivity)?.userId
}
