/*
 * Checks that voice messages received while offline are downloaded, played and chained on the chat
 * screen. Leo sends two voices through a ChatViewModel, waiting for the server to store each one
 * before sending the next. Mia then signs in, waits for the unread count, and opens the chat. A
 * simulated drag-then-idle scroll lets AudioScrollListener download the visible voices. A tap then
 * plays the first through the shared AudioScrollListener.player. Every media file reports a 3000
 * ms length, so advancing the looper past that ends the first voice and starts the second. A tap
 * on the playing row stops it, and both messages end up flagged as played.
 */
package com.pelrotia.avatar.im.view

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.chat.AudioScrollListener
import app.chat.item.AudioMessageItem
import app.chat.viewmodel.ChatViewModel
import app.im.message.AudioMessage
import com.galravan.photon.im.PhotonIMClient
import com.galravan.photon.im.PhotonIMDatabase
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
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.io.File
import java.time.Duration

/**
 * Voice messages (10003) Leo sent while Mia was offline: on Mia's chat screen the visible ones are
 * downloaded, a tap plays one through the app's MediaPlayer-based IAudioPlayer, and when it ends
 * the next unplayed one plays by itself (a tap on it stops it); both are kept as played.
 */
@RunWith(RobolectricTestRunner::class)
class ChatVoiceTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServers() = ImStandIns.start()
    }

    @Test
    fun visibleVoicesDownloadAndTheNextUnplayedPlaysAfterTheTappedOne() {
        val mia = ChatSupport.user("13900000031")
        val leo = ChatSupport.user("13900000032")
        val app = RuntimeEnvironment.getApplication()

        // Leo's client sends two recorded voices (uploaded to the backend) to Mia, who is offline.
        ChatSupport.signIn(leo)
        // The view model sends for Leo with no activity: chat type 1, addressed to Mia.
        val leos = ChatViewModel().apply { chatType = 1; chatWith = mia.user.id }
        for (i in 1..2) {
            // Each file holds 64 copies of its own index byte. The size 64 is what later proves
            // the download completed.
            val recording = File(app.cacheDir, "voice$i.opus").apply { writeBytes(ByteArray(64) { i.toByte() }) }
            leos.sendMessage(AudioMessage(duration = "$i").apply {
                progress = 10003; readState = 1; setLocalFile(recording.path)
            }, 1, mia.user.id)
            // Waiting until the server history reaches size i keeps the two sends in order.
            ChatSupport.await { ImStandIns.server.state.imHistory(leo.user.id, mia.user.id).size == i }
        }
        PhotonIMClient.getInstance().logout()

        ChatSupport.signIn(mia)
        // An unread count of 2 shows both offline messages arrived after Mia signed in.
        ChatSupport.await { PhotonIMDatabase.getInstance().findSession(1, leo.user.id)?.unreadCount == 2 }
        // Every media source reports a 3000 ms duration, so a voice finishes once the looper
        // passes 3000 ms of playback.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3000, 0) }
        val activity = ChatSupport.open(leo.user.id)
        ChatSupport.await { activity.adapter.models.count { it is AudioMessageItem } == 2 }
        val voices = activity.adapter.models.filterIsInstance<AudioMessageItem>().map { it.chatData as AudioMessage }

        // A scroll that comes to rest downloads the visible voices of the peer.
        val rv = activity.binding.recyclerView
        // The list is laid out first so it has visible children when the scroll settles.
        ChatSupport.layout(rv)
        // setScrollState is not public, so it is called by reflection. Dragging and then idle
        // mimics a scroll coming to rest.
        ReflectionHelpers.callInstanceMethod<Any>(rv, "setScrollState", ClassParameter.from(Int::class.java, RecyclerView.SCROLL_STATE_DRAGGING))
        ReflectionHelpers.callInstanceMethod<Any>(rv, "setScrollState", ClassParameter.from(Int::class.java, RecyclerView.SCROLL_STATE_IDLE))
        // Both voices must have a local path whose file is exactly 64 bytes long.
        ChatSupport.await { voices.all { it.localFile.isNotEmpty() && File(it.localFile).length() == 64L } }

        // A tap plays the older voice; when it ends, the next unplayed one plays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        ChatSupport.row(activity, voices[0].conversationId).contentView.performClick()
        val player = AudioScrollListener.player
        assertTrue(player.isPlaying)
        // The player is given the downloaded local file, not the remote url.
        assertEquals(voices[0].localFile, player.audioFile.path)
        // 3100 ms is just past the reported 3000 ms, so completion fires and the next unplayed
        // voice starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100))
        ChatSupport.await { player.isPlaying && player.audioFile.path == voices[1].localFile }
        // currentMsgId tracks the voice that is playing now.
        assertEquals(voices[1].conversationId, AudioScrollListener.currentMsgId)
        // A tap on the voice that plays stops it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        ChatSupport.row(activity, voices[1].conversationId).contentView.performClick()
        assertFalse(player.isPlaying)
        ChatSupport.await {
            // Both messages carry the played flag in the IM database, under Leo's chat id.
            voices.all { PhotonIMDatabase.getInstance().getMessageExtraValue(1, leo.user.id, it.conversationId, "audio_is_play") == "1" }
        }
    }
}
