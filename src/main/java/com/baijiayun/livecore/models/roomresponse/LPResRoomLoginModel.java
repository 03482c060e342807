/*
 * Holds the room's reply to a login: a result code, a started flag, the user count, the link type
 * and two switch integers.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.context.LPConstants;


public class LPResRoomLoginModel extends LPResRoomModel {
    /**
     * These two fields have no annotation, so Gson reads them from keys of the same names.
     */
    public int code;
    public boolean started;

    @SerializedName("user_count")
    public int userCount;
    @SerializedName("link_type")
    public LPConstants.LPLinkType linkType;

    @SerializedName("class_switch")
    public int switchClass;
    @SerializedName("teacher_switchable")
    public int teacherSwitchable;

}
