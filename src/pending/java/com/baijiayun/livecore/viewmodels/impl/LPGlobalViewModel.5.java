package com.baijiayun.livecore.viewmodels.impl;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.ReplaySubject;
import android.text.TextUtils;

import com.baijiayun.bjyutils.log.LPLogger;
import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.models.LPJsonModel;
import com.baijiayun.livebase.network.alilog.AliYunLogHelper;
import com.baijiayun.livebase.utils.LPKVOSubject;
import com.baijiayun.livecore.ChatServerImpl;
import com.baijiayun.livecore.R;
import com.baijiayun.livecore.LiveRoomContextImpl;
import com.baijiayun.livecore.RoomServerClient;
import com.baijiayun.livecore.models.LPAnswerRecordModel;
import com.baijiayun.livecore.models.LPComponentDestroyModel;
import com.baijiayun.livecore.models.LPDataUserModel;
import com.baijiayun.livecore.models.LPGroupAwardModel;
import com.baijiayun.livecore.models.LPGroupInfoAwardModel;
import com.baijiayun.livecore.models.LPKVModel;
import com.baijiayun.livecore.models.LPPKStatusModel;
import com.baijiayun.livecore.models.LPQuestionForbidResModel;
import com.baijiayun.livecore.models.LPQuestionPullResModel;
import com.baijiayun.livecore.models.LPRoomForbidAllModel;
import com.baijiayun.livecore.models.LPRoomForbidChatResult;
import com.baijiayun.livecore.models.LPRoomRollCallResultModel;
import com.baijiayun.livecore.models.LPStudyRoomStatusModel;
import com.baijiayun.livecore.models.LPStudyRoomTutorAnswerModel;
import com.baijiayun.livecore.models.LPStudyRoomTutorModel;
import com.baijiayun.livecore.models.LPStudyUserStatus;
import com.baijiayun.livecore.models.responsedebug.LPResRoomDebugModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomClassStartModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomClassSwitchModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomLoginConflictModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserOutModel;
import com.baijiayun.livecore.models.roomresponse.LPRoomForbidChatAllModel;
import com.baijiayun.livecore.utils.LPJsonUtils;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;





public class LPGlobalViewModel extends LPBaseViewModel {

    private BehaviorSubject<Long> publishSubjectOfRealStartTime;

    private boolean isClassStarted;
    private PublishSubject<Integer> publishSubjectClassStart;
    private PublishSubject<Integer> publishSubjectClassSwitch;
    private PublishSubject<Integer> publishSubjectClassSwitchState;
    private PublishSubject<LPResRoomUserOutModel> publishSubjectUserOut;
    private PublishSubject<LPError> publishSubjectOfKickOut;
    private PublishSubject<LPResRoomLoginConflictModel> publishSubjectOfLoginConflict;
    private PublishSubject<LPRoomForbidChatResult> publishSubjectOfForbidAllChat;
    private PublishSubject<LPKVModel> publishSubjectForBroadcastCacheRev;
    private PublishSubject<Map<Object, LPAnswerRecordModel>> publishSubjectAnswerPullRes;
    private PublishSubject<LPComponentDestroyModel> publishSubjectComponentDestroy;
    private volatile boolean isGroupForbidChat;
    private volatile boolean isSuperGroupForbidChat;
    private Disposable subscriptionOfGroupForbidChatTimer;
    /**
     * 问答禁言状态, true禁言 , false 取消禁言
     */
    private boolean isQuestionForbidStatus;
    /**
     * 奖杯
     */
    private PublishSubject<LPGroupAwardModel> subjectOfGroupAward;
    private Map<Integer, Integer> awardGroupMap;
    private BehaviorSubject<LPGroupInfoAwardModel> subjectOfGroupInfoAward;
    private PublishSubject<LPDataUserModel> publishSubjectTimerRevoke;
    private ReplaySubject<Boolean> publishSubjectOfQuestionForbidStatus;
    private BehaviorSubject<List<LPStudyUserStatus>> subjectOfStudyTimeRankList;
    private BehaviorSubject<List<LPStudyUserStatus>> subjectOfStudyActiveUserStatus;
    private BehaviorSubject<LPConstants.StudyRoomMode> subjectOfStudyRoomMode;
    private BehaviorSubject<List<LPStudyRoomTutorModel>> subjectOfStudyRoomGroup;
    private PublishSubject<LPStudyRoomTutorAnswerModel> subjectOfTutorAnswer;
    private PublishSubject<Boolean> publishSubjectOfScreenStop;
    private boolean isCacheRollCallResult;
    private LPKVOSubject<LPRoomRollCallResultModel> subjectOfRollCallResult;
    private BehaviorSubject<Boolean> subjectOfMixScreenChange;
    private BehaviorSubject<String> subjectOfMixTemplateChange;
    private BehaviorSubject<LPPKStatusModel> subjectOfPKStatus;

