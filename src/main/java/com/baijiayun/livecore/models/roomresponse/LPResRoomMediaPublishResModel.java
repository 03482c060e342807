/*
 * Holds a publish reply: the session read from session_id, plus tag, ip and port read from keys
 * named like the fields.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;


public class LPResRoomMediaPublishResModel extends LPResRoomModel {

    @SerializedName("session_id")
    public String session;
    public String tag;
    public String ip;
    public int port;


}
