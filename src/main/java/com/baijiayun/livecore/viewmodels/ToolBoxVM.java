/*
 * Declares the view-model contract for classroom interaction tools: roll call, shared web pages,
 * awards, timers, answer and racer quizzes, PK votes, attention checks, questions, command
 * lotteries, code snippets, bonus points and component teardown. Commands go out through request
 * and submit methods. Most of these return void, so their outcomes reach callers only through the
 * matching getObservableOf streams. requestQuestionPullReq and requestQuestionSend are the only
 * requests that hand back an LPError directly.
 */
package com.baijiayun.livecore.viewmodels;

import io.reactivex.Observable;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.models.LPJsonModel;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livecore.listener.OnPhoneRollCallListener;
import com.baijiayun.livecore.models.LPAnswerEndModel;
import com.baijiayun.livecore.models.LPAnswerModel;
import com.baijiayun.livecore.models.LPAnswerRacerEndModel;
import com.baijiayun.livecore.models.LPAnswerRacerStartModel;
import com.baijiayun.livecore.models.LPAnswerRankModel;
import com.baijiayun.livecore.models.LPAnswerRecordModel;
import com.baijiayun.livecore.models.LPAttentionAlertModel;
import com.baijiayun.livecore.models.LPAttentionEndModel;
import com.baijiayun.livecore.models.LPAwardUserInfo;
import com.baijiayun.livecore.models.LPBJTimerModel;
import com.baijiayun.livecore.models.LPBonusPointRemain;
import com.baijiayun.livecore.models.LPBonusPointsRankList;
import com.baijiayun.livecore.models.LPCommandLotteryModel;
import com.baijiayun.livecore.models.LPComponentDestroyModel;
import com.baijiayun.livecore.models.LPDataUserModel;
import com.baijiayun.livecore.models.LPDocViewUpdateModel;
import com.baijiayun.livecore.models.LPGroupAwardModel;
import com.baijiayun.livecore.models.LPGroupInfoAwardModel;
import com.baijiayun.livecore.models.LPInteractionAwardModel;
import com.baijiayun.livecore.models.LPLotteryResultModel;
import com.baijiayun.livecore.models.LPPKStatusModel;
import com.baijiayun.livecore.models.LPQuestionPubModel;
import com.baijiayun.livecore.models.LPQuestionPubTriggerModel;
import com.baijiayun.livecore.models.LPQuestionPullReqModel;
import com.baijiayun.livecore.models.LPQuestionPullResModel;
import com.baijiayun.livecore.models.LPQuestionSendModel;
import com.baijiayun.livecore.models.LPRoomRollCallResultModel;
import com.baijiayun.livecore.models.LPSnippetPublishModel;
import com.baijiayun.livecore.models.LPSnippetPullReqModel;
import com.baijiayun.livecore.models.LPSnippetPullResModel;
import com.baijiayun.livecore.models.LPSnippetSubmitModel;
import com.baijiayun.livecore.models.LPTimerModel;
import com.baijiayun.livecore.models.LPVoteUserModel;
import com.baijiayun.livecore.models.LPWebPageInfoModel;
import com.baijiayun.livecore.models.launch.LPAwardConfig;


