package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;

import vo.c_2;

/**
 * Fields left unset keep Java defaults: false, zero and null.
 */
public class LPCommandLotteryModel extends LPDataModel {
    public String command; //口令
    /**
     * 当结束时show_command为true，代表正常结束，否则为被撤回
     */
    @c_2("show_command")
    public boolean showCommand; //是否显示口令
    public long duration; //口令持续时间
    @c_2("begin_time")
    public long beginTime; //口令开启时间戳
    /**
     * 开启方式 1 人工开启；2 主动签到模块自动开启
     */
    @c_2("lottery_type")
    public int lotteryType;
}
