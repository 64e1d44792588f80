/*
 * Opens screens from the activity on top. userProfile always starts the profile screen. feedDetail
 * starts the detail screen only when there is a top activity and it isn't already a detail page.
 */
package app.feed2

import app.session.ActivityTracker
import com.pelrotia.avatar.feed.FeedDetailActivity
import com.pelrotia.avatar.profile.UserProfileActivity

/**
 * Where the feed cells lead: a user's profile and a moment's detail, opened from the top activity.
 */
object NavigationDtoControl {
    @JvmStatic
    fun userProfile(userId: String) {
        UserProfileActivity.start(ActivityTracker.topActivity, userId)
    }

    @JvmStatic
    fun feedDetail(momentId: String) {
        // Inside the detail page nothing opens, so detail pages never stack.
        val top = ActivityTracker.topActivity
        if (top != null && top !is FeedDetailActivity) {
            FeedDetailActivity.start(top, momentId)
        }
    }
}
