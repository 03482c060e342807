/*
 * Declares the contract between live-room client code and the room server: request, send,
 * response, submit, start and end methods push actions out and return void, while the
 * getObservableOf methods expose RxJava streams that deliver server pushes and replies as typed
 * models or as raw LPJsonModel wrappers. Because no outgoing method returns a value, a caller that
 * needs an outcome has to read it from one of the streams. Most streams are Observable, while
 * incremental shape, page and document events, media publishing, user in and out, homework add and
 * delete, broadcast and custom-cast messages and the support check are Flowable. The interface
 * itself holds no state.
 */
package com.baijiayun.livecore.network;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPJsonModel;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livecore.models.LPAnswerEndModel;
import com.baijiayun.livecore.models.LPAnswerModel;
import com.baijiayun.livecore.models.LPAnswerRankModel;
import com.baijiayun.livecore.models.LPAttentionAlertModel;
import com.baijiayun.livecore.models.LPAttentionEndModel;
import com.baijiayun.livecore.models.LPAwardUserInfo;
import com.baijiayun.livecore.models.LPBroadcastModel;
import com.baijiayun.livecore.models.LPCommandLotteryModel;
import com.baijiayun.livecore.models.LPDocumentModel;
import com.baijiayun.livecore.models.LPGroupAwardModel;
import com.baijiayun.livecore.models.LPGroupInfoAwardModel;
import com.baijiayun.livecore.models.LPLotteryResultModel;
import com.baijiayun.livecore.models.LPMediaModel;
import com.baijiayun.livecore.models.LPMirrorModeListModel;
import com.baijiayun.livecore.models.LPMirrorModeModel;
import com.baijiayun.livecore.models.LPPKStatusModel;
import com.baijiayun.livecore.models.LPPresenterChangeModel;
import com.baijiayun.livecore.models.LPQuestionForbidResModel;
import com.baijiayun.livecore.models.LPQuestionPubModel;
import com.baijiayun.livecore.models.LPQuestionPubTriggerModel;
import com.baijiayun.livecore.models.LPQuestionPullReqModel;
import com.baijiayun.livecore.models.LPQuestionPullResModel;
import com.baijiayun.livecore.models.LPQuestionSendModel;
import com.baijiayun.livecore.models.LPQuizModel;
import com.baijiayun.livecore.models.LPRandomSelectValueModel;
import com.baijiayun.livecore.models.LPRoomForbidAllModel;
import com.baijiayun.livecore.models.LPRoomRollCallResultModel;
import com.baijiayun.livecore.models.LPSpeakInviteConfirmModel;
import com.baijiayun.livecore.models.LPSpeakInviteModel;
import com.baijiayun.livecore.models.LPTurntableModel;
import com.baijiayun.livecore.models.LPVoteUserModel;
import com.baijiayun.livecore.models.checksupport.LPResCheckSupportModel;
import com.baijiayun.livecore.models.file.homework.LPHomeworkModel;
import com.baijiayun.livecore.models.file.homework.LPReqHomeworkAllModel;
import com.baijiayun.livecore.models.file.homework.LPResHomeworkAddModel;
import com.baijiayun.livecore.models.file.homework.LPResHomeworkAllModel;
import com.baijiayun.livecore.models.file.homework.LPResHomeworkDelModel;
import com.baijiayun.livecore.models.imodels.IMessageModel;
import com.baijiayun.livecore.models.responsedebug.LPResRoomDebugModel;
import com.baijiayun.livecore.models.responsedebug.LPRoomDebugDataLinkInfoModel;
import com.baijiayun.livecore.models.responsedebug.LPRoomDebugDataModel;
import com.baijiayun.livecore.models.responsedebug.LPRoomDebugDataRuntimeInfoModel;
import com.baijiayun.livecore.models.roomresponse.LPReRoomAnswerSendModel;
import com.baijiayun.livecore.models.roomresponse.LPReRoomStudentAuthModel;
import com.baijiayun.livecore.models.roomresponse.LPReqBdsRepaintModel;
import com.baijiayun.livecore.models.roomresponse.LPResBdsRepaintModel;
import com.baijiayun.livecore.models.roomresponse.LPResH5PlayModeChangeModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomActiveUserListModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomBlockedUserListMOdel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomBlockedUserModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomClassEndModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomClassStartModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomClassSwitchModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomCloudRecordStartProcessingModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomDocAddModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomDocAllModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomDocDelModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomDocUpdateModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomForbidListModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomGroupInfoModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomGroupMemberModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomLoginConflictModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomMediaControlModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomMicApplyModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomNoticeModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomPageChangeModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomReloadModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeDelModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeMultipleModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomShapeSingleModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomStuSpeakApplyModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomStudentPPTAuthModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserCountModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserInModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserMoreModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserOutModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserStateModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserUpdateModel;
import com.baijiayun.livecore.models.roomresponse.LPRoomDocPageModel;
import com.baijiayun.livecore.models.roomresponse.LPRoomForbidChatAllModel;
import com.baijiayun.livecore.models.roomresponse.LPRoomForbidChatModel;
import com.baijiayun.livecore.models.roomresponse.LPRoomRollCallModel;


import java.util.HashMap;
import java.util.List;
import java.util.Map;



/**
 * Contains only abstract method declarations with no default or static bodies, so an implementing
 * class must supply every one, and adding a method here breaks each existing implementation until
 * it provides that method too.
 */
