package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livebase.models.LPDataModel;

import java.util.List;

import vo.c_2;

/**
 * 获取当前权限控制句柄：如屏幕分享，ppt授权等
 */
public class LPResRoomAuthModel extends LPDataModel {
    /**
     * Each list may be null when not set.
     */
    @c_2("assist_camera")
    public List<String> assistCamera;
    @c_2(value = "screen_share")
    public List<String> screenShare;
    @c_2(value = "ppt")
    public List<String> pptAuth;
}
