package com.baijiayun.playback.viewmodel;

import com.baijiayun.livebase.models.LPJsonModel;
import com.baijiayun.playback.bean.models.LPAnswerEndModel;
import com.baijiayun.playback.bean.models.LPAnswerModel;
import com.baijiayun.playback.bean.models.LPQuestionPullResItem;

import iy.b0_2;

import java.util.List;

/**
 * Answer, quiz and question-queue events, each exposed as its own observable; answer and quiz each
 * have separate start and end streams.
 */
public interface ToolBoxVM {
    void start();

    /**
     * 返回答案信息
     *
     * @return answer
     */
    b0_2<LPAnswerModel> getObservableOfAnswerStart();

    /**
     * 竞答结束
     *
     * @return end
     */
    b0_2<LPAnswerEndModel> getObservableOfAnswerEnd();

    /**
     * 问答开始信息
     *
     * @return quiz
     */
    b0_2<LPJsonModel> getObservableOfQuizStart();

    /**
     * 问答结束
     *
     * @return object
     */
    b0_2<LPJsonModel> getObservableOfQuizEnd();

    /**
     * 答题题目队列
     */
    b0_2<List<LPQuestionPullResItem>> getObservableOfQuestionQueue();

    /**
     * 释放资源
     */
    void destroy();

}
