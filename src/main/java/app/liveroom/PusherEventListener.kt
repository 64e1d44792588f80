/*
 * Turns push-engine callbacks for one LiveRoomPusher into LiveRoomListener calls and updates to
 * shared state. Encoded frames received from the room are parsed as small tagged messages: face
 * data becomes a FaceFrameResult, and a photo command becomes a member update posted to the main
 * thread. Member join, leave, mute, volume and local join/leave events are forwarded with the user
 * id as a string, and mute changes are recorded in the owner's mutedMembers. A push failure
 * re-runs the owner's joinRoom, and an expiring token starts a token fetch handled by
 * RoomTokenRefreshCallback.
 */
package app.liveroom

import network.client.RequestHelper
import network.client.ServiceLocator
import com.talvetra.mediacore.audio.AudioVolumeWeight
import com.mm.mmutil.task.MomoMainThreadExecutor
import com.talvetra.momomediaext.adapter.MMLiveEnginePusherListener
import com.talvetra.momomediaext.utils.MMLiveRoomParams
import com.dorviria.pub.bean.VideoFrameInfo
import com.pelrotia.avatar.room.LiveRoomApi
import face.FaceFrameResult
import java.nio.ByteBuffer
import java.nio.ByteOrder

class PusherEventListener(
    val owner: LiveRoomPusher
) : MMLiveEnginePusherListener() {

    override fun OnEncodedVideoFrameReceived(buffer: ByteBuffer?, info: VideoFrameInfo?): Boolean {
        if (buffer != null) {
            // Copies capacity bytes starting at the buffer's current position, so the whole
            // message must fit in the buffer. uid falls back to -1 when info is null and is then
            // passed on as "-1".
            val frameData = ByteArray(buffer.capacity()).also { buffer.get(it) }
            val uid = info?.uid ?: -1
            // Only messages longer than the four-byte tag are parsed; anything shorter is ignored
            // and the method still returns false.
            if (frameData.size > 4) {
                val typeStr = String(frameData.copyOfRange(0, 4))
                if (typeStr == "FDAT") {
                    // Layout: "FDAT", one byte, "EULR", euler count, little-endian floats,
                    // "BLND", blend count, little-endian floats
                    val frame = FaceFrameResult().apply { faceDetected = true }

                    // Offsets: the 4 tag bytes plus the single byte put pos at 5, and the EULR tag
                    // moves it to 9, so the euler count is byte 9 and the floats start at 10.
                    var pos = 0
                    pos += "FDAT".toByteArray().size + 1
                    pos += "EULR".toByteArray().size
                    if (frameData.size > pos) {
                        // Bytes are signed, so a count above 127 reads as negative and is skipped
                        // the same way as zero.
                        var eulerCount = frameData[pos].toInt() // euler_count
                        if (eulerCount > 0) {
                            val eulers = FloatArray(eulerCount)
                            pos++ // euler_data
                            for (i in 0 until eulerCount) {
                                val start = pos
                                pos += 4
                                // A float that would run past the end is left at 0f, but pos still
                                // advances.
                                if (frameData.size >= pos) {
                                    eulers[i] = ByteBuffer.wrap(frameData.copyOfRange(start, pos))
                                        .order(ByteOrder.LITTLE_ENDIAN).float
                                }
                            }
                            frame.eulers = eulers
                        }
                    }
                    // Example: with 3 eulers the floats fill bytes 10 to 21 and pos ends at 22;
                    // the BLND tag spans 22 to 25, the blend count is byte 26 and the scores start
                    // at 27.
                    pos += "BLND".toByteArray().size
                    if (frameData.size > pos) {
                        var blendCount = frameData[pos].toInt() // blend_count
                        if (blendCount > 0) {
                            val scores = FloatArray(blendCount)
                            pos++
                            for (i in 0 until blendCount) {
                                val start = pos
                                pos += 4
                                if (frameData.size >= pos) {
                                    scores[i] = ByteBuffer.wrap(frameData.copyOfRange(start, pos))
                                        .order(ByteOrder.LITTLE_ENDIAN).float
                                }
                            }
                            frame.scores = scores
                        }
                    }
                    // Called directly from this callback, not posted to the main thread as the
                    // photo command is.
                    owner.listener?.onFrameData(frame, uid.toString())
                } else if (typeStr == "PHTO") {
                    // The command is every byte after the tag and the single byte, decoded with
                    // the platform default charset.
                    val cmdStr = String(
                        frameData.copyOfRange("PHTO".toByteArray().size + 1, frameData.size)
                    )
                    // Only TAKE is acted on; PREP and any other command are ignored.
                    if (cmdStr != "PREP" && cmdStr == "TAKE") {
                        MomoMainThreadExecutor.post { owner.listener?.onMemberUpdated(uid.toString()) }
                    }
                }
            }
        }
        // Always returns false, whatever was parsed.
        return false
    }

    override fun onMemberJoinChannel(channel: String, uid: Long, pushType: MMLiveRoomParams.MMLivePushType) {
        super.onMemberJoinChannel(channel, uid, pushType)
        owner.listener?.onMemberJoined(uid.toString())
    }

    override fun onMemberLeaveChannel(uid: Long, reason: Int, pushType: MMLiveRoomParams.MMLivePushType) {
        super.onMemberLeaveChannel(uid, reason, pushType)
        owner.listener?.onMemberLeft(uid.toString())
    }

    override fun onMemberAudioMuted(uid: Long, muted: Boolean) {
        super.onMemberAudioMuted(uid, muted)
        // This is the same set that setMuted updates for the local user.
        if (muted) owner.mutedMembers.add(uid.toString())
        else if (owner.mutedMembers.contains(uid.toString())) owner.mutedMembers.remove(uid.toString())
        owner.listener?.onMemberMuted(uid.toString())
    }

    override fun onEnginePushFailed(pushType: MMLiveRoomParams.MMLivePushType, errCode: Int, msgCode: Int) {
        super.onEnginePushFailed(pushType, errCode, msgCode)
        // Retries through joinRoom, which fetches a new token and builds a fresh engine.
        owner.joinRoom()
    }

    override fun onLocalJoinChannel(channel: String, uid: Long, pushType: MMLiveRoomParams.MMLivePushType) {
        super.onLocalJoinChannel(channel, uid, pushType)
        // Local join and leave map to push state true and false.
        owner.listener?.onPushStateChanged(true)
    }

    override fun onLocalLeaveChannel(uid: Long, reason: Int, pushType: MMLiveRoomParams.MMLivePushType) {
        super.onLocalLeaveChannel(uid, reason, pushType)
        owner.listener?.onPushStateChanged(false)
    }

    override fun onAudioVolumeIndication(volumes: Array<AudioVolumeWeight>?, userId: Int) {
        super.onAudioVolumeIndication(volumes, userId)
        val result = HashMap<String, Float>()
        // A null volumes array still delivers an empty map; mutedMembers is passed as the owner's
        // live set, not a copy.
        volumes?.forEach { result[it.uid.toString()] = it.volume }
        owner.listener?.onAudioVolume(result, owner.mutedMembers)
    }

    override fun onTokenPrivilegeWillExpire(token: String) {
        super.onTokenPrivilegeWillExpire(token)
        // The new token is fetched the same way as on join and applied by RoomTokenRefreshCallback
        // without entering the room again.
        RequestHelper.subscribe(
            ServiceLocator.create(LiveRoomApi::class.java).roomOtherToken(owner.roomOwnerId),
            RoomTokenRefreshCallback(owner)
        )
    }
}
