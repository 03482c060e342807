/*
 * A Retrofit interface with two POST endpoints relative to the base URL. Each takes a prebuilt
 * RequestBody and emits a ResponModel wrapping a JsonObject.
 */
package com.baijiayun.blive.network

import com.baijiayun.blive.bean.ResponModel

import okhttp3.RequestBody

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST

import com.google.gson.JsonObject

interface ApiService {
    @POST("vrm/api/auth/token/blive")
    fun getTokenBySign(@Body body: RequestBody): Observable<ResponModel<JsonObject>>


    @POST("collection/blive/reports")
    fun  getBLiveReportRes(@Body body: RequestBody): Observable<ResponModel<JsonObject>>
}
