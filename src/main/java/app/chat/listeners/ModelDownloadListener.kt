/*
 * Closes the download progress dialog when the avatar model load ends; only on success does it
 * post ChatTask 0x02 to the main thread and show a completion toast.
 */
package app.chat.listeners

import com.mm.mmutil.task.MomoMainThreadExecutor
import com.mm.mmutil.toast.Toaster
import com.pelrotia.avatar.common.CommonHProgressBarDialog
import com.pelrotia.avatar.im.view.ChatActivity
import com.pelrotia.avatar.unity.AvatarUser3DResourceManager

class ModelDownloadListener(private val progressDialog: CommonHProgressBarDialog, private val activity: ChatActivity) : AvatarUser3DResourceManager.LoadListener{
    override fun onLoaded(aBoolean: Boolean) {
        progressDialog.dismiss()
        if (aBoolean) {
            MomoMainThreadExecutor.post(ChatTask(activity,0x02))
            Toaster.show("模型下载完成")
        }
    }
}
