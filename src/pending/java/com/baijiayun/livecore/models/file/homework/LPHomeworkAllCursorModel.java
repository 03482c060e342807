package com.baijiayun.livecore.models.file.homework;

import com.baijiayun.livebase.context.LPConstants;

import vo.JsonName;

/**
 * Paging cursor sent inside LPReqHomeworkAllModel as homework_id and role.
 */
public class LPHomeworkAllCursorModel {
    @JsonName(value = "homework_id")
    public String cursorHomeworkId;

    @JsonName(value = "role")
    public LPConstants.LPUserType cursorUserType;

    public LPHomeworkAllCursorModel(String cursorHomeworkId, LPConstants.LPUserType cursorUserType) {
        this.cursorHomeworkId = cursorHomeworkId;
        this.cursorUserType = cursorUserType;
    }
}
