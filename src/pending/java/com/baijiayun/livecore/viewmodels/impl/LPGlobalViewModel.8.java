package com.baijiayun.livecore.viewmodels.impl;

import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.uber.autodispose.AutoDispose;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.R;
import com.baijiayun.livecore.models.LPAnswerModel;
import com.baijiayun.livecore.models.LPPlayerViewUpdateModel;
import com.baijiayun.livecore.models.LPPresenterLossRateModel;
import com.baijiayun.livecore.models.LPRedPacketModel;
import com.baijiayun.livecore.models.LPTimerModel;
import com.baijiayun.livecore.models.LPWebPageInfoModel;
import com.baijiayun.livecore.models.roomresponse.LPAllowUploadHomeworkModel;
import com.baijiayun.livecore.models.roomresponse.LPReRoomAnswerSendModel;
import com.baijiayun.livecore.utils.LPJsonUtils;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;




public class LPGlobalViewModel extends LPBaseViewModel {

    private boolean isForbidAll;
    private int maxCustomBroadcastLength;


    public void requestOpenWebPage(LPWebPageInfoModel model) {
        if (isAdmin()) {
            JsonObject j = LPJsonUtils.toJsonObject(model);
            getLPSDKContext().getRoomServer().requestBroadcastSend("web_page_info", j, true, true);
        } else {
            // -1014 goes to the room error listener, and nothing is sent.
            getLPSDKContext().getRoomErrorListener().onLivingError(new LPError(-1014, getResources().getString(R.string.lp_override_role_teacher_or_assistant_has_permission)));
        }
    }

    public void requestPPTVideoSwitch(boolean state) {
        // Group teachers and assistants are allowed here as well, which is wider than the isAdmin
        // check used by other requests.
        if (getLPSDKContext().isTeacherOrAssistant() || getLPSDKContext().isGroupTeacherOrAssistant()) {
            JsonObject j = new JsonObject();
            j.J("isVideoInMain", state);
            getLPSDKContext().getRoomServer().requestBroadcastSend("ppt_video_switch", j, true, true);
        } else {
            getLPSDKContext().getRoomErrorListener().onLivingError(new LPError(-1014, getResources().getString(R.string.lp_override_role_teacher_or_assistant_has_permission)));
        }
    }

    /**
     * No role check is made, so any user can request this broadcast.
     */
    public void requestPlayerViewUpdate(LPPlayerViewUpdateModel model) {
        JsonObject j = LPJsonUtils.toJsonObject(model);
        getLPSDKContext().getRoomServer().requestBroadcastSend("player_view_update", j, true, true);
    }

    public void requestQuickMuteAllStudentMic(boolean mute) {
        if (isAdmin()) {
            JsonObject j = new JsonObject();
            j.J("mute", mute);
            // This is sent with caching off, so the mute state is not stored as a cached
            // broadcast.
            getLPSDKContext().getRoomServer().requestBroadcastSend("mute_all_mic", j, false, true);
        } else {
            getLPSDKContext().getRoomErrorListener().onLivingError(new LPError(-1014, getResources().getString(R.string.lp_override_role_teacher_or_assistant_has_permission)));
        }
    }

    /**
     * No role check is made, unlike the timer and homework requests.
     */
    public void requestRedPacket(LPRedPacketModel model) {
        JsonObject j = LPJsonUtils.toJsonObject(model);
        getLPSDKContext().getRoomServer().requestBroadcastSend("interaction_red_packet", j, true, true);
    }

    /**
     * Uses the same wider role check as requestPPTVideoSwitch.
     */
    public void requestRoomLayoutSwitch(LPConstants.RoomLayoutMode mode) {
        if (getLPSDKContext().isTeacherOrAssistant() || getLPSDKContext().isGroupTeacherOrAssistant()) {
            JsonPrimitive jsonElement = new JsonPrimitive(mode.getLayoutMode());
            getLPSDKContext().getRoomServer().requestBroadcastSend("room_layout", jsonElement, true, true);
        } else {
            getLPSDKContext().getRoomErrorListener().onLivingError(new LPError(-1014, getResources().getString(R.string.lp_override_role_teacher_or_assistant_has_permission)));
        }
    }

