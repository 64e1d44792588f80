/*
 * Continues the model chain of AvatarUser3DResourceManager after one download. On success it
 * advances the shared index on the main thread and loads the next file; on failure it resets the
 * user's index to 0 and reports false. Download progress is turned into an overall percentage.
 */
package com.pelrotia.avatar.unity

import app.common.FileDownloader
import com.mm.mmutil.task.MomoMainThreadExecutor
import com.mm.mmutil.toast.Toaster
import com.mm.rifle.Rifle
import com.pelrotia.framework.domain.User
import kotlin.jvm.internal.Ref

class ModelDownloadCallback(
    private val count:Ref.IntRef,
    private val user:User,
    private val listener:AvatarUser3DResourceManager.LoadListener,
    private val progress:AvatarUser3DResourceManager.ProgressListener?,
    url:String,
    private val size:Int):FileDownloader.DownloadCallback() {
    override fun onSuccess() {
        // The index update, the map update and the next load all run on the main thread.
        MomoMainThreadExecutor.post {
            count.element++
            AvatarUser3DResourceManager.loadModelCountMap[user.id] = count.element
            AvatarUser3DResourceManager.loadUserAllModel(user, listener, progress)
        }
    }

    override fun onProgress(progress: Int) {
        // This uses integer division. For example, with size 4, count 2 and progress 50, ss is 12
        // and the total is 2 * 100 / 4 + 12 = 62.
        val ss = progress/size
        // 已完成模型的进度加上当前模型按总数折算的进度
        val sss = count.element * 100 / size + ss
        this.progress?.onProgress(sss)
    }

    override fun onFailure(e: Exception?) {
        count.element = 0
        AvatarUser3DResourceManager.loadModelCountMap[user.id] = count.element
        Rifle.reportException(e)
        Toaster.show("人物模型下载失败")
        listener.onLoaded(false)
    }
}
