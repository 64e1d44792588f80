/*
 * Declares Retrofit endpoints for friend relations and contacts. Each one is a form-encoded POST
 * whose reply arrives as an RxJava Observable of ApiResponse. The list endpoints page by a Long
 * offset and wrap users in CommonPage. Actions on a single user send that user's id as remote_id.
 * Accept, block, unblock and invite-code use return a User, while the other actions return an
 * untyped Any body.
 */
package com.pelrotia.avatar.friendcenter.api

import com.pelrotia.framework.domain.CommonPage
import com.pelrotia.framework.domain.User
import io.reactivex.rxjava3.core.Observable
import response.ApiResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface RelationApi {
    /**
     * 接受申请，和邀请码验证一样都是成为朋友
     * @return 返回User类型
     */
    @POST("v1/relation/index/accept")
    @FormUrlEncoded
    fun accept(@Field("remote_id") remoteId: String): Observable<ApiResponse<User>>

    /**
     * Sends the target's id together with the applicant's remark; an empty remark string is still
     * sent as the field.
     */
    @POST("v1/relation/index/apply")
    @FormUrlEncoded
    fun applyFriend(@Field("remote_id") remoteId: String, @Field("applyRemark") applyRemark: String): Observable<ApiResponse<Any>>

    /**
     * Pages the same way as getUserRequestsList; the two differ only in the path they post to.
     */
    @POST("v1/relation/index/applies")
    @FormUrlEncoded
    fun getUserApplyList(@Field("offset") offset: Long): Observable<ApiResponse<CommonPage<User>>>

    /**
     * 获取好友申请列表的接口
     */
    @POST("v1/relation/index/requests")
    @FormUrlEncoded
    fun getUserRequestsList(@Field("offset") offset: Long): Observable<ApiResponse<CommonPage<User>>>

    /**
     * Takes the same remote_id as accept and returns no typed body.
     */
    @POST("v1/relation/index/ignore")
    @FormUrlEncoded
    fun ignore(@Field("remote_id") remoteId: String): Observable<ApiResponse<Any>>

    /**
     * 好友列表
     */
    @POST("v1/relation/index/friends")
    @FormUrlEncoded
    fun friendList(@Field("offset") offset: Long): Observable<ApiResponse<CommonPage<User>>>

    /**
     * 拉黑列表
     */
    @POST("v1/relation/index/blockLists")
    @FormUrlEncoded
    fun blackList(@Field("offset") offset: Long): Observable<ApiResponse<CommonPage<User>>>

    /**
     * 拉黑用户
     */
    @POST("v1/relation/index/block")
    @FormUrlEncoded
    fun block(@Field("remote_id") remoteId: String): Observable<ApiResponse<User>>

    /**
     * 删除好友
     */
    @POST("v1/relation/index/remove")
    @FormUrlEncoded
    fun deleteFriend(@Field("remote_id") remoteId: String): Observable<ApiResponse<Any>>

    /**
     * Takes the remote_id of the user whose application is being cancelled; the body is untyped.
     */
    @POST("v1/relation/index/cancel")
    @FormUrlEncoded
    fun cancelApply(@Field("remote_id") remoteId: String): Observable<ApiResponse<Any>>

    /**
     * 邀请码使用检查
     * @return 返回User类型
     */
    @POST("v1/relation/index/useInviteCode")
    @FormUrlEncoded
    fun inviteCodeCheck(@Field("inviteCode") isp: String): Observable<ApiResponse<User>>

    /**
     * 解除拉黑
     */
    @POST("v1/relation/index/unblock")
    @FormUrlEncoded
    fun unblock(@Field("remote_id") remoteId: String): Observable<ApiResponse<User>>

    /**
     * 给用户备注
     * @param remoteId 用户id
     * @param remark 备注
     */
    @POST("v1/relation/index/remark")
    @FormUrlEncoded
    fun userRemark(@Field("remote_id") remoteId: String, @Field("remark") remark: String): Observable<ApiResponse<Any>>


    /**
     * 获取手机注册过并同步到自己phone的好友
     */
    @POST("v1/contacts/friends")
    @FormUrlEncoded
    fun contactsRegisterUsers(@Field("contacts") contacts: String): Observable<ApiResponse<CommonPage<User>>>

    /**
     * 搜索用户
     */
    @POST("v1/contacts/search")
    @FormUrlEncoded
    fun searchUser(@Field("kw") kw: String, @Field("offset") offset: Long): Observable<ApiResponse<CommonPage<User>>>

}
