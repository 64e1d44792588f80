/*
 * Signs Mia in, writes a 400×300 PNG to the cache directory, opens her chat with Leo, taps the
 * image button and answers the started picker with the file's uri. It then waits for the relay to
 * hold one message and for the chat to show an image message. Both the shown message and the
 * relayed payload are checked for the large and small url markers.
 */
package com.pelrotia.avatar.im.view

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import app.chat.item.BaseChatModel
import app.im.message.ImageMessage
import im.sdk.ImStandIns
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * Sending a picture from the chat screen: the picked image is uploaded, converted by
 * v1/im/pictrans/index, and the message carries the large (_L) and small (_B) picture urls.
 */
@RunWith(RobolectricTestRunner::class)
class ChatImageTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServers() = ImStandIns.start()
    }

    @Test
    fun aPickedImageIsUploadedConvertedAndSent() {
        val mia = ChatSupport.user("13900000021")
        val leo = ChatSupport.user("13900000022")
        ChatSupport.signIn(mia)
        val app = RuntimeEnvironment.getApplication()
        // The storage read permission is granted up front, so picking goes ahead without a
        // permission request.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE)
        val picture = File(app.cacheDir, "pick.png")
        picture.outputStream().use {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }

        val activity = ChatSupport.open(leo.user.id)
        activity.binding.imageMode.performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals("image/*", pick.intent.type)
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))

        // The relay logs the message first; the row gets its _L url only after the conversion,
        // hence the second wait.
        ChatSupport.await { ImStandIns.server.state.imHistory(mia.user.id, leo.user.id).size == 1 }
        ChatSupport.await {
            activity.adapter.models.any { ((it as? BaseChatModel<*>)?.chatData as? ImageMessage)?.url?.contains("_L") == true }
        }
        val image = activity.adapter.models.mapNotNull { (it as? BaseChatModel<*>)?.chatData as? ImageMessage }.single()
        assertTrue(image.url, image.url.contains("_L"))
        assertTrue(image.thumbnail, image.thumbnail.contains("_B"))
        // ISO-8859-1 maps each byte to one character, so the ASCII markers can be found whatever
        // else the payload bytes hold.
        val payload = String(ImStandIns.server.state.imHistory(mia.user.id, leo.user.id)[0].payload, Charsets.ISO_8859_1)
        assertTrue(payload.contains("_L") && payload.contains("_B"))
    }
}
