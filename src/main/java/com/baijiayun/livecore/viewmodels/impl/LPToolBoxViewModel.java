/*
 * Implements the live-room toolbox, covering awards, roll call, timers, attention checks,
 * questions, shared web pages, PK votes, answer sheets, the answer racer, code snippets, lotteries
 * and bonus points. Most methods pass the request to the SDK context's room server or global view
 * model and return that component's observable unchanged. The others build a JsonObject tagged
 * under MESSAGE_TYPE and send it with sendRequest. Their replies come back through observables
 * that are built lazily over the room server with LPWSResponseEmitter and cached in the public
 * fields at the end. Some paths are chosen at call time by isLocalAnswerSheetEnabled, the admin
 * flag or partner-config switches.
 */
package com.baijiayun.livecore.viewmodels.impl;

import com.google.gson.JsonObject;
import io.reactivex.Observable;
import android.text.TextUtils;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.models.LPJsonModel;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livebase.network.alilog.AliYunLogHelper;
import com.baijiayun.livebase.utils.LPObservable;
import com.baijiayun.livebase.utils.LPWSResponseEmitter;
import com.baijiayun.livecore.LiveRoomContextImpl;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.listener.OnPhoneRollCallListener;
import com.baijiayun.livecore.models.LPAnswerEndModel;
import com.baijiayun.livecore.models.LPAnswerModel;
import com.baijiayun.livecore.models.LPAnswerRacerEndModel;
import com.baijiayun.livecore.models.LPAnswerRacerStartModel;
import com.baijiayun.livecore.models.LPAnswerRankModel;
import com.baijiayun.livecore.models.LPAnswerRecordModel;
import com.baijiayun.livecore.models.LPAnswerSheetModel;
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
import com.baijiayun.livecore.models.LPSnippetPullAllResModel;
import com.baijiayun.livecore.models.LPSnippetPullReqModel;
import com.baijiayun.livecore.models.LPSnippetPullResModel;
import com.baijiayun.livecore.models.LPSnippetSubmitModel;
import com.baijiayun.livecore.models.LPTimerModel;
import com.baijiayun.livecore.models.LPVoteUserModel;
import com.baijiayun.livecore.models.LPWebPageInfoModel;
import com.baijiayun.livecore.models.launch.LPAwardConfig;
import com.baijiayun.livecore.models.request.LPReqLotteryResultModel;
import com.baijiayun.livecore.network.LPWSServer;
import com.baijiayun.livecore.utils.LPJsonUtils;
import com.baijiayun.livecore.viewmodels.ToolBoxVM;


import java.util.HashMap;
import java.util.List;
import java.util.Map;


/**
 * 工具箱viewModel
 */

public class LPToolBoxViewModel extends LPBaseViewModel implements ToolBoxVM {

    /**
     * The same object passed to the constructor, held under its concrete type. Awards, attention
     * alerts and award configs are reached through it rather than through getLPSDKContext().
     */
    public LiveRoomContextImpl roomContext;

    /**
     * Has no body. The constructor calls it as its last step, after roomContext is set.
     */
    @Override
    public void start() {
    }

    public LPToolBoxViewModel(LPSDKContext context) {
        super(context);
        // Throws ClassCastException unless the context is a LiveRoomContextImpl, so this view
        // model can only be built from the full room context.
        roomContext = (LiveRoomContextImpl) context;
        start();
    }

    @Override
    public void requestAward(String name, HashMap<String, LPAwardUserInfo> userInfoHashMap) {
        // The current user's number goes in the first slot. Null goes where the next overload
        // passes its number argument.
        roomContext.getRoomServer().requestAward(roomContext.getCurrentUser().getNumber(), name, null, userInfoHashMap);
    }

    @Override
    public void requestAward(String name, String number,HashMap<String, LPAwardUserInfo> userInfoHashMap) {
        roomContext.getRoomServer().requestAward(roomContext.getCurrentUser().getNumber(), name, number, userInfoHashMap);
    }

    @Override
    public void requestAward(String name, List<String> uuidList, String number, HashMap<String, LPAwardUserInfo> userInfoHashMap) {
        // Takes a separate room-server overload that also carries the uuid list. The first three
        // arguments match the overloads above.
        roomContext.getRoomServer().requestAward(roomContext.getCurrentUser().getNumber(), name, uuidList, number, userInfoHashMap);
    }

    @Override
    public void startRollCall(long duration) {
        // The roll call is scoped to the group id the context holds when this is called.
        getLPSDKContext().getRoomServer().startRollCall(duration, getLPSDKContext().getGroupId());
    }

    @Override
    public LPRoomRollCallResultModel getCacheRollCallResult() {
        // Reads the last roll-call result kept by the global view model. It pairs with
        // getObservableOfRollCallResult for results that arrive later.
        return getLPSDKContext().getGlobalVM().getCacheRollCallResult();
    }

