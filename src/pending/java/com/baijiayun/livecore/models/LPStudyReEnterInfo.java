package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;

import vo.JsonKey;

/**
 * The code and the two URLs for entering again.
 */
public class LPStudyReEnterInfo extends LPDataModel {
    public String code;
    @JsonKey("enter_url")
    public String enterUrl;
    @JsonKey("direct_enter_url")
    public String directEnterUrl;
}
