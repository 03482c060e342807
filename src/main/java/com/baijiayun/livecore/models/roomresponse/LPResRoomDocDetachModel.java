/*
 * Same single integer code field as LPResRoomDocAttachModel, kept as a separate type.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;


public class LPResRoomDocDetachModel extends LPResRoomModel {

    @SerializedName("code")
    public int code;
}
