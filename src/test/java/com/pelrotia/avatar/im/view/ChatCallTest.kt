package com.pelrotia.avatar.im.view

import app.chat.item.CallMessageItem
import app.liveroom.CallManager
import app.liveroom.WaitingDialog
import com.galravan.photon.im.PhotonIMDatabase
import com.galravan.photon.im.PhotonIMMessage
import com.galravan.photon.im.messagebody.PhotonIMCustomBody
import im.sdk.ImStandIns
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * The records calls leave in the chat (10010): their state as text, unanswered ones dimmed, no
 * message menu; and the chat's title-bar button calls the peer (CallManager's waiting dialog).
 */
@RunWith(RobolectricTestRunner::class)
class ChatCallTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServers() = ImStandIns.start()
    }

    /**
     * Saves a custom-body message with arg1 10010 and the call JSON as bytes; the status is
     * RECEIVED when the peer sent it (from equals chatWith) and SENT otherwise, so c1 reads as
     * Leo's call and c2 as Mia's.
     */
    private fun record(id: String, from: String, to: String, chatWith: String, time: Long, call: JSONObject) {
        PhotonIMDatabase.getInstance().saveMessage(PhotonIMMessage().also {
            it.id = id; it.from = from; it.to = to; it.chatWith = chatWith; it.time = time
            it.status = if (from == chatWith) PhotonIMMessage.RECEIVED else PhotonIMMessage.SENT
            it.messageType = 1
            it.body = PhotonIMCustomBody().apply { arg1 = 10010; data = call.toString().toByteArray(); size = data.size }
        })
    }

    @Test
    fun callRecordsShowTheirStateAndTheTitleButtonCallsThePeer() {
        val mia = ChatSupport.user("13900000061")
        val leo = ChatSupport.user("13900000062")
        ChatSupport.signIn(mia)
        record("c1", leo.user.id, mia.user.id, leo.user.id, 1_000, JSONObject().put("room_id", "r1").put("state", "declined"))
        record("c2", mia.user.id, leo.user.id, leo.user.id, 2_000, JSONObject().put("room_id", "r1").put("state", "ended").put("duration", 65))

        val chat = ChatSupport.open(leo.user.id)
        // Both records must be mapped to models before their rows are looked up.
        ChatSupport.await { chat.messageModelMapper.models.size == 2 }
        val declined = ChatSupport.row(chat, "c1") as CallMessageItem.CallViewHolder
        assertEquals("客厅聊天 无响应", declined.callText.text.toString())
        assertEquals(0.5f, declined.callText.alpha, 0f)
        val ended = ChatSupport.row(chat, "c2") as CallMessageItem.CallViewHolder
        // The duration of 65 is shown as minutes and seconds: 65 = 1 × 60 + 5, giving 01:05.
        assertEquals("客厅聊天 01:05", ended.callText.text.toString())
        assertEquals(1f, ended.callText.alpha, 0f)
        // The long press is consumed yet opens no dialog, so call rows have no message menu.
        assertTrue(ended.contentView.performLongClick())
        assertNull(ShadowDialog.getLatestDialog())

        chat.binding.titleBar.rightView.performClick()
        ChatSupport.await { ShadowDialog.getLatestDialog() is WaitingDialog }
        assertEquals(leo.user.id, CallManager.callUserId)
        assertEquals(2, CallManager.callStatus)
    }
}
