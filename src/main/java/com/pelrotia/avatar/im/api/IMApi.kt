/*
 * Retrofit service for the IM backend: register fetches a token as an RxJava Observable, while
 * picTrans and upload are suspend calls, and each wraps its result in ApiResponse.
 */
package com.pelrotia.avatar.im.api

import response.ApiResponse
import com.pelrotia.avatar.im.model.IMRegisterModel
import com.pelrotia.framework.domain.ImageTransData
import com.pelrotia.framework.domain.MediaData
import io.reactivex.rxjava3.core.Observable
import java.util.HashMap
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap

interface IMApi {

    /**
     * 注册IM服务
     */
    @POST("v1/im/index/getToken")
    fun register(): Observable<ApiResponse<IMRegisterModel>>

    /**
     * The image string is sent as a form-encoded field, and Retrofit leaves a null value out of
     * the form.
     */
    @FormUrlEncoded
    @POST("v1/im/pictrans/index")
    suspend fun picTrans(
        @Field("image") image: String?
    ): ApiResponse<ImageTransData>

    /**
     * Each partMap entry becomes an extra named multipart part sent beside the file part.
     */
    @Multipart
    @POST("v1/media/upload")
    suspend fun upload(
        @PartMap partMap: HashMap<String, RequestBody>,
        @Part file: MultipartBody.Part
    ): ApiResponse<MediaData>
}
