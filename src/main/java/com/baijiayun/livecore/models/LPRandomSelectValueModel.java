/*
 * Result of a random pick: the user who was selected and the list of names.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPDataModel;
import com.baijiayun.livebase.models.LPUserModel;


public class LPRandomSelectValueModel extends LPDataModel {

    @SerializedName("select_user")
    public LPUserModel selectUser;

    @SerializedName("name_list")
    public String[] nameList;

    /**
     * Returns the nameList array itself, the same reference and not a copy, despite the method
     * name.
     */
    public String[] getUrl() {
        return nameList;
    }

}
