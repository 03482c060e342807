package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livebase.models.LPUserModel;

import vo.c_2;

/**
 * Adds only the camera and microphone flags to LPUserModel.
 */
public class LPResRoomActiveUserAddModel extends LPUserModel {
    // 是否打开摄像头
    @c_2("video_on")
    public boolean videoOn;
    // 是否打开麦克风
    @c_2("audio_on")
    public boolean audioOn;
}
