/*
 * Seeds two received texts from Leo and one from Zoe, opens Leo's chat, types a text without
 * sending it, destroys the screen, and reads the stored drafts back through
 * GetSessionDraftCoroutine. A second ChatActivity opened for Zoe must show only her row and title.
 * The same controller is then handed Leo's intent and Zoe's again, to check that one instance
 * switches between chats.
 */
package com.pelrotia.avatar.im.view

import android.content.ComponentName
import android.content.pm.ActivityInfo
import app.chat.GetSessionDraftCoroutine
import app.chat.item.BaseChatModel
import app.im.message.TextMessage
import backend.BackendState
import com.galravan.photon.im.PhotonIMDatabase
import com.galravan.photon.im.PhotonIMMessage
import com.galravan.photon.im.messagebody.PhotonIMTextBody
import im.sdk.ImStandIns
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Drafts are kept per chat: text typed and left unsent in Leo's chat is kept as Leo's session
 * draft when the screen is left; the chat opened next (Zoe's) shows only its own rows and title,
 * and so do Leo's chat opened over it and Zoe's over his.
 */
@RunWith(RobolectricTestRunner::class)
class ChatDraftTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServers() = ImStandIns.start()
    }

    /**
     * Stores a text as received from the peer, with the peer as the chat partner, directly in the
     * local database.
     */
    private fun receive(peer: String, me: String, id: String, time: Long, text: String) {
        PhotonIMDatabase.getInstance().saveMessage(PhotonIMMessage().also {
            it.id = id; it.from = peer; it.to = me; it.chatWith = peer; it.time = time
            it.status = PhotonIMMessage.RECEIVED; it.messageType = PhotonIMMessage.TEXT
            it.body = PhotonIMTextBody().apply { content = text }
        })
    }

    /**
     * Keeps only rows whose model is a BaseChatModel holding a TextMessage, in adapter order;
     * mapNotNull drops every other row.
     */
    private fun texts(activity: ChatActivity) =
        activity.adapter.models.mapNotNull { ((it as? BaseChatModel<*>)?.chatData as? TextMessage)?.text }

    @Test
    fun aDraftStaysWithItsChatAndTheNextChatShowsOnlyItsOwn() {
        val mia = ChatSupport.user("13900000051")
        val leo = ChatSupport.user("13900000052")
        val zoe = ChatSupport.user("13900000053")
        ChatSupport.signIn(mia)
        receive(leo.user.id, mia.user.id, "l1", 1_000, "周末去吗")
        receive(leo.user.id, mia.user.id, "l2", 2_000, "等你回话")
        receive(zoe.user.id, mia.user.id, "z1", 3_000, "我是Zoe")

        val leosChat = Robolectric.buildActivity(ChatActivity::class.java, ChatSupport.intent(leo.user.id)).setup()
        ChatSupport.await { texts(leosChat.get()) == listOf("周末去吗", "等你回话") }
        // The text input must be switched on, and visible, before the field is filled.
        ChatSupport.tap(leosChat.get().binding.textMode)
        leosChat.get().binding.inputEditText.setText("去，几点")
        // Taking the screen through pause, stop and destroy is what has the typed text kept as a
        // draft; the check after it polls because the save may finish later.
        leosChat.pause().stop().destroy()
        ChatSupport.await { GetSessionDraftCoroutine(1, leo.user.id).execute() == "去，几点" }

        val controller = Robolectric.buildActivity(ChatActivity::class.java, ChatSupport.intent(zoe.user.id)).setup()
        val zoesChat = controller.get()
        // the chat's rows laid out as shown, and its title
        val shows = { peer: BackendState.Login, rows: List<String> ->
            ChatSupport.layout(zoesChat.binding.recyclerView)
            texts(zoesChat) == rows && zoesChat.binding.titleBar.title == peer.user.nickname
        }
        // shows lays the list out on every poll, so rows bound since the last pass count before
        // the texts and title are compared.
        ChatSupport.await { shows(zoe, listOf("我是Zoe")) }
        // An empty draft for Zoe shows that Leo's text did not carry over to the next chat.
        assertEquals("", GetSessionDraftCoroutine(1, zoe.user.id).execute())
        assertEquals("去，几点", GetSessionDraftCoroutine(1, leo.user.id).execute())

        // Leo's chat opened over Zoe's: by its launch mode the one chat screen takes the intent
        // and shows Leo's rows and title, and Zoe's again over his.
        val info = zoesChat.packageManager.getActivityInfo(ComponentName(zoesChat, ChatActivity::class.java), 0)
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode)
        // Sent to the running controller, so the existing instance receives the intent instead of
        // a new screen being built.
        controller.newIntent(ChatSupport.intent(leo.user.id))
        ChatSupport.await { shows(leo, listOf("周末去吗", "等你回话")) }
        controller.newIntent(ChatSupport.intent(zoe.user.id))
        ChatSupport.await { shows(zoe, listOf("我是Zoe")) }
    }
}
