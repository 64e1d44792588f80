/*
 * Combines a user with the room's seat list, adds the user to the room and gives every member a
 * seat number. When the user is the room owner, it also sets the capacity and title and shows the
 * room scene, either from a cached file or after a download. Seats from the server are copied into
 * memberSeats first, then each member without one gets the lowest free seat up to maxMembers.
 */
package app.liveroom

import com.mm.mmutil.MD5Utils
import com.mm.mmutil.task.MomoMainThreadExecutor
import com.pelrotia.avatar.unity.AvatarUser3DResourceManager
import com.pelrotia.avatar.unity.UnityMessenger
import com.pelrotia.framework.domain.User
import app.session.AudioStorage
import io.reactivex.rxjava3.functions.BiFunction
import ui.items.OfflineResourceManager

class SeatAssigner(val room: LiveRoomSceneViewModel, val userId: String) :
    BiFunction<Any, Any, Any> {

    override fun apply(userData: Any, seatData: Any): Any {
        val target = userData as User
        val dataMap = seatData as Map<String, Any?>
        room.members.add(target)
        if (userId == room.ownerId) {
            // Capacity comes from the owner's background config and limits the free-seat search
            // below.
            room.maxMembers = target.chatRoomBg.num
            room.overlayView.titleText.text = target.name + "的客厅"
            var url = target.chatRoomBg.android_source
            // Without a background URL the scene is shown with an empty path.
            if (url.isNullOrEmpty()) {
                UnityMessenger.sendMessageToUnity(UnityMessenger.getShowRoomSceneMessage(""))
            } else {
                // The cache file is named by the MD5 of the URL, so each source maps to one file.
                val file = AudioStorage.getResourceFile(MD5Utils.getMD5(target.chatRoomBg.android_source))
                if (file.exists()) {
                    UnityMessenger.sendMessageToUnity(UnityMessenger.getShowRoomSceneMessage(file.absolutePath))
                    MomoMainThreadExecutor.post(LiveRoomLoadTask(room, 2))
                } else {
                    // On a cache miss, the download is handed to RoomLayoutDownloadCallback along
                    // with the target file.
                    OfflineResourceManager.cacheResource(
                        target.chatRoomBg.android_source,
                        RoomLayoutDownloadCallback(file, room, target)
                    )
                }
            }
        }
        // Each entry maps a user id to a seat number stored as a Double and truncated with toInt.
        val data = dataMap["list"] as List<Map<String, Double>>
        for (item in data) {
            for (entry in item.entries) {
                room.memberSeats[entry.key] = entry.value.toInt()
            }
        }
        for (member in room.members) {
            var seat = room.memberSeats[member.id]
            // Example: with maxMembers 4 and seats {a:1, b:3}, a new member gets seat 2; writing
            // the seat back at once keeps the next member from taking it.
            if (seat == null) {
                for (i in 1..room.maxMembers) {
                    if (!room.memberSeats.values.contains(i)) {
                        seat = i
                        break
                    }
                }
            }
            // If every seat from 1 to maxMembers is taken, the fallback is members.size + 1, for
            // example 5 with four members.
            member.seatID = seat ?: room.members.size + 1
            room.memberSeats[member.id] = member.seatID
        }
        room.overlayView.takePhotoButton.setText(if (room.members.size > 1) "发起合影" else "开始自拍")
        AvatarUser3DResourceManager.loadUserAllModel(target,
            MemberUpdateCallback(room, target))
        // The return value carries no data; all the work is in the side effects above.
        return Unit
    }
}
