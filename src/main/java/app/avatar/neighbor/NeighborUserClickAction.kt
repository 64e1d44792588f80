/*
 * A function object used as NeighborModel's clickHandler; the held view supplies the context that
 * starts the profile screen with the user's id.
 */
package app.avatar.neighbor

import android.view.View
import com.pelrotia.avatar.profile.UserProfileActivity
import com.pelrotia.framework.domain.User

/**
 * Tapping a row of the neighbour list opens that user's profile.
 */
class NeighborUserClickAction(private val view: View) : (User) -> Unit {
    override fun invoke(user: User) {
        UserProfileActivity.start(view.context, user.id)
    }
}