public interface RoomServer {
    /**
     * Addresses the page by document id plus page number; a stream named
     * getObservableOfPageChange, carrying LPResRoomPageChangeModel, is declared further down.
     */
    void requestPageChange(String docId, int pageNumber);

    /**
     * Takes no arguments, so the caller does not choose a document or position for the new page
     * through this call.
     */
    void requestPageAdd();

    /**
     * Identifies the page by number alone, unlike requestPageChange which also names a document,
     * so any document context has to come from outside this call.
     */
    void requestPageDel(int pageNumber);

    /**
     * 请求切换老师
     */
    void requestSwitchPresenter(String presenterId);

    /**
     * 画笔操作 新增图形
     */
    void requestShapeAdd(LPResRoomShapeSingleModel model, int pageNumber);

    /**
     * Same operation as the two-argument overload but with an explicit useQueue flag; the shorter
     * form leaves that choice to the implementation, so a caller that must control queuing has to
     * use this one.
     */
    void requestShapeAdd(LPResRoomShapeSingleModel model, int pageNumber, boolean useQueue);

    /**
     * Unlike requestShapeAdd this takes no page number, so any page context has to come from the
     * model itself or from state outside the call.
     */
    void requestShapeAppendAdd(LPResRoomShapeSingleModel model);

    /**
     * Overload with an explicit useQueue flag; the single-argument form above does not let the
     * caller choose.
     */
    void requestShapeAppendAdd(LPResRoomShapeSingleModel model, boolean useQueue);

    /**
     * 画笔操作 删除图形
     */
    void requestShapeDel(LPResRoomShapeDelModel model);

    /**
     * Overload of requestShapeDel exposing the useQueue choice.
     */
    void requestShapeDel(LPResRoomShapeDelModel model, boolean useQueue);

    /**
     * 画笔操作 更新图形
     */
    void requestShapeUpdate(LPResRoomShapeSingleModel model);

    /**
     * Overload exposing useQueue for a single-shape update.
     */
    void requestShapeUpdate(LPResRoomShapeSingleModel model, boolean useQueue);

    /**
     * Takes a multiple-shape model so several shapes can be updated in one call; Java picks this
     * overload over the single-shape one by the static type of the argument, so passing an
     * LPResRoomShapeSingleModel reference never reaches it.
     */
    void requestShapeUpdate(LPResRoomShapeMultipleModel model);

    /**
     * Multiple-shape update with an explicit useQueue flag.
     */
    void requestShapeUpdate(LPResRoomShapeMultipleModel model, boolean useQueue);

    /**
     * 画笔操作 更新激光笔
     */
    void requestShapeLaserUpdate(LPResRoomShapeSingleModel model);

    /**
     * Laser-pointer update with an explicit useQueue flag, mirroring the other shape overloads.
     */
    void requestShapeLaserUpdate(LPResRoomShapeSingleModel model, boolean useQueue);

    /**
     * 请求历史画笔信息
     */
    void requestShapeAll(String docId, int pageNumber);

    /**
     * Widest form: besides document and page it takes a roomId and useQueue, neither of which the
     * two-argument form exposes, so a caller that must name the room or control queuing needs this
     * overload.
     */
    void requestShapeAll(String docId, int pageNumber, String roomId, boolean useQueue);

    /**
     * Returns nothing, so whether the request was accepted can only be learned from a stream; the
     * speak-apply result and deny streams above both carry LPResRoomStuSpeakApplyModel.
     */
    void requestStuSpeakApply(LPUserModel lpUser);

    /**
     * 举手发言 回应学生举手
     */
    void responseStuSpeakApply(LPUserModel lpUser, boolean agree);

    /**
     * 发布课件信息
     */
    void requestDocAdd(final LPDocumentModel model);

    /**
     * 删除课件信息
     */
    void requestDocDel(String fileId);

    /**
     * 请求全部课件列表
     */
    void requestDocAll();

    /**
     * 课件信息更新
     */
    void requestDocUpdate(LPResRoomDocUpdateModel model);

    /**
     * 举手发言结果通知
     */
    Observable<LPResRoomStuSpeakApplyModel> getObservableOfStuSpeakApply();

    /**
     * 拒绝学生App端举手
     */
    Observable<LPResRoomStuSpeakApplyModel> getObservableOfStuSpeakApplyDeny();

    /**
     * 请求更多用户列表
     */
    void requestUserMore(int lower, int upper);

    /**
     * 请求活跃用户列表
     */
    void requestUserActive();

    /**
     * 请求用户状态
     */
    void requestUserState(String userIds);

    /**
     * 请求被封禁用户列表
     */
    void requestBlockUserList();

    /**
     * First of three requestUserUpdate overloads told apart by parameter types: three String
     * arguments select this form, while a boolean third argument, as in requestUserUpdate(id, "1",
     * true), selects the (String, String, boolean) form instead.
     */
    void requestUserUpdate(String userId, String force, String triggerId);

    /**
     * Mixes a String audio state with LPConstants.MediaState enums for video and desktop sharing,
     * so audio has to be passed as text while the other two use the enum.
     */
    void requestUserUpdate(String userId, String audioState, LPConstants.MediaState videoState, LPConstants.MediaState shareDesktop);

    /**
     * Camera state is a String here but desktop sharing is a boolean, unlike the enum-based
     * overload above.
     */
    void requestUserUpdate(String userId, String cameraOn, boolean isShareDesktop);

    /**
     * 请求解禁某用户
     */
    void requestBlockedUserFree(String userId);

    /**
     * 请求解禁所有用户
     */
    void requestBlockUserFreeAll();

