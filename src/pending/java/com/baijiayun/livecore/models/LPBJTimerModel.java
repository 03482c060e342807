package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;

import vo.c_2;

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
    @c_2(value = "count_way")
    public String type;

    public boolean isCache;
    /**
     * start_timer=>时间戳
     */
    @c_2(value = "start_timer")
    public long startTimer;

    public boolean isCountDown() {
        return "1".equals(type);
    }
}
