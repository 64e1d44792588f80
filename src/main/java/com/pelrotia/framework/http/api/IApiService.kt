/*
 * Declares the Retrofit endpoints of the main API, each returning an RxJava3 Observable of
 * ApiResponse. Nothing is sent until an Observable is subscribed, and each subscription performs
 * one call. Form posts send their @Field values URL-encoded and leave out null values, so several
 * methods can share one update endpoint and each change only the fields it passes. Paths that
 * start with a slash resolve from the host root, ignoring any path in the base URL; the others
 * resolve relative to the base URL.
 */
package com.pelrotia.framework.http.api

import response.ApiResponse
import com.pelrotia.framework.domain.AppConfigData
import com.pelrotia.framework.domain.AvatarTransData
import com.pelrotia.framework.domain.CommonList
import com.pelrotia.framework.domain.CommonPage
import com.pelrotia.framework.domain.Feed
import com.pelrotia.framework.domain.FeedComment
import com.pelrotia.framework.domain.FeedNotice
import com.pelrotia.framework.domain.ImageTransData
import com.pelrotia.framework.domain.InviteInfoData
import com.pelrotia.framework.domain.LoginConfigData
import com.pelrotia.framework.domain.MediaData
import com.pelrotia.framework.domain.NoticeRedCounter
import com.pelrotia.framework.domain.PushSetting
import com.pelrotia.framework.domain.ShareConfigData
import com.pelrotia.framework.domain.SourceDressData
import com.pelrotia.framework.domain.User
import com.pelrotia.framework.domain.UserBgColor
import com.pelrotia.framework.domain.UserSetting
import io.reactivex.rxjava3.core.Observable
import java.util.HashMap
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap

interface IApiService {
    /**
     * A GET with no parameters; the configuration arrives as the ApiResponse payload.
     */
    @GET("v1/app/config")
    fun getAppConfig(): Observable<ApiResponse<AppConfigData>>

    /**
     * A GET with no parameters that returns InviteInfoData.
     */
    @GET("v1/app/inviteInfo")
    fun getInviteInfo(): Observable<ApiResponse<InviteInfoData>>

    /**
     * logout and deregister send a POST with an empty body. Their payload is typed Any, so callers
     * can only rely on the ApiResponse wrapper.
     */
    @POST("v1/login/logout")
    fun logout(): Observable<ApiResponse<Any>>

    @POST("v1/user/deregister")
    fun deregister(): Observable<ApiResponse<Any>>

    /**
     * The payload is declared nullable, so callers must handle a response with no list.
     */
    @GET("v1/user/bgColorList")
    fun bgColorList(): Observable<ApiResponse<CommonList<UserBgColor>?>>

    /**
     * clothColorList and chatRoomBgList share the paged SourceDressData shape, but neither sends
     * an offset, unlike userList and noticeList.
     */
    @GET("v1/user/clothColorList")
    fun clothColorList(): Observable<ApiResponse<CommonPage<SourceDressData>>>

    @GET("v1/user/chatRoomBgList")
    fun chatRoomBgList(): Observable<ApiResponse<CommonPage<SourceDressData>>>

    /**
     * Shares its endpoint with updateUserInfo and updateUserInfoRoomBg. Each of these methods
     * sends only its own fields, so the other profile values are not part of the request.
     */
    @FormUrlEncoded
    @POST("/v1/user/update")
    fun updateUserClothColorId(@Field("clothColorId") clothColorId: String): Observable<ApiResponse<User>>

    /**
     * 更新用户资料
     */
    @FormUrlEncoded
    @POST("/v1/user/update")
    fun updateUserInfo(
            @Field("nickname") nickname: String?,
            @Field("gender") gender: String?,
            @Field("avatar") avatar: String?,
            @Field("avatar2D") avatar2D: String?,
            @Field("userBgColor") userBgColor: String?,
    ): Observable<ApiResponse<User>>

    /**
     * Sends only chatRoomBgId; the other profile fields are absent from this form.
     */
    @FormUrlEncoded
    @POST("/v1/user/update")
    fun updateUserInfoRoomBg(@Field("chatRoomBgId") chatRoomBgId: String): Observable<ApiResponse<User>>