    //获取答题结果排行
    void requestAnswerRankList(int page, String roomId, int count);

    //注意力检测相关
    void requestAttentionAlert(LPAttentionAlertModel attentionModel);

    /**
     * The duration is a long; its unit is not fixed by this signature.
     */
    void requestAttentionDetection(long duration);

    /**
     * The boolean decides whether a report is saved and the user model names the student it
     * concerns.
     */
    void requestAttentionReport(boolean saveReport, LPUserModel student);

    //发布公告
    void requestNoticeChange(String text, String callback);

    /**
     * Adds an int type ahead of text and callback; the two-argument form above gives no way to set
     * it.
     */
    void requestNoticeChange(int type, String text, String callback);

    //打开/关闭公告
    void requestNotice(boolean isShow);

    /**
     * One of three requestNotice overloads distinguished only by argument: a boolean, nothing, or
     * an int count, so requestNotice(true) and requestNotice(1) reach different methods.
     */
    void requestNotice();

    /**
     * Overload taking an int count instead of a boolean.
     */
    void requestNotice(int count);

    /**
     * The reply type LPResBdsRepaintModel appears on getObservableOfBdsRepaint further down.
     */
    void requestBdsRepaint(LPReqBdsRepaintModel v);

    /**
     * Both type and state are plain ints, so their allowed values are not checked by the compiler.
     */
    void requestForbidAll(LPUserModel user, int type, int state);

    /**
     * Takes full user models for both sides plus a long timestamp rather than bare ids.
     */
    void requestForbidChat(LPUserModel sender, LPUserModel reciever, long timestamp);

    /**
     * The state is a plain int with no compile-time range.
     */
    void requestForbidChatAll(int state);

    /**
     * A stream typed LPResRoomForbidListModel, getObservableOfForbidList, is declared further
     * down.
     */
    void requestForbidList();

    /**
     * 教室状态更新
     */
    void requestSwitchClass(boolean isEnable, long overTime, int status, long starttime);

    /**
     * 请求例行提问数据
     */
    void requestQuestionPullReq(LPQuestionPullReqModel model);

    /**
     * 请求随堂测
     */
    void requestQuizInfo();

    /**
     * The boolean reports whether the question was already answered when the quiz starts.
     */
    void requestQuizStart(String questionId, boolean answered);

    /**
     * The solution is an untyped String-to-Object map, so the shape of its values is not checked
     * at compile time.
     */
    void requestQuizSolution(String questionId, Map<String, Object> remoteSolution);

    /**
     * Ends the quiz identified only by its question id.
     */
    void requestQuizEnd(String questionId);

    /**
     * Accepts the IUserModel interface rather than LPUserModel, so any implementation of that
     * interface can be passed.
     */
    void requestAddActiveUser(IUserModel remoteUser);

    /**
     * Same parameter type as the add call, so one user reference can be used for both.
     */
    void requestRemoveActiveUser(IUserModel remoteUser);

    /**
     * Start and end each take only a content string.
     */
    void requestBroadcastStart(String content);

    /**
     * Counterpart to requestBroadcastStart with the same single parameter.
     */
    void requestBroadcastEnd(String content);

    /**
     * Carries the payload as a Gson JsonElement alongside two flags, delay and isBlock, so the
     * payload's structure is not typed.
     */
    void requestBroadcastSend(String content, JsonElement obj, boolean delay, boolean isBlock);

    /**
     * Takes no arguments; LPBroadcastModel items appear on getObservableOfBroadcastStatus.
     */
    void requestBroadcastStatus();

    /**
     * The three cache requests each take a single type string.
     */
    void requestBroadcastCache(String type);

    /**
     * Same single-string shape as requestBroadcastCache.
     */
    void requestCustomCastCache(String type);

    /**
     * Same single-string shape as the two cache requests above.
     */
    void requestH5RecordCache(String type);

    /**
     * Unlike requestBroadcastSend, the flags here are isVolatile and notifyBySelf.
     */
    void requestCustomCastSend(String content, JsonElement obj, boolean isVolatile, boolean notifyBySelf);

    /**
     * Takes the user type as well as the homework id.
     */
    void requestHomeworkDel(String homeworkId, LPConstants.LPUserType lpUserType);

    /**
     * Sends the whole homework model rather than an id.
     */
    void requestHomeworkAdd(LPHomeworkModel homeworkModel);

    /**
     * Sends the full turntable model.
     */
    void requestTurntable(LPTurntableModel model);

    /**
     * Takes a list so several messages can be sent in one call.
     */
    void requestChatSticky(List<IMessageModel> modelList);

    /**
     * 随堂测提交结果
     */
    void submitQuiz(String questionId, String toId, String answer, int elapseMilliSeconds, Map<String, Object> remoteSolution);

    /**
     * Carries the submission as one samples string, unlike submitQuiz which takes separate fields.
     */
    void sendQuizSubmit(String samples);

    /**
     * 提交测试结果给超级课程
     */
    void submitQuizToSuper(String questionID, String toId, String answer, Map<String, Object> remoteSolution);


    /**
     * Takes only a target id.
     */
    void sendQuizReq(String toId);

    /**
     * 举手
     */
    void sendMicApplyReq();

    /**
     * 例行提问-3.老师提交提问问题
     */
    void requestQuestionPub(LPQuestionPubTriggerModel triggerModel);

    /**
     * 例行提问-1.学生请求提问
     */
    void requestQuestionSend(String question);

    /**
     * h5 answer response
     */

    void sendAnswerResponse(LPReRoomAnswerSendModel model, String questionId, String answer);

