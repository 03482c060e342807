package com.baijiayun.livecore.models.checksupport;

import com.baijiayun.livebase.models.LPDataModel;

import java.util.Map;

import vo.JsonName;

public class LPResCheckSupportModel extends LPDataModel {

    /**
     * Key to look up in supportStatus; the map is returned as is and stays null until set.
     */
    public static final String SUPPORT_HOMEWORK_KEY = "homework";

    @JsonName("support")
    public Map<String, Boolean> supportStatus;

    public Map<String, Boolean> getSupportStatus() {
        return supportStatus;
    }
}
