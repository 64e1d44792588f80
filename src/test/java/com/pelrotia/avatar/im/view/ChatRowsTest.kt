/*
 * Stores timed texts from Leo, opens Mia's chat, and checks which rows show a time label and what
 * that label reads. It then loads the older page, sends a text and checks that the new row gets no
 * label. Finally it copies a row's text through its long-press menu. Each test logs the IM client
 * out afterwards.
 */
package com.pelrotia.avatar.im.view

import android.app.AlertDialog
import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import app.chat.item.BaseChatModel
import app.im.message.TextMessage
import com.galravan.photon.im.PhotonIMClient
import com.galravan.photon.im.PhotonIMDatabase
import com.galravan.photon.im.PhotonIMMessage
import com.galravan.photon.im.messagebody.PhotonIMTextBody
import im.sdk.ImStandIns
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The chat's rows: a message more than five minutes after the one before it carries a time label,
 * a closer one none, also after an older page came in; long-press "复制文字" puts a text on the clipboard.
 */
@RunWith(RobolectricTestRunner::class)
class ChatRowsTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServers() = ImStandIns.start()
    }

    @After
    fun logout() = PhotonIMClient.getInstance().logout()

    @Test
    fun timeLabelsAndCopy() {
        val mia = ChatSupport.user("13900000041")
        val leo = ChatSupport.user("13900000042")
        ChatSupport.signIn(mia)
        // Times are set 47 minutes back from now, so m0's label reads 47分钟前, and m2's label, 40
        // minutes after m0, reads 7分钟前.
        val t0 = System.currentTimeMillis() - 47 * 60_000L
        val store = { id: String, time: Long, text: String ->
            PhotonIMDatabase.getInstance().saveMessage(PhotonIMMessage().also {
                it.id = id; it.from = leo.user.id; it.to = mia.user.id; it.chatWith = leo.user.id
                it.time = time; it.status = PhotonIMMessage.RECEIVED
                it.messageType = PhotonIMMessage.TEXT
                it.body = PhotonIMTextBody().apply { content = text }
            })
        }
        // 50 old messages a day before, a page and a bit with the four below
        for (i in 0 until 50) store("o$i", t0 - 86_400_000L + i * 1000L, "旧$i")
        // minutes after t0: one a minute later, one far off, one exactly 5 min after that
        val minutes = mapOf("m0" to 0, "m1" to 1, "m2" to 40, "m3" to 45)
        minutes.forEach { (id, min) -> store(id, t0 + min * 60_000L, "第${min}分") }

        val activity = ChatSupport.open(leo.user.id)
        // Of the 54 messages stored, the first page is the newest 50: o4 to o49 and m0 to m3.
        ChatSupport.await { ChatSupport.rows(activity) == 50 }
        val label = { id: String -> ChatSupport.row(activity, id).timeView!! }
        // m0 is labelled because the row before it, o49, is a day earlier; m1 follows it by one
        // minute and gets no label.
        assertEquals(View.VISIBLE, label("m0").visibility)
        assertEquals("47分钟前", label("m0").text.toString())
        assertEquals(View.GONE, label("m1").visibility)
        assertEquals(View.VISIBLE, label("m2").visibility)
        assertEquals("7分钟前", label("m2").text.toString())
        // m3 is exactly five minutes after m2 and has no label, so only a gap of more than five
        // minutes brings one.
        assertEquals(View.GONE, label("m3").visibility)

        // The older page scrolled in does not change the previous time of the next message: a
        // text sent 2 minutes after the last row carries no label.
        ChatSupport.scrollToTop(activity)
        // Scrolling to the top brings in o0 to o3, making 54 rows.
        ChatSupport.await { ChatSupport.rows(activity) == 54 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The last row, m3, is at t0 + 45 min, two minutes before now, so the new text's gap is
        // under five minutes.
        ChatSupport.send(activity, "晚上好")
        var sent: BaseChatModel<*>? = null
        ChatSupport.await {
            sent = activity.adapter.models.firstOrNull { ((it as? BaseChatModel<*>)?.chatData as? TextMessage)?.text == "晚上好" } as BaseChatModel<*>?
            sent != null
        }
        // The sent message's row is looked up by its chat data's conversationId.
        assertEquals(View.GONE, label(sent!!.chatData.conversationId).visibility)

        ChatSupport.row(activity, "m2").contentView.performLongClick()
        val menu = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("复制文字", menu.listView.adapter.getItem(1))
        // Item 1 is the copy entry; the clipboard then holds m2's text.
        shadowOf(menu).clickOnItem(1)
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("第40分", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }
}