    /**
     * The three debug responses each pair a debug model with devicePlatform and mVersion strings.
     */
    void responseCommandSendSettings(LPRoomDebugDataModel model, String devicePlatform, String mVersion);

    /**
     * Same trailing platform and version parameters as responseCommandSendSettings.
     */
    void responseCommandSendLinkInfo(LPRoomDebugDataLinkInfoModel infoModel, String devicePlatform, String mVersion);

    /**
     * Same trailing platform and version parameters as the two responses above.
     */
    void responseCommandSendRuntimeInfo(LPRoomDebugDataRuntimeInfoModel infoModel, String devicePlatform, String mVersion);

    /**
     * The invite is sent as a model, while the reply below is a bare int.
     */
    void sendSpeakInviteReq(LPSpeakInviteModel model);

    /**
     * The reply to an invite is an int value, not a model.
     */
    void sendSpeakInviteRes(int value);

    /**
     * The mode is restricted to LPConstants.StudyRoomMode values by the enum type.
     */
    void requestStudyRoomChange(LPConstants.StudyRoomMode mode);

    /**
     * 自习室 请求活跃用户状态
     */
    void requestStudyActiveUserStatus();

    /**
     * Takes no arguments; JSON items appear on getObservableOfStudyRoomStatus.
     */
    void requestStudyRoomStatus();

    /**
     * Takes no arguments; results come back as raw LPJsonModel.
     */
    void requestStudyTimeRank();

    /**
     * Uses the same model type that the media remote control streams emit.
     */
    void requestMediaRemoteControlTrigger(LPResRoomMediaControlModel value);

    /**
     * Takes a name and an int status.
     */
    void requestRollCallResult(String name, int status);

    /**
     * Tutor calls share userNumber and fromUserId; apply, result and start take both, end takes
     * only userNumber.
     */
    void requestTutorApply(String userNumber, String fromUserId);

    /**
     * Adds the allow flag to the apply parameters.
     */
    void requestTutorApplyResult(String userNumber, String fromUserId, boolean allow);

    /**
     * Same two identifiers as requestTutorApply.
     */
    void requestTutorStart(String userNumber, String fromUserId);

    /**
     * Needs only userNumber, unlike the apply and start calls.
     */
    void requestTutorEnd(String userNumber);

    /**
     * Takes no arguments; JSON results appear on getObservableOfStudyRoomTutorGroup.
     */
    void requestTutorGroup();

    /**
     * The request is a model; the reply type LPResHomeworkAllModel appears on
     * getObservableOfHomeworkAll.
     */
    void requestHomeworkAll(LPReqHomeworkAllModel model);

    /**
     * 发布实时答题
     */
    void requestAnswerStart(LPAnswerModel model);

    /**
     * 请求答题
     */
    void requestAnswerPullReq(String answerId);

    /**
     * answerId is a long here while requestAnswerPullReq takes it as a String, so callers holding
     * one form must convert to the other.
     */
    void requestAnswerEnd(boolean fromTeacherClick, long answerId);

    /**
     * Two separate booleans decide blacklisting and device blocking.
     */
    void requestKickOutUser(String userId, boolean blacklist, boolean blockDeviceId);

    /**
     * Results for this check are typed LPResCheckSupportModel on the Flowable
     * getObservableOfSupportCheck.
     */
    void requestCheckSupport();

    /**
     * Takes the command as a plain string.
     */
    void requestCommandLottery(String command);

    /**
     * Takes no arguments; items appear on getObservableOfCommandLotteryStatus.
     */
    void requestCommandLotteryStatus();

    /**
     * The group is an int id and the award a string key.
     */
    void requestGroupAward(int groupId, String awardKey);

    /**
     * PK calls identify the PK by a string id.
     */
    void requestPKStatus(String pkId);

    /**
     * Names both the PK and the user voted for.
     */
    void requestPKVote(String pkId, String voteUserId);

    /**
     * Uses LPReRoomStudentAuthModel, the same type that getObservableOfStudentDrawingAuth emits.
     */
    void requestStudentDrawingAuth(boolean enable, LPReRoomStudentAuthModel model);

    /**
     * Uses LPResRoomStudentPPTAuthModel, matching getObservableOfStudentPPTAuth.
     */
    void requestStudentPPTAuth(boolean enable, LPResRoomStudentPPTAuthModel model);

    /**
     * Identifies both the user and the screen.
     */
    void requestThrowScreenStop(String userId, String screenId);

    // 获取通过指令返回返回的数据流.
    Observable<LPResRoomDebugModel> getObservableOfCommandReceive();

    /**
     * Shares LPLotteryResultModel with the command lottery stream below, so item type alone cannot
     * tell the two apart; a subscriber has to pick the right stream.
     */
    Observable<LPLotteryResultModel> getObservableOfStandardLottery();

    /**
     * Same element type as the standard lottery stream above.
     */
    Observable<LPLotteryResultModel> getObservableOfCommandLottery();

    /**
     * The reason is a plain int code.
     */
    void endRollCall(int finishReason);

    /**
     * Emits LPResRoomMicApplyModel items.
     */
    Observable<LPResRoomMicApplyModel> getObservableOfMicApply();

    /**
     * Takes a path plus two booleans, state and isOpen.
     */
    void sendRemoteControl(String path, boolean state, boolean isOpen);

    /**
     * Sends nothing but an action string.
     */
    void sendCommonRequest(String action);

    /**
     * Both requestAward overloads take a concrete HashMap, so a caller holding another Map
     * implementation must copy it into a HashMap first.
     */
    void requestAward(String awardJson, String toUserId, String name, HashMap<String, LPAwardUserInfo> number);

