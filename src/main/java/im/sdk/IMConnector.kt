/*
 * Singleton that wires the IM client once and keeps its login in step with the account. start
 * initialises the client under the package name, registers the observers, runs the SDK init
 * coroutine to completion, then joins the account listeners and logs in. login fetches a token on
 * an IO thread and, only with code 0 and a non-empty token, logs the client in and posts the
 * unread count.
 */
package im.sdk

import android.content.Context
import app.account.AccountListener
import app.account.AccountManager
import app.session.ActivityTracker
import com.galravan.mdlog.MDLog
import com.galravan.photon.im.PhotonIMClient
import com.galravan.photon.im.PhotonIMDatabase
import com.galravan.photon.push.PhotonPushManager
import com.pelrotia.framework.domain.User
import com.pelrotia.avatar.im.api.IMApi
import com.pelrotia.avatar.unity.UnityManager
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.runBlocking
import message.UnReadCountEvent
import network.client.ServiceLocator
import org.greenrobot.eventbus.EventBus

/**
 * Starts the IM for the app: registers this package's relays and receiver with the client (state
 * into UnreadCountStore, received messages and send results and session changes onto the
 * EventBus), sets the database mode, and logs the account's user in with the token from
 * v1/im/index/getToken. As the account's listener it logs in again on each login and out on logout.
 * Each login binds UnityAliveService too, which the room signals the IM brings go through, and posts
 * the unread total the IM database holds.
 */
object IMConnector : AccountListener {

    /**
     * One receiver, created with the object, is handed to the client.
     */
    private val receiver = IMMessageReceiver()

    @JvmStatic
    fun start(context: Context) {
        val client = PhotonIMClient.getInstance()
        client.init(context, context.packageName)
        // The push SDK knows the app by the same id; its notification clicks are handled once set.
        PhotonPushManager.APP_ID = context.packageName
        client.addStateListener(ConnectionStateRelay.instance)
        client.setMessageReceiver(receiver)
        client.setReSendCallback(MessageSentRelay.instance)
        PhotonIMDatabase.getInstance().addSessionDataChangeObserver(SessionChangeRelay.instance)
        // runBlocking holds the calling thread until the init coroutine ends, so the listener
        // registration and login below happen only after it finishes.
        runBlocking { IMSdkInitCoroutine.invokeSuspend() }
        AccountManager.listeners.add(this)
        login()
    }

    /**
     * Each account login repeats the whole sequence, binding the service again and fetching a new
     * token.
     */
    override fun onLogin(user: User) = login()

    override fun onLogout() {
        PhotonIMClient.getInstance().logout()
        // the unread total kept for the main screen is this user's
        EventBus.getDefault().removeStickyEvent(UnReadCountEvent::class.java)
    }

    /** Logs the client in as the account's user; without an account nothing happens. */
    @JvmStatic
    fun login() {
        val uid = ActivityTracker.getUid()
        if (uid.isNullOrEmpty()) {
            return
        }
        // The service is bound before the token request, so it stays bound even when the token
        // fetch fails.
        UnityManager.getInstance().bindService()
        // With subscribeOn(io) and no observeOn, both lambdas run on an IO thread, and so do the
        // client login and the unread post.
        ServiceLocator.instance.retrofit.create(IMApi::class.java).register()
            .subscribeOn(Schedulers.io())
            .subscribe({ response ->
                val token = response.data?.accessToken
                // A code of 0 with a null or empty token also lands in the error log, with the
                // response message.
                if (response.code == 0 && !token.isNullOrEmpty()) {
                    PhotonIMClient.getInstance().login(uid, token)
                    SessionChangeRelay.instance.postUnreadCount()
                } else {
                    MDLog.e("IM", "no IM token: %s", response.message)
                }
            }, { e -> MDLog.printErrStackTrace("IM", e) })
    }
}
