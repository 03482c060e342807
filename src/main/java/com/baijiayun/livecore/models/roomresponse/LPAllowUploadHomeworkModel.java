/*
 * Holds one flag, serialized as allow, that says whether upload is permitted; both constructors
 * and the getter and setter share it, and the no-arg constructor leaves it false.
 */
package com.baijiayun.livecore.models.roomresponse;

import com.google.gson.annotations.SerializedName;


public class LPAllowUploadHomeworkModel {
    public LPAllowUploadHomeworkModel() {
    }

    public LPAllowUploadHomeworkModel(boolean allow) {
        this.isAllow = allow;
    }

    @SerializedName("allow")
    public boolean isAllow;

    public boolean isAllow() {
        return isAllow;
    }

    public void setAllow(boolean allow) {
        this.isAllow = allow;
    }
}
