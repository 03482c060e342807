package com.baijiayun.livebase.models;

import com.google.gson.annotations.SerializedName;

/**
 * A server address: host (or host:port/path), port, and the full URL the client connects to.
 */
public class LPIpAddress extends LPDataModel {
    @SerializedName("ip")
    public String ipAddr;
    @SerializedName("port")
    public int port;
    @SerializedName("url")
    public String url;
}
