package com.pelrotia.avatar.im.view

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.account.SessionStore
import app.chat.item.BaseChatModel
import app.chat.item.TextMessageItem
import app.session.ActivityTracker
import backend.BackendState
import com.galravan.photon.im.PhotonIMClient
import com.galravan.photon.im.PhotonIMDatabase
import com.galravan.photon.im.PhotonIMMessage
import com.galravan.photon.im.message.ChatMessage2
import com.galravan.photon.im.message.ConnectRequest
import com.galravan.photon.im.message.Packet
import com.galravan.photon.im.message.TextMessage as ImText
import com.galravan.photon.im.messagebody.PhotonIMTextBody
import com.mm.mmutil.app.AppContext
import com.pelrotia.commonuitl.ext.Args
import com.pelrotia.framework.ui.AppCommonDialog
import im.sdk.IMConnector
import im.sdk.ImStandIns
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import prefs.AccountPreferences
import java.io.DataInputStream
import java.io.DataOutputStream
import java.net.Socket
import java.time.Duration

/** Signs a user in and connects the IM through the relay (one connecting login per JVM). */
internal object ChatSupport {
    fun user(mobile: String): BackendState.Login {
        val state = ImStandIns.server.state
        val code = state.sendCode("86", mobile, System.currentTimeMillis())
        return state.loginByPhone("86", mobile, code, System.currentTimeMillis()).also {
            // as after the onboarding: a name and a 2D avatar
            it.user.nickname = "u$mobile"
            it.user.avatar2D = "http://api.primary.example/files/avatar_${it.user.id}.png"
        }
    }

    fun signIn(login: BackendState.Login) {
        val app = RuntimeEnvironment.getApplication()
        AppContext.sContext = app
        ActivityTracker.register(app)
        // commit writes synchronously, so the uid and session are stored before IMConnector.start
        // is called.
        AccountPreferences.accountPreferences.edit().putString("uid", login.user.id)
            .putString("session", login.session).commit()
        SessionStore.setSession(login.session)
        IMConnector.start(app)
        await { PhotonIMClient.getInstance().state == PhotonIMClient.STATE_CONNECTED }
    }