    @Override
    public void setOnRollCallListener(OnPhoneRollCallListener listener) {
        getLPSDKContext().setOnRollCallListener(listener);
    }

    @Override
    public void requestTimerStart(LPTimerModel model) {
        // Timer start and revoke are sent through the global view model. Their echoes come back on
        // the two observables that follow.
        getLPSDKContext().getGlobalVM().requestTimerStart(model);
    }

    @Override
    public void requestTimerRevoke() {
        getLPSDKContext().getGlobalVM().requestTimerRevoke();
    }

    @Override
    public Observable<LPTimerModel> getObservableOfTimerStart() {
        return getLPSDKContext().getGlobalVM().getObservableOfTimerStart();
    }

    @Override
    public Observable<LPDataUserModel> getObservableOfTimerRevoke() {
        return getLPSDKContext().getGlobalVM().getObservableOfTimerRevoke();
    }

    @Override
    public void requestComponentDestroy(LPConstants.ComponentType type) {
        getLPSDKContext().getGlobalVM().requestComponentDestroy(type);
    }

    @Override
    public Observable<LPComponentDestroyModel> getObservableOfComponentDestroy() {
        return getLPSDKContext().getGlobalVM().getObservableOfComponentDestroy();
    }

    @Override
    public Observable<LPJsonModel> getObservableOfAttentionDetection() {
        Observable<LPJsonModel> lpObservable = getLPSDKContext().getRoomServer().getObservableOfAttentionDetection();
        // Keeps only messages whose data carries a "status" field equal to 0. A message with no
        // status, or with any other value, is dropped. A non-numeric status makes getAsInt throw
        // inside the filter, which RxJava turns into an error on the stream.
        return lpObservable.filter(data -> data.data.has("status") && data.data.get("status").getAsInt() == 0);
    }

    @Override
    public void requestAttentionDetection(long timeout) {
        getLPSDKContext().getRoomServer().requestAttentionDetection(timeout);
    }

    @Override
    public void requestAttentionReport(boolean isRight, LPUserModel userModel) {
        // Overwrites the ip field of the caller's user model with the master info's userIp before
        // sending, so the caller's object is changed.
        userModel.ip = getLPSDKContext().getMasterInfo().userIp;
        getLPSDKContext().getRoomServer().requestAttentionReport(isRight, userModel);
    }

    @Override
    public Observable<LPAttentionEndModel> getObservableOfAttentionEnd() {
        return getLPSDKContext().getRoomServer().getObservableOfAttentionEnd();
    }

    @Override
    public Observable<String> getObservableOfAttentionAlert() {
        // Alerts not addressed to the current user are dropped. Subscribers get only the alert's
        // content string, not the model.
        return roomContext.getRoomServer().getObservableOfAttentionAlert().filter(this::isAlertForCurrentUser).map(attentionAlertModel -> attentionAlertModel.content);
    }

    @Override
    public void requestAttendtionAlert(LPAttentionAlertModel alertModel) {
        getLPSDKContext().getRoomServer().requestAttentionAlert(alertModel);
    }

    @Override
    public boolean enableAssistantRollCall() {
        return getLPSDKContext().getPartnerConfig().enableAssistantRollCall;
    }


    @Override
    public Observable<LPRoomRollCallResultModel> getObservableOfRollCallResult() {
        return getLPSDKContext().getGlobalVM().getObservableOfRollCallResult();
    }

    @Override
    public LPAwardConfig[] getAwardConfigs() {
        return roomContext.getAwardConfigs();
    }

    @Override
    public LPInteractionAwardModel getAwardValue() {
        // Returns the global view model's current award value at once. The observable below is for
        // updates.
        return roomContext.getGlobalVM().getSubjectValueOfAward();
    }

    @Override
    public Map<Integer, Integer> getAwardGroupMap() {
        return getLPSDKContext().getGlobalVM().getAwardGroupMap();
    }

    @Override
    public Observable<LPInteractionAwardModel> getObservableOfAward() {
        // Returned straight from the global view model. Which earlier awards a new subscriber sees
        // depends on that subject.
        return roomContext.getGlobalVM().getReplaySubjectOfAward();
    }

    @Override
    public void requestQuestionPub(LPQuestionPubTriggerModel questionPubTriggerModel) {
        getLPSDKContext().getRoomServer().requestQuestionPub(questionPubTriggerModel);
    }

    @Override
    public Observable<LPQuestionPubModel> getObservableOfQuestionPub() {
        return getLPSDKContext().getRoomServer().getObservableOfQuestionPub();
    }

