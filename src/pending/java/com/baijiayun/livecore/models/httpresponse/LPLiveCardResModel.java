package com.baijiayun.livecore.models.httpresponse;

import com.baijiayun.livebase.models.LPDataModel;

import java.util.List;

import vo.JsonKey;

public class LPLiveCardResModel extends LPDataModel {

    public int count;
    @JsonKey("list")
    public List<LPLiveCardModel> cardModelList;
}
