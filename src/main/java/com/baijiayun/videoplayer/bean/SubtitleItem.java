/*
 * Serializable Gson model of one subtitle track, with its address, per-language addresses, default
 * flag and timestamps.
 */
package com.baijiayun.videoplayer.bean;

import androidx.annotation.NonNull;
import com.google.gson.annotations.SerializedName;


import java.io.Serializable;


public class SubtitleItem implements Serializable {

    public int id;

    public String name;

    public String url;

    /**
     * partner_id is kept as a String, while video_id is a long.
     */
    @SerializedName("partner_id")
    public String partnerId;

    @SerializedName("video_id")
    public long videoId;

    @SerializedName(value = "is_default")
    public boolean isDefault;

    @SerializedName(value = "zh_url")
    public String zhUrl;

    @SerializedName(value = "en_url")
    public String enUrl;

    @SerializedName(value = "create_time")
    public String createTime;

    @SerializedName(value = "update_time")
    public String updateTime;

    /**
     * Returns name, so anything that prints the item through toString shows the track name.
     */
    @NonNull
    @Override
    public String toString() {
        return name;
    }
}
