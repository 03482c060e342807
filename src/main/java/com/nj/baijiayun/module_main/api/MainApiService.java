/*
 * Retrofit declarations of the home page, coupon, course list and user requests. Each method
 * returns an RxJava Observable that a presenter subscribes to. The paths have no leading slash, so
 * they resolve against the base URL of whichever Retrofit instance creates this interface.
 */
package com.nj.baijiayun.module_main.api;

import com.google.gson.JsonElement;
import com.nj.baijiayun.module_common.base.BaseResponse;
import com.nj.baijiayun.module_main.bean.UserInfoBean;
import com.nj.baijiayun.module_main.bean.res.HomeAdResponse;
import com.nj.baijiayun.module_main.bean.res.HomeLiveResponse;
import com.nj.baijiayun.module_main.bean.res.HomePageResponse;
import com.nj.baijiayun.module_main.bean.res.SubjectResponse;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The home page, the course lists and the user: channels, live courses, pop-up recommendations,
 * coupons, subjects and the logged-in user.
 */
public interface MainApiService {

    @GET("api/app/home")
    Observable<HomePageResponse> getHomePage(@Query("profession_id") long professionId);

    @GET("api/app/home/live")
    Observable<HomeLiveResponse> getHomeLive(@Query("profession_id") long professionId);

    @GET("api/app/home/ad")
    Observable<HomeAdResponse> getHomeAd();

    /**
     * The coupon id fills the {id} path segment. The reply data stays a raw JsonElement, so no
     * bean shape is fixed for it.
     */
    @POST("api/app/coupon/receive/{id}")
    Observable<BaseResponse<JsonElement>> receiveCoupon(@Path("id") int couponId);

    @GET("api/app/coupon/{id}/courses")
    Observable<SubjectResponse> getCouponCourses(@Path("id") int couponId);

    @GET("api/app/subject/{id}/courses")
    Observable<SubjectResponse> getSubjectList(@Path("id") int subjectId);

    /**
     * Both values go into the query string, e.g. getCourseList(2, 5) requests
     * api/app/course/list?course_type=2&profession_id=5.
     */
    @GET("api/app/course/list")
    Observable<SubjectResponse> getCourseList(@Query("course_type") int courseType, @Query("profession_id") long professionId);

    /**
     * The token becomes the Authorization header exactly as passed, so any scheme prefix must
     * already be part of the string.
     */
    @GET("api/app/user/info")
    Observable<BaseResponse<UserInfoBean>> getUserInfo(@Header("Authorization") String token);
}
