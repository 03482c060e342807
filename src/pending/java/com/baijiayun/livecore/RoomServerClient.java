package com.baijiayun.livecore;

import com.baijiayun.livecore.models.LPQuizModel;

import ap.a_2;

import java.util.List;

class RoomServerClient {

    // 题目列表的类型
    public class QuizListTypeToken extends a_2<List<LPQuizModel>> {
    }

}
