/*
 * Carries a timer's total and current values, its action, start timestamp and cache flag.
 * isCountDown decides the counting direction.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPDataModel;


public class LPBJTimerModel extends LPDataModel {
    /**
     * 总时间
     */
    public long total;
    public long current;
    /**
     * 动作
     */
    public String action;
    /**
     * 1：倒计时，0：正计时
     */
    @SerializedName(value = "count_way")
    public String type;

    public boolean isCache;
    /**
     * start_timer=>时间戳
     */
    @SerializedName(value = "start_timer")
    public long startTimer;

    public boolean isCountDown() {
        // Only the string "1" means countdown. "0", null or any other value counts up.
        return "1".equals(type);
    }
}
