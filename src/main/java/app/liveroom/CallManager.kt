/*
 * Keeps process-wide state for one outgoing call and for outgoing invites, and runs their
 * keep-alive loops. startCall records the peer, loads their profile and starts the enter
 * keep-alive, which sends only while the recorded status and peer still match. inviteSingle seeds
 * a counter per user. sendInviteKeepAlive sends one request and, on a pending reply, posts itself
 * again through DelayedAction a second later. handleSocketMessage turns socket payloads into
 * main-thread tasks, and resetCallState returns the fields to their start values.
 */
package app.liveroom

import android.media.MediaPlayer
import com.mm.mmutil.task.MomoMainThreadExecutor
import com.pelrotia.avatar.room.LiveRoomApi
import com.pelrotia.avatar.room.LiveRoomItem
import com.pelrotia.framework.domain.User
import network.BaseObserver
import network.client.RequestHelper
import network.client.ServiceLocator
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds the state of live-room calls and invites, the media player used during a call,
 * and sends the keep-alive requests for enter and invite handshakes.
 */
object CallManager {

    /**
     * Set to 2 by startCall, to 6 by DelayedAction when an invite is recorded, and to 1 by
     * resetCallState; the enter keep-alive needs 2, and invite handling needs 1 or 6.
     */
    var callStatus = 1
    var callUserId: String? = null
    var inviteInFlight = false
    var callStartTime: Long? = null
    var callState: WaitingDialog? = null
    var callListener: EnterRequestDialog? = null
    /**
     * A user with no entry or a null entry has no invite loop running; otherwise the value counts
     * the pending replies received so far.
     */
    var inviteCounts = HashMap<String, Int?>()
    @JvmField var ringPlayer: MediaPlayer? = null
    val knockTimes = HashMap<String, Long>()

    fun startCall(userId: String) {
        // Status and peer are set before the profile request so that the check in
        // sendEnterKeepAlive passes when the profile arrives; a failed request resets everything.
        callStatus = 2
        callUserId = userId
        System.currentTimeMillis()
        RequestHelper.execute(
            ServiceLocator.services.userApi.getUserInfo(userId),
            object : BaseObserver<User>(true) {
                override fun showError(e: Throwable) {
                    super.showError(e)
                    resetCallState()
                }

                override fun handleData(target: User) {
                    sendEnterKeepAlive(target, System.currentTimeMillis())
                }
            })
    }

    @JvmStatic
    fun sendEnterKeepAlive(target: User, stamp: Long) {
        // A reset, or a call to another user, ends the loop here, since every repeat comes back
        // through this check.
        if (callStatus == 2 && callUserId == target.id) {
            val keepAlive = ServiceLocator.services.retrofit.create(LiveRoomApi::class.java)
            RequestHelper.execute(keepAlive.roomEnterKeepSend(target.id, stamp),
                InviteStatusSubscriber(target, stamp))
        }
    }

    @JvmStatic
    fun handleSocketMessage(type: Int, raw: String): Boolean {
        val payload = try {
            JSONObject(raw)
        } catch (ex: JSONException) {
            ex.printStackTrace()
            null
        }

        // Types 1002 and 1001 count as handled even when the payload is missing or lacks ids and
        // nothing is posted; any other type returns false.
        when (type) {
            1002 -> {
                val sender = payload?.optString("userID")
                if (!sender.isNullOrEmpty()) {
                    val inviteTime = payload?.optLong("inviteTime") ?: System.currentTimeMillis()
                    MomoMainThreadExecutor.post(DelayedAction(sender, inviteTime, DelayedAction.TASK_INVITE_EXPIRY))
                }
                return true
            }
            1001 -> {
                val sender = payload?.optString("userID")
                val recipient = payload?.optString("targetUserID")
                val knockTime = payload?.optLong("knockTime") ?: System.currentTimeMillis()
                if (!sender.isNullOrEmpty() && !recipient.isNullOrEmpty()) {
                    MomoMainThreadExecutor.post(androidx.camera.core.impl.KnockTask(sender, recipient, knockTime, 1))
                }
                return true
            }
            else -> return false
        }
    }

    /** Invites each user into the room: one keep-alive loop per user until they answer. */
    fun inviteSingle(userIds: List<String>) {
        // One stamp is shared by every user in the batch and by every retry of their loops.
        val stamp = System.currentTimeMillis()
        userIds.forEach { userId ->
            inviteCounts[userId] = 0
            sendInviteKeepAlive(userId, stamp)
        }
    }

    fun sendInviteKeepAlive(userId: String, stamp: Long) {
        val count = inviteCounts[userId]
        count ?: return
        // The count starts at 0 and grows by one per pending reply, so requests go out at counts 0
        // to 30, which is 31 in all; the call that sees 31 clears the entry and stops.
        if (count > 30) {
            inviteCounts[userId] = null
            return
        }
        val newCount = count + 1

        val ka = ServiceLocator.apiFactory.create(LiveRoomApi::class.java)
        RequestHelper.execute(
            ka.roomInviteKeepSend(userId, stamp),
            object : BaseObserver<LiveRoomItem>(false) {
                override fun handleData(item: LiveRoomItem) {
                    // Agree or refuse ends the loop. Any other status stores the count and retries
                    // after one second under the live_room_call tag, which resetCallState cancels.
                    // A response that never reaches handleData schedules no retry.
                    when (item.status) {
                        LiveRoomItem.ApplyStatus.AGREE.value -> {
                            inviteCounts[userId] = null
                        }
                        LiveRoomItem.ApplyStatus.REFUSE.value -> {
                            inviteCounts[userId] = null
                        }
                        else -> {
                            inviteCounts[userId] = newCount
                            MomoMainThreadExecutor.postDelayed(
                                "live_room_call",
                                DelayedAction(userId, stamp, DelayedAction.TASK_INVITE_KEEPALIVE),
                                1000L)
                        }
                    }
                }
            })
    }

    fun resetCallState() {
        callStatus = 1
        callUserId = null
        inviteInFlight = false
        callState = null
        callListener = null
        callStartTime = null

        // Cancels pending invite keep-alive retries; inviteCounts itself is left unchanged.
        MomoMainThreadExecutor.cancelAllRunnables("live_room_call")

        ringPlayer?.let { player ->
            player.stop()
            player.release()
        }
        ringPlayer = null
    }
}
