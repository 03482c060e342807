/*
 * Contract for the playback toolbox view model. It exposes RxJava Observables for answer start and
 * end, quiz start and end, and the question queue. Answer events use typed models, while both quiz
 * events arrive as untyped LPJsonModel.
 */
package com.baijiayun.playback.viewmodel;

import com.baijiayun.livebase.models.LPJsonModel;
import com.baijiayun.playback.bean.models.LPAnswerEndModel;
import com.baijiayun.playback.bean.models.LPAnswerModel;
import com.baijiayun.playback.bean.models.LPQuestionPullResItem;

import io.reactivex.Observable;

import java.util.List;

public interface ToolBoxVM {
    void start();

    /**
     * 返回答案信息
     *
     * @return answer
     */
    Observable<LPAnswerModel> getObservableOfAnswerStart();

    /**
     * 竞答结束
     *
     * @return end
     */
    Observable<LPAnswerEndModel> getObservableOfAnswerEnd();

    /**
     * 问答开始信息
     *
     * @return quiz
     */
    Observable<LPJsonModel> getObservableOfQuizStart();

    /**
     * 问答结束
     *
     * @return object
     */
    Observable<LPJsonModel> getObservableOfQuizEnd();

    /**
     * 答题题目队列
     */
    Observable<List<LPQuestionPullResItem>> getObservableOfQuestionQueue();

    /**
     * 释放资源
     */
    void destroy();

}
