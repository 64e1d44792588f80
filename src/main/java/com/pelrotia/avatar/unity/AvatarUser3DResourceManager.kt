/*
 * Makes sure a user's 3D model files, and then their clothing file, are cached locally, one file
 * at a time. loadUserAllModel keeps the index of the next model per user id in loadModelCountMap
 * and skips files already on disk. Missing files go to OfflineResourceManager with a
 * ModelDownloadCallback, which advances the index and calls back in. When the index reaches the
 * list size it is reset to 0, and loadUserCloth finishes the chain by reporting to the
 * LoadListener.
 */
package com.pelrotia.avatar.unity

import com.mm.mmutil.MD5Utils
import com.pelrotia.framework.domain.SourceDressData
import com.pelrotia.framework.domain.User
import kotlin.jvm.internal.Ref
import ui.items.OfflineResourceManager
import utils.OssConvert

object AvatarUser3DResourceManager {

    interface ProgressListener {
        fun onProgress(progress:Int)
    }

    interface LoadListener {
        fun onLoaded(isLoadSuccess:Boolean)
    }

    /**
     * Keyed by user id. A value equal to the user's model count means all models are present, and
     * a failed download resets the value to 0.
     */
    var loadModelCountMap:HashMap<String, Int> = HashMap()
    fun loadUserAllModel(data: User,
                         listener:LoadListener,
                         progressListener:ProgressListener? = null) {
        val androidModelList = data.androidAllModel
        // Having no models to load counts as failure.
        if (androidModelList == null || androidModelList.isEmpty()) {
            listener.onLoaded(false)
            return
        }
        val size = androidModelList.size
        val count = Ref.IntRef()
        count.element = loadModelCountMap[data.id] ?: 0
        // For example, with three models of which the first two are cached, the index goes 0, 1, 2
        // through recursion. The third model is then downloaded, and the call after its success
        // sees 3 and moves on to the clothing.
        if (count.element == androidModelList.size) {
            count.element = 0
            loadModelCountMap[data.id] = count.element
            loadUserCloth(data.clothColor, data.name, listener)
            return
        }

        val url = androidModelList[count.element]
        // Files are looked up by the MD5 of their URL.
        val file = OssConvert.getObjectPath(MD5Utils.getMD5(url))
        if (file.exists()) {
            count.element++
            loadModelCountMap[data.id] = count.element
            loadUserAllModel(data, listener, progressListener)
        } else {
            OfflineResourceManager.cacheResource(url,
                ModelDownloadCallback(count = count,
                    user = data,
                    listener = listener,
                    progress = progressListener,
                    url = url,
                    size = size))
        }
    }

    fun loadUserCloth(cloth: SourceDressData, name:String, listener: LoadListener) {
        // Having no clothing source counts as success.
        if (cloth.android_source.isNullOrEmpty()) {
            listener.onLoaded(true)
            return
        }

        val clothPath = OssConvert.getObjectPath(MD5Utils.getMD5(cloth.android_source))
        if (clothPath.exists()) {
            listener.onLoaded(true)
        } else {
            OfflineResourceManager.cacheResource(cloth.android_source,
                ClothDownloadCallback(listener,name))
        }
    }
}