    /**
     * Polls up to 600 times, sleeping 25 ms and running the main looper's pending work between
     * tries, about 15 s at most; the final assertTrue checks the condition once more and fails the
     * test if it still does not hold.
     */
    fun await(condition: () -> Boolean) {
        var i = 0
        while (i++ < 600 && !condition()) {
            Thread.sleep(25)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(condition())
    }

    /** The intent the session list and the chat route start the chat with the peer by. */
    fun intent(peer: String): Intent = Intent(RuntimeEnvironment.getApplication(), ChatActivity::class.java)
        .putExtras(Bundle().apply { putParcelable(ChatActivity::class.java.toString(), Args.ChatArgs(1, peer)) })

    /**
     * Builds the activity from intent(peer), whose extras key is ChatActivity's Class.toString(),
     * that is "class " plus its name; setup takes it through create, start and resume.
     */
    fun open(peer: String): ChatActivity =
        Robolectric.buildActivity(ChatActivity::class.java, intent(peer)).setup().get()

    /** The bound row of the message, scrolled into view. */
    fun row(activity: ChatActivity, msgId: String): BaseChatModel.ChatViewHolder {
        val rv = activity.binding.recyclerView
        // The row's position is the index of the mapper's model for the message id within the
        // adapter's models.
        val position = activity.adapter.models.indexOf(activity.messageModelMapper.getModel(msgId))
        // Scrolling there and laying out binds a holder for that position;
        // findViewHolderForAdapterPosition finds only bound ones.
        rv.scrollToPosition(position)
        layout(rv)
        return rv.findViewHolderForAdapterPosition(position) as BaseChatModel.ChatViewHolder
    }

    /** The rows the chat's list holds. */
    fun rows(activity: ChatActivity) = activity.binding.recyclerView.adapter!!.itemCount

    /** A tap on a view the user sees. */
    fun tap(view: View) {
        // Asserting isShown first makes a tap on a hidden view fail instead of clicking it.
        assertTrue(view.isShown)
        view.performClick()
    }

    /** From the mixed input row: the keyboard button, the text typed into the field, send. */
    fun send(activity: ChatActivity, text: String) {
        tap(activity.binding.textMode)
        assertTrue(activity.binding.inputEditText.isShown)
        activity.binding.inputEditText.setText(text)
        tap(activity.binding.send)
    }

    /** Scrolls the list to its first row and lets it settle, as a fling to the top does. */
    fun scrollToTop(activity: ChatActivity) {
        val rv = activity.binding.recyclerView
        rv.scrollToPosition(0)
        layout(rv)
        // setScrollState is called through reflection, first dragging and then idle, so scroll
        // listeners see a scroll that comes to rest at the top.
        ReflectionHelpers.callInstanceMethod<Any>(rv, "setScrollState", ClassParameter.from(Int::class.java, RecyclerView.SCROLL_STATE_DRAGGING))
        ReflectionHelpers.callInstanceMethod<Any>(rv, "setScrollState", ClassParameter.from(Int::class.java, RecyclerView.SCROLL_STATE_IDLE))
    }

    fun layout(rv: RecyclerView) {
        // An exact 1080 × 1920 measure and layout makes the list create and bind the rows that fit
        // in view.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
    }
}

/**
 * The chat screen with a peer: the stored messages a page at a time (older on scrolling up, until
 * none remain), a failed message resent on confirm, a text typed in the text row and sent through
 * the relay, a burst of received texts, and long-press delete.
 */
@RunWith(RobolectricTestRunner::class)
class ChatScreenTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServers() = ImStandIns.start()
    }

    private fun store(id: String, from: String, to: String, chatWith: String, time: Long, status: Int, text: String) {
        PhotonIMDatabase.getInstance().saveMessage(PhotonIMMessage().also {
            it.id = id; it.from = from; it.to = to; it.chatWith = chatWith; it.time = time
            it.status = status; it.messageType = PhotonIMMessage.TEXT
            it.body = PhotonIMTextBody().apply { content = text }
        })
    }

    /**
     * Of the relay's history between the two users, keeps only the messages sent by from.
     */
    private fun relayed(from: String, to: String) =
        ImStandIns.server.state.imHistory(from, to).filter { it.from == from }

    /** Leo's own connection to the relay: the texts sent at once, each taken by the relay. */
    private fun burst(leo: BackendState.Login, to: String, vararg texts: String) {
        // A fresh IM token lets this socket log in as Leo alongside Mia's client.
        val token = ImStandIns.server.state.issueImToken(leo.user.id)
        val ap = ImStandIns.relay.address
        Socket(ap.substringBefore(':'), ap.substringAfter(':').toInt()).use { socket ->
            val out = DataOutputStream(socket.getOutputStream())
            val input = DataInputStream(socket.getInputStream())
            // Each frame is a four-byte big-endian length from writeInt followed by the packet
            // bytes, flushed at once.
            val write = { p: Packet -> p.toByteArray().let { out.writeInt(it.size); out.write(it); out.flush() } }
            // The auth packet goes first; the messages follow it with ids burst0, burst1 and so
            // on.
            write(Packet.newBuilder().setAuth(ConnectRequest.newBuilder().setAppId("avatar")
                .setUserId(leo.user.id).setToken(token).build()).build())
            texts.forEachIndexed { i, text ->
                write(Packet.newBuilder().setMsg(ChatMessage2.newBuilder().setId("burst$i").setTo(to)
                    .setText(ImText.newBuilder().setContent(text).build()).build()).build())
            }
            var acks = 0
            // Frames are read until as many RET packets as texts have come back; any other frame
            // is read and ignored, and the socket closes when use ends.
            while (acks < texts.size) {
                val frame = ByteArray(input.readInt()).also { input.readFully(it) }
                if (Packet.parseFromBytes(frame).dataCase_ == Packet.RET_FIELD_NUMBER) acks++
            }
        }
    }

    @Test
    fun pagesSendsResendsAndDeletes() {
        val mia = ChatSupport.user("13900000011")
        val leo = ChatSupport.user("13900000012")
        ChatSupport.signIn(mia)
        // h0 to h59 get the times 1 000 to 1 059, and f1 at 2 000 is the newest of the 61
        // messages.
        for (i in 0 until 60) {
            store("h$i", leo.user.id, mia.user.id, leo.user.id, 1_000L + i, PhotonIMMessage.RECEIVED, "第${i}条")
        }
        store("f1", mia.user.id, leo.user.id, leo.user.id, 2_000L, PhotonIMMessage.SEND_FAILED, "发不出去")

        // A page of 50, then the 11 older ones above them; the history ends there, and a later
        // scroll to the top asks for nothing more.
        val activity = ChatSupport.open(leo.user.id)
        ChatSupport.await { ChatSupport.rows(activity) == 50 }
        ChatSupport.scrollToTop(activity)
        ChatSupport.await { ChatSupport.rows(activity) == 61 }
        // h-old is stored after the history was found to end; the rows staying at 61 show that no
        // further page is asked for.
        store("h-old", leo.user.id, mia.user.id, leo.user.id, 500L, PhotonIMMessage.RECEIVED, "更早")
        ChatSupport.scrollToTop(activity)
        // A second on the main looper gives any load a chance to run before the count is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(61, ChatSupport.rows(activity))

        // Resend of the failed message, confirmed: it goes out again and stays in the list.
        ChatSupport.tap(ChatSupport.row(activity, "f1").sendingAnim!!)
        (ShadowDialog.getLatestDialog() as AppCommonDialog).sureView.performClick()
        // The failed row's send indicator opens the confirm dialog, and its confirm button
        // resends; the stored status turning to SENT and exactly one relayed message show it went
        // out once.
        ChatSupport.await { PhotonIMDatabase.getInstance().findMessage(1, leo.user.id, "f1")?.status == PhotonIMMessage.SENT }
        assertEquals(1, relayed(mia.user.id, leo.user.id).size)
        ChatSupport.await { activity.messageModelMapper.getModel("f1") != null }

        // Typed text: relayed to Leo, and shown as a row with its text.
        ChatSupport.send(activity, "晚上好")
        // The relay now holds two of Mia's messages: the resent f1 and this text, which is at
        // index 1.
        ChatSupport.await { relayed(mia.user.id, leo.user.id).size == 2 }
        val sent = relayed(mia.user.id, leo.user.id)[1]
        assertTrue(String(sent.payload, Charsets.UTF_8).contains("晚上好"))
        ChatSupport.await { activity.messageModelMapper.getModel(sent.id) != null }
        val sentRow = ChatSupport.row(activity, sent.id) as TextMessageItem.TextViewHolder
        assertEquals("晚上好", sentRow.textView.text.toString())
        // Back to the mixed row: hold to talk shows again.
        ChatSupport.tap(activity.binding.changMode)
        assertTrue(activity.binding.audioMode.isShown)

        // Three texts from Leo at once: three rows.
        burst(leo, mia.user.id, "一", "二", "三")
        var i = 0
        // Waits up to 400 × 25 ms, about 10 s, for burst2, the last of the three, to reach the
        // local store; it does not fail on timeout, and the await after it does the assert.
        while (i++ < 400 && PhotonIMDatabase.getInstance().findMessage(1, leo.user.id, "burst2") == null) Thread.sleep(25)
        // The 61 rows plus the sent text plus the three received texts make 65.
        ChatSupport.await { ChatSupport.rows(activity) == 65 }

        // Long-press "删除消息": the row and the stored message go.
        ChatSupport.row(activity, "h59").contentView.performLongClick()
        val menu = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("删除消息", menu.listView.adapter.getItem(0))
        shadowOf(menu).clickOnItem(0)
        ChatSupport.await { activity.messageModelMapper.getModel("h59") == null }
        assertNull(PhotonIMDatabase.getInstance().findMessage(1, leo.user.id, "h59"))
        // Deleting one row brings 65 down to 64.
        assertEquals(64, ChatSupport.rows(activity))
    }
}