    /**
     * Differs from the overload above by taking a list of ids and group data instead of one target
     * user.
     */
    void requestAward(String localRank, String localName, List<String> localIds, String groupData, HashMap<String, LPAwardUserInfo> awardMap);

    /**
     * Emits LPPresenterChangeModel items.
     */
    Observable<LPPresenterChangeModel> getObservableOfPresenterChange();

    /**
     * Notice and notice change streams share LPResRoomNoticeModel, so the stream chosen tells them
     * apart.
     */
    Observable<LPResRoomNoticeModel> getObservableOfNotice();

    /**
     * Same element type as getObservableOfNotice.
     */
    Observable<LPResRoomNoticeModel> getObservableOfNoticeChange();

    /**
     * This stream has its own type rather than a plain Observable, so callers depend on
     * BehaviorSubject itself.
     */
    BehaviorSubject<LPResH5PlayModeChangeModel> getObservableOfPlayMode();

    /**
     * Each emission is a whole list of quizzes rather than one quiz per item.
     */
    Observable<List<LPQuizModel>> getObservableOfQuizInfo();

    /**
     * Several streams emit raw LPJsonModel, leaving parsing of the payload to the subscriber.
     */
    Observable<LPJsonModel> getObservableOfSnapUpdate();

    /**
     * Raw JSON items, parsed by the subscriber.
     */
    Observable<LPJsonModel> getObservableOfAttentionDetection();

    /**
     * Emits LPResRoomClassSwitchModel items.
     */
    Observable<LPResRoomClassSwitchModel> getObservableOfClassSwitch();

    /**
     * Quiz start, result, end and solution streams all emit raw LPJsonModel, distinguished only by
     * which stream is subscribed.
     */
    Observable<LPJsonModel> getObservableOfQuizStart();

    /**
     * Same raw element type as the other quiz streams.
     */
    Observable<LPJsonModel> getObservableOfQuizRes();

    /**
     * Same raw element type as the other quiz streams.
     */
    Observable<LPJsonModel> getObservableOfQuizEnd();

    /**
     * Same raw element type as the other quiz streams.
     */
    Observable<LPJsonModel> getObservableOfQuizSolution();

    /**
     * Emits LPRandomSelectValueModel items.
     */
    Observable<LPRandomSelectValueModel> getObservableOfRandomSelect();

    /**
     * Returns a Flowable despite the getObservableOf prefix; the declared type, not the name,
     * decides which RxJava operators apply.
     */
    Flowable<LPResCheckSupportModel> getObservableOfSupportCheck();

    /**
     * Class end and start streams use separate model types.
     */
    Observable<LPResRoomClassEndModel> getObservableOfClassEnd();

    /**
     * Emits LPResRoomClassStartModel items.
     */
    Observable<LPResRoomClassStartModel> getObservableOfClassStart();

    /**
     * Emits LPResRoomLoginConflictModel items.
     */
    Observable<LPResRoomLoginConflictModel> getObservableOfLoginConfict();

    /**
     * 媒体相关操作 新增发布流
     */
    Flowable<LPMediaModel> getObservableOfMedia();

    /**
     * 媒体相关操作 重新发布流
     */
    Flowable<LPMediaModel> getObservableOfMediaRepublish();

    /**
     * The deny streams are Observable while the publish streams are Flowable, so merging them
     * needs a conversion such as toFlowable or toObservable.
     */
    Observable<LPMediaModel> getObservableOfMediaRepublishDeny();

    /**
     * Observable like the republish deny stream above.
     */
    Observable<LPMediaModel> getObservableOfMediaPublishDeny();

    /**
     * Flowable like the base media stream.
     */
    Flowable<LPMediaModel> getObservableOfMediaExt();

    /**
     * Flowable like the base republish stream.
     */
    Flowable<LPMediaModel> getObservableOfMediaRepublishExt();

    /**
     * Remote control and its deny stream share LPResRoomMediaControlModel.
     */
    Observable<LPResRoomMediaControlModel> getObservableOfMediaRemoteControl();

    /**
     * Same element type as getObservableOfMediaRemoteControl.
     */
    Observable<LPResRoomMediaControlModel> getObservableOfMediaRemoteControlDeny();

    /**
     * The three media requests all take an LPMediaModel, the same type the media streams emit.
     */
    void requestMediaPublish(LPMediaModel videoInfo);

    /**
     * Same model type as requestMediaPublish.
     */
    void requestMediaPublishExt(LPMediaModel videoInfo);

    /**
     * Same model type as requestMediaPublish.
     */
    void requestMediaRepublish(LPMediaModel videoInfo);

    /**
     * 下课
     */
    void requestClassEnd();

    /**
     * Adds explicit kickout and includeRecord flags that the no-argument form does not expose.
     */
    void requestClassEnd(boolean kickout, boolean includeRecord);

    /**
     * Takes int course ids plus an untyped params map.
     */
    void requestClassStart(boolean teacherOnline, int courseId, int courseLessonId, Map<String, Object> params);

    /**
     * Takes no arguments; items appear on getObservableOfGroupInfo.
     */
    void requestGroupInfoReq();

    /**
     * Takes no arguments; items appear on getObservableOfGroupInfoAward.
     */
    void requestGroupInfoAward();

    /**
     * Unlike requestSwitchClass, takes no status or start time.
     */
    void requestQuickSwitchClass(boolean isEnable, long overTime);

