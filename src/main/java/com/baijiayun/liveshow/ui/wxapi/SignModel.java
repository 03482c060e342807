/*
 * Plain data holder that Gson serializes and fills, using the lowercase JSON key given in each
 * field's @SerializedName annotation.
 */
package com.baijiayun.liveshow.ui.wxapi;

import com.google.gson.annotations.SerializedName;

public class SignModel {

    @SerializedName("appid")
    public String appId;
    @SerializedName("partnerid")
    public String mchId;
    @SerializedName("prepayid")
    public String prepayId;

    /**
     * Starts as the fixed value Sign=WXPay, so it keeps that value unless the parsed JSON has a
     * package key.
     */
    @SerializedName("package")
    public String orderExtend = "Sign=WXPay";
    @SerializedName("noncestr")
    public String noncestr;

    @SerializedName("timestamp")
    public String timestamp;

    @SerializedName("sign")
    public String sign;
}
