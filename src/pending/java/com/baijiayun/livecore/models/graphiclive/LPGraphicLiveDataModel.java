package com.baijiayun.livecore.models.graphiclive;

import java.util.List;

import vo.JsonKey;

/**
 * One page of graphic-live entries from "list", together with its page index.
 */
public class LPGraphicLiveDataModel {
    @JsonKey("list")
    public List<LPGraphicLiveContentModel> list;
    @JsonKey("page")
    public int page;

}
