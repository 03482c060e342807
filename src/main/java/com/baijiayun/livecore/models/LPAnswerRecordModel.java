package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import java.util.Map;


/**
 * Adds per-user answer details to LPAnswerModel. The map keys are typed Object, so don't assume
 * String keys.
 */
public class LPAnswerRecordModel extends LPAnswerModel {
    /**
     * type=> 0  choice , 1 true or false
     * is_show_correct_answer => 是否显示正确答案
     * user_details => 当is_show_correct_answer=true时才会有该字段 对象
     * 用户id
     * value => 用户选择项 可能有多个 0 1 2 3 ABCD
     * is_right => 返回是否正确
     * duration => 答题时长
     */
    @SerializedName("user_details")
    public Map<Object, LPUserAnswerDetail> userDetails;
}
