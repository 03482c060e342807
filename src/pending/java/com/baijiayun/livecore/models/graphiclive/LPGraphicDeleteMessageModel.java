package com.baijiayun.livecore.models.graphiclive;

import vo.JsonKey;

//屏蔽消息
public class LPGraphicDeleteMessageModel {
    /**
     * Uses the same JSON key as LPGraphicLiveContentModel.graphicId, so both refer to the same
     * entry.
     */
    @JsonKey("graphic_id")
    public int graphicId;
}
