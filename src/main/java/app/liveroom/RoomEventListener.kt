/*
 * Connects RTC room callbacks to the view model and Unity. A join fetches the member's profile
 * unless the member is already known. A leave removes the member from all three member collections
 * and resends the member list. Volume reports are split into speakers and silent members, and face
 * frames are passed straight through.
 */
package app.liveroom

import app.session.ActivityTracker
import com.mm.mmutil.task.MomoMainThreadExecutor
import com.mm.mmutil.toast.Toaster
import com.pelrotia.avatar.unity.UnityMessenger
import face.FaceFrameResult

/**
 * The room's events from the RTC engine, turned into the scene: members in and out (their profile
 * and seat, then their figure in Unity), who speaks, the faces of the others, and a photo another
 * member starts. Engine callbacks come off the main thread, so the work is posted there.
 */
class RoomEventListener(private val vm: LiveRoomSceneViewModel) : LiveRoomPusher.LiveRoomListener {

    override fun onMemberJoined(userId: String) {
        MomoMainThreadExecutor.post {
            // The fetch is skipped when the member is already listed, so a repeated join sends no
            // second request.
            if (vm.members.none { it.id == userId }) {
                LiveRoomSceneViewModel.fetchMemberInfo(vm, userId)
            }
        }
    }

    override fun onMemberLeft(userId: String) {
        MomoMainThreadExecutor.post {
            // The member is removed from members, ids and seats alike, so the list sent next holds
            // only the members still present.
            vm.members.removeAll { it.id == userId }
            vm.memberIds.remove(userId)
            vm.memberSeats.remove(userId)
            UnityMessenger.sendMessageToUnity(
                UnityMessenger.getRoomMemberMessage(vm.session?.roomId, vm.members.filter { vm.memberIds.contains(it.id) })
            )
        }
    }

    override fun onMemberMuted(userId: String) {
        // The muted set is the pusher's; the next volume report carries it to Unity.
    }

    /** A member started a photo: everyone is told and counts down with them. */
    override fun onMemberUpdated(userId: String) {
        val member = vm.members.firstOrNull { it.id == userId } ?: return
        ActivityTracker.currentActivity?.let { VisitorAlertDialog(it, member, AlertType.JOINT_REQUEST).show() }
        vm.overlayView.startCountdown()
    }

    override fun onPushStateChanged(joined: Boolean) {
        MomoMainThreadExecutor.post {
            if (joined) {
                LiveRoomSceneViewModel.fetchMemberInfo(vm, ActivityTracker.currentUserId())
            } else if (vm.session?.released != true) {
                Toaster.show("进入客厅失败")
            }
        }
    }

    override fun onAudioVolume(volumes: HashMap<String, Float>, mutedMembers: Set<String>) {
        // For example, with memberIds [a, b, c], volumes {a: 0.4, b: 0.1} and muted {b}, speakers
        // is {a: 0.4} and silent is [b, c].
        val silent = vm.memberIds.filter { !volumes.containsKey(it) || mutedMembers.contains(it) }
        // The speakers are copied into a HashMap for the message, and their keys aren't filtered
        // by memberIds.
        val speakers = HashMap(volumes.filterKeys { !mutedMembers.contains(it) })
        UnityMessenger.sendMessageToUnity(
            UnityMessenger.getUpdateRoomSpeakersMessage(vm.session?.roomId, speakers, silent)
        )
    }

    override fun onFrameData(frame: FaceFrameResult, userId: String) {
        UnityMessenger.sendFaceFeatureToUnity(userId, frame)
    }
}