    @Override
    public LPError requestQuestionPullReq(LPQuestionPullReqModel pullReqModel) {
        // When the partner config's enableLiveQuestionAnswer is anything but 1, nothing is sent
        // and an LPError with code -1024 comes back. A null return means the request went out.
        if(getLPSDKContext().getPartnerConfig().enableLiveQuestionAnswer != 1){
            return new LPError(-1024, "没有更多问题信息");
        }
        // Stamps the caller's model with the current user's number, replacing whatever number it
        // held.
        pullReqModel.number = getLPSDKContext().getCurrentUser().getNumber();
        getLPSDKContext().getRoomServer().requestQuestionPullReq(pullReqModel);
        return null;
    }

    @Override
    public Observable<LPQuestionPullResModel> getObservableOfQuestionPullRes() {
        return getLPSDKContext().getRoomServer().getObservableOfQuestionPullRes();
    }

    @Override
    public LPError requestQuestionSend(String text) {
        // Sending goes through the global view model, which returns any error itself. The server's
        // reply arrives on getObservableOfQuestionSendRes.
        return getLPSDKContext().getGlobalVM().sendQuestion(text);
    }

    @Override
    public Observable<LPQuestionSendModel> getObservableOfQuestionSendRes() {
        return getLPSDKContext().getRoomServer().getObservableOfQuestionSendRes();
    }

    @Override
    public Observable<Boolean> getObservableOfQuestionForbidStatus() {
        return getLPSDKContext().getGlobalVM().getQuestionForbidStatus();
    }

    @Override
    public void requestOpenWebPage(LPWebPageInfoModel webPageInfoModel) {
        getLPSDKContext().getGlobalVM().requestOpenWebPage(webPageInfoModel);
    }

    @Override
    public Observable<LPWebPageInfoModel> getObservableOfWebPageInfo() {
        return getLPSDKContext().getGlobalVM().getObservableOfWebPageInfo();
    }

    @Override
    public LPWebPageInfoModel getWebPageInfo() {
        return getLPSDKContext().getGlobalVM().getWebPageInfo();
    }

    @Override
    public Observable<LPDocViewUpdateModel> getObservableOfWebpageUpdate() {
        // The sync flag is read again for each update, so turning off enableWebpageSynchronize
        // drops later updates even on a stream that is already subscribed.
        return getLPSDKContext().getGlobalVM().getSubjectOfWebpageUpdate().filter( lpDocViewUpdateModel -> {
            return isWebpageSynchronizeEnabled(lpDocViewUpdateModel);
        });
    }

    @Override
    public void requestPKVote(String teamNumber) {
        // The vote carries the current user's number and the chosen team. The vote list comes back
        // from the room server, while PK status comes from the global view model.
        getLPSDKContext().getRoomServer().requestPKVote(getLPSDKContext().getCurrentUser().getNumber(),teamNumber);
    }

    @Override
    public void requestPKStatus() {
        getLPSDKContext().getRoomServer().requestPKStatus(getLPSDKContext().getCurrentUser().getNumber());
    }

    @Override
    public Observable<LPPKStatusModel> getObservableOfPKStatus() {
        return getLPSDKContext().getGlobalVM().getObservableOfPKStatus();
    }

    @Override
    public Observable<List<LPVoteUserModel>> getObservableOfPKVote() {
        return getLPSDKContext().getRoomServer().getObservableOfPKVote();
    }

    @Override
    public boolean enableUseBonusPoints() {
        // The bonus-point switch is read from room info, not from the partner config.
        return getLPSDKContext().getRoomInfo().enableUseBonusPoints;
    }

    @Override
    public void requestBJTimerStart(long current, long total, boolean isPercentage) {
        LPBJTimerModel model = new LPBJTimerModel();
        // Start time is whole seconds since the epoch: 12,345 ms becomes 12 s. The local answer
        // sheet below uses milliseconds instead.
        model.startTimer = System.currentTimeMillis() / 1000;
        model.current = current;
        model.total = total;
        // Counting up goes out as the string "0", counting down as "1" (LPBJTimerModel.type).
        model.type = isPercentage ? "0" : "1";
        model.action = BJ_TIMER_START_ACTION;
        getLPSDKContext().getGlobalVM().requestBJTimer(model);
    }

    @Override
    public void requestBJTimerPause(long current, long total, boolean isPercentage) {
        // A pause leaves startTimer at the model's default and sends only the position and the
        // mode.
        LPBJTimerModel model = new LPBJTimerModel();
        model.current = current;
        model.total = total;
        model.type = isPercentage ? "0" : "1";
        model.action = BJ_TIMER_PAUSE_ACTION;
        getLPSDKContext().getGlobalVM().requestBJTimer(model);
    }

    @Override
    public void requestBJTimerEnd() {
        // Only the stop action is set. current, total, type and startTimer keep the model's
        // defaults.
        LPBJTimerModel model = new LPBJTimerModel();
        model.action = BJ_TIMER_STOP_ACTION;
        getLPSDKContext().getGlobalVM().requestBJTimer(model);
    }

