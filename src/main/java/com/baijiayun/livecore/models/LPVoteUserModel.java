/*
 * A voter entry with id, name, avatar and number, plus a count read from the JSON key vote_count.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPDataModel;


public class LPVoteUserModel extends LPDataModel {
    public String id;

    public String name;

    public String avatar;

    public String number;

    @SerializedName("vote_count")
    public int voteCount;
}
