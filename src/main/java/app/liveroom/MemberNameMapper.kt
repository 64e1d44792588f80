/*
 * Maps a user to their name, or to an empty string when the name is null.
 */
package app.liveroom

import com.pelrotia.framework.domain.User

/**
 * Gives the name shown in a room photo's title for each of the two users of a room's group photo.
 */
object MemberNameMapper : (User) -> CharSequence {
    override fun invoke(user: User): CharSequence = user.name ?: ""
}
