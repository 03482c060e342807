package com.baijiayun.livecore.viewmodels.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.uber.autodispose.AutoDispose;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livebase.utils.LPKVOSubject;
import com.baijiayun.livecore.R;
import com.baijiayun.livecore.listener.OnPhoneRollCallListener;
import com.baijiayun.livecore.models.LPAnswerRecordModel;
import com.baijiayun.livecore.models.LPAnswerSheetModel;
import com.baijiayun.livecore.models.LPBJTimerModel;
import com.baijiayun.livecore.models.LPComponentDestroyModel;
import com.baijiayun.livecore.models.LPDivideGroupModel;
import com.baijiayun.livecore.models.LPWarmingUpVideoModel;
import com.baijiayun.livecore.models.roomresponse.LPReRoomStudentAuthModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomCloudRecordStartProcessingModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomStudentPPTAuthModel;
import com.baijiayun.livecore.utils.LPJsonUtils;

import java.util.HashMap;
import java.util.Map;





public class LPGlobalViewModel extends LPBaseViewModel {
    private final LPKVOSubject<LPConstants.RoomLayoutMode> roomLayoutSwitchSubscribe;
    private PublishSubject<LPResRoomCloudRecordStartProcessingModel> publishSubjectOfCloudRecordProcess;
    private PublishSubject<Map<Object, LPAnswerRecordModel>> publishSubjectAnswerPullRes;
    private BehaviorSubject<Boolean> subjectPPTSwitch;
    private BehaviorSubject<Boolean> subjectOfMixStreamPad;
    private BehaviorSubject<LPWarmingUpVideoModel> subjectOfWarmingUpVideo;
    private OnPhoneRollCallListener rollCallListener;

    private int maxCustomBroadcastLength;

    private boolean isClassStarted;
    private boolean isSubscribe;
    private boolean isCloudRecording;

    private volatile boolean isGroupForbidChat;
    private volatile boolean isSuperGroupForbidChat;
    private boolean hasReloadHistroyMessage;

    public void autoRequestCloudRecord() {
        // Recording is requested if it is already marked as recording, if the room auto-starts
        // cloud recording (value 1), or if the partner uses secret cloud recording. In every case
        // the user must be the presenter and canCloudRecord() must pass. requestCloudRecord then
        // checks isAdmin() again.
        if ((isCloudRecording
                || getLPSDKContext().getRoomInfo().autoStartCloudRecord == 1 ||
                getLPSDKContext().getPartnerConfig().useSecretCloudRecord)
                && getLPSDKContext().isPresenter()
                && canCloudRecord()) {
            requestCloudRecord(LPConstants.CloudRecordStatus.Recording);
        }
    }


    private LPKVOSubject<Boolean> forbidOfStudentSwitchPPT;
    private LPDebugViewModel debugViewModel;
    private boolean enableLiveRoomSendVirtualChat;

    /**
     * 是否有暖场视频
     */
    public boolean enableWarmingUpVideo() {
        // False when there is no model, or when its list is null or empty.
        return getLPWarmingUpVideoModel() != null && getLPWarmingUpVideoModel().list != null && !getLPWarmingUpVideoModel().list.isEmpty();
    }

