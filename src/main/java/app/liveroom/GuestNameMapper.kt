/*
 * Maps a user to their name, or to an empty string when the name is null.
 */
package app.liveroom

import com.pelrotia.framework.domain.User

/**
 * Gives the name shown in a room photo's title for the one user of a selfie in their own living room.
 */
object GuestNameMapper : (User) -> CharSequence {
    override fun invoke(user: User): CharSequence = user.name ?: ""
}
