package com.baijiayun.livecore.models.responsedebug;

import com.baijiayun.livebase.models.LPIpAddress;
import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;

import vo.c_2;

/**
 * Uplink state for one published stream.
 */
public class LPUpLinkInfoModel extends LPResRoomModel{
    @c_2("uplink_connect_status")
    public String upLinkConnectStatus;

    @c_2("uplink_stream")
    public Object upLinkStream;
    @c_2("uplink_stream_name")
    public String upLinkStreamName;
    @c_2("uplink_index")
    public int upLinkIndex;
    @c_2("link_type")
    public String linkType;

    @c_2("uplink_server")
    public LPIpAddress upLinkServer;
    @c_2("video_on")
    public boolean isVideoOn;
    @c_2("audio_on")
    public boolean isAudioOn;
    @c_2("block_count")
    public int blockCount;
    @c_2("user_id")
    public String userId;
}
