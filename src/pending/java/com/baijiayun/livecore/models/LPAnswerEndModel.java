package com.baijiayun.livecore.models;

import vo.c_2;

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
    @c_2("message_type")
    public String messageType;
    /**
     * 时间戳
     */
    @c_2("time_end")
    public long timeEnd;

    /**
     * 该操作是否为撤回操作
     */
    @c_2("is_revoke")
    public boolean isRevoke;
}
