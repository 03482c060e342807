/*
 * Paging cursor sent under the cursor key of LPReqHomeworkAllModel, identifying a position by a
 * homework id and a role, serialized as homework_id and role.
 */
package com.baijiayun.livecore.models.file.homework;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.context.LPConstants;


public class LPHomeworkAllCursorModel {
    @SerializedName(value = "homework_id")
    public String cursorHomeworkId;

    @SerializedName(value = "role")
    public LPConstants.LPUserType cursorUserType;

    public LPHomeworkAllCursorModel(String cursorHomeworkId, LPConstants.LPUserType cursorUserType) {
        this.cursorHomeworkId = cursorHomeworkId;
        this.cursorUserType = cursorUserType;
    }
}
