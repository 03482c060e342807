/*
 * Gson model of a reward: whether it shows, its effect code, name, price, image, a float flag, the
 * sender's name and a reward key. Neither constructor takes a value for every field, so each
 * leaves the rest at Java defaults.
 */
package com.baijiayun.playback.bean.models;

import com.google.gson.annotations.SerializedName;

public class LPLiveRewardConfigModel {
    @SerializedName("is_show")
    public boolean isShow;

    @SerializedName("special_effects")
    public int specialEffects;

    @SerializedName("name")
    public String name;

    @SerializedName("price")
    public float price;

    @SerializedName("img_url")
    public String imgUrl;

    @SerializedName("is_float")
    public boolean isFloat;
    public String sendUserName;

    //打赏的唯一标识
    @SerializedName("reward_key")
    public int rewardKey = -1;

    /**
     * Builds a display-only reward from an image, the float flag and the sender name; price, name
     * and effect code keep their defaults.
     */
    public LPLiveRewardConfigModel (String imgUrl, boolean isFloat, String sendUserName){
        this.imgUrl = imgUrl;
        this.isFloat = isFloat;
        this.sendUserName = sendUserName;
    }
    /**
     * Sets only the image and effect code; isFloat stays false and sendUserName stays null.
     */
    public LPLiveRewardConfigModel(String imgUrl, int specialEffects) {
        this.imgUrl = imgUrl;
        this.specialEffects = specialEffects;
    }
}
