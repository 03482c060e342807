/*
 * One snippet as pulled from the room: id, start time, duration, active flag, audience, a has-more
 * flag and the lists of users who submitted or took part.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;

import java.util.List;


public class LPSnippetPullResModel extends LPResRoomModel {
    public String id;

    @SerializedName("time_start")
    public long timeStart;

    public int duration;

    @SerializedName("is_active")
    public boolean isActive;

    @SerializedName("to_all")
    public boolean toAll;//是否对全部人，false 的话 将使用 to_user_list 中的内容

    @SerializedName("has_more")
    public boolean hasMore;

    @SerializedName("user_submitted")
    public List<LPUserModel> userSubmittedList;

    /**
     * Marked transient, so Gson neither reads nor writes it. It stays false after parsing until
     * client code sets it.
     */
    public transient boolean isTeacherInPublishStatus;

    @SerializedName("user_participated")
    public List<LPUserModel> userParticipatedList;
}
