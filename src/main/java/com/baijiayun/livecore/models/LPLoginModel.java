/*
 * Login response describing where a client connects: the room and chat servers with their proxy
 * and parent variants, downlink and uplink server lists, CDN push and pull domains and WebRTC
 * signalling data. It also carries the logged-in user, that user's numeric id and the IP address
 * the server saw.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPDataModel;
import com.baijiayun.livebase.models.LPIpAddress;
import com.baijiayun.livebase.models.LPUserModel;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;


public class LPLoginModel extends LPDataModel {

    @SerializedName("room_server")
    public LPIpAddress roomServer;
    @SerializedName("downlink_server_list")
    public ArrayList<LPIpAddress> downlinkServerList;
    @SerializedName("uplink_server_list")
    public ArrayList<LPIpAddress> uplinkServerList;
    @SerializedName("user")
    public LPUserModel user;
    @SerializedName("id")
    public long userId;
    @SerializedName("chat_server")
    public LPIpAddress chatServer;
    @SerializedName("proxy_room_server_list")
    public ArrayList<LPIpAddress> roomServerProxyList;
    @SerializedName("proxy_chat_server_list")
    public ArrayList<LPIpAddress> chatServerProxyList;
    @SerializedName("base")
    public int base;
    /**
     * A TreeMap keeps the CDN entries ordered by their integer keys, so iteration runs from the
     * lowest key up.
     */
    @SerializedName("cdn_domain")
    public TreeMap<Integer, LPNetworkCDN> cdnDomains;
    @SerializedName("parent_room_server")
    public LPIpAddress parentRoomServer;
    @SerializedName("parent_chat_server")
    public LPIpAddress parentChatServer;
    @SerializedName("user_ip")
    public String userIp;
    @SerializedName("webrtc_signal_uri")
    public String webRTCSignalUrl;
    /**
     * Kept as an untyped map, so its values are whatever Gson makes of untyped JSON: maps, lists,
     * strings, doubles or booleans.
     */
    @SerializedName("webrtc_info")
    public Map<String, Object> webRTCInfo;
    /**
     * Has no annotation, so under Gson's default naming it binds by its own name.
     */
    public String message_type;

    public static class LPNetworkCDN {
        // 推流地址
        public String push;
        // 拉流地址
        public String pull;
    }
}