    @Override
    public Observable<LPBJTimerModel> getObservableOfBJTimerStart() {
        // The start, pause and end observables all filter one shared timer stream by action, so
        // each sees only the models that carry its own action string.
        return getLPSDKContext().getGlobalVM().getObservableOfBJTimer().filter(bjTimerModel -> {
            return BJ_TIMER_START_ACTION.equals(bjTimerModel.action);
        });
    }

    @Override
    public Observable<LPBJTimerModel> getObservableOfBJTimerPause() {
        return getLPSDKContext().getGlobalVM().getObservableOfBJTimer().filter(bjTimerModel -> {
            return BJ_TIMER_PAUSE_ACTION.equals(bjTimerModel.action);
        });
    }

    @Override
    public Observable<Boolean> getObservableOfBJTimerEnd() {
        return getLPSDKContext().getGlobalVM().getObservableOfBJTimer().filter(bjTimerModel -> {
            return BJ_TIMER_STOP_ACTION.equals(bjTimerModel.action);
        }).map(lpbjTimerModel -> Boolean.TRUE);
    }

    @Override
    public boolean submitAnswers(LPAnswerModel answerModel, long answerId) {
        // Returns the global view model's boolean result unchanged.
        return getLPSDKContext().getGlobalVM().submitAnswers(answerModel,answerId);
    }

    @Override
    public boolean submitAnswers(LPAnswerModel answerModel) {
        // Passes 0 as the answer id.
        return getLPSDKContext().getGlobalVM().submitAnswers(answerModel,0);
    }

    @Override
    public Observable<LPAnswerModel> getObservableOfAnswerUpdate() {
        return getLPSDKContext().getGlobalVM().getObservableOfAnswerUpdate();
    }

    @Override
    public Observable<LPAnswerModel> getObservableOfAnswerStart() {
        // The source is picked once, when this is called, and must match the branch that
        // requestAnswerStart and requestAnswerEnd take. In the local case it is a publish subject
        // fed by requestAnswerSheetStart. Otherwise it is the server-driven stream.
        boolean enableLocalAnswerSheet = isLocalAnswerSheetEnabled();
        if (enableLocalAnswerSheet) {
            return getLPSDKContext().getGlobalVM().getPublishSubjectOfAnswerStart();
        } else {
            return getLPSDKContext().getGlobalVM().getObservableOfAnswerStart();
        }
    }

    @Override
    public Observable<LPAnswerEndModel> getObservableOfAnswerEnd() {
        boolean enableLocalAnswerSheet = isLocalAnswerSheetEnabled();
        if (enableLocalAnswerSheet) {
            // Uses the same local-versus-server choice as getObservableOfAnswerStart, evaluated
            // when this is called.
            return getLPSDKContext().getGlobalVM().getPublishSubjectOfAnswerEnd();
        } else {
            return getLPSDKContext().getGlobalVM().getObservableOfAnswerEnd();
        }
    }

    @Override
    public Observable<Map<Object, LPAnswerRecordModel>> getObservableOfAnswerPullRes() {
        return getLPSDKContext().getGlobalVM().getObservableOfAnswerPullRes();
    }

    @Override
    public void requestAnswerStart(LPAnswerModel answerModel) {
        boolean enableLocalAnswerSheet = isLocalAnswerSheetEnabled();
        if (enableLocalAnswerSheet) {
            // Converts the answer model into a local sheet. startCountDownTime is in milliseconds,
            // and countDownTime is copied from duration. Nothing goes to the room server on this
            // path.
            LPAnswerSheetModel model = new LPAnswerSheetModel();
            model.isJudgement = answerModel.isJudgement();
            model.startCountDownTime = System.currentTimeMillis();
            model.countDownTime = answerModel.duration;
            model.desc = answerModel.getDescription();
            model.options = answerModel.options;
            getLPSDKContext().getGlobalVM().requestAnswerSheetStart(model);
        } else {
            // On the server path the caller's answer model is sent as is.
            getLPSDKContext().getRoomServer().requestAnswerStart(answerModel);
        }
    }

    @Override
    public void requestAnswerPullReq(String answerId) {
        getLPSDKContext().getRoomServer().requestAnswerPullReq(answerId);
    }

    @Override
    public void requestAnswerEnd(boolean isRevoke, long answerId) {
        boolean enableLocalAnswerSheet = isLocalAnswerSheetEnabled();
        if (enableLocalAnswerSheet) {
            // The local path ignores isRevoke and answerId. Only the server path sends them.
            getLPSDKContext().getGlobalVM().requestAnswerSheetEnd();
        } else {
            getLPSDKContext().getRoomServer().requestAnswerEnd(isRevoke,answerId);
        }
    }

    @Override
    public Observable<LPAnswerRankModel> getObservableOfAnswerRankRes() {
        return getLPSDKContext().getGlobalVM().getObservableOfAnswerRankRes();
    }

