package com.pelrotia.avatar.im.view

import androidx.appcompat.app.AppCompatActivity
import com.galravan.photon.im.PhotonIMClient
import im.sdk.IMConnector
import im.sdk.ImStandIns
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket

/**
 * The messages tab's title follows the IM connection (ConnectionStateRelay into SessionFragment):
 * connected, the relay stopped, logged out, and an access point that takes the connection but
 * never answers the login.
 */
@RunWith(RobolectricTestRunner::class)
class SessionTitleTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServers() = ImStandIns.start()
    }

    /**
     * Logging out after each test stops a live connection from carrying into the next.
     */
    @After
    fun logout() = PhotonIMClient.getInstance().logout()

    @Test
    fun titleFollowsTheConnection() {
        ChatSupport.signIn(ChatSupport.user("13900000031"))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        val fragment = SessionFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // A lambda, so each poll reads the title's current text.
        val title = { fragment.titleView!!.text.toString() }
        ChatSupport.await { title() == "消息" }

        // Stopping the relay drops the live connection, so the title shows its failure text.
        ImStandIns.relay.stop()
        ChatSupport.await { title() == "消息（连接失败）" }

        PhotonIMClient.getInstance().logout()
        ChatSupport.await { title() == "消息（未连接）" }

        // An access point that accepts the socket and never answers: the client stays connecting.
        ServerSocket().use { silent ->
            silent.bind(InetSocketAddress(InetAddress.getLoopbackAddress(), 0))
            // AP_PROPERTY points the client at the silent socket for the following login.
            System.setProperty(PhotonIMClient.AP_PROPERTY, "127.0.0.1:${silent.localPort}")
            IMConnector.login()
            // With no login answer, the title stays on its connecting text.
            ChatSupport.await { title() == "消息（收取中...）" }
            PhotonIMClient.getInstance().logout()
            ChatSupport.await { title() == "消息（未连接）" }
        }

        // The relay back on a new port: connected again.
        System.setProperty(PhotonIMClient.AP_PROPERTY, ImStandIns.relay.start().address)
        IMConnector.login()
        ChatSupport.await { title() == "消息" }
    }
}
