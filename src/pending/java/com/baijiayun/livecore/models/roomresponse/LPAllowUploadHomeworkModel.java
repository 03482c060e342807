package com.baijiayun.livecore.models.roomresponse;

import vo.c_2;

public class LPAllowUploadHomeworkModel {
    /**
     * The no-argument constructor leaves isAllow false.
     */
    public LPAllowUploadHomeworkModel() {
    }

    public LPAllowUploadHomeworkModel(boolean allow) {
        this.isAllow = allow;
    }

    @c_2("allow")
    public boolean isAllow;

    public boolean isAllow() {
        return isAllow;
    }

    public void setAllow(boolean allow) {
        this.isAllow = allow;
    }
}
