package com.baijiayun.livecore.models.responsedebug;

import java.util.List;

import vo.c_2;

/**
 * Debug payload for per-link state; linkInfo may be null when not set.
 */
public class LPRoomDebugDataLinkInfoModel extends LPRoomDebugDataModel {

    @c_2("link_info")
    public List<LPLinkInfoModel> linkInfo;
}
