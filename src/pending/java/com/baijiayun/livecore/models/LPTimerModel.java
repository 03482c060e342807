package com.baijiayun.livecore.models;

import vo.JsonKey;

/**
 * A timer whose value carries its start time and duration.
 */
public class LPTimerModel extends LPDataUserModel {

    public ValueBean value;

    public static class ValueBean {
        @JsonKey("start_time")
        public long startTime;
        public long duration;
    }
}