    /**
     * Takes a close flag and a nature string.
     */
    void requestHangUp(boolean close, String nature);

    /**
     * The two requestRecordCourse overloads differ in the first argument: a CloudRecordStatus enum
     * here, a boolean isRecord below.
     */
    void requestRecordCourse(LPConstants.CloudRecordStatus recordStatus, LPConstants.LPUserType lpUserType, Map<String, Object> params);

    /**
     * Boolean form of the record request.
     */
    void requestRecordCourse(boolean isRecord, LPConstants.LPUserType lpUserType, Map<String, Object> params);

    // -----------------------------------------镜像模式相关

    void requestMirrorModeSwitch(String modeType, String force, boolean isSave, boolean isApply);

    /**
     * Applies to all users at once rather than a named mode type.
     */
    void requestMirrorModeAllSwitch(boolean enable, boolean isApply);

    /**
     * Takes no arguments; items are typed LPMirrorModeListModel.
     */
    void requestMirrorModeList();

    /**
     * Emits LPMirrorModeModel items.
     */
    Observable<LPMirrorModeModel> getObservableOfMirrorModeSwitch();

    /**
     * Emits LPMirrorModeListModel items.
     */
    Observable<LPMirrorModeListModel> getObservableOfMirrorModeList();

    /**
     * Identifies the teacher both by a long uid and a user model, plus a separate userId string.
     */
    void requestMixTemplate(long currentTeacherUid, String roomId, String courseCode, LPUserModel
            teacher, String userId);

    /**
     * The five-argument requestMixScreenChange overload; the one below takes only a long and a
     * user.
     */
    void requestMixScreenChange(long currentTeacherUid, String roomId, String courseCode, LPUserModel
            student, boolean isOn);

    /**
     * Short overload taking a long className and the giving user.
     */
    void requestMixScreenChange(long className, LPUserModel giver);

    /**
     * Raw JSON items, parsed by the subscriber.
     */
    Observable<LPJsonModel> getObservableOfMixScreenChange();

    /**
     * Raw JSON items, parsed by the subscriber.
     */
    Observable<LPJsonModel> getObservableOfMixScreenChangeRes();

    /**
     * Start and update streams share LPAnswerModel, so the stream chosen tells them apart.
     */
    Observable<LPAnswerModel> getObservableOfAnswerStart();

    /**
     * Same element type as getObservableOfAnswerStart.
     */
    Observable<LPAnswerModel> getObservableOfAnswerUpdate();

    /**
     * Raw JSON items, parsed by the subscriber.
     */
    Observable<LPJsonModel> getObservableOfAnswerPullRes();

    /**
     * Emits LPAnswerRankModel items.
     */
    Observable<LPAnswerRankModel> getObservableOfAnswerRankRes();

    /**
     * Emits LPAttentionEndModel items.
     */
    Observable<LPAttentionEndModel> getObservableOfAttentionEnd();

    /**
     * Emits the same LPAttentionAlertModel type that requestAttentionAlert sends.
     */
    Observable<LPAttentionAlertModel> getObservableOfAttentionAlert();

    /**
     * Both speak-apply result streams emit LPResRoomMediaControlModel.
     */
    Observable<LPResRoomMediaControlModel> getObservableOfSpeakApplyRes();

    /**
     * Same element type as getObservableOfSpeakApplyRes.
     */
    Observable<LPResRoomMediaControlModel> getObservableOfSpeakApplyResResult();

    /**
     * Emits LPRoomForbidAllModel items.
     */
    Observable<LPRoomForbidAllModel> getObservableOfForbidAll();

    /**
     * Takes two long time values.
     */
    void sendClassTime(long localCurrentTime, long tempTime);

    /**
     * Page and incremental shape streams are Flowable, letting a subscriber bound how many items
     * it requests.
     */
    Flowable<LPResRoomPageChangeModel> getObservableOfPageChange();

    /**
     * Page add and delete share LPRoomDocPageModel.
     */
    Flowable<LPRoomDocPageModel> getObservableOfPageAdd();

    /**
     * Same element type as getObservableOfPageAdd.
     */
    Flowable<LPRoomDocPageModel> getObservableOfPageDel();

    /**
     * Add, laser and append share LPResRoomShapeSingleModel, so each must be read from its own
     * stream.
     */
    Flowable<LPResRoomShapeSingleModel> getObservableOfShapeAdd();

    /**
     * Same element type as getObservableOfShapeAdd.
     */
    Flowable<LPResRoomShapeSingleModel> getObservableOfShapeLaser();

    /**
     * Same element type as getObservableOfShapeAdd.
     */
    Flowable<LPResRoomShapeSingleModel> getObservableOfShapeAppend();

    /**
     * Emits LPResRoomShapeDelModel items.
     */
    Flowable<LPResRoomShapeDelModel> getObservableOfShapeDel();

    /**
     * Emits multiple-shape models, unlike the single-shape add stream.
     */
    Flowable<LPResRoomShapeMultipleModel> getObservableOfShapeUpdate();

    /**
     * Observable, unlike the Flowable incremental shape streams above.
     */
    Observable<LPResRoomShapeMultipleModel> getObservableOfShapeAll();

    /**
     * Emits LPResBdsRepaintModel items.
     */
    Observable<LPResBdsRepaintModel> getObservableOfBdsRepaint();

    /**
     * Emits LPResRoomUserCountModel items.
     */
    Observable<LPResRoomUserCountModel> getObservableOfUserCountChange();

    /**
     * User in and out are Flowable while the other user streams are Observable.
     */
    Flowable<LPResRoomUserInModel> getObservableOfUserIn();

