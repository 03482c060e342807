/*
 * Carries a reload message with an integer WebRTC type and an event-type string.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;


public class LPResRoomReloadModel extends LPResRoomModel {

    @SerializedName("webrtc_type")
    public int webrtcType;
    @SerializedName("event_type")
    public String eventType;

}
