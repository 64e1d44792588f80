/*
 * Retrofit interface for the chat-room endpoints: each method sends a form-encoded POST and
 * returns an RxJava Observable of ApiResponse, so no request goes out until the Observable is
 * subscribed. The calls cover seat listing, visiting a room by knocking, inviting, answering
 * either kind of request, keepalive, quitting, and one knock setting.
 */
package com.pelrotia.avatar.room

import response.ApiResponse
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface LiveRoomApi {

    @FormUrlEncoded
    @POST("v1/chatroom/handle/listRoomUserSeatPos")
    fun roomSeatList(@Field("roomId") roomId: String):Observable<ApiResponse<Map<String, Any>>>

    /**
     * targetUid may be null here; Retrofit leaves a field with a null value out of the form body.
     */
    @FormUrlEncoded
    @POST("v1/chatroom/handle/visitUserRoomGetToken")
    fun roomOtherToken(@Field("targetUid") targetUid: String?): Observable<ApiResponse<LiveRoomItem>>

    @FormUrlEncoded
    @POST("v1/chatroom/handle/quitChatRoom")
    fun roomQuit(@Field("roomId") roomId: String): Observable<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("v1/chatroom/handle/inviteUserJoinRoomSendChannelMsg")
    fun roomInviteKeepSend(@Field("targetUid") targetUid: String, @Field("inviteTime") inviteTime: Long): Observable<ApiResponse<LiveRoomItem>>

    @FormUrlEncoded
    @POST("v1/chatroom/handle/visitUserRoomSendChannelMsg")
    fun roomEnterKeepSend(@Field("targetUid") targetUid: String, @Field("knockTime") knockTime: Long): Observable<ApiResponse<LiveRoomItem>>

    @FormUrlEncoded
    @POST("v1/chatroom/handle/userCancelCall")
    fun roomCancelKnock(@Field("remote_id") uid: String): Observable<ApiResponse<Any>>

    /**
     * The agree Int is sent unchanged as opt, and the reply parses into LiveRoomItem, whose status
     * can be filled from inviteResult.
     */
    @FormUrlEncoded
    @POST("v1/chatroom/handle/inviteUserJoinRoomOpt")
    fun roomHandleInviteRequest(@Field("fromUid") targetUid: String, @Field("opt") agree: Int): Observable<ApiResponse<LiveRoomItem>>

    @FormUrlEncoded
    @POST("v1/chatroom/handle/visitUserRoomOpt")
    fun roomHandleEnterRequest(@Field("knockUid") targetUid: String, @Field("opt") agree: Int): Observable<ApiResponse<LiveRoomItem>>

    /**
     * The reply's only field read by LiveRoomKeepAliveItem is nextInterval.
     */
    @FormUrlEncoded
    @POST("v1/chatroom/handle/chatRoomKeepalive")
    fun roomKeepAlive(@Field("roomId") roomId: String): Observable<ApiResponse<LiveRoomKeepAliveItem>>

    @FormUrlEncoded
    @POST("v1/chatroom/handle/noResponse")
    fun roomEnterRequestTimeout(@Field("remote_id") targetUid: String): Observable<ApiResponse<Any>>

    /**
     * Posts to the general user-update path rather than a chat-room one, with roomDisableNeedKnock
     * as its only field.
     */
    @FormUrlEncoded
    @POST("v1/user/update")
    fun roomEnterRequestKnockSettings(@Field("roomDisableNeedKnock") status: Int): Observable<ApiResponse<Any>>
}
