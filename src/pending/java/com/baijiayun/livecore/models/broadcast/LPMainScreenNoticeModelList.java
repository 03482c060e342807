package com.baijiayun.livecore.models.broadcast;

import java.util.List;

import vo.c_2;

public class LPMainScreenNoticeModelList {
    /**
     * No default list is created, so this may be null.
     */
    @c_2(value = "list")
    public List<LPMainScreenNoticeModel> noticeModelList;
}
