/*
 * Signalling-side user record mapped by Gson, plus a static helper that copies an IUserModel into
 * a new LPUserModel. The helper turns a null or empty name, number or avatar into an empty string,
 * so the copy never holds null for those three fields.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import android.text.TextUtils;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livebase.models.imodels.IUserModel;


public class LPSignalUserModel {

    @SerializedName("id")
    public String userId;

    @SerializedName("type")
    public LPConstants.LPUserType type;

    @SerializedName("name")
    public String name;

    @SerializedName("number")
    public String number;

    @SerializedName("avatar")
    public String avatar;

    /**
     * Has no SerializedName, so Gson uses the key endType by default.
     */
    public LPConstants.LPEndType endType;

    @SerializedName("group")
    public int groupId;

    @SerializedName("status")
    public LPConstants.LPUserState status;

    /**
     * TextUtils.isEmpty returns true for both null and "", so both come back as "".
     */
    private static String checkNull(String value) {
        return TextUtils.isEmpty(value) ? "" : value;
    }

    /**
     * userModel must be non-null. Type, end type and group are copied as they are, without the
     * empty-string handling.
     */
    public static LPUserModel newLPUserModel(IUserModel userModel) {
        LPUserModel lpUserModel = new LPUserModel(userModel.getUserId());
        lpUserModel.type = userModel.getType();
        lpUserModel.name = checkNull(userModel.getName());
        lpUserModel.number = checkNull(userModel.getNumber());
        lpUserModel.avatar = checkNull(userModel.getAvatar());
        lpUserModel.endType = userModel.getEndType();
        lpUserModel.groupId = userModel.getGroup();
        return lpUserModel;
    }

}
