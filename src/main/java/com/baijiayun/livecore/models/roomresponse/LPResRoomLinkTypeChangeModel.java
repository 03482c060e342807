/*
 * Carries a link-type change from a room reply, together with the teacher_switchable integer, both
 * filled by Gson from the annotated keys.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.context.LPConstants;


public class LPResRoomLinkTypeChangeModel extends LPResRoomModel {

    @SerializedName("link_type")
    public LPConstants.LPLinkType linkType;

    @SerializedName("teacher_switchable")
    public int teacherSwitchable;


}
