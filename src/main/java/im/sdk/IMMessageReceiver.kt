package im.sdk

import com.galravan.photon.im.PhotonIMClient
import com.galravan.photon.im.PhotonIMMessage
import com.galravan.photon.im.messagebody.PhotonIMCustomBody
import com.pelrotia.avatar.unity.UnityManager
import event.IMMessageEvent
import org.greenrobot.eventbus.EventBus

/**
 * Forwards incoming and recalled messages to the default EventBus as message events, and the
 * server's room signals to UnityAliveService.
 */
class IMMessageReceiver : PhotonIMClient.PhotonIMMessageReceiver() {

    override fun onReceiveMessage(message: PhotonIMMessage, lt: String, timeStamp: Long) {
        EventBus.getDefault().post(IMMessageEvent(message))
    }

    override fun onReceiveRecallMessage(
        message: PhotonIMMessage?,
        key: String?,
        timeStamp: Long
    ) {
        // A null recalled message returns without posting anything.
        EventBus.getDefault().post(IMMessageEvent(message ?: return))
    }

    /**
     * Read, delete and room notifications are ignored.
     */
    override fun onReceiveReadMessage(message: PhotonIMMessage?, key: String?, timeStamp: Long) {
    }

    override fun onReceiveDelMessage(message: PhotonIMMessage?, key: String?, timeStamp: Long) {
    }

    override fun onReceiveRoomMessage(message: PhotonIMMessage) {
    }

    /**
     * A room signal (arg1 the type, 1001 a knock or 1002 an invite; data its JSON) goes as a
     * bundle to UnityAliveService, which hands it to CallManager.handleSocketMessage.
     */
    override fun onReceiveCustomMessage(message: PhotonIMMessage) {
        val body = message.body as? PhotonIMCustomBody ?: return
        UnityManager.getInstance().sendBundle(body.arg1, String(body.data))
    }

}