    public void forbidSingleChat(IUserModel user, long time) {
        // && binds tighter than ||, so outside NewSmallGroup rooms a group teacher or assistant
        // may forbid only users in their own group, while a teacher or assistant may forbid
        // anyone. In NewSmallGroup rooms either role may forbid any user.
        boolean hasPermission = (getLPSDKContext().getRoomInfo().roomType == LPConstants.LPRoomType.NewSmallGroup) ?
                //小组讨论
                (getLPSDKContext().isGroupTeacherOrAssistant() || getLPSDKContext().isTeacherOrAssistant()) :
                //普通课程
                (getLPSDKContext().isGroupTeacherOrAssistant() && (user.getGroup() == getLPSDKContext().getCurrentUser().getGroup()) || getLPSDKContext().isTeacherOrAssistant());
        if (hasPermission) {
            // The forbid goes to both the room server and the chat server with the same user and
            // time. Sending to only one would leave the two out of step.
            getLPSDKContext().getRoomServer().requestForbidChat(getLPSDKContext().getCurrentUser(), LPUserModel.newLPUserModel(user), time);
            getLPSDKContext().getChatServer().requestForbidChat(getLPSDKContext().getRoomInfo().roomId, getLPSDKContext().getCurrentUser(), LPUserModel.newLPUserModel(user), time);
        } else {
            getLPSDKContext().getRoomErrorListener().onLivingError(new LPError(-1014, getResources().getString(R.string.lp_forbid_chat_hint, getResources().getString(R.string.lp_override_role_teacher_or_assistant_has_permission))));
        }
    }

    public Observable<Map<Object, LPAnswerRecordModel>> getObservableOfAnswerPullRes() {
        // Each call returns a new filtered stream over the same subject. Maps rejected by
        // shouldEmitAnswerPullRes never reach subscribers.
        return publishSubjectAnswerPullRes.filter(map -> shouldEmitAnswerPullRes(map));
    }

    public Observable<Boolean> getObservableOfEnableWarmingUpVideo() {
        // Models that fail shouldEmitWarmingUpVideo are dropped before being mapped to a flag.
        return subjectOfWarmingUpVideo.filter(videoModel -> shouldEmitWarmingUpVideo(videoModel))
                .map(videoModel -> isWarmingUpVideoEnabled(videoModel));
    }


    /**
     * The super-group forbid always wins. A user in a group (group id not 0) then follows the
     * group flag. Outside a group the result can only be false here, because the super flag was
     * already checked.
     */
    public boolean isChatForbidden() {
        if (isSuperGroupForbidChat) {
            return true;
        }
        if (getLPSDKContext().getGroupId() != 0) {
            return isGroupForbidChat;
        }
        return isSuperGroupForbidChat;
    }


    public boolean isMixStreamPad() {
        // If j() gives null, report false instead of unboxing null into a NullPointerException.
        if (subjectOfMixStreamPad.j() == null) {
            return false;
        }
        return subjectOfMixStreamPad.j();
    }

    public boolean isVideoInMain() {
        // Same null guard as isMixStreamPad.
        if (subjectPPTSwitch.j() == null) {
            return false;
        }
        return subjectPPTSwitch.j();
    }

    @Override
    public void onDestroy() {
        super.destroy();
        // These flags are reset so that a later launch on this instance subscribes again and
        // reloads history.
        isSubscribe = false;
        hasReloadHistroyMessage = false;
        unSubscribeObservers();
        if (debugViewModel != null) {
            debugViewModel.onDestroy();
        }
        rollCallListener = null;
    }

    public void onPostRoomLaunchSuccess() {
        // Admins do not request quizzes.
        if (!isAdmin()) {
            getLPSDKContext().getRoomServer().sendQuizReq(getLPSDKContext().getCurrentUser().getNumber());
        }
        requestBroadcastCachePost();
        getLPSDKContext().getRoomServer().requestStudentPPTAuth(false, new LPResRoomStudentPPTAuthModel());
        // Drawing auth is requested only in NewSmallGroup rooms.
        if (getLPSDKContext().getRoomInfo().roomType == LPConstants.LPRoomType.NewSmallGroup) {
            getLPSDKContext().getRoomServer().requestStudentDrawingAuth(false, new LPReRoomStudentAuthModel());
        }
        getLPSDKContext().getRoomServer().requestMirrorModeList();
        requestSDKReport();
        // Virtual chat is enabled only when the partner allows it and the room is not push live.
        // The flag is set before the art file is requested.
        if (getLPSDKContext().getPartnerConfig().enableLiveRoomSendVirtualChat && !getLPSDKContext().getRoomInfo().isPushLive) {
            enableLiveRoomSendVirtualChat = true;
            getVirtualChatArtJsonFileUrl();
        }
    }

