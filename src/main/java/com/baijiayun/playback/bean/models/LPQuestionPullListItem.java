/*
 * One entry in a question thread: the sending user from the from key, the text, and a numeric
 * time.
 */
package com.baijiayun.playback.bean.models;

import com.baijiayun.livebase.models.LPDataModel;
import com.baijiayun.livebase.models.LPUserModel;

import com.google.gson.annotations.SerializedName;

public class LPQuestionPullListItem extends LPDataModel {
    @SerializedName("from")
    public LPUserModel from;
    public String content;
    public long time;
}
