package com.baijiayun.livecore.models.responsedebug;

import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;

import vo.c_2;

/**
 * One link's state entry; LPRoomDebugDataLinkInfoModel holds a list of these.
 */
public class LPLinkInfoModel extends LPResRoomModel{
    @c_2("video_on")
    public boolean isVideoOn;
    @c_2("audio_on")
    public boolean isAudioOn;

    @c_2("uplink_connect_status")
    public String upLinkConnectStatus;

    @c_2("link_type")
    public String linkType;
}
