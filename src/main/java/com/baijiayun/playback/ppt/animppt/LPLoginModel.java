/*
 * Gson model of a room login reply, holding user data, room, chat and WebRTC server addresses,
 * link server lists and CDN entries, with two nested helper models.
 */
package com.baijiayun.playback.ppt.animppt;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPDataModel;
import com.baijiayun.livebase.models.LPIpAddress;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import com.google.gson.annotations.SerializedName;

public class LPLoginModel {
    /**
     * id2 and message_type have no annotation, so their JSON keys are the field names themselves,
     * unlike userId, which maps from "id".
     */
    public long id2;
    public String message_type;
    @SerializedName("id") public long userId;
    @SerializedName("user_ip") public String userIp;

    @SerializedName("room_server") public LPIpAddress roomServer;
    @SerializedName("proxy_room_server_list") public ArrayList<LPIpAddress> roomServerProxyList;

    @SerializedName("parent_room_server") public LPIpAddress parentRoomServer;

    @SerializedName("chat_server") public LPIpAddress chatServer;
    @SerializedName("proxy_chat_server_list") public ArrayList<LPIpAddress> chatServerProxyList;

    //webrtc信令服务地址，链接格式：host:port
    @SerializedName("webrtc_signal_uri") public String webRTCSignalUrl;

    /**
     * Untyped map, so nested values arrive as Gson's generic types.
     */
    @SerializedName("webrtc_info") public Map<String, Object> webRTCInfo;

    @SerializedName("base") public int base;

    @SerializedName("uplink_server_list") public ArrayList<LPIpAddress> uplinkServerList;
    @SerializedName("downlink_server_list") public ArrayList<LPIpAddress> downlinkServerList;

    //cdn信息
    @SerializedName("cdn_domain") public TreeMap<Integer, LPNetworkCDN> cdnDomains;

    /**
     * Network settings: a base value plus uplink and downlink link types.
     */
    public static class LPNetworkConfig extends LPDataModel {
        @SerializedName("base") public int base;
        @SerializedName("uplink_type") public LPConstants.LPLinkType uplinkType;
        @SerializedName("downlink_type") public LPConstants.LPLinkType downlinkType;
    }

    /**
     * Keys match the field names exactly, since none are annotated.
     */
    public static class LPNetworkCDN {
        public String hls;
        public String hls_suffix;
        public String pull;
        public String push;
        public String push_rtmpt;
        public String speex_to_aac_suffix;
        public String tag;
    }
}
