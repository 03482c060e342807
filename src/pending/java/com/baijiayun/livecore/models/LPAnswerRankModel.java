package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.LPDataModel;

import java.util.List;

import vo.c_2;

/**
 * id: 用户id
 * name: 用户名
 * number: 用户编号
 * rank: 排名
 * group: 小组
 */
public class LPAnswerRankModel extends LPDataModel {
    @c_2(value = "rank_list")
    public List<AnswerRankContent> rankList;

    /**
     * One entry per user in rankList. group is an int id, while id and number stay strings.
     */
    public static class AnswerRankContent {
        @c_2(value = "id")
        public String userId;
        @c_2(value = "name")
        public String userName;
        @c_2(value = "number")
        public String userNumber;
        @c_2(value = "group")
        public int groupId;
        @c_2(value = "rank")
        public int rank;

    }

}
