/*
 * Carries the student authorization object read from the student_auth key.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;


public class LPResRoomStudentPPTAuthModel extends LPResRoomModel {

    @SerializedName("student_auth")
    public LPResRoomAuthModel lpResRoomAuthModel;

}
