/*
 * Uploads a whole file as a single block to the IM upload endpoint. uploadFileBlock wraps the file
 * in a multipart part and measures its length. It then builds text/plain form fields: a fresh
 * upper-case UUID, index and offset 0, scene "im", the media type and the length. Finally it calls
 * IMApi.upload.
 */
package im.upload

import android.text.TextUtils
import com.pelrotia.avatar.im.api.IMApi
import com.pelrotia.framework.domain.MediaData
import response.ApiResponse
import network.client.ServiceLocator
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.net.URLEncoder
import java.util.Locale
import java.util.UUID

object FileUploader {
    suspend fun uploadFileBlock(file: File, type: String): ApiResponse<MediaData> {
        val fileNotBlockPart = MultipartBody.Part.createFormData(
            "file_block",
            URLEncoder.encode(file.name),
            file.asRequestBody("multipart/form-data".toMediaType())
        )
        // If the length can't be read, 0 is sent instead of failing the upload.
        val length: Long = try {
            fileNotBlockPart.body.contentLength()
        } catch (e: Exception) {
            0
        }
        val fields: HashMap<String, RequestBody> = HashMap()
        val uuid = UUID.randomUUID().toString().uppercase(Locale.getDefault())
        addFormField(fields, "uuid", uuid)
        addFormField(fields, "index", "0")
        addFormField(fields, "offset", "0")
        addFormField(fields, "scene", "im")
        addFormField(fields, "mediaType", type)
        addFormField(fields, "length", length.toString())
        return ServiceLocator.instance.retrofit.create(IMApi::class.java).upload(fields, fileNotBlockPart)
    }
    fun addFormField(fields: HashMap<String, RequestBody>, key: String, value: String?) {
        val requestBody = (value?:"").toRequestBody("text/plain".toMediaType())
        // A field with an empty key is dropped, and a null value is sent as an empty string.
        if (!TextUtils.isEmpty(key)) {
            fields[key] = requestBody
        }

    }

}
