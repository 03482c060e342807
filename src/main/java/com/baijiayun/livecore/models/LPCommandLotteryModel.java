/*
 * Holds a command lottery message: the command text, whether to show it, its duration, its start
 * timestamp, and how the lottery was started.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPDataModel;


public class LPCommandLotteryModel extends LPDataModel {
    public String command; //口令
    /**
     * 当结束时show_command为true，代表正常结束，否则为被撤回
     */
    @SerializedName("show_command")
    public boolean showCommand; //是否显示口令
    public long duration; //口令持续时间
    @SerializedName("begin_time")
    public long beginTime; //口令开启时间戳
    /**
     * 开启方式 1 人工开启；2 主动签到模块自动开启
     */
    @SerializedName("lottery_type")
    public int lotteryType;
}
