package com.baijiayun.videoplayer.bean;

import java.io.Serializable;

import vo.SerializedName;

/**
 * One definition's size and its CDN list; "definition" and "size" bind by field name.
 */
public class PlayItem implements Serializable {
    public String definition;
    public long size;

    @SerializedName("cdn_list")
    public CDNInfo[] cdnList;
}
