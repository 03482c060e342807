/*
 * One entry in a question thread: the sending user from "from", a time value and the text content.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPDataModel;
import com.baijiayun.livebase.models.LPUserModel;


public class LPQuestionPullListItem extends LPDataModel {


    @SerializedName(value = "from")
    public LPUserModel from; // 发起用户
    public long time; // 时间戳
    public String content; // 内容
}
