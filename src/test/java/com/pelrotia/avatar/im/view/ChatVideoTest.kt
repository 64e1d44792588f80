package com.pelrotia.avatar.im.view

import android.Manifest
import android.hardware.Camera
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import app.chat.FindSessionListCoroutine
import app.chat.item.AudioChatModel
import app.im.message.AllAudioMessage
import app.session.ActivityTracker
import app.session.AudioStorage
import backend.BackendState
import com.galravan.photon.im.PhotonIMClient
import com.galravan.photon.im.PhotonIMDatabase
import com.pelrotia.avatar.R
import com.mm.mmutil.MD5Utils
import com.pelrotia.framework.domain.User
import im.sdk.ImStandIns
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import java.io.File
import java.time.Duration

/**
 * Hold-to-talk on the chat screen records the avatar video (10009) through the front camera and
 * the microphone; slid up and released it is cancelled, released in place it is uploaded and sent,
 * and Leo gets it in his session list and chat and plays it.
 */
@RunWith(RobolectricTestRunner::class)
class ChatVideoTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServers() = ImStandIns.start()
    }

    /**
     * The adapter is re-read on each call, so a fresh list comes back for whichever ChatActivity
     * is passed in.
     */
    private fun videos(activity: ChatActivity) =
        activity.adapter.models.mapNotNull { (it as? AudioChatModel)?.chatData as? AllAudioMessage }

    /** The account user as the login answer gives it (name, 2D avatar, the figure's models). */
    private fun account(login: BackendState.Login, models: List<String>) = User().apply {
        id = login.user.id; name = login.user.nickname; avatar2D = login.user.avatar2D
        session = login.session; androidAllModel = models
    }

    @Test
    fun aHeldTalkIsRecordedSentAndReceived() {
        val mia = ChatSupport.user("13900000041")
        val leo = ChatSupport.user("13900000042")
        val app = RuntimeEnvironment.getApplication()
        ChatSupport.signIn(mia)
        // Mia's figure is downloaded (its models unzipped), as the talk button asks.
        val model = "http://api.primary.example/files/model_${mia.user.id}.zip"
        // The directory named by the model url's MD5 must exist before the talk button will start
        // a recording.
        AudioStorage.getUnzipDir(MD5Utils.getMD5(model)).mkdirs()
        ActivityTracker.updateUser(account(mia, listOf(model)), true)
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        // Registers a front-facing camera at index 0. The failing-video test registers none.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT })

        val activity = ChatSupport.open(leo.user.id)
        val talk = activity.binding.audioMode
        // Held, slid up past 50 dp and released: cancelled, nothing is sent.
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 800f, 0))
        // Moving from y=800 to y=400 is a 400 px rise, which exceeds 50 dp even at 4x density (200
        // px), so the hint switches to its cancel text.
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_MOVE, 10f, 400f, 0))
        val hint = activity.binding.audioRecordView.findCachedView(R.id.tv_hint) as TextView
        assertEquals("松开即可取消", hint.text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600))
        // The release stays at the moved point, y=400, so it lands in the cancel zone, and the
        // record overlay is simply hidden.
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 2600, MotionEvent.ACTION_UP, 10f, 400f, 0))
        assertEquals(View.GONE, activity.binding.audioRecordView.visibility)

        // A fresh press at 10,10 starts a new recording. The record overlay replaces the message
        // list until release.
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        assertEquals(View.VISIBLE, activity.binding.audioRecordView.visibility)
        assertEquals(View.GONE, activity.binding.recyclerView.visibility)
        assertEquals("请说话", activity.binding.recording.text.toString())
        // what the camera's recorder writes into the file it was given
        File(activity.cachedText!!).writeBytes(ByteArray(256) { it.toByte() })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600))
        // The up event is released where the press started, after 2600 ms of looper time, so the
        // recording is kept and sent.
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 2600, MotionEvent.ACTION_UP, 10f, 10f, 0))
        assertEquals(View.VISIBLE, activity.binding.recyclerView.visibility)

        ChatSupport.await { ImStandIns.server.state.imHistory(mia.user.id, leo.user.id).size == 1 }
        val sent = videos(activity).single()
        // A 2600 ms hold gives "2", so the fraction of a second is dropped, not rounded up.
        assertEquals("2", sent.duration)
        assertTrue(sent.url, sent.url.contains("/files/"))
        // ISO-8859-1 maps every byte to one char, so the raw payload turns into a string without
        // any decoding error.
        val payload = String(ImStandIns.server.state.imHistory(mia.user.id, leo.user.id)[0].payload, Charsets.ISO_8859_1)
        // A JSON writer may escape slashes, so either form of the url counts as present in the
        // payload.
        assertTrue(payload, payload.contains(sent.url.replace("/", "\\/")) || payload.contains(sent.url))
        // The single PhotonIMClient must log out before Leo can sign in on it.
        PhotonIMClient.getInstance().logout()

        // Leo: the session shows a video, the chat a video row with the same file and length.
        ChatSupport.signIn(leo)
        ActivityTracker.updateUser(account(leo, emptyList()), true)
        // Leo's session list is polled until its only session shows the video preview text.
        ChatSupport.await { FindSessionListCoroutine("", 50).execute().singleOrNull()?.lastMessage == "[视频]" }
        val leos = ChatSupport.open(mia.user.id)
        ChatSupport.await { videos(leos).size == 1 }
        val got = videos(leos).single()
        assertEquals(sent.url, got.url)
        // On Leo's side the row is drawn as received, not as his own.
        assertFalse((leos.messageModelMapper.getModel(got.conversationId) as AudioChatModel).isSelf)
        val row = ChatSupport.row(leos, got.conversationId) as AudioChatModel.AudioViewHolder
        // The row shows the same 2 seconds, followed by a double-quote mark.
        assertEquals("2\"", row.durationText.text.toString())
        // A tap plays it (the file's url on the row's video view) and keeps it as played.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        row.contentView.performClick()
        assertEquals(View.GONE, row.playingIndicator!!.visibility)
        // The video view's source is the remote url, so playback streams from the uploaded file.
        assertEquals(sent.url, row.videoView.videoView.source)
        ChatSupport.await {
            // The played flag is an extra on the message, keyed by Mia's chat id in Leo's
            // database.
            PhotonIMDatabase.getInstance().getMessageExtraValue(1, mia.user.id, got.conversationId, "audio_is_play") == "1"
        }
    }
}
