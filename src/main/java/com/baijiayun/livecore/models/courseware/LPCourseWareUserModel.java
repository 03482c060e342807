/*
 * Describes a user attached to courseware by number, name and role, serialized by Gson under the
 * keys number, name and role. copyData builds one from any IUserModel by reading its getNumber,
 * getName and getType, and the public no-argument constructor lets Gson create instances.
 */
package com.baijiayun.livecore.models.courseware;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.imodels.IUserModel;


public class LPCourseWareUserModel {
    @SerializedName(value = "number")
    public String userNumber;//房间内上传文件所需要的number
    @SerializedName(value = "name")
    public String userName;
    @SerializedName(value = "role")
    public LPConstants.LPUserType userType;

    public LPCourseWareUserModel() {
    }

    /**
     * Returns null for null input instead of throwing, so callers must check the result.
     */
    public static LPCourseWareUserModel copyData(IUserModel iUserModel) {
        if (iUserModel == null) return null;
        return new LPCourseWareUserModel(iUserModel.getNumber(), iUserModel.getName(), iUserModel.getType());
    }

    public LPCourseWareUserModel(String userNumber, String userName, LPConstants.LPUserType userType) {
        this.userNumber = userNumber;
        this.userName = userName;
        this.userType = userType;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserNumber() {
        return userNumber;
    }

    public LPConstants.LPUserType getUserType() {
        return userType;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserNumber(String userNumber) {
        this.userNumber = userNumber;
    }

    public void setUserType(LPConstants.LPUserType userType) {
        this.userType = userType;
    }
}
