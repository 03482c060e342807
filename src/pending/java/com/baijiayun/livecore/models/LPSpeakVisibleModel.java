package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;

import vo.JsonKey;

/**
 * Carries the single enable flag.
 */
public class LPSpeakVisibleModel extends LPDataModel {
    @JsonKey("enable")
    public boolean enable;
}