    /**
     * Flowable like getObservableOfUserIn.
     */
    Flowable<LPResRoomUserOutModel> getObservableOfUserOut();

    /**
     * Emits LPResRoomUserMoreModel items.
     */
    Observable<LPResRoomUserMoreModel> getObservableOfUserMore();

    /**
     * Emits LPResRoomActiveUserListModel items.
     */
    Observable<LPResRoomActiveUserListModel> getObservableOfUserActive();

    /**
     * Active-user add, add-deny and remove share LPResRoomUserInModel with the user-in stream.
     */
    Observable<LPResRoomUserInModel> getObservableOfActiveUserAdd();

    /**
     * Same element type as getObservableOfActiveUserAdd.
     */
    Observable<LPResRoomUserInModel> getObservableOfActiveUserAddDeny();

    /**
     * Same element type as getObservableOfActiveUserAdd.
     */
    Observable<LPResRoomUserInModel> getObservableOfActiveUserRemove();

    /**
     * Emits LPResRoomUserStateModel items.
     */
    Observable<LPResRoomUserStateModel> getObservableOfUserState();

    /**
     * Emits LPResRoomForbidListModel items.
     */
    Observable<LPResRoomForbidListModel> getObservableOfForbidList();

    /**
     * Emits LPRoomForbidChatModel items.
     */
    Observable<LPRoomForbidChatModel> getObservableOfForbidChat();

    /**
     * Emits LPRoomForbidChatAllModel items.
     */
    Observable<LPRoomForbidChatAllModel> getObservableOfForbidChatAll();

    /**
     * Room reload and WebRTC type change share LPResRoomReloadModel.
     */
    Observable<LPResRoomReloadModel> getObservableOfRoomReload();

    /**
     * Same element type as getObservableOfRoomReload.
     */
    Observable<LPResRoomReloadModel> getObservableOfWebrtcTypeChange();

    /**
     * Emits LPResRoomBlockedUserModel items.
     */
    Observable<LPResRoomBlockedUserModel> getObservableOfBlockedUser();

    /**
     * Emits LPResRoomUserUpdateModel items.
     */
    Observable<LPResRoomUserUpdateModel> getObservableOfUserUpdate();

    /**
     * Emits LPResRoomBlockedUserListMOdel items.
     */
    Observable<LPResRoomBlockedUserListMOdel> getObservableOfBlockedUserList();

    /**
     * Same element type as getObservableOfBlockedUser.
     */
    Observable<LPResRoomBlockedUserModel> getObservableOfBlockedUserFree();

    /**
     * Free-all emits the base LPResRoomModel, not a blocked-user model.
     */
    Observable<LPResRoomModel> getObservableOfBlockedUserFreeAll();

    /**
     * Document add, delete and update are Flowable.
     */
    Flowable<LPResRoomDocAddModel> getObservableOfDocAdd();

    /**
     * Flowable like getObservableOfDocAdd.
     */
    Flowable<LPResRoomDocDelModel> getObservableOfDocDel();

    /**
     * Flowable like getObservableOfDocAdd.
     */
    Flowable<LPResRoomDocUpdateModel> getObservableOfDocUpdate();

    /**
     * The full document list is Observable, unlike the incremental document streams.
     */
    Observable<LPResRoomDocAllModel> getObservableOfDocAll();

    /**
     * Emits LPResRoomStudentPPTAuthModel items.
     */
    Observable<LPResRoomStudentPPTAuthModel> getObservableOfStudentPPTAuth();

    /**
     * Emits LPReRoomStudentAuthModel items.
     */
    Observable<LPReRoomStudentAuthModel> getObservableOfStudentDrawingAuth();

    /**
     * Begin and end share LPBroadcastModel.
     */
    Observable<LPBroadcastModel> getObservableOfBroadcastBegin();

    /**
     * Same element type as getObservableOfBroadcastBegin.
     */
    Observable<LPBroadcastModel> getObservableOfBroadcastEnd();

    /**
     * Broadcast and custom-cast streams are Flowable carrying raw LPJsonModel.
     */
    Flowable<LPJsonModel> getObservableOfBroadcastCache();

    /**
     * Raw JSON, Flowable.
     */
    Flowable<LPJsonModel> getObservableOfCustomCastCache();

    /**
     * Raw JSON, Flowable.
     */
    Flowable<LPJsonModel> getObservableOfCustomCastReceive();

    /**
     * Raw JSON, Flowable.
     */
    Flowable<LPJsonModel> getObservableOfBroadcastReceive();

    /**
     * Observable, unlike the other broadcast message streams.
     */
    Observable<LPBroadcastModel> getObservableOfBroadcastStatus();

    /**
     * Raw JSON items, parsed by the subscriber.
     */
    Observable<LPJsonModel> getObservableOfH5RecordAdd();

    /**
     * Raw JSON items, parsed by the subscriber.
     */
    Observable<LPJsonModel> getObservableOfH5RecordAll();

    /**
     * The full homework list is Observable while add and delete results are Flowable.
     */
    Observable<LPResHomeworkAllModel> getObservableOfHomeworkAll();

    /**
     * Flowable like getObservableOfHomeworkDel.
     */
    Flowable<LPResHomeworkAddModel> getObservableOfHomeworkAddRes();

    /**
     * Flowable like getObservableOfHomeworkAddRes.
     */
    Flowable<LPResHomeworkDelModel> getObservableOfHomeworkDel();

    /**
     * Raw JSON items, parsed by the subscriber.
     */
    Observable<LPJsonModel> getObservableOfHomeworkSync();

