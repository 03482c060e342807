/*
 * Base for message models that carry a user id, read from the JSON key user_id.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPDataModel;


/**
 * 提供user_id的数据模型
 */
public class LPDataUserModel extends LPDataModel {
    @SerializedName("user_id")
    public String userId;
}
