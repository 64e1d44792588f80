package im.sdk

import com.galravan.photon.im.PhotonIMClient
import com.galravan.photon.im.PhotonIMMessage
import event.IMMessageEvent
import org.greenrobot.eventbus.EventBus

/**
 * Forwards incoming and recalled messages to the default EventBus as message events.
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

}