    /**
     * 加载推送设置
     */
    @POST("v1/setting/loadPushSetting")
    fun loadPushSetting(): Observable<ApiResponse<PushSetting>>

    /**
     * Each switch is an Int?, and a null one is left out of the form. This lets one call change a
     * single switch without restating the others.
     */
    @FormUrlEncoded
    @POST("v1/setting/pushSetting")
    fun pushSetting(
            @Field("chat_push") chatPush: Int?,
            @Field("invite_push") invitePush: Int?,
            @Field("comment_push") commentPush: Int?,
            @Field("like_push") likePush: Int?,
    ): Observable<ApiResponse<Any>>

    /**
     * Uses the same endpoint as pushSetting, but its one field is non-null and so is always sent.
     */
    @FormUrlEncoded
    @POST("v1/setting/pushSetting")
    fun pushFriendMomentSetting(
            @Field("friend_moment_push") friend_moment_push: Int,
    ): Observable<ApiResponse<Any>>

    /**
     * 更改手机号是否可搜索
     */
    @FormUrlEncoded
    @POST("v1/user/update")
    fun updateSeachPhone(@Field("disableSearchMeByPhone") disableSearchMeByPhone: Int): Observable<ApiResponse<Any>>

    /**
     * num is sent as the form field of the same name, and the payload is untyped.
     */
    @FormUrlEncoded
    @POST("v1/user/updateBubble")
    fun updateBubble(@Field("num") num: Int): Observable<ApiResponse<Any>>

    /**
     * 加载用户设置
     */
    @POST("v1/setting/userSetting")
    fun userSetting(): Observable<ApiResponse<UserSetting>>

    /**
     * 根据id获取单个用户信息
     */
    @FormUrlEncoded
    @POST("/v1/user/info")
    fun getUserInfo(@Field("remote_id") remote_id: String?): Observable<ApiResponse<User?>>

    /**
     * 批量获取用户信息
     */
    @FormUrlEncoded
    @POST("/v1/user/infos")
    fun getUserInfos(@Field("remote_ids") remote_ids: String): Observable<ApiResponse<CommonList<User>?>>


    /**
     * 获取分享文案
     */
    @GET("v1/share/config")
    fun getShareConfig(): Observable<ApiResponse<ShareConfigData>>

    /**
     * 获取分享文案
     */
    @FormUrlEncoded
    @POST("v1/share/config")
    fun getShareConfig(@Field("remote_id") remote_id: String?): Observable<ApiResponse<ShareConfigData>>

    /**
     * 获取是否可以手机号登录
     */
    @GET("v1/app/needLoginConfig")
    fun needLoginConfig(): Observable<ApiResponse<LoginConfigData?>>

    /**
     * A plain GET with no parameters; since the payload is Any, only the ApiResponse status is
     * meaningful.
     */
    @GET("v1/app/active")
    fun active(): Observable<ApiResponse<Any>>

    /**
     * 手机号登录
     */
    @FormUrlEncoded
    @POST("v1/login/phone")
    fun registerPhone(
            @Field("mobile") mobile: String?,
            @Field("country_code") country_code: String?,
            @Field("code") code: String?,
    ): Observable<ApiResponse<User>>

    /**
     * 发送短信验证码
     */
    @FormUrlEncoded
    @POST("v1/login/sendVerifyCode")
    fun getVerifyCode(
            @Field("mobile") mobile: String?,
            @Field("country_code") country_code: String?,
            @Field("type") type: String?,
    ): Observable<ApiResponse<Any>>

    /**
     * If token is null, the field is omitted and the POST carries an empty form.
     */
    @FormUrlEncoded
    @POST("v1/login/pushToken")
    fun pushToken(@Field("token") token: String?): Observable<ApiResponse<Any>>

    /**
     *宇宙登录
     */
    @FormUrlEncoded
    @POST("v1/login/universeLogin")
    fun universeLogin(
            @Field("universeInfo") universeInfo: String?,
    ): Observable<ApiResponse<User?>>

