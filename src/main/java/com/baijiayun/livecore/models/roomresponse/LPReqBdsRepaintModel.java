/*
 * Request body filled by its one constructor: the document id, sent as id, its page count, its
 * page ratio as a float, and the user it concerns.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.imodels.IUserModel;


public class LPReqBdsRepaintModel {
    @SerializedName("id")
    public String docId;
    @SerializedName("page_count")
    public int pageCount;
    @SerializedName("page_ratio")
    public float pageRatio;
    @SerializedName("user")
    public IUserModel user;

    public LPReqBdsRepaintModel(String docId, int pageCount, float pageRatio, IUserModel user) {
        this.docId = docId;
        this.pageCount = pageCount;
        this.pageRatio = pageRatio;
        this.user = user;
    }
}