    @Override
    public void requestAnswerRankList(int cmd, String answerId, int limit) {
        getLPSDKContext().getRoomServer().requestAnswerRankList(cmd,answerId,limit);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void requestGroupAward(int number, String uuid) {
        getLPSDKContext().getRoomServer().requestGroupAward(number,uuid);
    }

    @Override
    public Observable<LPGroupAwardModel> getObservableOfGroupAward() {
        return getLPSDKContext().getGlobalVM().getObservableOfGroupAward();
    }

    @Override
    public void requestGroupInfoAward() {
        getLPSDKContext().getRoomServer().requestGroupInfoAward();
    }

    @Override
    public Observable<LPGroupInfoAwardModel> getObservableOfGroupInfoAward() {
        return getLPSDKContext().getGlobalVM().getObservableOfGroupInfoAward();
    }

    @Override
    public void requestSnippetPublish(LPSnippetPublishModel snippetPublishModel) {
        // Sets the message type on the caller's model, so the model is changed before it is
        // serialized.
        snippetPublishModel.messageType = "snippet_publish_trigger";
        try {
            JsonObject jsonObject = LPJsonUtils.toJsonObject(snippetPublishModel);
            // Removes webrtc_info from the serialized "from" user before sending. If serialization
            // fails or there is no "from" object, the exception is caught and nothing is sent,
            // with no error reported to the caller.
            jsonObject.getAsJsonObject("from").remove("webrtc_info");
            getLPSDKContext().getRoomServer().sendRequest(jsonObject);
        } catch (Exception ignored) {

        }
    }

    @Override
    public Observable<LPSnippetPublishModel> getObservableOfSnippetPublish() {
        // Built on the first call and then cached, so every caller shares one emitter. The room
        // server must be an LPWSServer or the cast throws.
        if (snippetPublishSubject == null) {
            snippetPublishSubject = LPObservable.create(new LPWSResponseEmitter<>((LPWSServer) getLPSDKContext().getRoomServer(), LPSnippetPublishModel.class, SNIPPET_PUBLISH));
        }
        return snippetPublishSubject;
    }

    @Override
    public void requestSnippetParticipate(LPSnippetSubmitModel snippetSubmitModel) {
        snippetSubmitModel.messageType = "snippet_participate_trigger";
        try {
            JsonObject jsonObject = LPJsonUtils.toJsonObject(snippetSubmitModel);
            // Same as snippet publish: the sender's webrtc_info is removed. Any failure is
            // swallowed and the request is not sent.
            jsonObject.getAsJsonObject("from").remove("webrtc_info");
            getLPSDKContext().getRoomServer().sendRequest(jsonObject);
        } catch (Exception ignored) {

        }
    }

    @Override
    public Observable<LPSnippetSubmitModel> getObservableOfSnippetParticipate() {
        if (snippetParticipateSubject == null) {
            // The participate and submit streams both decode LPSnippetSubmitModel but listen for
            // different message types.
            snippetParticipateSubject = LPObservable.create(new LPWSResponseEmitter<>((LPWSServer) getLPSDKContext().getRoomServer(), LPSnippetSubmitModel.class, SNIPPET_PARTICIPATE));
        }
        return snippetParticipateSubject;
    }

    @Override
    public void requestSnippetSubmit(LPSnippetSubmitModel snippetSubmitModel) {
        snippetSubmitModel.messageType = "snippet_submit_trigger";
        try {
            JsonObject jsonObject = LPJsonUtils.toJsonObject(snippetSubmitModel);
            // Same removal and silent failure as the two snippet requests above.
            jsonObject.getAsJsonObject("from").remove("webrtc_info");
            getLPSDKContext().getRoomServer().sendRequest(jsonObject);
        } catch (Exception ignored) {

        }
    }

    @Override
    public Observable<LPSnippetSubmitModel> getObservableOfSnippetSubmit() {
        if (snippetSubmitSubject == null) {
            snippetSubmitSubject = LPObservable.create(new LPWSResponseEmitter<>((LPWSServer) getLPSDKContext().getRoomServer(), LPSnippetSubmitModel.class, SNIPPET_SUBMIT));
        }
        return snippetSubmitSubject;
    }

    @Override
    public void requestSnippetPullReq(LPSnippetPullReqModel snippetPullReqModel) {
        // Here the message type is added after serialization, and the "from" object is not
        // changed.
        JsonObject jsonObject = LPJsonUtils.toJsonObject(snippetPullReqModel);
        jsonObject.addProperty(MESSAGE_TYPE, SNIPPET_PULL_REQ);
        getLPSDKContext().getRoomServer().sendRequest(jsonObject);
    }

    @Override
    public Observable<LPSnippetPullResModel> getObservableOfSnippetPullRes() {
        if (snippetPullResSubject == null) {
            snippetPullResSubject = LPObservable.create(new LPWSResponseEmitter<>((LPWSServer) getLPSDKContext().getRoomServer(), LPSnippetPullResModel.class, SNIPPET_PULL_RES));
        }
        return snippetPullResSubject;
    }

    @Override
    public void requestSnippetViewUpdate(LPDocViewUpdateModel docViewUpdateModel) {
        // Only admins broadcast view updates. For anyone else the call does nothing and reports
        // nothing.
        if (getLPSDKContext().getGlobalVM().isAdmin()) {
            getLPSDKContext().getRoomServer().requestBroadcastSend(SNIPPET_VIEW_UPDATE, LPJsonUtils.toJsonObject(docViewUpdateModel), true, true);
        }
    }

    @Override
    public void requestWebpageUpdate(LPDocViewUpdateModel docViewUpdateModel) {
        // Needs both the admin role and the partner config's enableWebpageSynchronize. If either
        // is false, nothing is sent.
        if (getLPSDKContext().getGlobalVM().isAdmin() && getLPSDKContext().getPartnerConfig().enableWebpageSynchronize) {
            getLPSDKContext().getRoomServer().requestBroadcastSend("webpage_view_update", LPJsonUtils.toJsonObject(docViewUpdateModel), true, true);
        }
    }

    @Override
    public void requestSnippetViewUpdateCache() {
        // Asks the server for the cached snippet view update. The reply arrives on
        // getObservableOfSnippetViewUpdateCache, not on the live update stream.
        getLPSDKContext().getRoomServer().requestBroadcastCache(SNIPPET_VIEW_UPDATE);
    }

    @Override
    public Observable<LPDocViewUpdateModel> getObservableOfSnippetViewUpdate() {
        return getLPSDKContext().getGlobalVM().getPublishSubjectOfSnippetViewUpdate();
    }

    @Override
    public Observable<LPDocViewUpdateModel> getObservableOfSnippetViewUpdateCache() {
        return getLPSDKContext().getGlobalVM().getPublishSubjectOfSnippetViewUpdateCache();
    }

    @Override
    public void requestSnippetPullAllReq() {
        // Built by hand and needs no model. The only payload is the current user's number.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user_number", getLPSDKContext().getCurrentUser().getNumber());
        jsonObject.addProperty(MESSAGE_TYPE, SNIPPET_PULL_ALL_REQ);
        getLPSDKContext().getRoomServer().sendRequest(jsonObject);
    }

    @Override
    public Observable<List<LPSnippetPullResModel>> getObservableOfSnippetPullAllRes() {
        if (snippetPullAllResSubject == null) {
            snippetPullAllResSubject = LPObservable.create(new LPWSResponseEmitter<>((LPWSServer) getLPSDKContext().getRoomServer(), LPSnippetPullAllResModel.class, SNIPPET_PULL_ALL_RES));
        }
        // The cached emitter holds the full response model. Each call adds a new map on top of it
        // that unwraps snippetList.
        return snippetPullAllResSubject.map(snippetPullAllResModel -> snippetPullAllResModel.snippetList);
    }

    @Override
    public void requestTimerCache() {
        // Asks the room server for the cached value under the "tool_timer_cache" key.
        getLPSDKContext().getRoomServer().requestBroadcastCache("tool_timer_cache");
    }

    @Override
    public Observable<LPCommandLotteryModel> getObservableOfCommandLotteryStart() {
        return getLPSDKContext().getGlobalVM().getObservableOfCommandLotteryStart();
    }

    @Override
    public void requestCommandLottery(String lotteryId) {
        getLPSDKContext().getRoomServer().requestCommandLottery(lotteryId);
    }

    @Override
    public Observable<LPLotteryResultModel> getObservableOfLottery() {
        // Merges the standard and command lottery streams into one stream of results. Each result
        // is written to the debug log as JSON before it reaches subscribers.
        return getLPSDKContext().getRoomServer().getObservableOfStandardLottery()
                .mergeWith(getLPSDKContext().getRoomServer().getObservableOfCommandLottery())
                .doOnNext(model -> AliYunLogHelper.getInstance().addDebugLog("抽奖结果：" + LPJsonUtils.toString(model)));
    }

    @Override
    public Observable<Boolean> sendLotteryResult(long lotteryId, String awardId, String nickName) {
        // With no user number given, an empty string is sent in its place.
        return sendLotteryResult(lotteryId, awardId, nickName, "");
    }

    @Override
    public Observable<Boolean> sendLotteryResult(long lotteryId, String awardId, String nickName, String number) {
        // Builds the request from the room id, the room token and the current user's number field.
        // It goes through the web server, not the room socket.
        LPReqLotteryResultModel reqLotteryResultModel = new LPReqLotteryResultModel(getLPSDKContext().getRoomInfo().roomId, getLPSDKContext().getRoomToken(), getLPSDKContext().getCurrentUser().number, nickName, awardId, number, lotteryId);
        return getLPSDKContext().getWebServer().submitLotteryResult(reqLotteryResultModel);
    }

    @Override
    public Observable<Integer> getObservableOfBonusPointsAdd() {
        if (bonusPointsAddSubject == null) {
            bonusPointsAddSubject = LPObservable.create(new LPWSResponseEmitter<>((LPWSServer) getLPSDKContext().getRoomServer(), LPJsonModel.class, BONUS_POINTS_ADD));
        }
        // Messages without a "points" field are dropped, and the rest are reduced to that integer.
        // A message with {"points": 5} emits 5.
        return bonusPointsAddSubject.filter(lpJsonModel -> lpJsonModel.data.has("points")).map(lpJsonModel -> lpJsonModel.data.get("points").getAsInt());
    }

    @Override
    public void requestBonusPointsRankList(LPConstants.BonusPointType type, int limit) {
        JsonObject jsonObject = new JsonObject();
        // The rank type's code, the limit as "top", the current user's number and group id are all
        // sent. A limit of 10 goes out as "top": 10.
        jsonObject.addProperty("type", type.getType());
        jsonObject.addProperty("top", limit);
        jsonObject.addProperty("user_number", getLPSDKContext().getCurrentUser().getNumber());
        jsonObject.addProperty("group_id", getLPSDKContext().getGroupId());
        jsonObject.addProperty(MESSAGE_TYPE, BONUS_POINTS_RANK_LIST_REQ);
        getLPSDKContext().getRoomServer().sendRequest(jsonObject);
    }

    @Override
    public Observable<LPBonusPointsRankList> getObservableOfBonusPointsRankList() {
        if (bonusPointsRankListSubject == null) {
            bonusPointsRankListSubject = LPObservable.create(new LPWSResponseEmitter<>((LPWSServer) getLPSDKContext().getRoomServer(), LPBonusPointsRankList.class, BONUS_POINTS_RANK_LIST_RES));
        }
        return bonusPointsRankListSubject;
    }

    @Override
    public Observable<LPBonusPointRemain> getObservableOfBonusPointsRemainUpdate() {
        if (bonusPointRemainSubject == null) {
            bonusPointRemainSubject = LPObservable.create(new LPWSResponseEmitter<>((LPWSServer) getLPSDKContext().getRoomServer(), LPBonusPointRemain.class, BONUS_POINTS_REMAIN_UPDATE));
        }
        return bonusPointRemainSubject;
    }

    @Override
    public void requestAnswerRacerStart(int prepareTime) {
        // Only admins can start the racer. Other users' calls do nothing. prepare_time is sent
        // exactly as passed.
        if (getLPSDKContext().getGlobalVM().isAdmin()) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty(MESSAGE_TYPE, ANSWER_RACER_START_TRIGGER);
            jsonObject.addProperty("prepare_time", prepareTime);
            getLPSDKContext().getRoomServer().sendRequest(jsonObject);
        }
    }

