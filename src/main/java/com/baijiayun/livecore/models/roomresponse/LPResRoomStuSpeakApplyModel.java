/*
 * Carries a student's speak application, with the applicant read from the from key.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;


public class LPResRoomStuSpeakApplyModel extends LPResRoomModel {

    @SerializedName("from")
    public LPResRoomActiveUserModel from;
}
