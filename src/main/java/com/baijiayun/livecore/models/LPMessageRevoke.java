/*
 * Gson model for a message revoke event: the sending user, the message id, class id, user id and a
 * list of user numbers. The flag, group and ids fields have no annotation, so their JSON keys are
 * their field names.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPDataModel;

import java.util.List;


public class LPMessageRevoke extends LPDataModel {
    public boolean flag;

    @SerializedName("from_uid")
    public String fromId;

    @SerializedName("id")
    public String messageId;

    @SerializedName("class_id")
    public String classId;

    @SerializedName("user_id")
    public String userId;

    @SerializedName("user_numbers")
    public List<String> userNumbers;

    public int group;

    public List<String> ids;
}
