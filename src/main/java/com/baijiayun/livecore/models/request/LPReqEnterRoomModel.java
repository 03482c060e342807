/*
 * Has no constructor. The caller assigns fields directly, and unset ints go out as 0.
 */
package com.baijiayun.livecore.models.request;

import com.google.gson.annotations.SerializedName;

/**
 * Form of appapi/room/enter. groupId stays null (not sent) unless the user has a group.
 */
public class LPReqEnterRoomModel extends LPRequestModel {
    /**
     * The room id is a long here, unlike the String room id of the cloud and device forms.
     */
    @SerializedName("room_id")
    public long roomId;
    @SerializedName("user_number")
    public String userNumber;
    @SerializedName("user_name")
    public String userName;
    @SerializedName("user_role")
    public int userRole;
    @SerializedName("user_avatar")
    public String userAvatar;
    @SerializedName("sign")
    public String sign;
    @SerializedName("group_id")
    public String groupId;
    @SerializedName("dual_teacher")
    public int dualTeacher;
    @SerializedName("customstr")
    public String customString;
    /**
     * Sent as 0 unless the caller sets it.
     */
    @SerializedName("user_status")
    public int userStatus;
    /**
     * Unlike the int user_role, this one is a String.
     */
    @SerializedName("replace_user_role")
    public String replaceUserRole;
}
