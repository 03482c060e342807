/*
 * Gson model of one award type: logo and picture URLs, name, key and an integer enable flag.
 */
package com.baijiayun.livecore.models.launch;

import com.google.gson.annotations.SerializedName;


public class LPAwardConfig {
    /**
     * Constant holding the praise key value that key may carry.
     */
    public static final String AWARD_TYPE_KEY_PRAISE = "praise";

    @SerializedName("logo")
    public String logoUrl;
    @SerializedName("enable")
    public int isEnable;
    @SerializedName("name")
    public String name;
    @SerializedName("picture")
    public String picUrl;
    @SerializedName("key")
    public String key;

}
