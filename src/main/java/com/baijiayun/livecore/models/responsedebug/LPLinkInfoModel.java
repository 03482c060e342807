/*
 * Gson-mapped state of one link: the video and audio flags, the uplink connection status string
 * and the link type string.
 */
package com.baijiayun.livecore.models.responsedebug;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;


public class LPLinkInfoModel extends LPResRoomModel{
    @SerializedName("video_on")
    public boolean isVideoOn;
    @SerializedName("audio_on")
    public boolean isAudioOn;

    @SerializedName("uplink_connect_status")
    public String upLinkConnectStatus;

    @SerializedName("link_type")
    public String linkType;
}
