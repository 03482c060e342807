package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A red packet's top list (getPackageRankList's answer, broadcast to the room as
 * interaction_red_packet_ranking_list): who grabbed how many points, the most first.
 */
public class RedPacketTopList extends LPDataModel {
    @SerializedName("list")
    public List<RedPacketTopModel> list;
}
