/*
 * Singleton that starts an album pick or camera capture, remembers the asking activity and, when
 * the host forwards the result, turns it into a local file and launches FeedPublishActivity with
 * its path and, if decodable, its pixel size. uploadMedia and transImage each run one request and
 * pass data or error to a listener after the observer's own error handling.
 */
package feed.publish

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Environment
import app.activity.callbacks.OnActivityResultListener
import app.upload.MediaUploader
import com.huantansheng.easyphotos.EasyPhotos
import com.pelrotia.framework.domain.ImageTransData
import com.pelrotia.framework.domain.MediaData
import network.BaseObserver
import network.client.RequestHelper
import network.client.ServiceLocator
import java.io.File

/**
 * Picks the photo of a new moment, from the album (request 23) or the camera (request 24), and
 * opens the publish screen with it. The host activity hands its results on through
 * resultListeners; [defaultActivity] is the main screen while it lives. The publish screen then
 * uploads the photo ([uploadMedia], v1/media/upload) and has the server stylise it ([transImage],
 * v1/moment/pictrans/index).
 */
object PublishHelper : OnActivityResultListener {

    const val REQUEST_ALBUM = 23
    const val REQUEST_CAMERA = 24

    /**
     * Only used when currentActivity is null.
     */
    var defaultActivity: Activity? = null
    /**
     * Set by pickImage and openCamera and never cleared in this object, so results go to the last
     * activity that asked.
     */
    var currentActivity: Activity? = null

    fun pickImage(activity: Activity) {
        currentActivity = activity
        val pickIntent = Intent(Intent.ACTION_PICK)
        pickIntent.type = "image/*"
        activity.startActivityForResult(pickIntent, REQUEST_ALBUM)
    }

    fun openCamera(activity: Activity) {
        currentActivity = activity
        // The authority must match the app's declared FileProvider, or the camera cannot be handed
        // a file to write.
        EasyPhotos.createCamera(activity, false)
            .setFileProviderAuthority("com.pelrotia.avatar")
            .start(REQUEST_CAMERA)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled pick or capture does nothing.
        if (resultCode != Activity.RESULT_OK) return
        val activity = currentActivity ?: defaultActivity ?: return
        // The when yields a File or null, and the trailing ?: return covers a missing URI or no
        // camera file; for the camera, of IMG_1 modified at 100 and IMG_2 at 200, IMG_2 is chosen.
        val file = when (requestCode) {
            REQUEST_ALBUM -> data?.data?.let { uri ->
                val target = File(activity.cacheDir, "publish_" + System.currentTimeMillis() + ".jpg")
                // The picked content is copied into the cache folder under a millisecond-stamped
                // name; if the stream cannot be opened, the whole method returns.
                activity.contentResolver.openInputStream(uri)?.use { input ->
                    target.outputStream().use { input.copyTo(it) }
                } ?: return
                target
            }
            // The camera writes into the newest IMG_ file of the app's Pictures folder.
            REQUEST_CAMERA -> (activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                ?: File(activity.filesDir, Environment.DIRECTORY_PICTURES))
                .listFiles { f -> f.name.startsWith("IMG_") }?.maxByOrNull { it.lastModified() }
            else -> return
        } ?: return
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // A bounds-only decode reads just the header for width and height and allocates no pixels.
        BitmapFactory.decodeFile(file.absolutePath, options)
        // The target is named by string, so renaming that activity breaks this only at run time.
        val intent = Intent().setClassName(activity, "com.pelrotia.avatar.feed.FeedPublishActivity")
        intent.putExtra("feed", file.absolutePath)
        // For a file BitmapFactory cannot decode, outWidth and outHeight are -1, so the size
        // extras are left out and only the path is sent.
        if (options.outWidth > 0 && options.outHeight > 0) {
            intent.putExtra("width", options.outWidth)
            intent.putExtra("height", options.outHeight)
        }
        activity.startActivity(intent)
    }

    /** The outcome of [uploadMedia], on the main thread. */
    interface MediaListener {
        fun onSuccess(data: MediaData)
        fun onError(reason: Throwable)
    }

    /** The outcome of [transImage]: the uploaded image's name, the stylised one's and its URL. */
    interface ImageTransListener {
        fun onSuccess(originGuid: String, guid: String, url: String)
        fun onError(reason: Throwable)
    }

    fun uploadMedia(file: File, scene: String, listener: MediaListener) {
        RequestHelper.execute(MediaUploader.uploadMedia(file, scene), object : BaseObserver<MediaData>(false) {
            override fun handleData(data: MediaData) = listener.onSuccess(data)
            override fun onError(e: Throwable) {
                super.onError(e)
                listener.onError(e)
            }
        })
    }

    fun transImage(filename: String, listener: ImageTransListener) {
        RequestHelper.execute(ServiceLocator.instance.apiService.feedImageTrans(filename), object : BaseObserver<ImageTransData>(false) {
            // The originGuid handed back is the filename argument itself, so callers can pair the
            // answer with their request.
            override fun handleData(data: ImageTransData) = listener.onSuccess(filename, data.imageGuid, data.imageUrl)
            override fun onError(e: Throwable) {
                super.onError(e)
                listener.onError(e)
            }
        })
    }
}
