/*
 * Forwards each download progress value to the dialog by posting the update to the main-thread
 * executor, instead of setting it on the reporting thread.
 */
package app.chat.listeners

import com.mm.mmutil.task.MomoMainThreadExecutor
import com.pelrotia.avatar.common.CommonHProgressBarDialog
import com.pelrotia.avatar.unity.AvatarUser3DResourceManager

class ModelDownloadProgressListener(private val progressDialog: CommonHProgressBarDialog) : AvatarUser3DResourceManager.ProgressListener {
    override fun onProgress(progress: Int) {
        MomoMainThreadExecutor.post(Runnable { progressDialog.setProgress(progress) })
    }
}
