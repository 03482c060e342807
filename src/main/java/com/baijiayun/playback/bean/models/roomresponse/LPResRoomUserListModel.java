/*
 * Gson-mapped room message carrying a user_count and one user entry.
 */
package com.baijiayun.playback.bean.models.roomresponse;

import com.google.gson.annotations.SerializedName;


public class LPResRoomUserListModel extends LPResRoomModel {

    @SerializedName("user_count")
    public int userCount;

    public LPResRoomUserModel user;

}
