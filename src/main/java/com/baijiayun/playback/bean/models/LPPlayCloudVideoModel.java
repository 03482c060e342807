/*
 * Gson model of a command to play a cloud video. It carries the source and file ids, playback
 * rate, status, current time and a map of stream URLs keyed by format. getUrl picks one stream
 * from that map, and toString uses it in place of the whole map. isFromBroadcastCache is
 * transient, so it only carries a flag set in code.
 */
package com.baijiayun.playback.bean.models;

import android.text.TextUtils;

import com.baijiayun.livebase.models.LPDataModel;

import java.util.HashMap;

import com.google.gson.annotations.SerializedName;

/**
 * 播放云点播model
 */

public class LPPlayCloudVideoModel extends LPDataModel {
    @SerializedName("from_id")
    public String fromId;
    @SerializedName("fid")
    public String fid;

    @SerializedName("playback_rate")
    public float playbackRate;

    @SerializedName("url_list")
    public HashMap<String, String> urlList;
    public int status;
    @SerializedName("current_time")
    public int currentTime;
    public transient boolean isFromBroadcastCache;


    //按 flv、mp4、m3u8 顺序取第一个不是空的
    public String getUrl() {
        if (urlList == null) {
            return "";
        }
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
