package com.baijiayun.playback.ppt.animppt;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPDataModel;
import com.baijiayun.livebase.models.LPIpAddress;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import annotation.JsonKey;

/**
 * Login reply fields. The room, chat, uplink and downlink servers each have their own address
 * lists.
 */
public class LPLoginModel {
    public long id2;
    public String message_type;
    /**
     * The JSON "id" lands in userId, not in id2.
     */
    @JsonKey("id") public long userId;
    @JsonKey("user_ip") public String userIp;

    @JsonKey("room_server") public LPIpAddress roomServer;
    @JsonKey("proxy_room_server_list") public ArrayList<LPIpAddress> roomServerProxyList;

    @JsonKey("parent_room_server") public LPIpAddress parentRoomServer;

    @JsonKey("chat_server") public LPIpAddress chatServer;
    @JsonKey("proxy_chat_server_list") public ArrayList<LPIpAddress> chatServerProxyList;

    //webrtc信令服务地址，链接格式：host:port
    @JsonKey("webrtc_signal_uri") public String webRTCSignalUrl;

    @JsonKey("webrtc_info") public Map<String, Object> webRTCInfo;

    @JsonKey("base") public int base;

    @JsonKey("uplink_server_list") public ArrayList<LPIpAddress> uplinkServerList;
    @JsonKey("downlink_server_list") public ArrayList<LPIpAddress> downlinkServerList;

    //cdn信息
    @JsonKey("cdn_domain") public TreeMap<Integer, LPNetworkCDN> cdnDomains;

    /**
     * Unlike the outer model, this nested config extends LPDataModel.
     */
    public static class LPNetworkConfig extends LPDataModel {
        @JsonKey("base") public int base;
        @JsonKey("uplink_type") public LPConstants.LPLinkType uplinkType;
        @JsonKey("downlink_type") public LPConstants.LPLinkType downlinkType;
    }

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
