/*
 * Request for a page of questions. Fields without an annotation, such as countPerPage, use their
 * field names as JSON keys.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPDataModel;


public class LPQuestionPullReqModel extends LPDataModel {

    public int page;
    public String number;
    public int status;
    @SerializedName(value = "is_self")
    public int isSelf; // 是否是自己发的问题

    public int countPerPage;
}
