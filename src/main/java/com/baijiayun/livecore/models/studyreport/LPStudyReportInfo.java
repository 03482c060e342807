/*
 * Gson model for one room's report data: partner and room ids, block count, date and blackboard
 * images. Ids and count are kept as strings.
 */
package com.baijiayun.livecore.models.studyreport;

import com.google.gson.annotations.SerializedName;
import java.util.List;


/**
 * description：报告数据
 */
public class LPStudyReportInfo {
    @SerializedName("partner_id")
    public String partnerId;
    @SerializedName("room_id")
    public String roomId;
    @SerializedName("block_count")
    public String blockCount;
    @SerializedName("img_list")
    public List<LPBlackboardInfoModel> imgList;
    @SerializedName("date")
    public String date;
    public String whiteboardUrl;
}