    public void requestTimerRevoke() {
        if (isAdmin()) {
            JsonObject j = LPJsonUtils.toJsonObject(new Object());
            // The same empty object is sent twice: as the revoke event with caching off, then as
            // tool_timer_cache with caching on.
            getLPSDKContext().getRoomServer().requestBroadcastSend("tool_timer_revoke", j, false, true);
            getLPSDKContext().getRoomServer().requestBroadcastSend("tool_timer_cache", j, true, true);
        } else {
            getLPSDKContext().getRoomErrorListener().onLivingError(new LPError(-1014, getResources().getString(R.string.lp_override_role_teacher_or_assistant_has_permission)));
        }
    }

    public void requestTimerStart(LPTimerModel model) {
        if (isAdmin()) {
            JsonObject j = LPJsonUtils.toJsonObject(model.value);
            getLPSDKContext().getRoomServer().requestBroadcastSend("tool_timer_start", j, false, true);
            // start_time is set after the start broadcast call and before the cache call. Moving
            // this line up would change the payload passed to both calls, not just the cache.
            j.L("start_time", System.currentTimeMillis());
            getLPSDKContext().getRoomServer().requestBroadcastSend("tool_timer_cache", j, true, true);
        } else {
            getLPSDKContext().getRoomErrorListener().onLivingError(new LPError(-1014, getResources().getString(R.string.lp_override_role_teacher_or_assistant_has_permission)));
        }
    }

    public void requestUpdateAllowUploadHomeWork(LPAllowUploadHomeworkModel model) {
        if (isAdmin()) {
            JsonObject j = LPJsonUtils.toJsonObject(model);
            getLPSDKContext().getRoomServer().requestBroadcastSend("allow_upload_homework", j, true, true);
        } else {
            getLPSDKContext().getRoomErrorListener().onLivingError(new LPError(-1014, getResources().getString(R.string.lp_override_role_teacher_or_assistant_has_permission)));
        }
    }

    /**
     * 未在客户配置中且不走customCast的key会判定为无效。
     *
     * @return LPError为null表示发送成功，否则失败。
     */
    public LPError sendBroadCast(String key, Object content, boolean isCache) {
        // The key passes if it occurs anywhere inside the configured keys string, because contains
        // is a plain substring check. A null customerBroadcast counts as no configured keys, so
        // only keys that shouldUseCustomCast accepts get through.
        String customBroadcastKey = getLPSDKContext().getPartnerConfig().customerBroadcast == null ? "" : getLPSDKContext().getPartnerConfig().customerBroadcast.keys;
        boolean actualUseCustomCast = shouldUseCustomCast(key);

        if (actualUseCustomCast || customBroadcastKey.contains(key)) {//客户自定义，SDK可使用
            String contentStr = LPJsonUtils.toString(content);
            // The limit applies to the length in chars of the serialized content, not its byte
            // size. Content longer than maxCustomBroadcastLength is rejected with -1021 before any
            // role check.
            if (contentStr.length() > maxCustomBroadcastLength) {
                return LPError.getNewError(-1021);
            }

            // This check comes after the size check, so oversized content from a robot returns
            // -1021 rather than -1022.
            if (isRobot()) {
                return LPError.getNewError(-1022);
            }

            // Custom-cast keys go out for any non-robot role. Only configured broadcast keys need
            // isAdmin, and otherwise return -1023.
            if (actualUseCustomCast) {
                getLPSDKContext().getRoomServer().requestCustomCastSend(key, LPJsonUtils.toJsonObject(content), isCache, true);
            } else {
                if (isAdmin()) {
                    getLPSDKContext().getRoomServer().requestBroadcastSend(key, LPJsonUtils.toJsonObject(content), isCache, true);
                } else {
                    return LPError.getNewError(-1023);
                }
            }
            // A null return means the request was handed to the room server. Every failure returns
            // a new LPError instead.
            return null;
        }
        return LPError.getNewError(-1020);
    }

