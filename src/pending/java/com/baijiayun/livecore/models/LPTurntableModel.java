package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;

import vo.JsonKey;

/**
 * A turntable action string with an int value.
 */
public class LPTurntableModel extends LPDataModel {

    @JsonKey("action")
    public String action;

    @JsonKey("value")
    public int value;

}
