/*
 * Gson model of a mixed playback: an id and a title, plus the sub-playbacks that make it up, read
 * from sub_info.
 */
package com.baijiayun.playback.bean.mixplayback;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class PBMixedInfoModel {
    @SerializedName("id")
    public String id;
    @SerializedName("title")
    public String title;
    @SerializedName("sub_info")
    public List<PBSubInfoModel> subInfo;
}
