/*
 * Reports the outcome of a user's room layout download. Success gives Unity avatarDir's path and
 * posts LiveRoomLoadTask with 3. Failure shows a toast naming the user, gives Unity an empty path
 * and posts LiveRoomLoadTask with 4.
 */
package app.liveroom

import app.common.FileDownloader
import com.mm.mmutil.task.MomoMainThreadExecutor
import com.mm.mmutil.toast.Toaster
import com.pelrotia.avatar.unity.UnityMessenger
import com.pelrotia.framework.domain.User
import java.io.File

internal class RoomLayoutDownloadCallback(
    private val avatarDir: File,
    private val viewModel: LiveRoomSceneViewModel,
    private val user: User
) : FileDownloader.DownloadCallback() {

    override fun onFailure(error: Exception?) {
        Toaster.show("${user.name}的客厅布局下载失败")
        UnityMessenger.sendMessageToUnity(UnityMessenger.getShowRoomSceneMessage(""))
        MomoMainThreadExecutor.post(LiveRoomLoadTask(viewModel, 4))
    }

    override fun onSuccess() {
        UnityMessenger.sendMessageToUnity(UnityMessenger.getShowRoomSceneMessage(avatarDir.absolutePath))
        MomoMainThreadExecutor.post(LiveRoomLoadTask(viewModel, 3))
    }
}
