package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;


/**
 * 结束答题
 * <p>
 * user_id
 * time_end
 * message_type
 */
public class LPAnswerEndModel extends LPDataUserModel {
    /**
     * 操作类型
     */
    @SerializedName("message_type")
    public String messageType;
    /**
     * 时间戳
     */
    @SerializedName("time_end")
    public long timeEnd;

    /**
     * 该操作是否为撤回操作
     */
    @SerializedName("is_revoke")
    public boolean isRevoke;
}