    /**
     * 通用上传图片
     */
    @Multipart
    @POST("v1/media/upload")
    fun uploadPic(
            @PartMap parts: HashMap<String?, RequestBody>,
            @Part body: MultipartBody.Part,
    ): Observable<ApiResponse<MediaData>>

    /**
     * 头像哥布林变身
     */
    @FormUrlEncoded
    @POST("v1/picservice/avatar2crop")
    fun avatar2crop(
            @Field("avatar") avatar: String,
            @Field("openCamera") openCamera: Int,
            @Field("focalLength") focalLength: Int,
    ): Observable<ApiResponse<AvatarTransData>>

    /**
     * 二维转3D
     */
    @FormUrlEncoded
    @POST("v1/picservice/crop2model")
    fun crop2model(
            @Field("avatar2D") avatar2D: String,
    ): Observable<ApiResponse<Any>>

    /**
     * 获取用户3D模型数据
     */
    @POST("v1/picservice/getUser3DModel")
    fun getUser3DModel(): Observable<ApiResponse<MutableMap<String, Any>>>


    /**
     * 最新好友列表
     *
     * @param offset
     */
    @FormUrlEncoded
    @POST("v1/relation/index/friends")
    fun userList(@Field("offset") offset: Long): Observable<ApiResponse<CommonPage<User>>>

    /**
     * Both fields are non-null, so both are always sent; all images travel in one String field.
     */
    @FormUrlEncoded
    @POST("v1/moment/index/publish")
    fun publishFeed(
            @Field("title") title: String,
            @Field("images") images: String
    ):Observable<ApiResponse<Feed>>

    /**
     * Sends one image reference and returns the result as ImageTransData.
     */
    @FormUrlEncoded
    @POST("v1/moment/pictrans/index")
    fun feedImageTrans(
            @Field("image") image: String
    ):Observable<ApiResponse<ImageTransData>>

    /**
     * Pages by a Long offset, like userList and noticeList; moment_id selects which feed's
     * comments are listed.
     */
    @FormUrlEncoded
    @POST("v1/moment/comment/list")
    fun feedCommentList(
            @Field("offset") offset: Long,
            @Field("moment_id") momentId: String
    ):Observable<ApiResponse<CommonPage<FeedComment>>>

    /**
     * toCommentId is non-null, so it is always sent, even for a comment that replies to no other
     * comment.
     */
    @FormUrlEncoded
    @POST("v1/moment/comment/publish")
    fun commentFeed(
            @Field("moment_id") momentId: String,
            @Field("content") content: String,
            @Field("to_comment_id") toCommentId: String
    ):Observable<ApiResponse<FeedComment>>

    /**
     * feedLike and feedDislike take only the moment id and are separate endpoints rather than a
     * single toggle.
     */
    @FormUrlEncoded
    @POST("v1/moment/like/like")
    fun feedLike(
            @Field("moment_id") momentId: String
    ):Observable<ApiResponse<Any>>

    /**
     * The counterpart of feedLike, on its own path.
     */
    @FormUrlEncoded
    @POST("v1/moment/like/dislike")
    fun feedDislike(
            @Field("moment_id") momentId: String
    ):Observable<ApiResponse<Any>>

    /**
     * Removes a comment by its id alone, without the moment id.
     */
    @FormUrlEncoded
    @POST("v1/moment/comment/remove")
    fun delFeedComment(
            @Field("comment_id") commentId: String
    ):Observable<ApiResponse<Any>>

    /**
     * A GET with no parameters that returns NoticeRedCounter.
     */
    @GET("v1/notice/counter")
    fun noticeCounter():Observable<ApiResponse<NoticeRedCounter>>

    /**
     * Pages by offset, like userList.
     */
    @FormUrlEncoded
    @POST("v1/notice/notices")
    fun noticeList(
            @Field("offset") offset: Long
    ):Observable<ApiResponse<CommonPage<FeedNotice>>>

    /**
     * Fetches a single Feed by id through a form POST rather than a GET.
     */
    @FormUrlEncoded
    @POST("v1/moment/profile/info")
    fun feedDetail(
            @Field("moment_id") momentId: String
    ):Observable<ApiResponse<Feed>>
}
