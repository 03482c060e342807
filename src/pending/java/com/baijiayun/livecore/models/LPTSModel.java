package com.baijiayun.livecore.models;

import vo.JsonKey;

/**
 * ts holds the value of start_time.
 */
public class LPTSModel {
    @JsonKey("start_time")
    public long ts;
}
