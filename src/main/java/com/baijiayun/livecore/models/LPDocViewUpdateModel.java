/*
 * Holds a document view update: the document id, the action and next action, and the element
 * layouts in all, plus a user id and a cache flag.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPDataModel;

import java.util.List;


/**
 * 更新文档视图
 */
public class LPDocViewUpdateModel extends LPDataModel {
    @SerializedName(value = "id")
    public String docId;
    /**
     * userId and isFromCache have no SerializedName annotation, unlike the other fields.
     */
    public String userId;
    public boolean isFromCache;
    @SerializedName(value = "action")
    public String action;
    @SerializedName(value = "next_action")
    public String nextAction;
    /**
     * Each entry gives one element's name, size, position and flags.
     */
    @SerializedName(value = "all")
    public List<LPDocViewElementModel> all;
}