    /**
     * Marks the class as started before notifying the speak queue and subscribers, so anything
     * they call back into already sees the started state.
     */
    private void onClassStart(LPResRoomClassStartModel model) throws Exception {
        isClassStarted = true;
        if (getLPSDKContext().getSpeakQueueVM() != null) {
            getLPSDKContext().getSpeakQueueVM().onClassStart();
        }
        publishSubjectClassStart.onNext(0);

        // Cloud recording is requested here only when the partner config does not auto-record at
        // start time, or when the room is long-term; long-term rooms always request it.
        if (!getLPSDKContext().getPartnerConfig().autoCloudRecordOnStartTime || getLPSDKContext().getRoomInfo().isLongTerm) {
            autoRequestCloudRecord();
        }
    }

    private void onDebugCommand(LPResRoomDebugModel model) throws Exception {
        // A debug command without a "command_type" is ignored entirely.
        if (model == null || model.data == null || model.data.P("command_type") == null) {
            return;
        }
        String command = model.data.P("command_type").A();
        String kickOutTips = getLPSDKContext().getContext().getString(R.string.bjy_live_logout_kick_out);
        // The command checks below are independent ifs, but a command string can match at most one
        // of them.
        if ("logout".equals(command)) {
            // Codes 2, 3, 4, 6 and 7 map to dedicated errors; any other code, or no code at all,
            // falls back to the "not_block" rule: 1 gives -1047, anything else or absent gives
            // -1018.
            if (model.data.T("code")) {
                int code = model.data.P("code").l();
                switch (code) {
                    case 2:
                        publishSubjectOfKickOut.onNext(LPError.getNewError(-1044, getLPSDKContext().getContext().getString(R.string.bjy_live_logout_class_room_close)));
                        break;
                    case 3:
                        publishSubjectOfKickOut.onNext(LPError.getNewError(-1045, getLPSDKContext().getContext().getString(R.string.bjy_live_logout_presenter_leave)));
                        break;
                    case 4:
                        // Relies on the audition end info holding at least two entries, which are
                        // used as the error's two texts.
                        String[] info = getLPSDKContext().getAuditionEndInfo();
                        publishSubjectOfKickOut.onNext(LPError.getNewError(-1032, info[0], info[1]));
                        break;
                    case 6:
                        publishSubjectOfKickOut.onNext(LPError.getNewError(-1049, getLPSDKContext().getContext().getString(R.string.bjy_live_class_end_kick_out_tips)));
                        break;
                    case 7:
                        LPError lpError = LPError.getNewError(-1050);
                        // Code 7 carries its details through the "params" object instead of a
                        // message text.
                        lpError.setParams(model.data.P("params").r());
                        publishSubjectOfKickOut.onNext(lpError);
                        break;
                    default:
                        if (model.data.T("not_block")) {
                            if (model.data.P("not_block").l() == 1) {
                                publishSubjectOfKickOut.onNext(LPError.getNewError(-1047, kickOutTips));
                            } else {
                                publishSubjectOfKickOut.onNext(LPError.getNewError(-1018, kickOutTips));
                            }
                        } else {
                            publishSubjectOfKickOut.onNext(LPError.getNewError(-1018, kickOutTips));
                        }
                        break;
                }
            } else {
                if (model.data.T("not_block")) {
                    if (model.data.P("not_block").l() == 1) {
                        publishSubjectOfKickOut.onNext(LPError.getNewError(-1047, kickOutTips));
                    } else {
                        publishSubjectOfKickOut.onNext(LPError.getNewError(-1018, kickOutTips));
                    }
                } else {
                    publishSubjectOfKickOut.onNext(LPError.getNewError(-1018, kickOutTips));
                }
            }

        }

        if ("goback".equals(command)) {
            // "goback" applies only when it is addressed to the current user; the same "not_block"
            // rule decides the error code.
            if (model.to.equals(getLPSDKContext().getCurrentUser().userId)) {
                if (model.data.T("not_block")) {
                    if (model.data.P("not_block").l() == 1) {
                        publishSubjectOfKickOut.onNext(LPError.getNewError(-1047, kickOutTips));
                    } else {
                        publishSubjectOfKickOut.onNext(LPError.getNewError(-1018, kickOutTips));
                    }
                } else {
                    publishSubjectOfKickOut.onNext(LPError.getNewError(-1018, kickOutTips));
                }
            }

        }

        if ("throw_screen_stop".equals(command)) {
            publishSubjectOfScreenStop.onNext(true);
        }

        if ("coach_answer_question".equals(command)) {
            JsonElement data = model.data.P("value");
            // A "value" that is not a JSON object is dropped without notifying subscribers.
            if (!(data instanceof JsonObject)) {
                return;
            }
            LPStudyRoomTutorAnswerModel roomInfoModel = LPJsonUtils.parseJsonObject(((JsonObject) data), LPStudyRoomTutorAnswerModel.class);
            subjectOfTutorAnswer.onNext(roomInfoModel);
        }
    }

