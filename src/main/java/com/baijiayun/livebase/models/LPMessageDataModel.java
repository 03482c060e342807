package com.baijiayun.livebase.models;

import com.google.gson.annotations.SerializedName;

/**
 * The extra data of a chat message: an image (url, width, height), an emoji (key) or a reward
 * ("reward-gift" with gift name and image, "reward-cash" with price).
 */
public class LPMessageDataModel extends LPDataModel {
    @SerializedName("type")
    public String type;
    @SerializedName("url")
    public String url;
    @SerializedName("key")
    public String key;
    @SerializedName("width")
    public int width;
    @SerializedName("height")
    public int height;
    @SerializedName("gift_img")
    public String giftImg;
    @SerializedName("gift_name")
    public String giftName;
    @SerializedName("is_float")
    public int isFloat;
    @SerializedName("price")
    public String price;
}