    public void onRoomLaunchSuccess() {
        if (getLPSDKContext().getPartnerConfig().templateName == LPConstants.TemplateType.VIDEO || getLPSDKContext().getPartnerConfig().templateName == LPConstants.TemplateType.LIVE_WALL) {
            // VIDEO and LIVE_WALL templates default to gallery layout. The value is set without
            // notifying observers.
            roomLayoutSwitchSubscribe.setParameterWithoutNotify(LPConstants.RoomLayoutMode.GALLERY);
        }

        // Students are forbidden to switch pages at start only when the partner default equals 1.
        forbidOfStudentSwitchPPT.setParameter(getLPSDKContext().getPartnerConfig().liveStudentDisablePageChangeDefault == 1);
        getLPSDKContext().getRoomServer().requestUserState(getLPSDKContext().getCurrentUser().getNumber());
        getLPSDKContext().getRoomServer().requestForbidChatAll(getLPSDKContext().getCurrentUser().groupId);

        makeCustomBroadcastList();

        requestBroadcastCache();


        isClassStarted = getLPSDKContext().getRoomLoginModel().started;

        // Only the teacher sends the class start and end times.
        if (getLPSDKContext().getCurrentUser().type == LPConstants.LPUserType.Teacher) {
            getLPSDKContext().getRoomServer().sendClassTime(getLPSDKContext().getRoomInfo().startTime, getLPSDKContext().getRoomInfo().endTime);
        }
        // The limit changes only when the partner config and its customerBroadcast are present.
        // Otherwise it keeps its previous value, which starts at 0.
        if (getLPSDKContext().getPartnerConfig() != null && getLPSDKContext().getPartnerConfig().customerBroadcast != null) {
            maxCustomBroadcastLength = getLPSDKContext().getPartnerConfig().customerBroadcast.maxLength;
        }
        debugViewModel = new LPDebugViewModel(getLPSDKContext());

        getLPSDKContext().getRoomServer().requestGroupInfoAward();
        getLPSDKContext().getRoomServer().requestCommandLotteryStatus();
        // classSubType 1 requests the study-room state, plus tutor groups when
        // selfStudyTeachQuickly is 1. Every other class instead requests the cached real start
        // time.
        if (getLPSDKContext().getRoomInfo().classSubType == 1) {
            getLPSDKContext().getRoomServer().requestStudyActiveUserStatus();
            getLPSDKContext().getRoomServer().requestStudyTimeRank();
            getLPSDKContext().getRoomServer().requestStudyRoomStatus();
            if (getLPSDKContext().getPartnerConfig().selfStudyTeachQuickly == 1) {
                getLPSDKContext().getRoomServer().requestTutorGroup();
            }
        } else {
            getLPSDKContext().getRoomServer().requestBroadcastCache("classroom_real_start_time");
        }

        // Only non-students request the roll call result, scoped to the current group id.
        if (getLPSDKContext().getCurrentUser().type != LPConstants.LPUserType.Student) {
            getLPSDKContext().getRoomServer().requestRollCallResult(String.valueOf(getLPSDKContext().getRoomInfo().roomId), getLPSDKContext().getGroupId());
        }

        // The warming-up video is fetched for every room type except NewSmallGroup.
        if (getLPSDKContext().getRoomInfo().roomType != LPConstants.LPRoomType.NewSmallGroup) {
            getLPSDKContext().getWebServer()
                    .requestWarmingUpVideoModel(String.valueOf(getLPSDKContext().getRoomInfo().roomId), getLPSDKContext().getRoomToken())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(this))
                    .subscribe(videoModel -> onWarmingUpVideoModelReceived(videoModel));
        }

