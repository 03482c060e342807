/*
 * Carries an updated user together with the string list read from update_keys.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;
import java.util.List;


public class LPResRoomUserUpdateModel extends LPResRoomModel {

    @SerializedName("update_keys")
    public List<String> updateKeys;
    public LPResRoomActiveUserModel user;




}
