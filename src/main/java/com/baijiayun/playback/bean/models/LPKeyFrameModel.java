/*
 * Serializable key frame entry: a time offset kept as a string from time_offset, a description,
 * and a selection flag.
 */
package com.baijiayun.playback.bean.models;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class LPKeyFrameModel implements Serializable {

    @SerializedName("time_offset")
    public String timeOffset;

    public String desc;

    public boolean isSelected;
    
    
}
