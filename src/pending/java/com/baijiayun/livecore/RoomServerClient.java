package com.baijiayun.livecore;

import com.google.gson.reflect.TypeToken;
import com.baijiayun.livecore.models.LPQuizModel;


import java.util.List;

class RoomServerClient {

    // 题目列表的类型
    public class QuizListTypeToken extends TypeToken<List<LPQuizModel>> {
    }

}