    //上行丢包率上报
    public void sendPresenterUplinkLossRate(LPPresenterLossRateModel model) {
        JsonObject j = LPJsonUtils.toJsonObject(model);
        // Loss-rate reports are sent without caching and with no role check.
        getLPSDKContext().getRoomServer().requestBroadcastSend("presenter_uplink_loss_rate", j, false, true);
    }

    private boolean isQuestionForbidStatus;

    public LPError sendQuestion(String questionContent) {
        // isQuestionForbidStatus 是问答提问是否被禁
        if (isQuestionForbidStatus) {
            return new LPError(-1028, "已被老师禁止提问");
        } else {
            // When questions are not forbidden locally, the partner config must still equal
            // exactly 1. Both this case and the local forbid return the same -1028 error.
            if (getLPSDKContext().getPartnerConfig().enableLiveQuestionAnswer != 1) {
                return new LPError(-1028, "已被老师禁止提问");
            }
        }
        // Audition users are refused only after both forbid checks pass, so a forbidden auditioner
        // gets the forbid message instead.
        if (getLPSDKContext().isAudition()) {
            return new LPError(-1028, "试听不支持该功能");
        }
        else {
            getLPSDKContext().getRoomServer().requestQuestionSend(questionContent);
            return null;
        }
    }

    public void sendSpeakInviteRes(int result) {

        // This only runs while forbid-all is on. Accepting (result 1) clears forbid-me and any
        // other result sets it. The local state changes before the response is sent.
        if (isForbidAll()) {
            setForbidMe(result != 1 && isForbidAll());
        }

        getLPSDKContext().getRoomServer().sendSpeakInviteRes(result);
    }

    /**
     * 提交答题
     *
     * @param handOnAnswer 自定义的答题实体类
     * @param timeUsed     答题时耗
     */
    public boolean submitAnswers(LPAnswerModel handOnAnswer, long timeUsed) {
        // A null answer returns false and sends nothing. Otherwise the sender is the current user
        // and the receiver is the answer's userId.
        if (handOnAnswer == null) return false;
        LPReRoomAnswerSendModel model = new LPReRoomAnswerSendModel();
        model.commandType = "submit_answer";
        model.toUserId = handOnAnswer.userId;
        model.answers = handOnAnswer.options;
        model.timeUsed = timeUsed;
        this.getLPSDKContext().getRoomServer().sendAnswerResponse(model, this.getLPSDKContext().getCurrentUser().getUserId(), model.toUserId);
        return true;
    }

    private boolean isSubscribe;

