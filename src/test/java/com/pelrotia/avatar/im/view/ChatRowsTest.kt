package com.pelrotia.avatar.im.view

import android.app.AlertDialog
import android.content.ClipboardManager
import android.content.Context
import android.view.View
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

/**
 * The chat's rows: a message more than five minutes after the one before it carries a time label,
 * a closer one none; long-press "复制文字" puts a text on the clipboard.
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
        val t0 = System.currentTimeMillis() - 150 * 60_000L
        // minutes after t0: the first row, one a minute later, one far off, one exactly 5 min after that
        val minutes = mapOf("m0" to 0, "m1" to 1, "m2" to 40, "m3" to 45)
        minutes.forEach { (id, min) ->
            PhotonIMDatabase.getInstance().saveMessage(PhotonIMMessage().also {
                it.id = id; it.from = leo.user.id; it.to = mia.user.id; it.chatWith = leo.user.id
                it.time = t0 + min * 60_000L; it.status = PhotonIMMessage.RECEIVED
                it.messageType = PhotonIMMessage.TEXT
                it.body = PhotonIMTextBody().apply { content = "第${min}分" }
            })
        }

        val activity = ChatSupport.open(leo.user.id)
        ChatSupport.await { activity.messageModelMapper.models.size == 4 }
        val label = { id: String -> ChatSupport.row(activity, id).timeView!! }
        assertEquals(View.VISIBLE, label("m0").visibility)
        assertEquals("2小时前", label("m0").text.toString())
        assertEquals(View.GONE, label("m1").visibility)
        assertEquals(View.VISIBLE, label("m2").visibility)
        assertEquals("1小时前", label("m2").text.toString())
        assertEquals(View.GONE, label("m3").visibility)

        ChatSupport.row(activity, "m2").contentView.performLongClick()
        val menu = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("复制文字", menu.listView.adapter.getItem(1))
        shadowOf(menu).clickOnItem(1)
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("第40分", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }
}
