/*
 * Drives one live-room scene around a LiveRoomPusher session. The init block marks the owner,
 * wires the overlay's controls to the session, to Unity messages and to server calls, and asks for
 * the microphone. It then creates and joins the session and posts two LiveRoomLoadTask runs under
 * the live_room_unity tag. members lists the room in order, while memberIds holds the members
 * whose 3D resources have loaded, added by MemberUpdateCallback. onLeave cancels that tag, tells
 * the server, releases the engine and closes Unity.
 */
package app.liveroom

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import app.user.action.UserAction
import com.mm.mmutil.app.AppContext
import com.mm.mmutil.task.MomoMainThreadExecutor
import com.mm.mmutil.toast.Toaster
import com.pelrotia.avatar.common.more.MoreOptionPanel
import com.pelrotia.avatar.friendcenter.FriendListActivity
import com.pelrotia.avatar.room.LiveRoomApi
import com.pelrotia.avatar.room.LiveRoomKeepAliveItem
import com.pelrotia.avatar.room.LiveRoomMoreOptionPanel
import com.pelrotia.avatar.room.LiveRoomUnityOverlayView
import com.pelrotia.avatar.unity.UnityMessenger
import com.pelrotia.commonuitl.ext.beGone
import com.pelrotia.commonuitl.ext.beVisible
import com.pelrotia.framework.aop.Permissions
import com.pelrotia.framework.domain.User
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableTransformer
import java.io.File
import network.BaseObserver
import network.SilentObserver
import network.client.RequestHelper
import network.client.SchedulerTransformer
import network.client.ServiceLocator
import social.UserActionCallback
import app.session.ActivityTracker
import app.util.AppUtils

/**
 * View-model for the live-room scene. Holds the room members and the room session
 * and handles the room controls of the overlay view.
 */
