/*
 * Declares one Retrofit GET whose query string is fixed in its path.
 */
package com.pelrotia.framework.http.api

import response.ApiResponse
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET

interface IFileApiService {
    @GET("v1/greeting?action=userCount")
    fun test(): Observable<ApiResponse<String?>>
}
