/*
 * Click handler that takes a User and opens that user's profile screen, started from the friend
 * center activity given at construction.
 */
package social

import com.pelrotia.avatar.friendcenter.FriendCenterActivity
import com.pelrotia.avatar.profile.UserProfileActivity
import com.pelrotia.framework.domain.User

/**
 * 打开好友主页
 */
internal class OpenProfileOnClick(
    private val activity: FriendCenterActivity
) : Function1<User, Unit> {

    override fun invoke(user: User) {
        UserProfileActivity.start(activity, user.id)
    }
}
