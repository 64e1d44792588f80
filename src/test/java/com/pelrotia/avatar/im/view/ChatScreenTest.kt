package com.pelrotia.avatar.im.view

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.account.SessionStore
import app.chat.item.BaseChatModel
import app.im.message.TextMessage
import app.session.ActivityTracker
import backend.BackendState
import com.galravan.photon.im.PhotonIMClient
import com.galravan.photon.im.PhotonIMDatabase
import com.galravan.photon.im.PhotonIMMessage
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
        AccountPreferences.accountPreferences.edit().putString("uid", login.user.id)
            .putString("session", login.session).commit()
        SessionStore.setSession(login.session)
        IMConnector.start(app)
        await { PhotonIMClient.getInstance().state == PhotonIMClient.STATE_CONNECTED }
    }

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

    fun open(peer: String): ChatActivity =
        Robolectric.buildActivity(ChatActivity::class.java, intent(peer)).setup().get()

    /** The bound row of the message, scrolled into view. */
    fun row(activity: ChatActivity, msgId: String): BaseChatModel.ChatViewHolder {
        val rv = activity.binding.recyclerView
        val position = activity.adapter.models.indexOf(activity.messageModelMapper.getModel(msgId))
        rv.scrollToPosition(position)
        layout(rv)
        return rv.findViewHolderForAdapterPosition(position) as BaseChatModel.ChatViewHolder
    }

    fun layout(rv: RecyclerView) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
    }
}

/**
 * The chat screen with a peer: the stored messages a page at a time (older on scrolling up), a
 * typed text sent through the relay, a failed message resent on confirm, and long-press delete.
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

    private fun relayed(from: String, to: String) =
        ImStandIns.server.state.imHistory(from, to).filter { it.from == from }

    @Test
    fun pagesSendsResendsAndDeletes() {
        val mia = ChatSupport.user("13900000011")
        val leo = ChatSupport.user("13900000012")
        ChatSupport.signIn(mia)
        for (i in 0 until 60) {
            store("h$i", leo.user.id, mia.user.id, leo.user.id, 1_000L + i, PhotonIMMessage.RECEIVED, "第${i}条")
        }
        store("f1", mia.user.id, leo.user.id, leo.user.id, 2_000L, PhotonIMMessage.SEND_FAILED, "发不出去")

        val activity = ChatSupport.open(leo.user.id)
        ChatSupport.await { activity.messageModelMapper.models.size == 50 }
        val rv = activity.binding.recyclerView
        rv.scrollToPosition(0)
        ChatSupport.layout(rv)
        ReflectionHelpers.callInstanceMethod<Any>(rv, "setScrollState", ClassParameter.from(Int::class.java, RecyclerView.SCROLL_STATE_DRAGGING))
        ReflectionHelpers.callInstanceMethod<Any>(rv, "setScrollState", ClassParameter.from(Int::class.java, RecyclerView.SCROLL_STATE_IDLE))
        ChatSupport.await { activity.messageModelMapper.models.size == 61 }

        // Resend of the failed message, confirmed: it goes out again and stays in the list.
        ChatSupport.row(activity, "f1").sendingAnim!!.performClick()
        (ShadowDialog.getLatestDialog() as AppCommonDialog).sureView.performClick()
        ChatSupport.await { PhotonIMDatabase.getInstance().findMessage(1, leo.user.id, "f1")?.status == PhotonIMMessage.SENT }
        assertEquals(1, relayed(mia.user.id, leo.user.id).size)
        ChatSupport.await { activity.messageModelMapper.getModel("f1") != null }

        // Typed text: relayed to Leo, and shown as a row.
        activity.binding.inputEditText.setText("晚上好")
        activity.binding.send.performClick()
        ChatSupport.await { relayed(mia.user.id, leo.user.id).size == 2 }
        val sent = relayed(mia.user.id, leo.user.id)[1]
        assertTrue(String(sent.payload, Charsets.UTF_8).contains("晚上好"))
        ChatSupport.await {
            activity.adapter.models.any { ((it as? BaseChatModel<*>)?.chatData as? TextMessage)?.text == "晚上好" }
        }

        // Long-press "删除消息": the row and the stored message go.
        ChatSupport.row(activity, "h59").contentView.performLongClick()
        val menu = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("删除消息", menu.listView.adapter.getItem(0))
        shadowOf(menu).clickOnItem(0)
        ChatSupport.await { activity.messageModelMapper.getModel("h59") == null }
        assertNull(PhotonIMDatabase.getInstance().findMessage(1, leo.user.id, "h59"))
        assertEquals(61, activity.messageModelMapper.models.size)
    }
}
