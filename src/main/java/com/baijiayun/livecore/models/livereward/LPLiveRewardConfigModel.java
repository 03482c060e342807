/*
 * Holds one gift's settings, parsed by Gson from the snake_case keys or built with one of two
 * constructors that each set only the fields that case needs.
 */
package com.baijiayun.livecore.models.livereward;

import com.baijiayun.livebase.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

/**
 * One gift of the reward config, also used to show a gift effect or a floating gift.
 */
public class LPLiveRewardConfigModel extends LPDataModel {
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
    @SerializedName("gift_url")
    public String giftUrl;
    @SerializedName("is_float")
    public boolean isFloat;
    /**
     * Has no SerializedName key; only the second constructor sets it.
     */
    public String sendUserName;
    /**
     * Stays -1 for objects built by either constructor, since neither sets it.
     */
    @SerializedName("reward_key")
    public int rewardKey = -1;

    /**
     * Gift effect: fields it leaves alone keep defaults, e.g. price 0, isFloat false, name null.
     */
    public LPLiveRewardConfigModel(String giftUrl, String imgUrl, int specialEffects) {
        this.giftUrl = giftUrl;
        this.imgUrl = imgUrl;
        this.specialEffects = specialEffects;
    }

    /**
     * Floating gift: specialEffects stays 0 and giftUrl null.
     */
    public LPLiveRewardConfigModel(String imgUrl, boolean isFloat, String sendUserName) {
        this.imgUrl = imgUrl;
        this.isFloat = isFloat;
        this.sendUserName = sendUserName;
    }
}
