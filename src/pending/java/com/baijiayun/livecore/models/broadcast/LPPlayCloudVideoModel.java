package com.baijiayun.livecore.models.broadcast;

import android.text.TextUtils;

import com.baijiayun.livebase.models.LPDataModel;

import java.util.HashMap;

import vo.c_2;

public class LPPlayCloudVideoModel extends LPDataModel {
    @c_2(value = "from_id")
    public String fromId;
    @c_2(value = "fid")
    public String fid;

    @c_2(value = "url_list")
    public HashMap<String,String> urlList;
    public int status;
    @c_2(value = "current_time")
    public int currentTime;
    @c_2(value = "playback_rate")
    public float playbackRate;

    /**
     * transient keeps this flag out of default Java serialization.
     */
    public transient boolean isFromBroadcastCache;

    /**
     * Tries flv, then mp4, then m3u8, skipping null or empty entries. Returns "" when urlList is
     * null, but may return null or "" when no format has a value.
     */
    public String getUrl() {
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
