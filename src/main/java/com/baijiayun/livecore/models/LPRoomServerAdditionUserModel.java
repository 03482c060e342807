/*
 * Extra user fields for the room server: id, number, role, client end type and group id. It has no
 * model base class.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.context.LPConstants;


public class LPRoomServerAdditionUserModel {
    @SerializedName("id")
    public String userId;

    @SerializedName("number")
    public String number;

    @SerializedName("type")
    public LPConstants.LPUserType type;

    /**
     * Starts as Android, and this value is kept when the JSON has no end_type key, because Gson
     * uses the implicit no-arg constructor.
     */
    @SerializedName("end_type")
    public LPConstants.LPEndType endType = LPConstants.LPEndType.Android;

    @SerializedName("group")
    public int groupId;

}
