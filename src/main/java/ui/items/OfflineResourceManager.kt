/*
 * Downloads an archive per URL and unpacks it into a directory named by the URL's MD5, relaying
 * download events to an optional caller callback. pendingDownloads is shared state that drops
 * repeat requests: a URL is added before its download starts and removed on success or failure.
 * isFullyCached treats an existing unpacked directory as proof that a URL is cached.
 */
package ui.items

import app.common.FileDownloader
import com.mm.mmutil.FileUtil
import com.mm.mmutil.MD5Utils
import com.pelrotia.framework.domain.User
import java.io.File
import app.session.AudioStorage

object OfflineResourceManager {

    // URLs whose download is currently in progress
    @JvmField
    val pendingDownloads = HashSet<String>()

    @JvmStatic
    fun cacheResource(
        url: String,
        callback: FileDownloader.DownloadCallback?) {
        // A repeat request for a URL still in flight returns at once, and its callback is never
        // called.
        if (pendingDownloads.contains(url)) {
            return
        }
        pendingDownloads.add(url)
        val md5 = MD5Utils.getMD5(url)
        val file = AudioStorage.getUnzipDir(md5)
        val tempFile = AudioStorage.getUnzipDir("${md5}_temp")
        val targetFile = AudioStorage.getDownloadFile(md5)
        FileDownloader.getInstance().download(url, targetFile.absolutePath,
            object : FileDownloader.DownloadCallback() {
                override fun onSuccess() {
                    // The archive was already unpacked, so extraction is skipped and success is
                    // still reported.
                    if (file.exists()) {
                        pendingDownloads.remove(url)
                        callback?.onSuccess()
                        return
                    }
                    // Removes a temp directory left by an earlier interrupted unpack so unzip
                    // starts empty.
                    if (tempFile.exists()) {
                        FileUtil.deleteDir(tempFile)
                    }
                    // Unpack into a temporary directory first, then move it into place
                    if (FileUtil.unzip(targetFile.absolutePath, tempFile.absolutePath)) {
                        // Only the rename creates the final directory, so the exists checks here
                        // and in isFullyCached never see a half-extracted one.
                        tempFile.renameTo(file)
                    }
                    tempFile.delete()
                    callback?.onSuccess()
                    pendingDownloads.remove(url)
                }

                override fun onFailure(e: Exception?) {
                    callback?.onFailure(e)
                    // Removing the URL on failure lets a later call retry it.
                    pendingDownloads.remove(url)
                }

                override fun onStart() {
                    callback?.onStart()
                }

                override fun onProgress(i: Int) {
                    callback?.onProgress(i)
                }
            })
    }

    @JvmStatic
    fun isFullyCached(user: User): Boolean {
        // Returns false at the first URL without an unpacked directory; an empty list gives true.
        user.androidAllModel.forEach {
            val file = AudioStorage.getUnzipDir(MD5Utils.getMD5(it))
            if (!file.exists()) {
                return false
            }
        }
        return true
    }
}
