package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;

import java.util.List;

import vo.JsonKey;
import vo.LocalOnly;

/**
 * One pulled snippet. hasMore signals that further results exist.
 */
public class LPSnippetPullResModel extends LPResRoomModel {
    public String id;

    @JsonKey("time_start")
    public long timeStart;

    public int duration;

    @JsonKey("is_active")
    public boolean isActive;

    @JsonKey("to_all")
    public boolean toAll;//是否对全部人，false 的话 将使用 to_user_list 中的内容

    @JsonKey("has_more")
    public boolean hasMore;

    @JsonKey("user_submitted")
    public List<LPUserModel> userSubmittedList;

    @LocalOnly
    public boolean isTeacherInPublishStatus;

    @JsonKey("user_participated")
    public List<LPUserModel> userParticipatedList;
}
