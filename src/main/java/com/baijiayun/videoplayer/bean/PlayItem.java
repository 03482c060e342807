/*
 * Serializable model of one playable rendition: its definition name, its size and the CDN entries
 * from cdn_list.
 */
package com.baijiayun.videoplayer.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;


public class PlayItem implements Serializable {
    public String definition;
    public long size;

    @SerializedName("cdn_list")
    public CDNInfo[] cdnList;
}
