/*
 * Holds the reply to a subscription: result code, link type, session and played user id. It also
 * holds a UDP address and a TCP part.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPIpAddress;


public class LPResRoomMediaSubscribeResModel extends LPResRoomModel {

    public int code;
    @SerializedName("link_type")
    public LPConstants.LPLinkType linkType;
    @SerializedName("session_id")
    public String session;
    @SerializedName("play_user_id")
    public String playUserId;
    public LPIpAddress udp;
    public LPMediaSubscribeResTCPModel tcp;

    /**
     * Read from the tcp key. Gson fills tag and pull from keys of the same names.
     */
    public static class LPMediaSubscribeResTCPModel {
        public String tag;
        public String pull;
    }
}
