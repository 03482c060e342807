/*
 * Declares the view model for a study-room scene: reading and switching its mode, tutor
 * applications and tutoring sessions, VIP questions and tutor answers, VIP seat status, temporary
 * leave, a study-time ranking, re-entry info and notes. Commands are void methods or
 * Observable<Boolean> factories. State such as the mode and the enable flags is read
 * synchronously, and responses arrive on RxJava Observables.
 */
package com.baijiayun.livecore.viewmodels;

import io.reactivex.Observable;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livecore.listener.OnCountDownListener;
import com.baijiayun.livecore.models.LPStudyReEnterInfo;
import com.baijiayun.livecore.models.LPStudyRoomHangUp;
import com.baijiayun.livecore.models.LPStudyRoomNote;
import com.baijiayun.livecore.models.LPStudyRoomQuestionModel;
import com.baijiayun.livecore.models.LPStudyRoomTutorAnswerModel;
import com.baijiayun.livecore.models.LPStudyRoomTutorModel;
import com.baijiayun.livecore.models.LPStudyUserStatus;


import java.util.List;

/**
 * 自习室
 */
public interface StudyRoomVM {
    /**
     * start and destroy take no arguments and return nothing. The interface enforces no order
     * between them, or between start and the request methods.
     */
    void start();

    void destroy();

    /**
     * 自习室场景
     */
    boolean isStudyRoom();

    /**
     * 自习室当前模式
     */
    LPConstants.StudyRoomMode getStudyRoomMode();

    /**
     * 自习室老师分组列表
     */
    List<LPStudyRoomTutorModel> getStudyRoomCurrentTutorGroup();

    /**
     * 是否转场
     */
    boolean isFromTutorOutside();

    /**
     * 是否进行模式转换 - 只有当前是学生VIP上台模式，老师才能进行转换
     */
    boolean enableSingleTutor();

    /**
     * 小组讨论是否可用
     */
    boolean enableDiscussMode();

    /**
     * 营区模式是否可用
     */
    boolean enableTutorOutside();

    /**
     * 老师模式是否可用
     */
    boolean enableTutorMode();

    /**
     * 改变当前教室模式 - 自习、讨论、老师
     */
    void switchStudyRoomMode(LPConstants.StudyRoomMode mode);

    /**
     * 自习室状态 - 学生
     */
    Observable<LPConstants.StudyRoomMode> getObservableOfStudyRoomSwitch();

    /**
     * 老师申请列表 - 学生
     */
    Observable<LPStudyRoomTutorModel> getObservableOfStuTutorApply();

    /**
     * 取消老师申请的回调 - 学生
     */
    Observable<List<LPStudyRoomTutorModel>> getObservableOfStudyRoomTutorGroup();

    /**
     * 老师申请同意或拒绝的回调 - 学生
     */
    Observable<LPStudyRoomTutorModel> getObservableOfTutorApplyResponse();

    /**
     * 老师请求开始辅导的回调 - 学生
     */
    Observable<LPStudyRoomTutorModel> getObservableOfStudyRoomTutorStart();

    /**
     * 老师结束辅导的回调 - 学生
     */
    Observable<LPStudyRoomTutorModel> getObservableOfStudyRoomTutorEnd();

    /**
     * 答疑老师列表 - VIP
     */
    void requestTutorGroup();

    /**
     * 取消申请老师的回调 - 老师
     */
    void cancelTutorApply(String userNumber);

    /**
     * 同意老师申请 - 老师
     */
    void agreeTutorApply(String userNumber);

    /**
     * 拒绝老师申请 - 老师
     */
    void disagreeTutorApply(String userNumber);

    /**
     * 请求老师开始辅导 - 老师
     */
    void requestTutorApply(String userNumber, int time, OnCountDownListener listener);

    /**
     * 请求老师结束辅导 - 老师
     */
    void requestTutorEnd(String userNumber);

    /**
     * 提交问题 - VIP
     */
    Observable<Boolean> getObservableOfSubmitQuestion(List<String> userNumbers, String questionContent,
                                                      List<String> answerContentList);

    /**
     * 撤回问题 - VIP
     */
    Observable<Boolean> getObservableOfRecallQuestion();

    /**
     * 老师请求推送问答列表 - 老师 or VIP
     */
    Observable<List<LPStudyRoomQuestionModel>> getObservableOfQuestionAndAnswerList();

    /**
     * 老师请求推送未回答过问题 - 老师
     */
    Observable<LPStudyRoomQuestionModel> getObservableOfQuestionNotAnswer();

    /**
     * 老师回答问题 - 老师
     */
    Observable<LPStudyRoomTutorAnswerModel> getObservableOfTutorAnswer();

    /**
     * 同步VIP座位状态 - 老师
     */
    void requestActiveUserStatus();

    /**
     * 老师获取同步后的VIP座位信息 - 老师
     */
    Observable<List<LPStudyUserStatus>> getObservableOfActiveUserStatus();

    /**
     * 关闭辅导 - VIP
     */
    Observable<Boolean> getObservableOfTutorClose();

    /**
     * 学生请求暂离
     */
    void requestHangUp(boolean isHangUp, String userNumber);

    /**
     * 学生被允许暂离
     */
    Observable<LPStudyRoomHangUp> getObservableOfHangUp();

    /**
     * 学生统计榜单
     */
    void requestTimeRank();

    /**
     * Carries the ranking as LPStudyUserStatus items, the same type
     * getObservableOfActiveUserStatus uses for seat status.
     */
    Observable<List<LPStudyUserStatus>> getObservableOfTimeRank();

    /**
     * Synchronous counterpart of getObservableOfTimeRank. Since requestTimeRank returns nothing,
     * this list and that observable are the only ways to read a ranking.
     */
    List<LPStudyUserStatus> getTimeRankList();

    /**
     * Re-entry information and study-room notes arrive only as streams; no getter or request
     * method for them is declared here.
     */
    Observable<LPStudyReEnterInfo> getObservableOfReEnterInfo();

    Observable<LPStudyRoomNote> getObservableOfStudyRoomNote();

}
