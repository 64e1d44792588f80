/*
 * Declares the Retrofit endpoint that fetches one page of neighbor users as an RxJava Observable.
 */
package com.pelrotia.avatar.neighbor

import response.ApiResponse
import com.pelrotia.framework.domain.CommonPage
import com.pelrotia.framework.domain.User
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 邻居列表
 *
 * offset：分页标识，首次加载传 0，加载更多传上次返回的分页标识
 */
interface NeighborApi {
    /**
     * This is a form-encoded POST, so offset travels in the request body as a form field.
     */
    @FormUrlEncoded
    @POST("v1/neighbor/list/index")
    fun neighborList(@Field("offset") offset: Long): Observable<ApiResponse<CommonPage<User>>>
}
