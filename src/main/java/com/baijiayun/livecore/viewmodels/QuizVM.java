/*
 * Declares the view model for quizzes: starting, ending, answering and revealing solutions, plus
 * saving, importing, deleting and exporting exam questions and reading a cached self-test list.
 * requestQuizStart, requestQuizEnd, requestQuizSolution and saveQuiz return an LPError at call
 * time. Quiz events and server data arrive on RxJava Observables, with the quiz events delivered
 * as raw LPJsonModel payloads.
 */
package com.baijiayun.livecore.viewmodels;

import io.reactivex.Observable;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.models.LPJsonModel;
import com.baijiayun.livecore.models.LPQuizCacheModel;
import com.baijiayun.livecore.models.LPQuizModel;


import java.util.List;
import java.util.Map;

public interface QuizVM {

    void sendQuizReq();

    /**
     * Deprecated, and takes only the quiz id; submitQuiz below also carries the answers as a
     * Map<String, Object>.
     */
    @Deprecated
    void sendSubmit(String quizId);

    void submitQuiz(String quizId, Map<String, Object> answers);

    void submitQuizToSuper(String quizId, Map<String, Object> answers);

    Observable<LPJsonModel> getObservableOfQuizStart();

    Observable<LPJsonModel> getObservableOfQuizEnd();

    Observable<LPJsonModel> getObservableOfQuizRes();

    Observable<LPJsonModel> getObservableOfQuizSolution();

    /**
     * Returns its LPError directly. The signature does not fix whether a null result means
     * success.
     */
    LPError requestQuizStart(String quizId, boolean isTimeSetting);

    LPError requestQuizEnd(String quizId);

    LPError requestQuizSolution(String quizId, Map<String, Object> answers);

    void requestQuizCacheList();

    /**
     * 保存题目
     *
     * @param quizModel 单个题目信息实体
     */
    LPError saveQuiz(LPQuizModel quizModel);

    /**
     * Needs both the id and an exam quiz type, while getObservableOfQuizInfo further down looks a
     * quiz up by id alone.
     */
    Observable<LPQuizModel> getObservableOfQuizDetail(long quizId, LPConstants.LPExamQuizType quizType);

    /**
     * 导入考试题库
     * @param roomToken token
     * @return observable
     */
    Observable<Boolean> importExcel(String roomToken);

    /**
    * 删除考试
    *
    * @param quizId quizId;
    * @return Observable
    */
    Observable<Boolean> deleteQuiz(long quizId);

    /**
     * 自测导出url请求
     *
     * @param quizId quizId;
     * @return Observable
     */
    Observable<String> getObservableOfExportUrl(long quizId,LPConstants.LPExamQuizType quizType);

    /**
     * 自测缓存
     *
     * @return Observable
     */
    Observable<LPQuizCacheModel> getObservableOfQuizCacheList();

    /**
     * 题目列表
     *
     * @return Observable
     */
    Observable<List<LPQuizModel>> getObservableOfListQuiz();

    /**
     * 模拟考试
     */
    void requestRoomQuiz();

    /**
     * 模拟考试订阅
     */
    Observable<List<LPQuizModel>> getObservableOfRoomQuiz();

    /**
     * 自测缓存获取的数据集合
     */
    LPQuizCacheModel getQuizCacheList();

    /**
     * 获取roomToken
     *
     * @return roomToken
     */
    String getRoomToken();

    /**
     * 获取单个quiz详情
     * @param quizId quizId
     * @return observable
     */
    Observable<LPQuizModel> getObservableOfQuizInfo(long quizId);

    void destroy();
}