    @Override
    public Observable<LPAnswerRacerStartModel> getObservableOfAnswerRacerStart() {
        if (answerRacerStartSubject == null) {
            answerRacerStartSubject = LPObservable.create(new LPWSResponseEmitter<>((LPWSServer) getLPSDKContext().getRoomServer(), LPAnswerRacerStartModel.class, ANSWER_RACER_START));
        }
        return answerRacerStartSubject;
    }

    @Override
    public void requestAnswerRacerParticipate(IUserModel user) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty(MESSAGE_TYPE, ANSWER_RACER_PARTICIPATE_TRIGGER);
        // Any user can take part. The whole user model is serialized under "user".
        jsonObject.add("user", LPJsonUtils.toJsonObject(user));
        getLPSDKContext().getRoomServer().sendRequest(jsonObject);
    }

    @Override
    public void requestAnswerRacerEnd(boolean isRevoke) {
        if (getLPSDKContext().getGlobalVM().isAdmin()) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty(MESSAGE_TYPE, ANSWER_RACER_END_TRIGGER);
            // Admin-only, like the start. is_revoke carries the caller's flag.
            jsonObject.addProperty("is_revoke", isRevoke);
            getLPSDKContext().getRoomServer().sendRequest(jsonObject);
        }
    }

    @Override
    public Observable<LPAnswerRacerEndModel> getObservableOfAnswerRacerEnd() {
        if (answerRacerEndSubject == null) {
            answerRacerEndSubject = LPObservable.create(new LPWSResponseEmitter<>((LPWSServer) getLPSDKContext().getRoomServer(), LPAnswerRacerEndModel.class, ANSWER_RACER_END));
        }
        return answerRacerEndSubject;
    }

    public final boolean isDefaultEnvironment() {
        // True when specialEnvironment is null or empty, or equals "www" in any case: "WWW" gives
        // true, and "test" gives false.
        return TextUtils.isEmpty(getLPSDKContext().getEnterRoomConfig().specialEnvironment) || "www".equals(getLPSDKContext().getEnterRoomConfig().specialEnvironment.toLowerCase());
    }

    // 非新版小班课且为默认环境时使用本地答题器
    public final boolean isLocalAnswerSheetEnabled() {
        // Decides the routing in getObservableOfAnswerStart, getObservableOfAnswerEnd,
        // requestAnswerStart and requestAnswerEnd. A NewSmallGroup room always takes the server
        // path.
        return LPConstants.LPRoomType.NewSmallGroup != getLPSDKContext().getRoomInfo().roomType && isDefaultEnvironment();
    }

    private boolean isAlertForCurrentUser(LPAttentionAlertModel attentionAlertModel) throws Exception {
        // A null recipient list means the alert is for nobody. Otherwise the list must contain the
        // current user's number.
        return attentionAlertModel.to != null && attentionAlertModel.to.contains(getLPSDKContext().getCurrentUser().number);
    }

    /**
     * Ignores its argument and reads the partner config's sync flag each time it is called.
     */
    private boolean isWebpageSynchronizeEnabled(LPDocViewUpdateModel lpDocViewUpdateModel) throws Exception {return getLPSDKContext().getPartnerConfig().enableWebpageSynchronize;}

    /**
     * These action strings are written into outgoing timer models and matched by the three timer
     * observables, so sender and filter must use the same values.
     */
    public static final String BJ_TIMER_START_ACTION = "start";
    public static final String BJ_TIMER_PAUSE_ACTION = "pause";
    public static final String BJ_TIMER_STOP_ACTION = "stop";

    /**
     * The key under which every hand-built request carries its type.
     */
    public static final String MESSAGE_TYPE = "message_type";

    /**
     * Names ending in _TRIGGER are sent by this client, and the plain names are the message types
     * the emitters listen for. The snippet request methods write the same trigger values as string
     * literals, so changing these constants does not change what is sent.
     */
    public static final String ANSWER_RACER_START_TRIGGER = "answer_racer_start_trigger";
    public static final String ANSWER_RACER_START = "answer_racer_start";
    public static final String ANSWER_RACER_PARTICIPATE_TRIGGER = "answer_racer_participate_trigger";
    public static final String ANSWER_RACER_END_TRIGGER = "answer_racer_end_trigger";
    public static final String ANSWER_RACER_END = "answer_racer_end";
    public static final String SNIPPET_PUBLISH_TRIGGER = "snippet_publish_trigger";
    public static final String SNIPPET_PUBLISH = "snippet_publish";
    public static final String SNIPPET_PARTICIPATE_TRIGGER = "snippet_participate_trigger";
    public static final String SNIPPET_PARTICIPATE = "snippet_participate";
    public static final String SNIPPET_SUBMIT_TRIGGER = "snippet_submit_trigger";
    public static final String SNIPPET_SUBMIT = "snippet_submit";
    public static final String SNIPPET_PULL_REQ = "snippet_pull_req";
    public static final String SNIPPET_PULL_RES = "snippet_pull_res";
    public static final String SNIPPET_VIEW_UPDATE = "snippet_view_update";
    public static final String SNIPPET_PULL_ALL_REQ = "snippet_pull_all_req";
    public static final String SNIPPET_PULL_ALL_RES = "snippet_pull_all_res";
    public static final String BONUS_POINTS_RANK_LIST_REQ = "bonus_points_rank_list_req";
    public static final String BONUS_POINTS_RANK_LIST_RES = "bonus_points_rank_list_res";
    public static final String BONUS_POINTS_REMAIN_UPDATE = "bonus_points_remain_update";
    public static final String BONUS_POINTS_ADD = "bonus_points_add";


    /**
     * Each field stays null until its getter first runs, then holds that stream for this view
     * model's lifetime. The fields are public, so code outside this class can also read or replace
     * them.
     */
    public Observable<LPSnippetPublishModel> snippetPublishSubject;
    public Observable<LPSnippetSubmitModel> snippetParticipateSubject;
    public Observable<LPSnippetSubmitModel> snippetSubmitSubject;
    public Observable<LPSnippetPullResModel> snippetPullResSubject;
    public Observable<LPSnippetPullAllResModel> snippetPullAllResSubject;
    public Observable<LPAnswerRacerStartModel> answerRacerStartSubject;
    public Observable<LPAnswerRacerEndModel> answerRacerEndSubject;
    public Observable<LPBonusPointsRankList> bonusPointsRankListSubject;
    public Observable<LPBonusPointRemain> bonusPointRemainSubject;
    /**
     * Holds the raw JSON model. The getter pulls out the points value on each emission.
     */
    public Observable<LPJsonModel> bonusPointsAddSubject;
}
