/*
 * Listens for one member's 3D resource load. On success, if the member is still in the room, it
 * marks them loaded and sends Unity every loaded member in room order. A failed load sends
 * nothing.
 */
package app.liveroom

import com.pelrotia.avatar.unity.AvatarUser3DResourceManager
import com.pelrotia.avatar.unity.UnityMessenger
import com.pelrotia.framework.domain.User

class MemberUpdateCallback(
    private val viewModel: LiveRoomSceneViewModel,
    private val member: User
) : AvatarUser3DResourceManager.LoadListener {

    override fun onLoaded(loaded: Boolean) {
        if (loaded && viewModel.members.any { it.id == member.id }) {
            viewModel.memberIds.add(member.id)
            // Send Unity the members whose resources are loaded, in room order.
            val roomId = viewModel.session?.roomId
            // For example, members [a, b, c] with b and c loaded gives [b, c].
            val ordered = viewModel.members
                .filter { viewModel.memberIds.contains(it.id) }
            UnityMessenger.sendMessageToUnity(
                UnityMessenger.getRoomMemberMessage(roomId, ordered)
            )
        }
    }
}
