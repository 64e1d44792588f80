/*
 * Builds a single-chunk upload request for one file: the file becomes the file_block part, and
 * text fields (a fresh uppercase UUID, index and offset 0, scene, media type, byte length) go
 * through addTextPart into a map that is passed with that part to uploadPic, whose Observable is
 * returned.
 */
package app.upload;

import android.text.TextUtils;

import com.pelrotia.framework.domain.MediaData;

import io.reactivex.rxjava3.core.Observable;

import java.io.File;
import java.util.HashMap;
import java.util.UUID;

import network.client.ServiceLocator;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import response.ApiResponse;

public final class MediaUploader {

    public static Observable<ApiResponse<MediaData>> uploadMedia(File file, String scene) {
        String fileName = file.getName();
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file_block", fileName, requestBody);
        // Stays 0, and is sent as "0", if reading the body length throws.
        long mediaFileSize = 0;
        try {
            mediaFileSize = part.body().contentLength();
        } catch (Exception ignored) {
        }
        // Only names ending in lowercase .mp4 count as video, so "clip.MP4" is sent as image.
        String mediaType = file.getName().endsWith(".mp4") ? "video" : "image";
        HashMap<String, RequestBody> requestData = new HashMap<>();
        addTextPart(requestData, "uuid", UUID.randomUUID().toString().toUpperCase());
        addTextPart(requestData, "index", "0");
        addTextPart(requestData, "offset", "0");
        addTextPart(requestData, "scene", scene);
        addTextPart(requestData,  "mediaType", mediaType);
        addTextPart(requestData, "length", String.valueOf(mediaFileSize));
        return ServiceLocator.instance.apiService.uploadPic(requestData, part);
    }

    public static void addTextPart(HashMap<String, RequestBody> hashMap, String key, String value) {
        // A null value is sent as an empty text part rather than dropped.
        if (value == null) {
            value = "";
        }
        RequestBody part = RequestBody.create(MediaType.parse("multipart/form-data"), value);
        // An entry with a null or empty key is skipped silently, and a repeated key replaces the
        // earlier part.
        if (!TextUtils.isEmpty(key) && part != null) {
            hashMap.put(key, part);
        }
    }

}
