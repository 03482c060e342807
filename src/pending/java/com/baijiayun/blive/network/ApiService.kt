package com.baijiayun.blive.network

import com.baijiayun.blive.bean.ResponModel

import d30.RequestBody

import iy.Observable

import r70.Body
import r70.POST

import uo.JsonObject

/**
 * Each call posts the given body and emits the response as a ResponModel wrapping a JsonObject.
 */
interface ApiService {
    @POST("vrm/api/auth/token/blive")
    fun getTokenBySign(@Body body: RequestBody): Observable<ResponModel<JsonObject>>


    @POST("collection/blive/reports")
    fun  getBLiveReportRes(@Body body: RequestBody): Observable<ResponModel<JsonObject>>
}
