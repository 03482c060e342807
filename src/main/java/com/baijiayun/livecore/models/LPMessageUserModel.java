package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPUserModel;


/**
 * Chat sender or recipient; adds the is_virtual_member flag to LPUserModel.
 */
public class LPMessageUserModel extends LPUserModel {

    @SerializedName("is_virtual_member")
    public boolean isVirtualMember;

    public LPMessageUserModel(String number) {
        super(number);
    }

    public LPMessageUserModel() {
        super();
    }
}
