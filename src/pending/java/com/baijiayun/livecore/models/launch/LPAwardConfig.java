package com.baijiayun.livecore.models.launch;

import vo.JsonKey;

public class LPAwardConfig {
    /**
     * Compare with the "key" field to find the praise award entry.
     */
    public static final String AWARD_TYPE_KEY_PRAISE = "praise";

    @JsonKey("logo")
    public String logoUrl;
    /**
     * An int flag rather than a boolean.
     */
    @JsonKey("enable")
    public int isEnable;
    @JsonKey("name")
    public String name;
    @JsonKey("picture")
    public String picUrl;
    @JsonKey("key")
    public String key;

}
