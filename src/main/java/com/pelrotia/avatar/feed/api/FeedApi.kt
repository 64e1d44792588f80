/*
 * Declares Retrofit calls for moments and reports, each a form-encoded POST that returns an RxJava
 * Observable of ApiResponse. The two list calls page through results by offset, and userFeedList
 * also takes the user's remote_id. The four report methods all post an id and a type to the same
 * v1/report/submit endpoint and differ only in their parameter names.
 */
package com.pelrotia.avatar.feed.api

import response.ApiResponse
import com.pelrotia.framework.domain.CommonPage
import com.pelrotia.framework.domain.Feed
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface FeedApi {

    /**
     * offset is sent as a form field, and each response page arrives wrapped in CommonPage.
     */
    @FormUrlEncoded
    @POST("v1/moment/user/list")
    fun userFeedList(
        @Field("remote_id") remoteId: String,
        @Field("offset") offset: Long
    ): Observable<ApiResponse<CommonPage<Feed>>>

    @FormUrlEncoded
    @POST("v1/moment/friend/list")
    fun friendFeedList(
        @Field("offset") offset: Long
    ): Observable<ApiResponse<CommonPage<Feed>>>

    /**
     * The moment to delete is sent as the moment_id field, and the response body is untyped.
     */
    @FormUrlEncoded
    @POST("v1/moment/index/remove")
    fun deleteFeed(
        @Field(value = "moment_id")
        momentId: String
    ): Observable<ApiResponse<Any>>

    /**
     * 举报
     */
    @FormUrlEncoded
    @POST("v1/report/submit")
    fun reportFeed(
        @Field(value = "id")
        uuid: String,
        @Field(value = "type")
        type: String
    ): Observable<ApiResponse<Any>>

    /**
     * Builds the same request as reportFeed; only the type value tells the server which kind of
     * item is reported.
     */
    @FormUrlEncoded
    @POST("v1/report/submit")
    fun reportComment(
        @Field(value = "id")
        commentId: String,
        @Field(value = "type")
        type: String
    ): Observable<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("v1/report/submit")
    fun reportRoom(
        @Field(value = "id")
        uuid: String,
        @Field(value = "type")
        type: String
    ): Observable<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("v1/report/submit")
    fun reportUser(
        @Field(value = "id")
        remoteId: String,
        @Field(value = "type")
        type: String
    ): Observable<ApiResponse<Any>>
}
