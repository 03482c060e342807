/*
 * Gson-mapped snapshot of client runtime details for a debug report. It holds public IP, local
 * DNS, user agent and user IP strings; partner and version strings; video definition, volume and
 * uplink and downlink type integers; the CDN entry; and the room, master and chat server
 * addresses.
 */
package com.baijiayun.livecore.models.responsedebug;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPIpAddress;
import com.baijiayun.livecore.models.LPLoginModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;


public class LPRuntimeInfoModel extends LPResRoomModel{
    public String publicIp;
    public String localDns;
    public String userAgent;
    public String userIp;

    /**
     * Starts as a single space, and Gson's no-arg construction keeps that value when the JSON has
     * no partner key.
     */
    public String partner = " ";

    public String partnerId;
    public String appVersionInfo;
    public String coreSdkVersionInfo;

    public int videoDefinition;
    public int volume;

    public int upLinkType;
    public int downLinkType;
    public LPLoginModel.LPNetworkCDN cdn;
    @SerializedName("room_server")
    public LPIpAddress roomServer;
    @SerializedName("master_server")
    public LPIpAddress masterServer;
    @SerializedName("chat_server")
    public LPIpAddress chatServer;
}
