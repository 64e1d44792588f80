/*
 * Records a finished download against its message and then tells listeners; only the success
 * callback is handled here.
 */
package app.chat

import app.common.FileDownloader
import com.galravan.photon.im.PhotonIMDatabase
import event.LocalFileSavedEvent
import org.greenrobot.eventbus.EventBus
import java.io.File

/**
 * Download callback for a message's file: once saved, the file is kept as the message's
 * "local_file" extra and LocalFileSavedEvent tells the chat screen.
 */
class LocalFileSaveTask(
    private val chatType: Int,
    private val chatWith: String,
    private val msgId: String,
    private val file: File
) : FileDownloader.DownloadCallback() {

    override fun onSuccess() {
        // The database write comes before the event, so a listener that reloads the message
        // already finds the path under "local_file".
        PhotonIMDatabase.getInstance().setMessageExtraValue(chatType, chatWith, msgId, "local_file", file.absolutePath)
        EventBus.getDefault().post(LocalFileSavedEvent(msgId, file.absolutePath))
    }
}
