package social

import android.app.Activity
import com.pelrotia.avatar.profile.UserProfileActivity
import com.pelrotia.framework.domain.User

/**
 * Click callback of a user row found by the friend-centre search: opens the tapped user's profile.
 */
class FriendClickHandler(private val activity: Activity) : (User) -> Unit {
    override fun invoke(user: User) {
        UserProfileActivity.start(activity, user.id)
    }
}
