/*
 * Three lists of strings, one per permission key (assist_camera, screen_share and ppt); each stays
 * null when its key is missing.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPDataModel;

import java.util.List;


/**
 * 获取当前权限控制句柄：如屏幕分享，ppt授权等
 */
public class LPResRoomAuthModel extends LPDataModel {
    @SerializedName("assist_camera")
    public List<String> assistCamera;
    @SerializedName(value = "screen_share")
    public List<String> screenShare;
    @SerializedName(value = "ppt")
    public List<String> pptAuth;
}
