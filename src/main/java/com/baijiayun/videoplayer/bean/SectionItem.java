/*
 * Gson model of one section: its title, partner id, video id and serial number, read from
 * snake_case keys.
 */
package com.baijiayun.videoplayer.bean;

import com.google.gson.annotations.SerializedName;


public class SectionItem {
    public String title;

    @SerializedName("partner_id")
    public long partnerId;

    @SerializedName("video_id")
    public long videoId;

    @SerializedName("serial_number")
    public long serialNumber;
}
