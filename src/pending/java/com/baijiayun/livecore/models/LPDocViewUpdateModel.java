package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;

import java.util.List;

import vo.c_2;

/**
 * 更新文档视图
 */
public class LPDocViewUpdateModel extends LPDataModel {
    @c_2(value = "id")
    public String docId;
    /**
     * userId and isFromCache have no c_2 annotation, unlike the other fields.
     */
    public String userId;
    public boolean isFromCache;
    @c_2(value = "action")
    public String action;
    @c_2(value = "next_action")
    public String nextAction;
    @c_2(value = "all")
    public List<LPDocViewElementModel> all;
}
