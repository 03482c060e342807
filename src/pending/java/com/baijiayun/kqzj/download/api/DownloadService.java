package com.baijiayun.kqzj.download.api;

import com.baijiayun.kqzj.base.BaseResponse;
import com.baijiayun.kqzj.download.bean.CourseValidBean;

import iy.b0_2;

import java.util.List;

import r70.f_2;
import r70.t_2;

public interface DownloadService {
    /**
     * 说明：获取我的下载课程有效期时间
     *
     * @param course_basis_id 多个课程basis
     */
    @f_2("api/app/myDownload")
    b0_2<BaseResponse<List<CourseValidBean>>> getDownloadCourseValid(@t_2("course_basis_id") String course_basis_id);
}
