/*
 * Declares the Retrofit endpoint that returns, as an RxJava Observable, the valid end times of
 * downloaded courses whose basis ids are passed together in one query string.
 */
package com.baijiayun.kqzj.download.api;

import com.baijiayun.kqzj.base.BaseResponse;
import com.baijiayun.kqzj.download.bean.CourseValidBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface DownloadService {
    /**
     * 说明：获取我的下载课程有效期时间
     *
     * @param course_basis_id 多个课程basis
     */
    @GET("api/app/myDownload")
    Observable<BaseResponse<List<CourseValidBean>>> getDownloadCourseValid(@Query("course_basis_id") String course_basis_id);
}