    /**
     * PK start and status share LPPKStatusModel.
     */
    Observable<LPPKStatusModel> getObservableOfPKStart();

    /**
     * Same element type as getObservableOfPKStart.
     */
    Observable<LPPKStatusModel> getObservableOfPKStatus();

    /**
     * Each emission is a whole list of vote users.
     */
    Observable<List<LPVoteUserModel>> getObservableOfPKVote();

    /**
     * Command lottery start and status share LPCommandLotteryModel.
     */
    Observable<LPCommandLotteryModel> getObservableOfCommandLotteryStart();

    /**
     * Same element type as getObservableOfCommandLotteryStart.
     */
    Observable<LPCommandLotteryModel> getObservableOfCommandLotteryStatus();

    /**
     * Emits LPQuestionSendModel items.
     */
    Observable<LPQuestionSendModel> getObservableOfQuestionSendRes();

    /**
     * Emits LPRoomRollCallResultModel items.
     */
    Observable<LPRoomRollCallResultModel> getObservableOfRollCallResult();

    /**
     * Emits LPRoomRollCallModel items.
     */
    Observable<LPRoomRollCallModel> getObservableOfRollCall();

    /**
     * Emits the same LPSpeakInviteModel that sendSpeakInviteReq sends.
     */
    Observable<LPSpeakInviteModel> getObservableOfSpeakInvite();

    /**
     * Emits LPSpeakInviteConfirmModel items.
     */
    Observable<LPSpeakInviteConfirmModel> getObservableOfSpeakInviteRes();

    /**
     * Study-room streams emit raw LPJsonModel.
     */
    Observable<LPJsonModel> getObservableOfStudyHangUp();

    /**
     * Raw JSON items.
     */
    Observable<LPJsonModel> getObservableOfStudyRoomSwitch();

    /**
     * Raw JSON items.
     */
    Observable<LPJsonModel> getObservableOfStudyRoomStatus();

    /**
     * Raw JSON items.
     */
    Observable<LPJsonModel> getObservableOfStudyTimeRank();

    /**
     * Raw JSON items.
     */
    Observable<LPJsonModel> getObservableOfStudyActiveUserStatus();

    /**
     * Emits LPAnswerEndModel items.
     */
    Observable<LPAnswerEndModel> getObservableOfAnswerEnd();

    /**
     * Emits LPGroupAwardModel items.
     */
    Observable<LPGroupAwardModel> getObservableOfGroupAward();

    /**
     * Emits LPGroupInfoAwardModel items.
     */
    Observable<LPGroupInfoAwardModel> getObservableOfGroupInfoAward();

    /**
     * Group info and group info update share LPResRoomGroupInfoModel.
     */
    Observable<LPResRoomGroupInfoModel> getObservableOfGroupInfo();

    /**
     * Emits LPResRoomGroupMemberModel items.
     */
    Observable<LPResRoomGroupMemberModel> getObservableOfGroupMemberUpdate();

    /**
     * Same element type as getObservableOfGroupInfo.
     */
    Observable<LPResRoomGroupInfoModel> getObservableOfGroupInfoUpdate();

    /**
     * Tutor streams emit raw LPJsonModel, distinguished only by stream.
     */
    Observable<LPJsonModel> getObservableOfStudyRoomTutorStart();

    /**
     * Raw JSON items.
     */
    Observable<LPJsonModel> getObservableOfStudyRoomTutorEnd();

    /**
     * Raw JSON items.
     */
    Observable<LPJsonModel> getObservableOfStudyRoomTutorApply();

    /**
     * Raw JSON items.
     */
    Observable<LPJsonModel> getObservableOfStudyRoomTutorApplyResult();

    /**
     * Raw JSON items.
     */
    Observable<LPJsonModel> getObservableOfStudyRoomTutorClose();

    /**
     * Raw JSON items.
     */
    Observable<LPJsonModel> getObservableOfStudyRoomTutorGroup();

    /**
     * Emits LPQuestionPullResModel items.
     */
    Observable<LPQuestionPullResModel> getObservableOfQuestionPullRes();

    /**
     * Emits LPQuestionForbidResModel items.
     */
    Observable<LPQuestionForbidResModel> getObservableOfQuestionForbidRes();

    /**
     * Emits LPQuestionPubModel items.
     */
    Observable<LPQuestionPubModel> getObservableOfQuestionPub();

    /**
     * Emits LPResRoomCloudRecordStartProcessingModel items.
     */
    Observable<LPResRoomCloudRecordStartProcessingModel> getObservableOfCloudRecordStartProcessing();

    /**
     * Returns the PublishSubject itself, so a holder can both subscribe and call onNext on it; a
     * PublishSubject only delivers items emitted after a subscriber joins.
     */
    PublishSubject<String> getObservableOfJSCommandNotifier();

    /**
     * Sends a raw Gson JsonObject, so no typed model checks its contents.
     */
    void sendRequest(JsonObject option);

    /**
     * Takes a long service id and an int time limit.
     */
    void startRollCall(long serviceId, int timeLimit);

    /**
     * Takes no arguments.
     */
    void responseRollCall();

    /**
     * Width is passed as a String while height and frame rate are ints.
     */
    void requestCloudRecordChangeResolution(String width, int height, int frameRate);

    /**
     * Takes room and user ids as strings.
     */
    void requestCloudRecordShapeClean(String roomID, String userID);

    /**
     * Takes no arguments; items appear on getObservableOfCloudRecordStartProcessing.
     */
    void requestCloudRecordStartProcessing();
}
