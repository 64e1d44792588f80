/*
 * Hosts the Unity avatar room for one room id and feeds it the user's face tracking. launch binds
 * the Unity service and starts the activity with the room id. onCreate sets up face detection,
 * then adds the room overlay over the Unity player and builds the room session. Each frame with a
 * detected face goes to Unity and, once a session exists, also to the session as an encoded byte
 * frame. Detection stops in onStop, restarts in onResume when the camera is granted, and is
 * released in onDestroy, which also leaves the room.
 */
package com.pelrotia.avatar.unity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.common.UiUtils
import com.mm.mmutil.task.MomoMainThreadExecutor
import com.hjq.permissions.XXPermissions
import com.mm.mmutil.toast.Toaster
import com.unity3d.player.UnityPlayer
import com.unity3d.player.UnityPlayerActivity
import com.pelrotia.avatar.room.LiveRoomUnityOverlayView
import app.listen.FigureViewModel
import java.nio.ByteBuffer
import java.nio.ByteOrder
import app.liveroom.CallManager
import app.liveroom.LiveRoomSceneViewModel
import app.session.ActivityTracker
import androidx.constraintlayout.motion.widget.TaskRunnable
import face.CameraPreviewer
import face.FaceFrameResult

class AvatarUnityActivity: UnityPlayerActivity() {

    private lateinit var figureViewModel: FigureViewModel
    var avatarSession: LiveRoomSceneViewModel? = null
    var roomId: String? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Invitations are sent only for this request code, a confirmed result and a non-empty
        // selects array.
        if (9_999_999 == requestCode && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                val inviteUids = data.getStringArrayExtra("selects")
                if (inviteUids != null && inviteUids.isNotEmpty()) {
                    Toaster.show("已发起邀请，等待邻居加入")
                    CallManager.inviteSingle(inviteUids.toList())
                }
            }
        }
    }

    companion object LAUNCHER {
        fun launch(activity: Activity?, roomId: String) {
            // The service is bound before the activity starts. A null activity still binds the
            // service but starts nothing.
            UnityManager.getInstance().bindService()
            val intent = Intent(activity, AvatarUnityActivity::class.java)
            intent.putExtra("key_room", roomId)
            activity?.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is null if the activity was launched without the extra; the session then gets an
        // empty room id.
        roomId = intent.getStringExtra("key_room")

        figureViewModel = FigureViewModel()
        // The listener is registered before the session is built, so frames that arrive first
        // reach Unity only.
        figureViewModel.addFrameListener(object : CameraPreviewer.FrameListener { override fun onFrame(result: FaceFrameResult) {
            if (result.faceDetected) {
                UnityMessenger.sendFaceFeatureToUnity(ActivityTracker.currentUserId(),result)

                avatarSession?.session?.run {
                    // 帧格式：FDAT 头，EULR 欧拉角，BLND 表情系数，浮点数按小端序写入
                    var bytes: ByteArray = ByteArray(0) + "FDAT".toByteArray()
                    bytes += 1.toByte()
                    bytes += "EULR".toByteArray()
                    // With null eulers neither a count nor any values are written, so BLND follows
                    // EULR directly; the same holds for null scores.
                    result.eulers?.let { angles ->
                        bytes += angles.size.toByte()
                        angles.forEach {
                            bytes += ByteBuffer.allocate(Float.SIZE_BYTES).order(ByteOrder.LITTLE_ENDIAN).putFloat(it).array()
                        }
                    }
                    bytes += "BLND".toByteArray()
                    result.scores?.let { shapes ->
                        bytes += shapes.size.toByte()
                        shapes.forEach {
                            bytes += ByteBuffer.allocate(Float.SIZE_BYTES).order(ByteOrder.LITTLE_ENDIAN).putFloat(it).array()
                        }
                    }
                    // For example, two euler angles and three scores give 4 + 1 + 4 + 1 + 8 + 4 +
                    // 1 + 12 = 35 bytes.
                    sendEncodedFrame(bytes)
                }
            }
        } })
        // Face tracking asks for the camera once, as the room opens; granted, onResume starts it.
        if (!XXPermissions.isGranted(this, "android.permission.CAMERA")) figureViewModel.startFacingDetector()

        try {
            // If building the overlay or the session throws, the error is printed and
            // avatarSession stays null, so later calls through it do nothing.
            val view = LiveRoomUnityOverlayView(UnityPlayer.currentActivity)
            mUnityPlayer.addView(view,
                UiUtils.getScreenWidth(), UiUtils.getRealScreenHeight())

            avatarSession = LiveRoomSceneViewModel(roomId ?: "", view) {
                // When the session calls back, finishing is posted to the main thread.
                MomoMainThreadExecutor.post(this::finish)
            }
        }  catch (e:Exception) {
            e.printStackTrace()
        }
    }

    /** Unity wrote the group photo to path: it shows over the room. */
    fun updateRoomScenePath(path: String) {
        // The task runs at once on the calling thread, and nothing happens without a session.
        avatarSession?.let { TaskRunnable(it, path, 17).run() }
    }

    /** Unity opened (closeup) or closed the close-up of a user: the bottom panel follows. */
    fun setUserCloseup(closeup: Boolean, userId: String) {
        avatarSession?.overlayView?.updateUserPanel(closeup, userId)
    }

    override fun onDestroy() {
        super.onDestroy()
        figureViewModel.release()
        // Leaving the room happens only if the session and its overlay exist. Unity is then told
        // the room is no longer visible.
        avatarSession?.overlayView?.leaveRoom()
        UnityVisibleReceiver.sendVisibleMessage(this,false)
    }

    override fun onResume() {
        super.onResume()
        // The camera is stopped first, so a resume without camera permission leaves it off.
        figureViewModel.stopCamera()
        // Face tracking starts again with the room where the camera is granted: onCreate asked for
        // it, and the system's permission screen pauses this one, so an ask here would follow every
        // answer. The user's figure follows their face.
        if (XXPermissions.isGranted(this, "android.permission.CAMERA")) figureViewModel.startFacingDetector()
        // Each resume reports the room as visible, and onDestroy reports it hidden.
        UnityVisibleReceiver.sendVisibleMessage(this,true)
    }

    override fun onStop() {
        super.onStop()
        figureViewModel.stopDetector()
    }
}
