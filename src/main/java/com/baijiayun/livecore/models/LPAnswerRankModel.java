/*
 * Holds an answer ranking as a list of entries, filled by Gson from the rank_list key.
 */
package com.baijiayun.livecore.models;

import com.google.gson.annotations.SerializedName;
import com.baijiayun.livebase.models.LPDataModel;

import java.util.List;


/**
 * id: 用户id
 * name: 用户名
 * number: 用户编号
 * rank: 排名
 * group: 小组
 */
public class LPAnswerRankModel extends LPDataModel {
    @SerializedName(value = "rank_list")
    public List<AnswerRankContent> rankList;

    /**
     * One ranked user. The JSON keys id, name and number map to renamed string fields, while group
     * and rank are parsed as ints.
     */
    public static class AnswerRankContent {
        @SerializedName(value = "id")
        public String userId;
        @SerializedName(value = "name")
        public String userName;
        @SerializedName(value = "number")
        public String userNumber;
        @SerializedName(value = "group")
        public int groupId;
        @SerializedName(value = "rank")
        public int rank;

    }

}