    private void onLoginConflict(LPResRoomLoginConflictModel model) throws Exception {
        // Local publishing and playback are stopped before the error is reported and the servers
        // are disconnected, so no media keeps running after the conflict.
        getLPSDKContext().getAVManager().getRecorder().stopPublishing();
        getLPSDKContext().getAVManager().getPlayer().release();
        getLPSDKContext().getRoomErrorListener().onLivingError(new LPError(-1013, "login conflict"));// 被踢掉
        publishSubjectOfLoginConflict.onNext(model);
        ((RoomServerClient) getLPSDKContext().getRoomServer()).disconnect();
        ((ChatServerImpl) getLPSDKContext().getChatServer()).disconnect();
    }

    private void onBroadcastCacheReceived(LPJsonModel model) throws Exception {
        // 缓存消息
        String key = model.data.P("key").A();
        try {
            LPKVModel kvModel = new LPKVModel(key, model.data.P("value"));
            // Flags the value as replayed from the cache, so subscribers can tell it apart from a
            // live broadcast.
            kvModel.isFromCache = true;
            publishSubjectForBroadcastCacheRev.onNext(kvModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean handleClassSwitchState(LPResRoomClassSwitchModel model) throws Exception {
        boolean old = ((LiveRoomContextImpl) getLPSDKContext()).isSwitchClassResult();

        // Only a teacher or assistant whose entry config has no parent room info updates the
        // switch result: classType -1 toggles it, otherwise it becomes classType == 0.
        if (getLPSDKContext().isTeacherOrAssistant() && getLPSDKContext().getEnterRoomConfig().parentRoomInfo == null) {
            if (model.classType == -1) {
                ((LiveRoomContextImpl) getLPSDKContext()).setSwitchClassResult(!old);
            } else {
                ((LiveRoomContextImpl) getLPSDKContext()).setSwitchClassResult(model.classType == 0);
            }
        }
        // Subscribers are notified only when the result actually changed.
        if (old != ((LiveRoomContextImpl) getLPSDKContext()).isSwitchClassResult()) {
            publishSubjectClassSwitchState.onNext(0);
        }
        // The return value reports whether the entry config has parent room info, independent of
        // any state change above.
        return getLPSDKContext().getEnterRoomConfig().parentRoomInfo != null;
    }

    private void onClassSwitch(LPResRoomClassSwitchModel model) throws Exception {
        long roomId = getLPSDKContext().getEnterRoomConfig().roomInfo.roomId;
        AliYunLogHelper.getInstance().addDebugLog("class_switch 小教室 roomId=" + roomId + ", classSwitchModel.classId=" + model.classId + ", isParentRoom=" + ((LiveRoomContextImpl) getLPSDKContext()).isSwitchingClass());

        // While a class switch is in progress, a switch naming another room is ignored. Example:
        // roomId 1001 with classId "1002" returns early, but an empty classId or "1001" proceeds.
        if (!TextUtils.isEmpty(model.classId) && ((LiveRoomContextImpl) getLPSDKContext()).isSwitchingClass() && !String.valueOf(roomId).equals(model.classId)) {
            return;
        }
        ((RoomServerClient) getLPSDKContext().getRoomServer()).disconnect();
        ((ChatServerImpl) getLPSDKContext().getChatServer()).disconnect();
        // Both servers are disconnected before subscribers hear of the switch.
        publishSubjectClassSwitch.onNext(0);
    }

    private void onQuestionPull(LPQuestionPullResModel model) throws Exception {
        // Subscribers are notified before the field is updated, so reading isQuestionForbidStatus
        // inside onNext still returns the previous value.
        publishSubjectOfQuestionForbidStatus.onNext(model.forbidStatus);
        isQuestionForbidStatus = model.forbidStatus;
    }

    private void onQuestionForbid(LPQuestionForbidResModel model) throws Exception {
        // The message applies to the current user if either the user id or the user number
        // matches.
        if (getLPSDKContext().getCurrentUser().getUserId().equals(model.to.getUserId()) || getLPSDKContext().getCurrentUser().getNumber().equals(model.to.getNumber())) {
            publishSubjectOfQuestionForbidStatus.onNext(model.isForbid);
            isQuestionForbidStatus = model.isForbid;
        }
    }

    private void onAnswerRecordPull(LPJsonModel model) throws Exception {
        JsonObject jsonElement = model.data.P("record").r();
        // Keys are parsed as strings even though the published map is typed with Object keys.
        Type type = new TypeToken<Map<String, LPAnswerRecordModel>>() {
        }.getType();
        Map<Object, LPAnswerRecordModel> map = LPJsonUtils.gson.o(jsonElement, type);
        publishSubjectAnswerPullRes.onNext(map);
    }

    private void onForbidAllChat(LPRoomForbidChatAllModel model) throws Exception {
        // The super-group state is updated before the group state; the result then prefers the
        // super-group ban, then the group ban, and otherwise reports "not forbidden" as TYPE_ALL.
        handleSuperGroupForbidChatWithTime(false, model.superDuration);
        handleGroupForbidChatWithTime(false, model.duration);
        // 展示判断优先级
        LPRoomForbidChatResult result;
        if (isSuperGroupForbidChat) {
            result = getForbidChatResult(true, LPConstants.LPForbidChatType.TYPE_ALL);
        } else if (isGroupForbidChat) {
            result = getForbidChatResult(true, LPConstants.LPForbidChatType.TYPE_GROUP);
        } else {
            result = getForbidChatResult(false, LPConstants.LPForbidChatType.TYPE_ALL);
        }
        publishSubjectOfForbidAllChat.onNext(result);
    }

    private void onForbidAll(LPRoomForbidAllModel model) throws Exception {
        // Group 0 addresses the whole room: it also sets the group flag from the duration and
        // cancels any running group timer. Other groups count only when they match the current
        // user's group.
        if (model.group == 0) {
            isGroupForbidChat = model.duration > 0;
            RxUtils.dispose(subscriptionOfGroupForbidChatTimer);
            handleSuperGroupForbidChatWithTime(true, model.duration);
        } else if (model.group == getLPSDKContext().getCurrentUser().groupId) {
            handleGroupForbidChatWithTime(true, model.duration);
        }
    }

    private void onGroupAward(LPGroupAwardModel model) throws Exception {
        Integer awardCount = 0;
        if (awardGroupMap.containsKey(model.group)) {
            awardCount = awardGroupMap.get(model.group);
        }
        // Increments the group's count, treating an absent or null entry as 0. Example: group 3 at
        // 2 becomes 3, an unseen group becomes 1.
        awardGroupMap.put(model.group, (awardCount == null ? 0 : awardCount) + 1);
        subjectOfGroupAward.onNext(model);
    }

    private void onGroupInfoAward(LPGroupInfoAwardModel model) throws Exception {
        // The full snapshot replaces the map, so groups missing from it lose their counts.
        awardGroupMap.clear();
        for (LPGroupInfoAwardModel.GroupsBean groupsBean : model.groups) {
            awardGroupMap.put(groupsBean.group, groupsBean.count);
        }
        subjectOfGroupInfoAward.onNext(model);
    }

    private void onUserOut(LPResRoomUserOutModel model) throws Exception {
        // When the teacher leaves, the timer is revoked and the answer, answer-racer and timer
        // tools are torn down.
        if (getLPSDKContext().getTeacherUser() != null && getLPSDKContext().getTeacherUser().getUserId().equals(model.userId)) {
            LPDataUserModel model1 = new LPDataUserModel();
            publishSubjectTimerRevoke.onNext(model1);
            LPComponentDestroyModel destroyModel = new LPComponentDestroyModel();
            LPComponentDestroyModel.ValueBean valueBean = new LPComponentDestroyModel.ValueBean();
            // One model object is reused and mutated between emissions, so subscribers must read
            // the component during onNext; a kept reference ends up showing "tool_timer".
            destroyModel.value = valueBean;
            valueBean.component = "tool_answer";
            publishSubjectComponentDestroy.onNext(destroyModel);
            valueBean.component = "tool_answer_racer";
            publishSubjectComponentDestroy.onNext(destroyModel);
            valueBean.component = "tool_timer";
            publishSubjectComponentDestroy.onNext(destroyModel);
        }

        if (model != null) {
            publishSubjectUserOut.onNext(model);
        }
    }

    private void onStudyTimeRankList(LPJsonModel model) throws Exception {
        JsonElement roomInfo = model.data.P("user_list");
        List<LPStudyUserStatus> userStatusList = LPJsonUtils.gson.o(roomInfo, (new TypeToken<List<LPStudyUserStatus>>() {
        }.getType()));
        // Subjects that were never created are skipped instead of receiving the value.
        if (subjectOfStudyTimeRankList != null) {
            subjectOfStudyTimeRankList.onNext(userStatusList);
        }
    }

    private List parseStudyActiveUsers(LPJsonModel model) throws Exception {
        JsonElement roomInfo = model.data.P("user_list");
        List<LPStudyUserStatus> userStatusList = LPJsonUtils.gson.o(roomInfo, (new TypeToken<List<LPStudyUserStatus>>() {
        }.getType()));
        return userStatusList;
    }

    private void onStudyActiveUsers(List userStatusList) throws Exception {
        if (subjectOfStudyActiveUserStatus != null) {
            subjectOfStudyActiveUserStatus.onNext(userStatusList);
        }
    }

    private void onStudyRoomMode(LPConstants.StudyRoomMode model) throws Exception {
        if (subjectOfStudyRoomMode != null) {
            subjectOfStudyRoomMode.onNext(model);
        }
    }

    private void onStudyRoomStatus(LPStudyRoomStatusModel model) throws Exception {
        if (subjectOfStudyRoomMode != null && model.status != null) {
            subjectOfStudyRoomMode.onNext(model.status);
        }
        if (publishSubjectOfRealStartTime != null) {
            // The start time arrives in seconds and is published in milliseconds. Example: 1500
            // becomes 1500000.
            publishSubjectOfRealStartTime.onNext(model.startTime * 1000L);
        }
    }

    private List parseTutorGroups(LPJsonModel model) throws Exception {
        JsonElement roomInfo = model.data.P("tutor_group");
        List<LPStudyRoomTutorModel> tutorGroups = LPJsonUtils.gson.o(roomInfo, (new TypeToken<List<LPStudyRoomTutorModel>>() {
        }.getType()));
        return tutorGroups;
    }

    private void onTutorGroups(List tutorGroups) throws Exception {
        if (subjectOfStudyRoomGroup != null) {
            subjectOfStudyRoomGroup.onNext(tutorGroups);
        }
    }

    private void onRollCallResult(LPRoomRollCallResultModel model) throws Exception {
        if (subjectOfRollCallResult != null) {
            // The first result after caching is enabled is stored silently, and only if it has
            // history. The flag is cleared either way, so every later result notifies observers.
            if (isCacheRollCallResult) {
                isCacheRollCallResult = false;
                if (model.hasHistory) {
                    subjectOfRollCallResult.setParameterWithoutNotify(model);
                }
            } else {
                subjectOfRollCallResult.setParameter(model);
            }
        }
    }

    private void onMixChange(LPJsonModel model) throws Exception {
        if (model.data.T("hide_none_main_screen_user")) {
            String key = model.data.P("hide_none_main_screen_user").A();
            // Only the exact value "show" yields true; any other value yields false.
            boolean isRearrange = "show".equals(key);
            subjectOfMixScreenChange.onNext(isRearrange);
        }
        if (model.data.T("mix_template")) {
            // Subscribers receive the template, even an empty one, before any default is
            // requested.
            subjectOfMixTemplateChange.onNext(model.data.P("mix_template").A());
            if (getLPSDKContext().isTeacherOrAssistant()) {
                // An empty template makes a teacher or assistant request the partner's default
                // template. The presenter id fills both user arguments, and null is passed when
                // there is no presenter.
                if (TextUtils.isEmpty(model.data.P("mix_template").A())) {
                    LPLogger.d("default_template: " + getLPSDKContext().getPartnerConfig().liveDefaultMixTemplate);
                    getLPSDKContext().getRoomServer().requestMixTemplate(
                            getLPSDKContext().getRoomInfo().roomId,
                            getLPSDKContext().getPresenterUser() == null ? null : getLPSDKContext().getPresenterUser().getUserId(),
                            getLPSDKContext().getPresenterUser() == null ? null : getLPSDKContext().getPresenterUser().getUserId(),
                            getLPSDKContext().getCurrentUser(),
                            getLPSDKContext().getPartnerConfig().liveDefaultMixTemplate);
                }
            }
        }
    }

    private void onPKStatus(LPPKStatusModel model) throws Exception {

        if (subjectOfPKStatus != null) {
            subjectOfPKStatus.onNext(model);
        }
    }
}