import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface ToolBoxVM {

    /**
     * Roll call results are offered three ways: through this listener, as a stream from
     * getObservableOfRollCallResult, and as a direct read from getCacheRollCallResult without
     * subscribing.
     */
    void setOnRollCallListener(OnPhoneRollCallListener onRollCallListener);

    void startRollCall(long timerDuration);

    LPRoomRollCallResultModel getCacheRollCallResult();

    /**
     * The shared page is readable as a stream from getObservableOfWebPageInfo or directly from
     * getWebPageInfo. Layout changes travel separately, through requestWebpageUpdate and
     * getObservableOfWebpageUpdate.
     */
    void requestOpenWebPage(LPWebPageInfoModel webPageModel);

    void requestWebpageUpdate(LPDocViewUpdateModel viewUpdateModel);

    LPWebPageInfoModel getWebPageInfo();

    boolean enableAssistantRollCall();

    boolean enableUseBonusPoints();

    /**
     * The three overloads choose the award target: a list of target ids plus the presenter's name,
     * a single groupId, or neither. Each takes presenters as a concrete HashMap, so a plain Map
     * must be copied into one before the call.
     */
    void requestAward(String interationId, List<String> targetIds, String presenterName, HashMap<String, LPAwardUserInfo> presenters);

    void requestAward(String interationId, String groupId, HashMap<String, LPAwardUserInfo> presenters);

    void requestAward(String interationId, HashMap<String, LPAwardUserInfo> presenters);


    void requestTimerStart(LPTimerModel timerModel);

    void requestTimerRevoke();

    void requestTimerCache();

    void requestAnswerStart(LPAnswerModel answerModel);

    /**
     * Both the flag and the countdown travel with the end request, and the end outcome arrives on
     * getObservableOfAnswerEnd as an LPAnswerEndModel.
     */
    void requestAnswerEnd(boolean needShowCorrectResult, long countDownTime);

    void requestAnswerPullReq(String answerId);

    void requestAnswerRacerStart(int racerLimit);

    void requestAnswerRacerEnd(boolean needShowCorrectResult);

    void requestAnswerRacerParticipate(IUserModel user);

    /**
     * The ranking comes back on getObservableOfAnswerRankRes as an LPAnswerRankModel, not as a
     * return value.
     */
    void requestAnswerRankList(int tpe, String userNumber, int countDown);

    void requestPKVote(String userNumber);

    void requestPKStatus();

    void requestAttentionReport(boolean isOnline,LPUserModel userModel);

    /**
     * This takes an LPAttentionAlertModel, yet getObservableOfAttentionAlert emits plain Strings,
     * so subscribers never receive the model itself.
     */
    void requestAttendtionAlert(LPAttentionAlertModel attentionMessage);

    void requestAttentionDetection(long countDownSeconds);

    void requestGroupInfoAward();

    LPInteractionAwardModel getAwardValue();

    /**
     * This is one of the two requests that return an LPError synchronously. The pulled questions
     * themselves still arrive on getObservableOfQuestionPullRes.
     */
    LPError requestQuestionPullReq(LPQuestionPullReqModel pullReqModel);

    void requestQuestionPub(LPQuestionPubTriggerModel messagePub);

    /**
     * The question is passed as raw text. Besides the LPError returned here, the send result is
     * emitted on getObservableOfQuestionSendRes as an LPQuestionSendModel.
     */
    LPError requestQuestionSend(String question);


    void requestCommandLottery(String lotteryString);

    /**
     * Start and pause both carry isCountUp, so the timer's direction is restated on every call.
     * Pause also names the timer by timerId, while end takes no arguments at all.
     */
    void requestBJTimerStart(long time, long duration, boolean isCountUp);

    void requestBJTimerPause(long timerId, long time, boolean isCountUp);

    void requestBJTimerEnd();

    void requestSnippetPublish(LPSnippetPublishModel publishModel);

    void requestSnippetSubmit(LPSnippetSubmitModel submitModel);

    void requestSnippetPullReq(LPSnippetPullReqModel pullReqModel);

    void requestSnippetParticipate(LPSnippetSubmitModel submitModel);

    void requestSnippetViewUpdate(LPDocViewUpdateModel updateModel);

    /**
     * The cache and pull-all variants take no arguments. Their answers arrive on
     * getObservableOfSnippetViewUpdateCache and getObservableOfSnippetPullAllRes, the latter as a
     * list of pull results.
     */
    void requestSnippetViewUpdateCache();

    void requestSnippetPullAllReq();

    /**
     * The rank list returns on getObservableOfBonusPointsRankList. Point additions arrive as bare
     * Integers on getObservableOfBonusPointsAdd, while remaining points come as an
     * LPBonusPointRemain model.
     */
    void requestBonusPointsRankList(LPConstants.BonusPointType type, int top);

    void requestComponentDestroy(LPConstants.ComponentType componentType);

    Map<Integer, Integer> getAwardGroupMap();

    LPAwardConfig[] getAwardConfigs();

    /**
     * The second overload adds an explicit submitTime for the submission. Both overloads report
     * the outcome only as a boolean.
     */
    boolean submitAnswers(LPAnswerModel answerModel);

    boolean submitAnswers(LPAnswerModel answerModel, long submitTime);

    void start();

    void destroy();

    Observable<LPCommandLotteryModel> getObservableOfCommandLotteryStart();

    Observable<LPInteractionAwardModel> getObservableOfAward();

    Observable<LPTimerModel> getObservableOfTimerStart();

    Observable<LPDataUserModel> getObservableOfTimerRevoke();

    Observable<LPAnswerModel> getObservableOfAnswerStart();

    Observable<LPAnswerModel> getObservableOfAnswerUpdate();

    Observable<LPAnswerEndModel> getObservableOfAnswerEnd();

    Observable<LPAnswerRacerStartModel> getObservableOfAnswerRacerStart();

    Observable<LPAnswerRacerEndModel> getObservableOfAnswerRacerEnd();

    /**
     * Map keys are typed Object, so subscribers must cast them before using them as ids.
     */
    Observable<Map<Object, LPAnswerRecordModel>> getObservableOfAnswerPullRes();

    Observable<LPAnswerRankModel> getObservableOfAnswerRankRes();

    Observable<List<LPVoteUserModel>> getObservableOfPKVote();

    Observable<LPPKStatusModel> getObservableOfPKStatus();

    Observable<LPRoomRollCallResultModel> getObservableOfRollCallResult();

    Observable<LPQuestionPullResModel> getObservableOfQuestionPullRes();

    Observable<LPQuestionPubModel> getObservableOfQuestionPub();

    Observable<LPQuestionSendModel> getObservableOfQuestionSendRes();

    Observable<String> getObservableOfAttentionAlert();

    Observable<LPAttentionEndModel> getObservableOfAttentionEnd();

    Observable<LPLotteryResultModel> getObservableOfLottery();

    void requestGroupAward(int offsetValue, String groupName);

    Observable<LPGroupAwardModel> getObservableOfGroupAward();

    Observable<LPGroupInfoAwardModel> getObservableOfGroupInfoAward();

    /**
     * Unlike the other senders here, these two return an Observable<Boolean> carrying the outcome.
     * The overloads differ only in whether a groupName is passed.
     */
    Observable<Boolean> sendLotteryResult(long userNumber, String nickName, String groupName, String status);

    Observable<Boolean> sendLotteryResult(long userNumber, String nickName, String status);

    Observable<Boolean> getObservableOfBJTimerEnd();

    Observable<LPBJTimerModel> getObservableOfBJTimerStart();

    Observable<LPBJTimerModel> getObservableOfBJTimerPause();

    Observable<LPSnippetPublishModel> getObservableOfSnippetPublish();

    Observable<LPSnippetSubmitModel> getObservableOfSnippetSubmit();

    Observable<LPSnippetPullResModel> getObservableOfSnippetPullRes();

    Observable<LPSnippetSubmitModel> getObservableOfSnippetParticipate();

    Observable<LPDocViewUpdateModel> getObservableOfSnippetViewUpdate();

    Observable<List<LPSnippetPullResModel>> getObservableOfSnippetPullAllRes();

    Observable<LPDocViewUpdateModel> getObservableOfSnippetViewUpdateCache();

    Observable<LPWebPageInfoModel> getObservableOfWebPageInfo();

    Observable<LPDocViewUpdateModel> getObservableOfWebpageUpdate();

    Observable<LPBonusPointRemain> getObservableOfBonusPointsRemainUpdate();

    Observable<Integer> getObservableOfBonusPointsAdd();

    Observable<LPBonusPointsRankList> getObservableOfBonusPointsRankList();

    Observable<LPJsonModel> getObservableOfAttentionDetection();

    Observable<LPComponentDestroyModel> getObservableOfComponentDestroy();

    /**
     * This interface declares no request method that drives this Boolean stream.
     */
    Observable<Boolean> getObservableOfQuestionForbidStatus();

}
