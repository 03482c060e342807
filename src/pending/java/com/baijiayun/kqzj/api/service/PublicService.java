package com.baijiayun.kqzj.api.service;

import com.baijiayun.kqzj.base.BaseResponse;
import com.baijiayun.kqzj.bean.AppReminderBean;
import com.baijiayun.kqzj.bean.ClockActivityBean;
import com.baijiayun.kqzj.bean.response.LibraryDetailResponse;
import com.baijiayun.kqzj.bean.response.LibraryDownloadResponse;
import com.baijiayun.kqzj.bean.response.PublicContractResponse;
import com.baijiayun.kqzj.bean.response.UserInfoRes;
import com.baijiayun.kqzj.bean.share.ShareInfo;

import iy.b0_2;

import java.util.HashMap;

import r70.f_2;
import r70.o_2;
import r70.p_2;
import r70.s_2;
import r70.t_2;
import r70.u_2;

import uo.l_2;

public interface PublicService {

    @f_2("api/app/library/detail/{id}")
    b0_2<LibraryDetailResponse> getLibraryDetail(@s_2("id") int id);

    @o_2("api/app/remember/video/time")
    b0_2<BaseResponse> onRememberVideoTime(@u_2 HashMap<String, String> params);


    /**
     * Returns BaseResponse wrapping l_2, the same response type as cancelCollect.
     */
    @o_2("api/app/collect")
    b0_2<BaseResponse<l_2>> collect(@u_2 HashMap<String, String> map);


    /**
     * 取消收藏
     *
     * @param collectId   收藏id
     * @param collectType 收藏类型
     */
    @p_2("api/app/collect/cancel/{id}/{type}")
    b0_2<BaseResponse<l_2>> cancelCollect(@s_2("id") int collectId,
                                          @s_2("type") int collectType);

    /**
     * Same path as getSimpleAppReminder; the two differ only in the response type the reply is
     * read into.
     */
    @f_2("api/app/config/app_reminder")
    b0_2<AppReminderBean> getAppReminder();

    /**
     * Reads the app_reminder reply as PublicContractResponse instead of AppReminderBean.
     */
    @f_2("api/app/config/app_reminder")
    b0_2<PublicContractResponse> getSimpleAppReminder();

    /**
     * 用户信息
     */
    @f_2("api/app/userInfo")
    b0_2<UserInfoRes> getUserInfoNew();

    /**
     * 图书下载地址
     */
    @f_2("api/app/library/download/{library_id}")
    b0_2<LibraryDownloadResponse> getLibraryDownloadUrl(@s_2("library_id") int libraryId);

    /**
     * Separate path from onRememberVideoTime, though both take the same string map.
     */
    @o_2("api/app/course/playBack")
    b0_2<BaseResponse> onRememberVideoPlayBackTime(@u_2 HashMap<String, String> params);

    /**
     * routUrl goes out under the name url; id fills the path segment, the rest are named
     * separately.
     */
    @f_2("api/app/share/content/{id}")
    b0_2<BaseResponse<ShareInfo>> getShareInfo(@s_2("id")String id,
                                               @t_2("type")String type,
                                               @t_2("url")String routUrl,
                                               @t_2("source")int source);

    @f_2("api/app/clockIn/take/info/{activity_id}")
    b0_2<BaseResponse<ClockActivityBean>> clockActivityInfo(@s_2("activity_id") String activityId);
}
