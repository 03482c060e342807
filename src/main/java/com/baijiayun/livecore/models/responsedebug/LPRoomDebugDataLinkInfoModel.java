/*
 * Debug payload whose link_info array is read into a list of per-link video, audio and status
 * entries.
 */
package com.baijiayun.livecore.models.responsedebug;

import com.google.gson.annotations.SerializedName;
import java.util.List;


public class LPRoomDebugDataLinkInfoModel extends LPRoomDebugDataModel {

    @SerializedName("link_info")
    public List<LPLinkInfoModel> linkInfo;
}
