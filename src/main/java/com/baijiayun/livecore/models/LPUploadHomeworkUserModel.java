/*
 * Carries the role, number and name of a user tied to a homework upload, mapped by Gson under the
 * keys role, number and name. Only the three-argument constructor exists, used directly or through
 * copyData, which reads the values from an IUserModel.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.imodels.IUserModel;


public class LPUploadHomeworkUserModel {
    @SerializedName("role")
    public LPConstants.LPUserType userType;
    @SerializedName("number")
    public String userNumber;
    @SerializedName("name")
    public String userName;

    /**
     * Arguments come in number, name, role order, the same order copyData passes them.
     */
    public LPUploadHomeworkUserModel(String userNumber, String userName, LPConstants.LPUserType userType) {
        this.userNumber = userNumber;
        this.userName = userName;
        this.userType = userType;
    }

    public static LPUploadHomeworkUserModel copyData(IUserModel user) {
        // Null input returns null instead of a model with null fields.
        if (user == null) return null;
        return new LPUploadHomeworkUserModel(user.getNumber(), user.getName(), user.getType());
    }

    public LPConstants.LPUserType getUserType() {
        return userType;
    }

    public void setUserType(LPConstants.LPUserType userType) {
        this.userType = userType;
    }

    public String getUserNumber() {
        return userNumber;
    }

    public void setUserNumber(String userNumber) {
        this.userNumber = userNumber;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
