/*
 * Timer message: it inherits the LPDataUserModel fields and carries a value with a start time and
 * a duration.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;


public class LPTimerModel extends LPDataUserModel {

    public ValueBean value;

    public static class ValueBean {
        @SerializedName("start_time")
        public long startTime;
        public long duration;
    }
}
