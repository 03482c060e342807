/*
 * Lottery result read from JSON: the lottery's type, name and begin time, and the list of users
 * who won.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPDataModel;
import com.baijiayun.livebase.models.LPUserModel;

import java.util.List;


public class LPLotteryResultModel extends LPDataModel {

    @SerializedName("lottery_type")
    public int lotteryType;
    @SerializedName("lottery_name")
    public String lotteryName;
    @SerializedName("begin_time")
    public long beginTime;
    @SerializedName("hit_list")
    public List<LPUserModel> hitList;

}
