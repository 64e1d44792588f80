/*
 * Handles each answer to the poll for one knock. CallManager.callStatus must still be 2 for this
 * target, or the answer is ignored. Agree ends the call and launches the room, and refuse shows a
 * toast and ends it. Any other status keeps waiting: the WaitingDialog is created once and another
 * poll is scheduled a second later.
 */
package app.liveroom

import app.session.ActivityTracker
import com.mm.mmutil.task.MomoMainThreadExecutor
import com.mm.mmutil.toast.Toaster
import com.pelrotia.avatar.room.LiveRoomApi
import com.pelrotia.avatar.room.LiveRoomItem
import com.pelrotia.avatar.unity.AvatarUnityActivity
import com.pelrotia.framework.domain.User
import network.BaseObserver
import network.client.RequestHelper
import network.client.ServiceLocator

/**
 * The answer to one knock at [target]'s room (CallManager.startCall): while it waits, the waiting
 * dialog shows and the knock is sent again each second; a yes enters the room, a no ends the call.
 */
class InviteStatusSubscriber(private val target: User, private val stamp: Long) : BaseObserver<LiveRoomItem>(true) {

    override fun showError(e: Throwable) {
        super.showError(e)
        // Any request error ends the call after the base observer's error display.
        end()
    }

    override fun handleData(data: LiveRoomItem) {
        // The user may have cancelled while the request was out.
        if (CallManager.callStatus != 2 || CallManager.callUserId != target.id) return
        when (data.status) {
            LiveRoomItem.ApplyStatus.AGREE.value -> {
                end()
                AvatarUnityActivity.launch(ActivityTracker.currentActivity, target.id)
            }
            LiveRoomItem.ApplyStatus.REFUSE.value -> {
                Toaster.show("${target.name}拒绝了你的请求")
                end()
            }
            else -> {
                // The dialog is created only on the first pending answer; later polls just
                // schedule the next one.
                if (CallManager.callState == null) {
                    val activity = ActivityTracker.currentActivity ?: return end()
                    // callStartTime takes this knock's stamp when the wait begins.
                    CallManager.callStartTime = stamp
                    CallManager.callState = WaitingDialog(activity, target, EnterRequestDialog.DialogType.ENTER,
                        object : WaitingDialog.WaitingDialogListener {
                            override fun onTimeout() {
                                // The timeout is sent to the server with an observer that handles
                                // nothing, and the local state is reset right away.
                                RequestHelper.execute(
                                    ServiceLocator.instance.retrofit.create(LiveRoomApi::class.java).roomEnterRequestTimeout(target.id),
                                    object : BaseObserver<Any>(false) {})
                                CallManager.resetCallState()
                            }

                            override fun onConfirm() {
                                // The state is reset only if the call is still with this target,
                                // so a newer call to someone else is left alone.
                                if (CallManager.callUserId == target.id) CallManager.resetCallState()
                            }
                        }).apply { show() }
                }
                // DelayedAction gets the target, the stamp and kind 2, and runs after 1000 ms
                // under the tag live_room_call.
                MomoMainThreadExecutor.postDelayed("live_room_call", DelayedAction(target, stamp, 2), 1000L)
            }
        }
    }

    private fun end() {
        // The dialog is read before resetCallState, so it can still be dismissed even if the reset
        // clears callState.
        val dialog = CallManager.callState
        CallManager.resetCallState()
        dialog?.dismiss()
    }
}
