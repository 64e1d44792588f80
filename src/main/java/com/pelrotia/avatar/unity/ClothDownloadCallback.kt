/*
 * Reports the end of a clothing download to the load listener: success as true, and failure as
 * false after reporting the exception and showing a toast with the user's name.
 */
package com.pelrotia.avatar.unity

import app.common.FileDownloader
import com.mm.rifle.Rifle
import com.mm.mmutil.toast.Toaster

class ClothDownloadCallback(
    private val listener:AvatarUser3DResourceManager.LoadListener,
    private val name:String): FileDownloader.DownloadCallback() {
    override fun onSuccess() {
        listener.onLoaded(true)
    }

    override fun onFailure(e: Exception?) {
        Rifle.reportException(e)
        Toaster.show(name+"的衣服资源下载失败")
        listener.onLoaded(false)
    }
}
