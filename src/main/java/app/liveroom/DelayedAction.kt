/*
 * A main-thread Runnable whose taskType picks one of three jobs over CallManager's shared state.
 * It handles an incoming invite (0), repeats an invite keep-alive (1), or, for any other value,
 * repeats an enter keep-alive. The payload must be a String for 0 and 1 and a User otherwise, or
 * the cast throws.
 */
package app.liveroom

import com.pelrotia.avatar.unity.AvatarUnityActivity
import com.pelrotia.framework.domain.User
import network.client.RequestHelper
import network.client.ServiceLocator
import app.session.ActivityTracker

/**
 * Runnable posted to the main thread. `taskType` selects which branch runs.
 */
internal class DelayedAction(
    private val payload: Any,
    private val timestamp: Long,
    private val taskType: Int
) : Runnable {

    override fun run() {
        when (taskType) {
            TASK_INVITE_EXPIRY -> {
                val userId = payload as String
                val token = CallManager.knockTimes[userId]
                // A repeat of an invite already handled is dropped: if knockTimes holds 5000 for
                // this user, an invite stamped 5000 returns here.
                if (token != null && token == timestamp) return

                val currentStatus = CallManager.callStatus
                if (currentStatus != 1 && currentStatus != 6) return
                // At status 6 only an empty id or the already recorded user passes; at status 1
                // any user does. With callUserId "a" and status 6, an invite from "b" returns.
                val inviting = currentStatus != 6 || userId.isEmpty() || userId == CallManager.callUserId
                if (!inviting) return

                val host = ActivityTracker.currentActivity

                if (host !is AvatarUnityActivity) {
                    // Not in the Unity scene: record the pending invite and load the inviter's profile.
                    CallManager.callStatus = 6
                    CallManager.callUserId = userId
                    CallManager.callStartTime = System.currentTimeMillis()
                    // The flag allows one profile request at a time, until resetCallState clears
                    // it.
                    if (!CallManager.inviteInFlight) {
                        CallManager.inviteInFlight = true
                        val future = ServiceLocator.services.userApi.getUserInfo(userId)
                        RequestHelper.execute(future, InviteProfileSubscriber(userId, timestamp))
                    }
                } else {
                    // Both branches record the stamp and reset the call; only an invite from
                    // another room loads the inviter's profile into AvatarDialogSubscriber.
                    if (host.roomId == userId) {
                        // Invite from the room that is already shown.
                        CallManager.knockTimes[userId] = timestamp
                        CallManager.resetCallState()
                    } else if (host.roomId != userId) {
                        // Invite from another room.
                        CallManager.knockTimes[userId] = timestamp
                        CallManager.resetCallState()
                        RequestHelper.execute(
                            ServiceLocator.services.userApi.getUserInfo(userId),
                            AvatarDialogSubscriber(host)
                        )
                    }
                }
            }
            TASK_INVITE_KEEPALIVE -> {
                val userId = payload as String
                CallManager.sendInviteKeepAlive(userId, timestamp)
            }
            else -> {
                // Enter keep-alive loop.
                val user = payload as User
                CallManager.sendEnterKeepAlive(user, timestamp)
            }
        }
    }

    companion object {
        const val TASK_INVITE_KEEPALIVE = 1
        const val TASK_INVITE_EXPIRY = 0
    }
}