class LiveRoomSceneViewModel(
    val roomId: String,
    val overlayView: LiveRoomUnityOverlayView,
    val onFinish: () -> Unit
) : ViewModel() {

    val members = ArrayList<User>()
    val memberIds = HashSet<String>()
    val memberSeats = HashMap<String, Int>()
    /**
     * The value is in milliseconds. keepRoomAlive replaces it with the server's seconds times
     * 1000, so 15 becomes 15000.
     */
    @JvmField var keepAliveInterval = 10_000L

    /**
     * onInvite refuses when members.size equals this cap.
     */
    var maxMembers = 6
    var session: LiveRoomPusher? = null

    /** The room is its owner's: the room id is the owner's user id. */
    val ownerId: String get() = roomId
    val users: List<User> get() = members

    init {
        // The room belongs to the user whose id equals roomId, so only that user sees the invite
        // button.
        overlayView.isRoomOwner = (roomId == ActivityTracker.currentUserId())
        if (overlayView.isRoomOwner) {
            overlayView.inviteButton.beVisible()
        } else {
            overlayView.inviteButton.beGone()
        }

        overlayView.roomControlListener = object : LiveRoomUnityOverlayView.RoomControlListener {

            override fun onVolumeChanged(level: LiveRoomUnityOverlayView.VolumeLevel) {
                // Only MUTED mutes; any other level unmutes, and with no session nothing happens.
                session?.setMuted(level == LiveRoomUnityOverlayView.VolumeLevel.MUTED)
            }

            override fun onTakePhoto() {
                ActivityTracker.currentActivity?.let { activity ->
                    val dialog = TakePhotoDialog(activity, members) {
                        // On confirm, this sends Unity the member ids in room order and sends a
                        // nine-byte frame (PHTO, the byte 1, TAKE) through the session. It then
                        // starts the countdown that ends in onCountdownEnd.
                        val seatIds = members.map { it.id }
                        UnityMessenger.sendMessageToUnity(
                            UnityMessenger.getMessageTakePhoto(seatIds)
                        )
                        session?.sendEncodedFrame(
                            byteArrayOf() + "PHTO".toByteArray() + 1.toByte() + "TAKE".toByteArray()
                        )
                        overlayView.startCountdown()
                    }
                    dialog.show()
                }
            }

            override fun onCountdownEnd() {
                // Ask Unity to capture the photo into the "live" folder.
                val dir = File(
                    "${AppContext.getContext().filesDir.absolutePath}${File.separator}live${File.separator}"
                )
                // mkdir makes only the last level under filesDir; if the folder is missing and
                // cannot be made, no capture is requested.
                if (dir.exists() || dir.mkdir()) {
                    UnityMessenger.sendMessageToUnity(
                        UnityMessenger.getMessageTakePhotoCapture(dir.absolutePath)
                    )
                }
            }

            override fun onInvite() {
                // With maxMembers 6 and 6 members, the toast shows; with 4 members, the picker is
                // offered 6 - 4 = 2 seats.
                if (maxMembers == members.size) {
                    Toaster.show("房间人数已满")
                    return
                }
                // Members already in the room are passed to the friend picker.
                ActivityTracker.currentActivity?.let { activity ->
                    val seatsLeft = maxMembers - members.size
                    FriendListActivity.start(
                        activity,
                        true,
                        seatsLeft,
                        9999999,
                        members.map { it.id }
                    )
                }
            }

            override fun onLeave() {
                // Clearing the counters stops every invite loop, since sendInviteKeepAlive returns
                // when a user has no count.
                CallManager.inviteCounts.clear()
                MomoMainThreadExecutor.cancelAllRunnables("live_room_unity")

                // The quit request reads session.roomId before the block below sets it to null; an
                // empty id is sent when there is no session.
                val leaveFuture = ServiceLocator.apiFactory
                    .create(LiveRoomApi::class.java)
                    .roomQuit(session?.roomId ?: "")
                RequestHelper.execute(leaveFuture, object : BaseObserver<Any>(false) {
                    override fun handleData(result: Any) = Unit
                })

                session?.apply {
                    released = true
                    joined = false
                    roomId = null
                    // Leaves the room before releasing the engine, then drops the engine.
                    engine?.leaveRoom()
                    engine?.release()
                    engine = null
                }
                // Detaching both listeners keeps later overlay and session events from reaching
                // this view-model.
                overlayView.roomControlListener = null
                session?.listener = null
                UnityMessenger.sendMessageToUnity(UnityMessenger.getMessageCloseUnity())
            }

            override fun onMoreClick() {
                // Looks up the owner's User; the owner gets the room panel, and anyone else gets
                // only the report option.
                val target = members.first { it.id == roomId }
                if (ActivityTracker.currentUserId() == roomId) {
                    (ActivityTracker.currentActivity as AppCompatActivity).run {
                        LiveRoomMoreOptionPanel().apply { user = target }.show(supportFragmentManager, "")
                    }
                } else {
                    val options = arrayListOf(UserAction.REPORT_ROOM)
                    (ActivityTracker.currentActivity as AppCompatActivity).run {
                        MoreOptionPanel.LAUNCHER.show(
                            this,
                            options,
                            true,
                            UserActionCallback(target, 2)
                        )
                    }
                }
            }
        }

        // The microphone is asked for before the room is joined.
        checkAudioPermission()
        // The listener is set before joinRoom, so it is in place when the join runs.
        session = LiveRoomPusher(roomId).also { pusher ->
            pusher.listener = RoomEventListener(this@LiveRoomSceneViewModel)
            pusher.joinRoom()
        }

        // The first task runs after a fixed 10 s; the second uses keepAliveInterval as read now,
        // which is 10 s unless it has already changed.
        MomoMainThreadExecutor.postDelayed("live_room_unity", LiveRoomLoadTask(this@LiveRoomSceneViewModel, 0), 10_000L)
        MomoMainThreadExecutor.postDelayed(
            "live_room_unity",
            LiveRoomLoadTask(this@LiveRoomSceneViewModel, 1),
            keepAliveInterval
        )
    }

    /** The scene has loaded: the splash gives way to the room's controls. */
    fun dismissOverlay() {
        overlayView.splashScreen.beGone()
        overlayView.overlayControl.beVisible()
    }

    // region Server-driven actions

    /** Heartbeat for the room; the server may change the keep-alive interval. */
    fun keepRoomAlive() {
        RequestHelper.execute(
            ServiceLocator.apiFactory.create(LiveRoomApi::class.java).roomKeepAlive(session?.roomId ?: ""),
            object : BaseObserver<LiveRoomKeepAliveItem>(true) {
                override fun handleData(keepAlive: LiveRoomKeepAliveItem) {
                    // A zero or negative interval leaves the current value.
                    if (keepAlive.nextInterval > 0) {
                        keepAliveInterval = keepAlive.nextInterval * 1000L
                    }

                }
            })
    }

    // endregion

    // region Permission helper

    /** Requests RECORD_AUDIO through the permissions aspect. */
    @Permissions(android.Manifest.permission.RECORD_AUDIO)
    fun checkAudioPermission() {
        // The body (ActionClosure 21: the session's mute state reaches the engine) runs once
        // PermissionsAspect has the microphone.
        AppUtils.proceedPermitted(this, LiveRoomSceneViewModel::class.java, "checkAudioPermission", 21)
    }

    // endregion

    companion object {
        /** Loads the user's profile together with the room's seat list. */
        @JvmStatic
        fun fetchMemberInfo(vm: LiveRoomSceneViewModel, userId: String) {
            val profile = ServiceLocator.services.userApi.getUserInfo(userId)
            val seat = ServiceLocator.apiFactory
                .create(LiveRoomApi::class.java)
                .roomSeatList(vm.session?.roomId ?: "")
            // zip pairs the first item from each request and passes them to SeatAssigner;
            // subscribing starts both requests.
            val combined = Observable.zip(
                profile.compose(SchedulerTransformer.ERROR_IO_MAIN as ObservableTransformer<Any, Any>),
                seat.compose(SchedulerTransformer.ERROR_IO_MAIN as ObservableTransformer<Any, Any>),
                SeatAssigner(vm, userId)
            )
            combined.subscribe(SilentObserver<Any>())
        }
    }
}