        if (getLPSDKContext().getPartnerConfig().liveRoomBroadcast) {
            getLPSDKContext().getWebServer()
                    .requestBroadcastCacheData(String.valueOf(getLPSDKContext().getRoomInfo().roomId), getLPSDKContext().getRoomToken())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(this))
                    .subscribe(cacheData -> onLiveRoomBroadcastReceived(cacheData));
        }
        if (getLPSDKContext().getPartnerConfig().enableLiveSellUserPublicButton) {
            getLPSDKContext().getRoomServer().requestMixScreenChange(getLPSDKContext().getRoomInfo().roomId, getLPSDKContext().getCurrentUser());
        }

        getLPSDKContext().getRoomServer().requestPKStatus(getLPSDKContext().getCurrentUser().getNumber());//PK状态同步

        // Only students in industryType 1 fetch the roll call list. Errors are printed and not
        // passed on, so a failed fetch never reaches onRollCallListReceived.
        if (getLPSDKContext().getCurrentUser().getType() == LPConstants.LPUserType.Student && getLPSDKContext().getPartnerConfig().industryType == 1) {
            getLPSDKContext().getWebServer()
                    .requestRollCallList(String.valueOf(getLPSDKContext().getRoomInfo().roomId),
                            getLPSDKContext().getCurrentUser().name,
                            getLPSDKContext().getCurrentUser().number,
                            getLPSDKContext().getCurrentUser().avatar,
                            getLPSDKContext().getRoomToken())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(this))
                    .subscribe(userList -> onRollCallListReceived(userList), Throwable::printStackTrace);
        }

    }


    public void requestAnswerSheetEnd() {
        if (isAdmin()) {
            // answer_end carries an empty JSON object and no payload fields.
            JsonObject jsonObject = LPJsonUtils.toJsonObject(new Object());
            getLPSDKContext().getRoomServer().requestBroadcastSend("answer_end", jsonObject, false, true);
        } else {
            getLPSDKContext().getRoomErrorListener().onLivingError(new LPError(-1014, getResources().getString(R.string.lp_override_role_teacher_or_assistant_has_permission)));
        }
    }

    /**
     * This follows the same gate as the other admin broadcasts: non-admins get error -1014 and
     * nothing is sent.
     */
    public void requestAnswerSheetStart(LPAnswerSheetModel answerSheetModel) {
        if (isAdmin()) {
            JsonObject jsonObject = LPJsonUtils.toJsonObject(answerSheetModel);
            getLPSDKContext().getRoomServer().requestBroadcastSend("answer_start", jsonObject, false, true);
        } else {
            getLPSDKContext().getRoomErrorListener().onLivingError(new LPError(-1014, getResources().getString(R.string.lp_override_role_teacher_or_assistant_has_permission)));
        }
    }

    public void requestAuthPaintColor(Map<String, String> param) {
        if (isAdmin()) {
            JsonObject jsonObject = LPJsonUtils.toJsonObject(param);
            getLPSDKContext().getRoomServer().requestBroadcastSend("paint_color", jsonObject, true, true);
        } else {
            getLPSDKContext().getRoomErrorListener().onLivingError(new LPError(-1014, getResources().getString(R.string.lp_override_role_teacher_or_assistant_has_permission)));
        }
    }

    public void requestBJTimer(LPBJTimerModel bjTimerModel) {
        if (isAdmin()) {
            JsonObject jsonObject = LPJsonUtils.toJsonObject(bjTimerModel);
            getLPSDKContext().getRoomServer().requestBroadcastSend("bjy_timer_countdown", jsonObject, true, true);
        } else {
            getLPSDKContext().getRoomErrorListener().onLivingError(new LPError(-1014, getResources().getString(R.string.lp_override_role_teacher_or_assistant_has_permission)));
        }
    }

    /**
     * webrtc_type and record_signal from the room info are forwarded with the start or stop
     * request.
     */
    public void requestCloudRecord(boolean isStart) {
        if (isAdmin()) {
            Map<String, Object> params = new HashMap<>();
            params.put("webrtc_type", getLPSDKContext().getRoomInfo().webRTCType);
            params.put("record_signal", getLPSDKContext().getRoomInfo().recordSignal);
            getLPSDKContext().getRoomServer().requestRecordCourse(isStart, getLPSDKContext().getCurrentUser().type, params);
        } else {
            getLPSDKContext().getRoomErrorListener().onLivingError(new LPError(-1014, getResources().getString(R.string.lp_recorder_hint, getResources().getString(R.string.lp_override_role_teacher_or_assistant_has_permission), getResources().getString(R.string.lp_override_cloud_record))));
        }
    }


    /**
     * The requests go out only when canCloudRecord() passes. The subject is returned either way,
     * so a caller may subscribe even when nothing was sent. Shape cleaning is skipped in
     * NewSmallGroup rooms.
     */
    public Observable<LPResRoomCloudRecordStartProcessingModel> requestCloudRecordStartProcessing() {
        if (canCloudRecord()) {
            if (getLPSDKContext().getRoomInfo().roomType != LPConstants.LPRoomType.NewSmallGroup) {
                getLPSDKContext().getRoomServer().requestCloudRecordShapeClean(String.valueOf(getLPSDKContext().getRoomInfo().roomId), getLPSDKContext().getCurrentUser().userId);
            }
            getLPSDKContext().getRoomServer().requestCloudRecordStartProcessing();
        }
        return publishSubjectOfCloudRecordProcess;
    }

    public void requestComponentDestroy(LPConstants.ComponentType type) {
        if (isAdmin()) {
            LPComponentDestroyModel.ValueBean valueBean = new LPComponentDestroyModel.ValueBean();
            valueBean.component = type.getComponentType();
            JsonObject jsonObject = LPJsonUtils.toJsonObject(valueBean);
            getLPSDKContext().getRoomServer().requestBroadcastSend("component_destroy", jsonObject, false, true);
        } else {
            getLPSDKContext().getRoomErrorListener().onLivingError(new LPError(-1014, getResources().getString(R.string.lp_override_role_teacher_or_assistant_has_permission)));
        }
    }

    public void requestDivideGroup(LPDivideGroupModel divideGroupModel) {
        if (isAdmin()) {
            // The model is serialized to a string and parsed back to get the element form that
            // requestBroadcastSend takes here.
            String jsonString = LPJsonUtils.gson.y(divideGroupModel);
            JsonElement jsonElement = LPJsonUtils.gson.l(jsonString, JsonElement.class);
            getLPSDKContext().getRoomServer().requestBroadcastSend("divide_group", jsonElement, true, true);
        } else {
            getLPSDKContext().getRoomErrorListener().onLivingError(new LPError(-1014, getResources().getString(R.string.lp_override_role_teacher_or_assistant_has_permission)));
        }
    }

    public void requestForbidAllAudio(boolean isForbid) {
        if (isAdmin()) {
            // The JSON is built by string concatenation with an unquoted key, so it depends on a
            // lenient parse. This event carries a boolean literal, e.g. isForbid=true gives
            // "{forbid:true}". The similar events below carry 1 or 0 instead.
            JsonElement jsonElement = LPJsonUtils.jsonParser.c("{forbid:" + isForbid + "}");
            getLPSDKContext().getRoomServer().requestBroadcastSend("forbid_mic_change", jsonElement, true, true);
        } else {
            // This error carries no message, unlike the other permission failures.
            getLPSDKContext().getRoomErrorListener().onLivingError(new LPError(-1014));
        }
    }

    public void requestForbidAllChat(boolean isForbid) {
        if (getLPSDKContext().isTeacherOrAssistant()) {
            // Example: isForbid=true gives "{forbidAll:1}". Only teachers and assistants broadcast
            // this room-wide event.
            JsonElement jsonElement = LPJsonUtils.jsonParser.c("{forbidAll:" + (isForbid ? 1 : 0) + "}");
            getLPSDKContext().getRoomServer().requestBroadcastSend("forbid_all_change", jsonElement, true, true);
            // The same time value goes to both servers: 86400 when forbidding and -1 when lifting
            // the forbid.
            int time = isForbid ? 86400 : -1;
            getLPSDKContext().getRoomServer().requestForbidAll(getLPSDKContext().getCurrentUser(), getLPSDKContext().getGroupId(), time);
            getLPSDKContext().getChatServer().requestForbidAll(getLPSDKContext().getRoomInfo().roomId, getLPSDKContext().getCurrentUser(), getLPSDKContext().getGroupId(), time);
        } else if (getLPSDKContext().isGroupTeacherOrAssistant()) {
            int time = isForbid ? 86400 : -1;
            getLPSDKContext().getRoomServer().requestForbidAll(getLPSDKContext().getCurrentUser(), getLPSDKContext().getGroupId(), time);
            getLPSDKContext().getChatServer().requestForbidAll(getLPSDKContext().getRoomInfo().roomId, getLPSDKContext().getCurrentUser(), getLPSDKContext().getGroupId(), time);
        } else {
            getLPSDKContext().getRoomErrorListener().onLivingError(new LPError(-1014, getResources().getString(R.string.lp_forbid_chat_hint, getResources().getString(R.string.lp_override_role_teacher_or_assistant_has_permission))));
        }
    }

    public void requestForbidList() {
        // Either a teacher or assistant or a group teacher or assistant may fetch the forbid list.
        if (!getLPSDKContext().isTeacherOrAssistant() && !getLPSDKContext().isGroupTeacherOrAssistant()) {
            getLPSDKContext().getRoomErrorListener().onLivingError(new LPError(-1014, getResources().getString(R.string.lp_override_role_teacher_or_assistant_has_permission)));
        } else {
            getLPSDKContext().getRoomServer().requestForbidList();
        }
    }

    public void requestForbidRaiseHand(boolean isForbidRaiseHand) {
        if (isAdmin()) {
            JsonElement jsonElement = LPJsonUtils.jsonParser.c("{forbid:" + (isForbidRaiseHand ? 1 : 0) + "}");
            getLPSDKContext().getRoomServer().requestBroadcastSend("forbid_raise_hand_change", jsonElement, true, true);
        } else {
            getLPSDKContext().getRoomErrorListener().onLivingError(new LPError(-1014));
        }
    }

    public void requestForbidStudentSwitchPPT(boolean forbidSwitchPPT) {
        // Group teachers and assistants may also broadcast this, unlike the isAdmin() gates.
        if (getLPSDKContext().isTeacherOrAssistant() || getLPSDKContext().isGroupTeacherOrAssistant()) {
            JsonElement jsonElement = LPJsonUtils.jsonParser.c("{forbid:" + (forbidSwitchPPT ? 1 : 0) + "}");
            getLPSDKContext().getRoomServer().requestBroadcastSend("is_student_can_change_ppt", jsonElement, true, true);
        } else {
            getLPSDKContext().getRoomErrorListener().onLivingError(new LPError(-1014));
        }
    }

    public void requestH5PPTAuth(boolean canOperate) {
        if (getLPSDKContext().isTeacherOrAssistant() || getLPSDKContext().isGroupTeacherOrAssistant()) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.J("can_operate", canOperate);
            getLPSDKContext().getRoomServer().requestBroadcastSend("h5_ppt_auth_update", jsonObject, true, true);
        } else {
            getLPSDKContext().getRoomErrorListener().onLivingError(new LPError(-1014, getResources().getString(R.string.lp_override_role_teacher_or_assistant_has_permission)));
        }
    }

    public void requestKickOutUser(String userNumber, boolean isForbidEnter, boolean isPrompt) {
        if (isAdmin()) {
            getLPSDKContext().getRoomServer().requestKickOutUser(userNumber, isForbidEnter, isPrompt);
        } else {
            getLPSDKContext().getRoomErrorListener().onLivingError(new LPError(-1014, getResources().getString(R.string.lp_override_role_teacher_or_assistant_has_permission)));
        }
    }

}
