package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;

import vo.c_2;

public class LPVoteUserModel extends LPDataModel {
    public String id;

    public String name;

    public String avatar;

    public String number;

    /**
     * Only voteCount is annotated; the other fields carry no annotation.
     */
    @c_2("vote_count")
    public int voteCount;
}
