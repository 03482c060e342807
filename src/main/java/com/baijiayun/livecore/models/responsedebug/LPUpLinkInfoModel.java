/*
 * Gson-mapped state of one uplink: connection status, stream name and index, link type, server
 * address, video and audio flags, block count and user id.
 */
package com.baijiayun.livecore.models.responsedebug;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPIpAddress;
import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;


public class LPUpLinkInfoModel extends LPResRoomModel{
    @SerializedName("uplink_connect_status")
    public String upLinkConnectStatus;

    /**
     * Declared as Object, so Gson fills it with generic maps, lists, strings, numbers or booleans
     * that mirror the JSON value.
     */
    @SerializedName("uplink_stream")
    public Object upLinkStream;
    @SerializedName("uplink_stream_name")
    public String upLinkStreamName;
    @SerializedName("uplink_index")
    public int upLinkIndex;
    @SerializedName("link_type")
    public String linkType;

    @SerializedName("uplink_server")
    public LPIpAddress upLinkServer;
    @SerializedName("video_on")
    public boolean isVideoOn;
    @SerializedName("audio_on")
    public boolean isAudioOn;
    @SerializedName("block_count")
    public int blockCount;
    @SerializedName("user_id")
    public String userId;
}
