package app.chat

import android.os.Looper
import app.account.SessionStore
import app.chat.viewmodel.ChatViewModel
import app.chat.viewmodel.reSendMsgCoroutine
import app.chat.viewmodel.updateDraft
import app.im.message.TextMessage
import app.session.ActivityTracker
import backend.BackendServer
import backend.BackendState
import backend.ImRelay
import com.galravan.photon.im.PhotonIMClient
import com.galravan.photon.im.PhotonIMDatabase
import com.mm.mmutil.app.AppContext
import im.sdk.IMConnector
import im.sdk.ImStandIns
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import prefs.AccountPreferences

/**
 * The chat screen's view model against the backend and IM relay stand-ins, two users of their
 * own: sending a text, the other side's session list and history, a failed send and its resend,
 * and drafts kept per chat.
 */
@RunWith(RobolectricTestRunner::class)
class ChatViewModelTest {

    companion object {
        private lateinit var server: BackendServer
        private lateinit var relay: ImRelay

        @BeforeClass
        @JvmStatic
        fun startServers() {
            // Started once for the whole class, so every user and message lives in the same server
            // state across the steps.
            ImStandIns.start()
            server = ImStandIns.server
            relay = ImStandIns.relay
        }
    }

    @After
    fun logout() {
        PhotonIMClient.getInstance().logout()
    }

    private fun user(mobile: String): BackendState.Login {
        // The code comes back from the server state and is used at once with the same country
        // code, so each distinct mobile yields a separate user.
        val code = server.state.sendCode("86", mobile, System.currentTimeMillis())
        return server.state.loginByPhone("86", mobile, code, System.currentTimeMillis())
    }

    /** Logs the app in as the user (what AccountManager keeps) and connects the IM. */
    private fun signIn(login: BackendState.Login) {
        val app = RuntimeEnvironment.getApplication()
        AppContext.sContext = app
        ActivityTracker.register(app)
        // commit writes synchronously, so the uid and session are stored before the IM connector
        // starts.
        AccountPreferences.accountPreferences.edit().putString("uid", login.user.id)
            .putString("session", login.session).commit()
        SessionStore.setSession(login.session)
        IMConnector.start(app)
        await { PhotonIMClient.getInstance().state == PhotonIMClient.STATE_CONNECTED }
    }

    private fun await(condition: () -> Boolean) {
        var i = 0
        // The condition is checked before each sleep, so one already true costs nothing. After at
        // most 600 rounds of 25 ms, roughly 15 seconds, the final assertion fails if it still does
        // not hold.
        while (i++ < 600 && !condition()) {
            Thread.sleep(25)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(condition())
    }

    private fun chatWith(peer: String) = ChatViewModel().apply {
        // Chat type 1 is the same value passed to sendMessage and to the draft and unread lookups
        // below.
        chatType = 1
        chatWith = peer
    }

    /**
     * One run from the start (the IM client is one per process): a failed send keeps its reason
     * and goes on resend; a sent text shows in the peer's session list and chat; drafts are kept
     * per chat.
     */
    @Test
    fun twoUsersChat() {
        val mia = user("13900000001")
        val leo = user("13900000002")
        signIn(mia)

        // A send to a user the server does not know fails with its reason; once the message is
        // addressed to Leo, the resend reaches the server.
        val lost = chatWith("no-such-user")
        val text = TextMessage("在吗").apply { progress = 0 }
        lost.sendMessage(text, 1, "no-such-user")
        // State 3 marks the failed send; state 4 below marks one the server accepted.
        await { lost.loadState.value?.state == 3 }
        assertEquals("对方不存在", PhotonIMDatabase.getInstance()
            .getMessageExtraValue(1, "no-such-user", text.conversationId, "local_fail_reason"))
        text.messageId = leo.user.id
        text.senderName = leo.user.id
        lost.chatWith = leo.user.id
        runBlocking { lost.reSendMsgCoroutine(text) }
        await { lost.loadState.value?.state == 4 }

        // Drafts are kept per chat.
        runBlocking {
            chatWith("7001").updateDraft("给7001的草稿")
            chatWith("7002").updateDraft("给7002的草稿")
        }
        assertEquals("给7001的草稿", GetSessionDraftCoroutine(1, "7001").execute())
        assertEquals("给7002的草稿", GetSessionDraftCoroutine(1, "7002").execute())

        val vm = chatWith(leo.user.id)
        vm.sendMessage(TextMessage("晚上好").apply { progress = 0 }, 1, leo.user.id)
        await { vm.loadState.value?.state == 4 }
        PhotonIMClient.getInstance().logout()

        // Leo gets both messages; the session list shows Mia with the last one, unread 2.
        signIn(leo)
        // Unread 2 counts the resent text and the later one; singleOrNull keeps the wait going
        // until exactly one session exists.
        await { FindSessionListCoroutine("", 50).execute().singleOrNull()?.unreadCount == 2 }
        val session = FindSessionListCoroutine("", 50).execute().single()
        assertEquals(mia.user.id, session.sessionId)
        assertEquals("晚上好", session.lastMessage)

        val leosView = chatWith(mia.user.id)
        leosView.loadChatList("")
        await { leosView.chatListLiveData.value != null }
        val texts = leosView.chatListLiveData.value!!.items.map { (it as TextMessage).text }
        // The history lists the texts in the order they were sent.
        assertEquals(listOf("在吗", "晚上好"), texts)
        // After the history loads, the unread count for Mia's session must drop to zero.
        await { SessionUnreadCountFetcher(1, mia.user.id).execute() == 0 }
    }
}
