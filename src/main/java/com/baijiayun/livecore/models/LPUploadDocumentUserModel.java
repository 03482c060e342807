/*
 * Holds a user's role, number and name for Gson under the JSON keys role, number and name. The
 * static copyData factory builds one from an IUserModel by reading its number, name and type, and
 * the no-argument constructor leaves every field null for setters to fill.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.imodels.IUserModel;


public class LPUploadDocumentUserModel {
    @SerializedName("role")
    public LPConstants.LPUserType userType;
    @SerializedName("number")
    public String userNumber;
    @SerializedName("name")
    public String userName;

    public static LPUploadDocumentUserModel copyData(IUserModel user) {
        // A null user yields null rather than a model with empty fields, so callers must check the
        // result.
        if (user == null) return null;
        return new LPUploadDocumentUserModel(user.getNumber(), user.getName(), user.getType());
    }

    public LPUploadDocumentUserModel() {
    }

    /**
     * Arguments come in number, name, role order, which differs from the order the fields are
     * declared in.
     */
    public LPUploadDocumentUserModel(String userNumber, String userName, LPConstants.LPUserType userType) {
        this.userNumber = userNumber;
        this.userName = userName;
        this.userType = userType;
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
