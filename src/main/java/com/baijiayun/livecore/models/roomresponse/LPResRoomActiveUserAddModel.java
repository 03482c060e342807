/*
 * Adds the video_on and audio_on flags to the user model; both stay false when the JSON omits
 * them.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPUserModel;


public class LPResRoomActiveUserAddModel extends LPUserModel {
    // 是否打开摄像头
    @SerializedName("video_on")
    public boolean videoOn;
    // 是否打开麦克风
    @SerializedName("audio_on")
    public boolean audioOn;
}
