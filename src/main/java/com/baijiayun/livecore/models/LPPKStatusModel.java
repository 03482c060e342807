/*
 * Gson model for a PK status update: user number, status, duration, begin time, participating
 * users and the voting user's number. status and duration have no annotation, so their JSON keys
 * are their field names.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPDataModel;

import java.util.List;


public class LPPKStatusModel extends LPDataModel {

    @SerializedName("user_number")
    public String number;

    public LPConstants.LPPKStatus status;

    public long duration;

    @SerializedName("user_list")
    public List<LPVoteUserModel> userList;

    @SerializedName("begin_time")
    public long beginTime;

    @SerializedName("vote_user_number")
    public String voteUserNumber;

}
