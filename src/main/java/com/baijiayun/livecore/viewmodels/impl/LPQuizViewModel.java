/*
 * Handles quiz operations for a live room and splits them by role. Management calls (list, detail,
 * delete, import, export, save) go to the web server for teachers and assistants only; any other
 * user gets an error observable or an LPError. Quiz info works the other way round. Live controls
 * (start, solution, end) first record the quiz's status through updateQuizCache(), which rebuilds
 * the shared cache model and broadcasts it under one key, and then send the room message. Incoming
 * start, solution, end and result streams are filtered so only non-teacher, non-assistant users
 * outside audition mode receive them.
 */
package com.baijiayun.livecore.viewmodels.impl;

import io.reactivex.Observable;
import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.models.LPJsonModel;
import com.baijiayun.livebase.network.alilog.AliYunLogHelper;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.models.LPQuizCacheModel;
import com.baijiayun.livecore.models.LPQuizModel;
import com.baijiayun.livecore.utils.LPJsonUtils;
import com.baijiayun.livecore.viewmodels.QuizVM;


import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LPQuizViewModel extends LPBaseViewModel implements QuizVM {

    /**
     * This key is used both to ask for the cached broadcast and to send the updated cache.
     */
    public static final String QUIZ_CACHE_LIST_KEY = "quiz_cache_list";
    public static final String NO_PERMISSION_MESSAGE = "权限错误";
    /**
     * Overwritten on every updateQuizCache() call with the model that was last broadcast.
     */
    public LPQuizCacheModel quizCacheModel;

    public LPQuizViewModel(LPSDKContext lpSdkContext) {
        super(lpSdkContext);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public String getRoomToken() {
        return getLPSDKContext().getRoomToken();
    }

    public final long getRoomId() {
        return getLPSDKContext().getRoomInfo().roomId;
    }

    @Override
    public Observable<List<LPQuizModel>> getObservableOfListQuiz() {
        if (getLPSDKContext().isTeacherOrAssistant()) {
            return getLPSDKContext().getWebServer().getQuizList(getCurrentUserNumber(), getRoomId(), getRoomToken());
        }
        // Callers see the permission failure as an onError with this message, not as an exception
        // thrown here.
        return Observable.error(new RuntimeException(NO_PERMISSION_MESSAGE));
    }

    @Override
    public Observable<Boolean> deleteQuiz(long quizId) {
        if (getLPSDKContext().isTeacherOrAssistant()) {
            // The cache broadcast goes out as soon as this method is called, whether or not the
            // returned observable is ever subscribed or succeeds.
            updateQuizCache(String.valueOf(quizId), LPConstants.LPQuizCacheStauts.QUIZ_DELETE);
            return getLPSDKContext().getWebServer().confirmQuiz(getCurrentUserNumber(), quizId, getRoomId(), getRoomToken());
        }
        return Observable.error(new RuntimeException(NO_PERMISSION_MESSAGE));
    }

    @Override
    public Observable<LPQuizModel> getObservableOfQuizDetail(long quizId, LPConstants.LPExamQuizType type) {
        if (getLPSDKContext().isTeacherOrAssistant()) {
            return getLPSDKContext().getWebServer().getExamQuiz(getCurrentUserNumber(), quizId, type, getRoomId(), getRoomToken());
        }
        return Observable.error(new RuntimeException(NO_PERMISSION_MESSAGE));
    }

    @Override
    public Observable<LPQuizModel> getObservableOfQuizInfo(long quizId) {
        // This check is inverted: quiz info is only for users who are neither teacher nor
        // assistant.
        if (getLPSDKContext().isTeacherOrAssistant()) {
            return Observable.error(new RuntimeException(NO_PERMISSION_MESSAGE));
        }
        return getLPSDKContext().getWebServer().getQuizInfo(getCurrentUserNumber(), quizId, getRoomId(), getRoomToken());
    }

    @Override
    public Observable<Boolean> importExcel(String excelUrl) {
        if (getLPSDKContext().isTeacherOrAssistant()) {
            return getLPSDKContext().getWebServer().uploadQuizFile(excelUrl, getCurrentUserNumber(), getRoomId(), getRoomToken());
        }
        return Observable.error(new RuntimeException(NO_PERMISSION_MESSAGE));
    }

    @Override
    public Observable<String> getObservableOfExportUrl(long quizId, LPConstants.LPExamQuizType type) {
        if (getLPSDKContext().isTeacherOrAssistant()) {
            return getLPSDKContext().getWebServer().getQuizDownloadUrl(getCurrentUserNumber(), quizId, type, getRoomId(), getRoomToken());
        }
        return Observable.error(new RuntimeException(NO_PERMISSION_MESSAGE));
    }

    @Override
    @SuppressLint("CheckResult")
    public LPError saveQuiz(LPQuizModel quiz) {
        // This method subscribes itself. A null return only means the request was dispatched.
        // Errors are only printed, and a returned non-empty id marks the quiz as added in the
        // cache.
        if (getLPSDKContext().isTeacherOrAssistant()) {
            getLPSDKContext().getWebServer().submitQuiz(getCurrentUserNumber(), getRoomId(), getRoomToken(), quiz)
                    .subscribe(quizId -> {
                        recordQuizAdded(quizId);
                    }, Throwable::printStackTrace);
            return null;
        }
        return LPError.getNewError(LPError.CODE_ERROR_PERMISSION_DENY, NO_PERMISSION_MESSAGE);//保存失败，没有课堂测验操作权限
    }

    @Override
    public Observable<List<LPQuizModel>> getObservableOfRoomQuiz() {
        return getLPSDKContext().getRoomServer().getObservableOfQuizInfo();
    }

    @Override
    public void requestRoomQuiz() {
        getLPSDKContext().getRoomServer().requestQuizInfo();
    }

    @Override
    public LPError requestQuizSolution(String quizId, Map<String, Object> paper) {
        if (getLPSDKContext().isTeacherOrAssistant()) {
            // The status is cached and broadcast before the room message, the same order used for
            // start and end.
            updateQuizCache(quizId, LPConstants.LPQuizCacheStauts.QUIZ_SOLUTION);
            getLPSDKContext().getRoomServer().requestQuizSolution(quizId, paper);
            return null;
        }
        return LPError.getNewError(LPError.CODE_ERROR_PERMISSION_DENY);
    }

    @Override
    public LPError requestQuizStart(String quizId, boolean isGrade) {
        if (getLPSDKContext().isTeacherOrAssistant()) {
            updateQuizCache(quizId, LPConstants.LPQuizCacheStauts.QUIZ_START);
            getLPSDKContext().getRoomServer().requestQuizStart(quizId, isGrade);
            return null;
        }
        return LPError.getNewError(LPError.CODE_ERROR_PERMISSION_DENY);
    }

    @Override
    public LPError requestQuizEnd(String quizId) {
        if (getLPSDKContext().isTeacherOrAssistant()) {
            updateQuizCache(quizId, LPConstants.LPQuizCacheStauts.QUIZ_END);
            getLPSDKContext().getRoomServer().requestQuizEnd(quizId);
            return null;
        }
        return LPError.getNewError(LPError.CODE_ERROR_PERMISSION_DENY);
    }

    @Override
    public Observable<LPQuizCacheModel> getObservableOfQuizCacheList() {
        return getLPSDKContext().getGlobalVM().getObservableOfLPQuizCacheModel();
    }

    @Override
    public Observable<LPJsonModel> getObservableOfQuizSolution() {
        // Two separate filters: the first drops teacher and assistant users, the second drops
        // audition sessions.
        return getLPSDKContext().getRoomServer().getObservableOfQuizSolution()
                .filter(this::filterSolutionStudent)
                .filter(this::filterSolutionNotAudition);
    }

    @Override
    public Observable<LPJsonModel> getObservableOfQuizStart() {
        return getLPSDKContext().getRoomServer().getObservableOfQuizStart()
                .filter(this::filterStartStudent)
                .filter(this::filterStartNotAudition)
                .doOnNext(lpJsonModel -> AliYunLogHelper.getInstance().addDebugLog("测验开始：" + LPJsonUtils.toString(lpJsonModel)));
    }

    @Override
    public Observable<LPJsonModel> getObservableOfQuizEnd() {
        return getLPSDKContext().getRoomServer().getObservableOfQuizEnd()
                .filter(this::filterQuizEndStudent)
                .filter(this::filterQuizEndNotAudition);
    }

    @Override
    public Observable<LPJsonModel> getObservableOfQuizRes() {
        return getLPSDKContext().getGlobalVM().getObservableOfQuizRes()
                .filter(this::filterQuizResStudent)
                .filter(this::filterQuizResNotAudition);
    }

    @Override
    public void sendQuizReq() {
        // The request carries only the current user's number.
        String userNumber = getLPSDKContext().getCurrentUser().getNumber();
        getLPSDKContext().getRoomServer().sendQuizReq(userNumber);
    }

    @Override
    public LPQuizCacheModel getQuizCacheList() {
        return getLPSDKContext().getGlobalVM().getLPQuizCacheModel();
    }

    @Override
    public void requestQuizCacheList() {
        getLPSDKContext().getRoomServer().requestBroadcastCache(QUIZ_CACHE_LIST_KEY);
    }

    @Override
    public void sendSubmit(String quizId) {
        getLPSDKContext().getRoomServer().sendQuizSubmit(quizId);
    }

    @Override
    public void submitQuiz(String submitId, Map<String, Object> reply) {
        String number = getLPSDKContext().getCurrentUser().getNumber();
        String name = getLPSDKContext().getCurrentUser().getName();
        int groupId = getLPSDKContext().getCurrentUser().getGroup();
        // Unlike submitQuizToSuper(), this submission also sends the user's group id.
        getLPSDKContext().getRoomServer().submitQuiz(submitId, number, name, groupId, reply);
    }

    @Override
    public void submitQuizToSuper(String submitId, Map<String, Object> reply) {
        String number = getLPSDKContext().getCurrentUser().getNumber();
        String name = getLPSDKContext().getCurrentUser().getName();
        getLPSDKContext().getRoomServer().submitQuizToSuper(submitId, number, name, reply);
    }

    /**
     * Skipping empty ids keeps an empty-string key out of the broadcast status map.
     */
    private void recordQuizAdded(String quizId) throws Exception {
        if (!TextUtils.isEmpty(quizId)) {
            updateQuizCache(quizId, LPConstants.LPQuizCacheStauts.QUIZ_ADD);
        }
    }

    /**
     * The model argument is ignored. The result depends only on the current user's type, so it
     * passes everyone except teachers and assistants. The other *Student filters below follow the
     * same rule.
     */
    private boolean filterQuizEndStudent(LPJsonModel lpJsonModel) throws Exception {
        return getLPSDKContext().getCurrentUser().getType() != LPConstants.LPUserType.Teacher
                && getLPSDKContext().getCurrentUser().getType() != LPConstants.LPUserType.Assistant;
    }

    /**
     * Depends only on whether the room is in audition mode, which blocks every event. The other
     * *NotAudition filters do the same.
     */
    private boolean filterQuizEndNotAudition(LPJsonModel lpJsonModel) throws Exception {
        return !getLPSDKContext().isAudition();
    }

    private boolean filterQuizResStudent(LPJsonModel lpJsonModel) throws Exception {
        return getLPSDKContext().getCurrentUser().getType() != LPConstants.LPUserType.Teacher
                && getLPSDKContext().getCurrentUser().getType() != LPConstants.LPUserType.Assistant;
    }

    private boolean filterQuizResNotAudition(LPJsonModel lpJsonModel) throws Exception {
        return !getLPSDKContext().isAudition();
    }

    private boolean filterSolutionStudent(LPJsonModel lpJsonModel) throws Exception {
        return getLPSDKContext().getCurrentUser().getType() != LPConstants.LPUserType.Teacher
                && getLPSDKContext().getCurrentUser().getType() != LPConstants.LPUserType.Assistant;
    }

    private boolean filterSolutionNotAudition(LPJsonModel lpJsonModel) throws Exception {
        return !getLPSDKContext().isAudition();
    }

    private boolean filterStartStudent(LPJsonModel lpJsonModel) throws Exception {
        return getLPSDKContext().getCurrentUser().getType() != LPConstants.LPUserType.Teacher
                && getLPSDKContext().getCurrentUser().getType() != LPConstants.LPUserType.Assistant;
    }

    private boolean filterStartNotAudition(LPJsonModel lpJsonModel) throws Exception {
        return !getLPSDKContext().isAudition();
    }

    public final String getWebHost() {
        // Picks the web host by using the deploy type's numeric value as an index into HOSTS_WEB.
        return LPConstants.HOSTS_WEB[getLPSDKContext().getDeployType().getType()];
    }

    public final String getCurrentUserNumber() {
        return getLPSDKContext().getCurrentUser().getNumber();
    }

    public final void updateQuizCache(String quizId, LPConstants.LPQuizCacheStauts status) {
        // Starts from the cache model the global view model currently holds. If there is none, it
        // starts a new model with an empty status map. It then sets this quiz's entry and
        // updatedQuizId and broadcasts the whole model. For example, a map {"7": start} updated
        // with "7" and QUIZ_END replaces the entry for "7" with the end status.
        quizCacheModel = getQuizCacheList();
        if (quizCacheModel == null) {
            quizCacheModel = new LPQuizCacheModel();
            quizCacheModel.quizStatusList = new HashMap<>();
        }
        quizCacheModel.quizStatusList.put(quizId, status.getType());
        quizCacheModel.updatedQuizId = quizId;
        getLPSDKContext().getRoomServer().requestBroadcastSend(QUIZ_CACHE_LIST_KEY, LPJsonUtils.toJsonObject(quizCacheModel), true, true);
    }
}
