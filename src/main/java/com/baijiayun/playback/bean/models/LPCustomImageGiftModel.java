/*
 * Gson model for a custom image gift: an effect code, the image address from custom_img, the
 * sender's name and a numeric code.
 */
package com.baijiayun.playback.bean.models;

import com.baijiayun.livebase.models.LPDataModel;

import com.google.gson.annotations.SerializedName;

public class LPCustomImageGiftModel extends LPDataModel {
    @SerializedName("special_effects")
    public int specialEffects;

    @SerializedName("custom_img")
    public String customImage;

    @SerializedName("user_name")
    public String userName;

    public long code;
}
