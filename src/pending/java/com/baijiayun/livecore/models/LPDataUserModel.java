package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;

import vo.c_2;

/**
 * 提供user_id的数据模型
 */
public class LPDataUserModel extends LPDataModel {
    /**
     * Base class for models that carry a user id, such as LPAnswerModel.
     */
    @c_2("user_id")
    public String userId;
}
