/*
 * A chat message's sender or recipient: an LPUserModel plus an "is_virtual_member" flag.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPUserModel;


public class LPMessageUserModel extends LPUserModel {

    @SerializedName("is_virtual_member")
    public boolean isVirtualMember;

    public LPMessageUserModel(String number) {
        super(number);
    }

    public LPMessageUserModel() {
        super();
    }

    /**
     * Takes over the given user's identity and state fields.
     */
    public void setUser(LPUserModel user) {
        // A null user leaves this object unchanged. isVirtualMember is not among the copied
        // fields, so it keeps its own value.
        if (user == null) return;
        userId = user.userId;
        number = user.number;
        name = user.name;
        avatar = user.avatar;
        type = user.type;
        groupId = user.groupId;
        status = user.status;
        endType = user.endType;
        customStr = user.customStr;
        replaceUserNumber = user.replaceUserNumber;
    }
}
