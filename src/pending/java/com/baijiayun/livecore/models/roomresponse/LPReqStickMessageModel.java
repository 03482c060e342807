package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livecore.models.imodels.IMessageModel;

import java.util.List;

import vo.c_2;

public class LPReqStickMessageModel {
    @c_2("message_type")
    public String messageType;
    @c_2("content")
    public String content;
    @c_2("sticky_list")
    public List<IMessageModel> messageModels;
    @c_2("is_sticky")
    public boolean isSticky;

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show here.
     */
    public LPReqStickMessageModel(String type, String content, List<IMessageModel> models, boolean sticky) {
        this.messageType = type;
        this.content = content;
        this.messageModels = models;
        this.isSticky = sticky;
    }
}
