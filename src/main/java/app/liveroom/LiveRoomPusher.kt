/*
 * Joins a live audio room as broadcaster and pushes externally encoded frames into it. joinRoom
 * fetches a room token for roomOwnerId, then builds and configures an engine, enters the room and
 * records the custom encoded video track. sendEncodedFrame does nothing until both joined and that
 * track are set. Engine events come back through PusherEventListener, which reads the listener,
 * updates the shared mutedMembers set and re-runs joinRoom when a push fails.
 */
package app.liveroom

import network.client.RequestHelper
import network.client.ServiceLocator
import com.talvetra.momomediaext.MMLiveEngine
import com.talvetra.momomediaext.utils.MMLiveMediaConfig
import com.talvetra.momomediaext.utils.MMLiveRoomParams
import com.talvetra.momomediaext.utils.MMLiveUserConfig
import com.dorviria.pub.bean.VideoFrameInfo
import com.pelrotia.avatar.App
import com.pelrotia.avatar.room.LiveRoomApi
import com.pelrotia.avatar.room.LiveRoomItem
import app.account.SessionStore as UserSession
import face.FaceFrameResult
import network.BaseObserver
import java.nio.ByteBuffer

class LiveRoomPusher(
    val roomOwnerId: String
) {

    interface LiveRoomListener {
        fun onMemberJoined(userId: String)
        fun onMemberLeft(userId: String)
        fun onMemberMuted(userId: String)
        fun onMemberUpdated(userId: String)
        fun onPushStateChanged(joined: Boolean)
        fun onAudioVolume(volumes: HashMap<String, Float>, mutedMembers: Set<String>)
        fun onFrameData(frame: FaceFrameResult, userId: String)
    }

    var engine: MMLiveEngine? = null
    var joined = false
    var released = false
    /**
     * Set on the first accepted frame so the leading one-byte frame is pushed once per pusher
     * instance; nothing in this class resets it on a later join.
     */
    var keyFrameSent = false
    @JvmField var muted = false

    var roomId: String? = null
    var listener: LiveRoomListener? = null

    /**
     * -1 means no track yet; the join callback replaces it with the engine's custom encoded video
     * track as its last step.
     */
    var encodedVideoTrack = -1
    /**
     * User ids whose audio is muted: setMuted handles the local user and PusherEventListener
     * handles remote members; the same set is handed to onAudioVolume.
     */
    val mutedMembers = HashSet<String>()

    fun sendEncodedFrame(frameData: ByteArray) {
        // Frames that arrive before the join callback has set both joined and a track id are
        // dropped, not queued.
        if (!joined || encodedVideoTrack == -1) return
        // The flag is set before the recursive call, so the nested call skips this branch and
        // pushes only the one-byte frame through the same path.
        if (!keyFrameSent) {
            keyFrameSent = true
            // A single zero byte is pushed once before the first real frame
            sendEncodedFrame(ByteArray(1) { 0x00 })
        }
        val frameInfo = VideoFrameInfo()
        val buffer = ByteBuffer.allocateDirect(frameData.size)
        buffer.put(frameData)
        // Wall-clock time is used only while engine is null; otherwise timestamps come from the
        // engine's monotonic clock.
        frameInfo.captureTimeMs = engine?.currentMonotonicTimeInMs ?: System.currentTimeMillis()
        frameInfo.codecType = 6
        frameInfo.frameType = 3
        engine?.pushExternalEncodedVideoFrameEx(buffer, frameInfo, encodedVideoTrack)
    }

    fun setMuted(muted: Boolean) {
        this.muted = muted
        // The local user's id goes into the same set as remote members, so volume callbacks also
        // report self-mute.
        if (muted) mutedMembers.add(UserSession.getUserId())
        else if (mutedMembers.contains(UserSession.getUserId())) mutedMembers.remove(UserSession.getUserId())
        // Before joining, only the flag and the set change; the engine is told only while joined.
        if (joined) engine?.setLocalAudioMute(muted)
    }

    /**
     * PusherEventListener also calls this after a push failure; each successful response builds a
     * new engine and overwrites the engine field.
     */
    fun joinRoom() {
        RequestHelper.subscribe(ServiceLocator.create(LiveRoomApi::class.java).roomOtherToken(roomOwnerId), object :
            BaseObserver<Any>(true) {
            override fun handleData(data: Any) {
                val pb = data as LiveRoomItem
                // A response that arrives after release is ignored, so a released pusher never
                // gets an engine.
                if (released) return
                // An empty token reports push state false and leaves joined false and engine
                // unchanged.
                if (pb.token.isEmpty()) {
                    listener?.onPushStateChanged(false)
                    return
                }
                // joined becomes true here, before the engine exists or enterRoom runs;
                // sendEncodedFrame still waits for encodedVideoTrack.
                joined = true
                roomId = pb.roomID

                val userConfig = MMLiveUserConfig().apply {
                    appid = "YOUR_APP_ID"
                    businessType = "1"
                    provider = "1"
                    roomid = this@LiveRoomPusher.roomId
                    userid = UserSession.getUserId()
                }
                // Engine video is disabled; frames reach the room only through
                // pushExternalEncodedVideoFrameEx on the custom track.
                engine = MMLiveEngine(userConfig, MMLiveEngine.MMLiveEngineType.LIVE_ENGINE_TYPE_PUSH, App.getContext()).also {
                    it.setEnableVideo(false)
                    it.setAudioRecordDateCallback { _, _ -> }
                    it.setPusherListener(PusherEventListener(this@LiveRoomPusher))
                }

                val token = pb.token
                val roomParams = MMLiveRoomParams().apply {
                    linkType = MMLiveRoomParams.MMLivePushType.MMLiveTypeConfAG
                    confId = "YOUR_CONF_ID"
                    userId = UserSession.getUserId()
                    channel = this@LiveRoomPusher.roomId
                    isHost = true
                    role = MMLiveRoomParams.MMLiveClientRole.MMLiveRTCClientRoleBroadcaster
                    channelKey = token
                }

                // Audio is 48 kHz mono at 128 kbps.
                val mediaConfig = MMLiveMediaConfig().apply {
                    audioSampleRate = 48000
                    audioChannels = 1
                    audioBitrate = 128000
                }
                engine?.enterRoom(mediaConfig, roomParams, null, true)
                engine?.enableAudioVolumeIndication(500, 3)
                engine?.setAudioMaxDelay(300)
                engine?.setAllRemoteAudioMute(false)
                // Read after enterRoom; if engine is null the track stays -1 and sendEncodedFrame
                // keeps dropping frames.
                encodedVideoTrack = engine?.customEncodedVideoTrack ?: -1
            }
        })
    }
}