    @Override
    public void subscribeObservers() {
        // The guard makes repeated calls a no-op. Nothing shown resets isSubscribe, so later calls
        // never subscribe again.
        if (isSubscribe) {
            return;
        }
        isSubscribe = true;
        // Only the network-change subscription is wrapped in the try block. An
        // IllegalArgumentException there is printed and the remaining subscriptions still go
        // ahead.
        try {
            // 监听网络变化
            if (!LiveSDK.skipNetworkCheck) {
                ReactiveNetwork.observeNetworkConnectivity(getLPSDKContext().getContext())
                        .compose(RxUtils.observableIO2Main())
                        .as(AutoDispose.autoDisposable(this))
                        .subscribe(this::onNetworkStatusChanged);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        getLPSDKContext().getRoomServer().getObservableOfBroadcastReceive()
                .i(AutoDispose.autoDisposable(this))
                .subscribe(this::handleBroadcast);
        getLPSDKContext().getRoomServer().getObservableOfBroadcastCache()
                .i(AutoDispose.autoDisposable(this))
                .subscribe(this::handleBroadcastCache);
        getLPSDKContext().getRoomServer().getObservableOfCustomCastReceive()
                .i(AutoDispose.autoDisposable(this))
                .subscribe(this::onCustomCastReceived, Throwable::printStackTrace);
        getLPSDKContext().getRoomServer().getObservableOfCustomCastCache()
                .i(AutoDispose.autoDisposable(this))
                .subscribe(this::onCustomCastCacheReceived, Throwable::printStackTrace);

        getLPSDKContext().getRoomServer().getObservableOfUserIn()
                .j4(AndroidSchedulers.mainThread())
                .i(AutoDispose.autoDisposable(this))
                .subscribe(this::onUserIn);

        getLPSDKContext().getRoomServer().getObservableOfUserOut()
                .j4(AndroidSchedulers.mainThread())
                .i(AutoDispose.autoDisposable(this))
                .subscribe(this::onUserOut);

        // Changes and plain notice events are merged before shouldShowNotice filters them, so both
        // kinds go through the same filter.
        getLPSDKContext().getRoomServer().getObservableOfNoticeChange()
                .mergeWith(getLPSDKContext().getRoomServer().getObservableOfNotice())
                .filter(this::shouldShowNotice)
                .compose(RxUtils.observableIO2Main())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onNoticeChanged);


        getObservableOfAdminAuth()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onAdminAuth);

        getLPSDKContext().getRoomServer().getObservableOfQuizRes()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onQuizRes);
        getLPSDKContext().getRoomServer().getObservableOfForbidChat()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onForbidChat);
        getLPSDKContext().getRoomServer().getObservableOfUserState()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onUserStateChanged);
        getLPSDKContext().getRoomServer().getObservableOfRollCall()
                .filter(this::shouldHandleRollCall)
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onRollCall);
        getLPSDKContext().getRoomServer().getObservableOfClassStart()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onClassStart);
        getLPSDKContext().getRoomServer().getObservableOfCommandReceive()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::preHandleCommand)
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onCommandReceived);
        getLPSDKContext().getRoomServer().getObservableOfLoginConfict()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onLoginConflict);
        getLPSDKContext().getRoomServer().getObservableOfSpeakInvite()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onSpeakInvite);

        // Events are filtered first, then delayed 1500 ms before onClassSwitch runs.
        getLPSDKContext().getRoomServer().getObservableOfClassSwitch()
                .filter(this::shouldHandleClassSwitch)
                .delay(1500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onClassSwitch);

        getLPSDKContext().getRoomServer().getObservableOfForbidList()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onForbidList);
        getLPSDKContext().getRoomServer().getObservableOfBlockedUser()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onBlockedUser);

        getLPSDKContext().getRoomServer().getObservableOfQuestionPullRes()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onQuestionPullRes);
        getLPSDKContext().getRoomServer().getObservableOfQuestionForbidRes()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onQuestionForbidRes);
        // onCloudRecordStartProcessing runs one second after each event.
        getLPSDKContext().getRoomServer().getObservableOfCloudRecordStartProcessing()
                .delay(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onCloudRecordStartProcessing);
        getLPSDKContext().getRoomServer().getObservableOfAnswerStart()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onAnswerStart);
        getLPSDKContext().getRoomServer().getObservableOfAnswerEnd()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onAnswerEnd);
        getLPSDKContext().getRoomServer().getObservableOfAnswerUpdate()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onAnswerUpdate);
        getLPSDKContext().getRoomServer().getObservableOfAnswerPullRes()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onAnswerPullRes, this::onAnswerPullError);
        getLPSDKContext().getRoomServer().getObservableOfAnswerRankRes()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onAnswerRankRes);
        getLPSDKContext().getRoomServer().getObservableOfForbidChatAll()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onForbidChatAll);
        getLPSDKContext().getRoomServer().getObservableOfForbidAll()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onForbidAllChanged);
        getLPSDKContext().getRoomServer().getObservableOfGroupAward()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onGroupAward);

        getLPSDKContext().getRoomServer().getObservableOfGroupInfoAward()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onGroupInfoAward);
        // Status events pass only while the lottery is not started. They are then merged with
        // start events, and handleLottery runs for both kinds before onCommandLotteryStart.
        getLPSDKContext().getRoomServer().getObservableOfCommandLotteryStatus()
                .filter(this::isLotteryNotStarted)
                .mergeWith(getLPSDKContext().getRoomServer().getObservableOfCommandLotteryStart())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::handleLottery)
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onCommandLotteryStart);

        getLPSDKContext().getRoomServer().getObservableOfStudyTimeRank()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onStudyTimeRank);
        getLPSDKContext().getRoomServer().getObservableOfStudyActiveUserStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .map(this::collectActiveUsers)
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onActiveUsersChanged);
        // resetIfOtherUserSwitch runs for every switch event before the filter. Its effect
        // therefore applies even to switches that are then dropped as not the current user's.
        getLPSDKContext().getRoomServer().getObservableOfStudyRoomSwitch()
                .observeOn(AndroidSchedulers.mainThread())
                .map(this::resetIfOtherUserSwitch)
                .filter(this::isCurrentUserSwitch)
                .map(this::toEnterStudyRoomModel)
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onStudyRoomSwitch);
        getLPSDKContext().getRoomServer().getObservableOfStudyRoomStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .map(this::toStudyRoomStatusModel)
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onStudyRoomStatus);
        // Events for other users are dropped before mapping, and empty tutor-group results are
        // dropped after it.
        getLPSDKContext().getRoomServer().getObservableOfStudyRoomTutorGroup()
                .filter(this::isTutorGroupForCurrentUser)
                .map(this::getTutorGroups)
                .filter(this::hasTutorGroups)
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onTutorGroups);

        getLPSDKContext().getRoomServer().getObservableOfRollCallResult()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onRollCallResult);

        getLPSDKContext().getRoomServer().getObservableOfMixScreenChange()
                .mergeWith(getLPSDKContext().getRoomServer().getObservableOfMixScreenChangeRes())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onMixScreenChange);

        // The small-group info is fetched once, at subscribe time, and only for a teacher or
        // assistant in a NewSmallGroup room.
        if (getLPSDKContext().isTeacherOrAssistant() || getLPSDKContext().isGroupTeacherOrAssistant()) {
            if (getLPSDKContext().getRoomInfo().roomType == LPConstants.LPRoomType.NewSmallGroup) {
                getLPSDKContext().getWebServer().getSmallGroupInfo(String.valueOf(getLPSDKContext().getRoomInfo().roomId))
                        .observeOn(AndroidSchedulers.mainThread())
                        .as(AutoDispose.autoDisposable(this))
                        .subscribe(this::onSmallGroupInfo, this::onSmallGroupInfoError);
            }
        }

        // PK status events pass only when isPKShown accepts them. Start events are merged in
        // unfiltered, and both reach onPKStart.
        getLPSDKContext().getRoomServer().getObservableOfPKStatus()
                .filter(this::isPKShown)
                .mergeWith(getLPSDKContext().getRoomServer().getObservableOfPKStart())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onPKStart);
    }


    //云端录制

    public void requestCloudRecord(LPConstants.CloudRecordStatus state) {
        if (isAdmin()) {
            Map<String, Object> extraInfoMap = new HashMap<>();
            extraInfoMap.put("webrtc_type", getLPSDKContext().getRoomInfo().webRTCType);
            extraInfoMap.put("record_signal", getLPSDKContext().getRoomInfo().recordSignal);
            // Recording sends no trigger. Stopped sends "end", and every other non-recording state
            // sends "pause".
            if (state != LPConstants.CloudRecordStatus.Recording) {
                String trigger = state == LPConstants.CloudRecordStatus.Stopped ? "end" : "pause";
                extraInfoMap.put("trigger", trigger);
            }
            getLPSDKContext().getRoomServer().requestRecordCourse(state, getLPSDKContext().getCurrentUser().type, extraInfoMap);
        } else {
            // This is the same -1014 code as the other role checks, but the message is built from
            // the recorder hint with the cloud-record text filled in.
            getLPSDKContext().getRoomErrorListener().onLivingError(new LPError(-1014, getResources().getString(R.string.lp_recorder_hint, getResources().getString(R.string.lp_override_role_teacher_or_assistant_has_permission), getResources().getString(R.string.lp_override_cloud_record))));
        }
    }

}
