/*
 * Event payload for a relation change. needRefresh defaults to true when it is omitted.
 */
package social

import com.pelrotia.framework.domain.User

data class RelationChangedEvent(
    val user: User,
    val beFriend: Boolean,
    val needRefresh: Boolean = true
)
