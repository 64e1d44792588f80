/*
 * Checks two hold-to-talk cases on the chat screen where no video reaches the peer. In the first,
 * a short hold shows a toast and adds no row. In the second, a long hold with camera permission
 * granted but no camera info registered ends as one failed row. That row is stored as failed in
 * the IM database, and the server history stays empty. The hold helper sends a down event on the
 * talk button, advances the main looper's clock, then sends an up event whose event time equals
 * the hold length. Sign-in, the unzipped model directory, the tracked user and the permissions are
 * all set before the chat opens.
 */
package com.pelrotia.avatar.im.view

import android.Manifest
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import app.chat.item.AudioChatModel
import app.im.message.AllAudioMessage
import app.session.ActivityTracker
import app.session.AudioStorage
import com.galravan.photon.im.PhotonIMDatabase
import com.galravan.photon.im.PhotonIMMessage
import com.mm.mmutil.MD5Utils
import com.pelrotia.framework.domain.User
import im.sdk.ImStandIns
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * Hold-to-talk where nothing can go out: a hold released within the first second is too short and
 * dropped; on a phone without a front camera nothing is recorded, so the video message fails, is
 * kept as failed and shown so, and Leo gets nothing.
 */
@RunWith(RobolectricTestRunner::class)
class ChatVideoFailTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServers() = ImStandIns.start()
    }

    /**
     * Both events go to the same view at the same point, 10,10, so no slide-up cancel is involved.
     * idleFor runs any timers posted during the press that fall due within the hold.
     */
    private fun hold(activity: ChatActivity, millis: Long) {
        val talk = activity.binding.audioMode
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        talk.dispatchTouchEvent(MotionEvent.obtain(0, millis, MotionEvent.ACTION_UP, 10f, 10f, 0))
    }

    @Test
    fun aShortHoldIsDroppedAndARecordingWithoutACameraFails() {
        val mia = ChatSupport.user("13900000071")
        val leo = ChatSupport.user("13900000072")
        ChatSupport.signIn(mia)
        val model = "http://api.primary.example/files/model_${mia.user.id}.zip"
        // The unzip directory is named by the MD5 of the model url, and it must exist for the
        // figure to count as present when the talk button is pressed.
        AudioStorage.getUnzipDir(MD5Utils.getMD5(model)).mkdirs()
        ActivityTracker.updateUser(User().apply {
            id = mia.user.id; name = mia.user.nickname; avatar2D = mia.user.avatar2D
            session = mia.session; androidAllModel = listOf(model)
        }, true)
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        val activity = ChatSupport.open(leo.user.id)
        // The adapter is re-read on every call, keeping only audio rows whose chat data is an
        // AllAudioMessage, so each assertion sees the current list.
        fun videos() = activity.adapter.models.mapNotNull { (it as? AudioChatModel)?.chatData as? AllAudioMessage }

        hold(activity, 800)
        assertEquals("录制时间太短", ShadowToast.getTextOfLatestToast())
        assertTrue(videos().isEmpty())

        hold(activity, 2600)
        // The await only succeeds when there is exactly one video and it is SEND_FAILED. With
        // singleOrNull, zero rows or several rows both keep it waiting.
        ChatSupport.await { videos().singleOrNull()?.msgType == PhotonIMMessage.SEND_FAILED }
        val failed = videos().single()
        assertEquals(View.VISIBLE, ChatSupport.row(activity, failed.conversationId).sendingAnim!!.visibility)
        // The status is read back from PhotonIMDatabase for chat type 1 with Leo, which shows the
        // failure is persisted and not only drawn.
        assertEquals(PhotonIMMessage.SEND_FAILED,
            PhotonIMDatabase.getInstance().findMessage(1, leo.user.id, failed.conversationId)?.status)
        // An empty server history between the two users means nothing was delivered.
        assertTrue(ImStandIns.server.state.imHistory(mia.user.id, leo.user.id).isEmpty())
    }
}
