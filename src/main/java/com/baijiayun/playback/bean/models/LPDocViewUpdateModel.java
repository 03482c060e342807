/*
 * Gson model for a document view update: the target document id, an action and a next action as
 * strings, and the full element list under all.
 */
package com.baijiayun.playback.bean.models;

import com.baijiayun.livebase.models.LPDataModel;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class LPDocViewUpdateModel extends LPDataModel {


    @SerializedName("id")
    public String docId;
    @SerializedName("action")
    public String action;
    @SerializedName("all")
    public List<LPDocViewElementModel> all;

    @SerializedName("next_action")
    public String nextAction;



    /**
     * Neither field has a SerializedName, so Gson matches them by field name, or they are set in
     * code.
     */
    public String userId;
    public boolean isFromCache;
}
