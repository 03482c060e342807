package com.baijiayun.livecore.models;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPDataModel;

import java.util.List;

import vo.c_2;

public class LPBonusPointsRankList extends LPDataModel {
    @c_2("type")
    public LPConstants.BonusPointType type;
    @c_2("remain_points")
    public long remainPoints;
    @c_2("rank_list")
    public List<LPBonusPointsRank> rankList;

    public static class LPBonusPointsRank {
        /**
         * rank's c_2 name is ranking, unlike rank in LPAnswerRankModel.
         */
        @c_2("ranking")
        public int rank;
        public String name;
        public long points;
        /**
         * 本地提供的颜色
         */
        public String color;
    }

}
