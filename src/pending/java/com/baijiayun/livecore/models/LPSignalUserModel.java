package com.baijiayun.livecore.models;

import android.text.TextUtils;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livebase.models.imodels.IUserModel;

import vo.JsonKey;

public class LPSignalUserModel {

    @JsonKey("id")
    public String userId;

    @JsonKey("type")
    public LPConstants.LPUserType type;

    @JsonKey("name")
    public String name;

    @JsonKey("number")
    public String number;

    @JsonKey("avatar")
    public String avatar;

    public LPConstants.LPEndType endType;

    @JsonKey("group")
    public int groupId;

    @JsonKey("status")
    public LPConstants.LPUserState status;

    /**
     * Turns both null and "" into "", so the copy never holds null for these fields.
     */
    private static String checkNull(String value) {
        return TextUtils.isEmpty(value) ? "" : value;
    }

    /**
     * Copies userModel into a new LPUserModel. userModel must not be null. Name, number and avatar
     * become "" when empty; type and endType are copied as they are.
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
