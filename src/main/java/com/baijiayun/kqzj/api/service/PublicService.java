/*
 * Declares Retrofit endpoints for shared app features: library book detail and download links,
 * collecting and uncollecting, app reminder config, user info, video and playback progress, share
 * content and clock-in activity info. Each call returns an RxJava Observable, which Retrofit's
 * RxJava adapter runs only once subscribed. Some calls wrap payloads in BaseResponse, others parse
 * into dedicated response types.
 */
package com.baijiayun.kqzj.api.service;

import com.baijiayun.kqzj.base.BaseResponse;
import com.baijiayun.kqzj.bean.AppReminderBean;
import com.baijiayun.kqzj.bean.ClockActivityBean;
import com.baijiayun.kqzj.bean.response.LibraryDetailResponse;
import com.baijiayun.kqzj.bean.response.LibraryDownloadResponse;
import com.baijiayun.kqzj.bean.response.PublicContractResponse;
import com.baijiayun.kqzj.bean.response.UserInfoRes;
import com.baijiayun.kqzj.bean.share.ShareInfo;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import com.google.gson.JsonElement;

public interface PublicService {

    @GET("api/app/library/detail/{id}")
    Observable<LibraryDetailResponse> getLibraryDetail(@Path("id") int id);

    /**
     * The map entries are sent as URL query parameters, not as a form body, even though this is a
     * POST.
     */
    @POST("api/app/remember/video/time")
    Observable<BaseResponse> onRememberVideoTime(@QueryMap HashMap<String, String> params);


    /**
     * Returns BaseResponse wrapping JsonElement, the same response type as cancelCollect.
     */
    @POST("api/app/collect")
    Observable<BaseResponse<JsonElement>> collect(@QueryMap HashMap<String, String> map);


    /**
     * 取消收藏
     *
     * @param collectId   收藏id
     * @param collectType 收藏类型
     */
    @PUT("api/app/collect/cancel/{id}/{type}")
    Observable<BaseResponse<JsonElement>> cancelCollect(@Path("id") int collectId,
                                          @Path("type") int collectType);

    /**
     * The same path is also mapped at getSimpleAppReminder, so one payload can be parsed into
     * either response type.
     */
    @GET("api/app/config/app_reminder")
    Observable<AppReminderBean> getAppReminder();

    @GET("api/app/config/app_reminder")
    Observable<PublicContractResponse> getSimpleAppReminder();

    /**
     * 用户信息
     */
    @GET("api/app/userInfo")
    Observable<UserInfoRes> getUserInfoNew();

    /**
     * 图书下载地址
     */
    @GET("api/app/library/download/{library_id}")
    Observable<LibraryDownloadResponse> getLibraryDownloadUrl(@Path("library_id") int libraryId);

    /**
     * As with onRememberVideoTime, the progress values travel in the query string.
     */
    @POST("api/app/course/playBack")
    Observable<BaseResponse> onRememberVideoPlayBackTime(@QueryMap HashMap<String, String> params);

    /**
     * Retrofit URL-encodes each query value, so routUrl can carry a full URL without manual
     * escaping.
     */
    @GET("api/app/share/content/{id}")
    Observable<BaseResponse<ShareInfo>> getShareInfo(@Path("id")String id,
                                               @Query("type")String type,
                                               @Query("url")String routUrl,
                                               @Query("source")int source);

    @GET("api/app/clockIn/take/info/{activity_id}")
    Observable<BaseResponse<ClockActivityBean>> clockActivityInfo(@Path("activity_id") String activityId);
}
