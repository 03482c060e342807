/*
 * Strings read from student_paint_auth; being a Set, repeated entries collapse into one.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPDataModel;

import java.util.Set;


public class LPReRoomStudentAuthModel extends LPDataModel {
    @SerializedName("student_paint_auth")
    public Set<String> studentsPaintAuth;
}
