/*
 * Holds a bonus-points ranking: its point type, the remaining points as a long, and the ranked
 * entries.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPDataModel;

import java.util.List;


public class LPBonusPointsRankList extends LPDataModel {
    @SerializedName("type")
    public LPConstants.BonusPointType type;
    @SerializedName("remain_points")
    public long remainPoints;
    @SerializedName("rank_list")
    public List<LPBonusPointsRank> rankList;

    /**
     * One rankList entry. rank is read from the JSON key ranking, name and points map by their own
     * names, and color is never filled from JSON.
     */
    public static class LPBonusPointsRank {
        /**
         * rank's SerializedName name is ranking, unlike rank in LPAnswerRankModel.
         */
        @SerializedName("ranking")
        public int rank;
        public String name;
        public long points;
        /**
         * 本地提供的颜色
         */
        public String color;
    }

}
