/*
 * Describes a cloud video played in the room: source and file ids, a map of URLs keyed by format,
 * status, current position and playback rate. getUrl picks one URL from the map, and toString logs
 * that URL instead of the whole map.
 */
package com.baijiayun.livecore.models.broadcast;

import com.google.gson.annotations.SerializedName;
import android.text.TextUtils;

import com.baijiayun.livebase.models.LPDataModel;

import java.util.HashMap;


public class LPPlayCloudVideoModel extends LPDataModel {
    @SerializedName(value = "from_id")
    public String fromId;
    @SerializedName(value = "fid")
    public String fid;

    @SerializedName(value = "url_list")
    public HashMap<String,String> urlList;
    public int status;
    @SerializedName(value = "current_time")
    public int currentTime;
    @SerializedName(value = "playback_rate")
    public float playbackRate;

    /**
     * Transient keeps this flag out of Gson mapping, so only local code sets it.
     */
    public transient boolean isFromBroadcastCache;

    /**
     * Tries flv, then mp4, then m3u8; an empty flv entry with mp4 present returns the mp4 URL. If
     * all three are empty, the m3u8 lookup result, null or empty, is returned.
     */
    public String getUrl() {
        // A missing map gives an empty string rather than null.
        if (urlList == null) return "";
        String url = urlList.get("flv");
        if (TextUtils.isEmpty(url)) {
            url = urlList.get("mp4");
        }
        if (TextUtils.isEmpty(url)) {
            url = urlList.get("m3u8");
        }
        return url;
    }

    @Override
    public String toString() {
        return "LPPlayCloudVideoModel{" +
                "fromId='" + fromId + '\'' +
                ", fid='" + fid + '\'' +
                ", url=" + getUrl() +
                ", status=" + status +
                ", currentTime=" + currentTime +
                ", playbackRate=" + playbackRate +
                ", isFromBroadcastCache=" + isFromBroadcastCache +
                '}';
    }
}
