/*
 * Active users from user_list, plus one separate mix_stream entry and the presenter_id string.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;
import java.util.List;


public class LPResRoomActiveUserListModel extends LPResRoomModel {

    @SerializedName("user_list")
    public List<LPResRoomActiveUserModel> user_list;

    @SerializedName("mix_stream")
    public LPResRoomActiveUserModel streamMixed;

    @SerializedName(value = "presenter_id")
    public String presenterId;
}
