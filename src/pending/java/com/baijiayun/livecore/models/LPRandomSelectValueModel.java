package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;
import com.baijiayun.livebase.models.LPUserModel;

import vo.JsonKey;

public class LPRandomSelectValueModel extends LPDataModel {

    @JsonKey("select_user")
    public LPUserModel selectUser;

    @JsonKey("name_list")
    public String[] nameList;

    /**
     * Returns the nameList array itself, not a copy.
     */
    public String[] getUrl() {
        return nameList;
    }

}
