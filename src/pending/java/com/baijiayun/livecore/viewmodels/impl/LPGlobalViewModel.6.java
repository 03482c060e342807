package com.baijiayun.livecore.viewmodels.impl;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.ReplaySubject;
import android.text.TextUtils;
import android.widget.Toast;
import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.bjyutils.toast.ToastCompat;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livecore.R;
import com.baijiayun.livecore.LiveRoomContextImpl;
import com.baijiayun.livecore.models.LPAdminAuthModel;
import com.baijiayun.livecore.models.LPAnswerEndModel;
import com.baijiayun.livecore.models.LPAnswerModel;
import com.baijiayun.livecore.models.LPAnswerRankModel;
import com.baijiayun.livecore.models.LPAnswerRecordModel;
import com.baijiayun.livecore.models.LPBJTimerModel;
import com.baijiayun.livecore.models.LPBranchHallListInfo;
import com.baijiayun.livecore.models.LPComponentDestroyModel;
import com.baijiayun.livecore.models.LPDataUserModel;
import com.baijiayun.livecore.models.LPDocViewUpdateModel;
import com.baijiayun.livecore.models.LPDualTeacherInteractionModel;
import com.baijiayun.livecore.models.LPDualTeacherStarChangeModel;
import com.baijiayun.livecore.models.LPGroupAwardModel;
import com.baijiayun.livecore.models.LPInteractionAwardModel;
import com.baijiayun.livecore.models.LPKVModel;
import com.baijiayun.livecore.models.LPRoomForbidChatResult;
import com.baijiayun.livecore.models.LPSpeakInviteModel;
import com.baijiayun.livecore.models.LPTimerModel;
import com.baijiayun.livecore.models.LPTurntableModel;
import com.baijiayun.livecore.models.RedPacketTopList;
import com.baijiayun.livecore.models.broadcast.LPMainScreenNoticeModel;
import com.baijiayun.livecore.models.imodels.IAnnouncementModel;
import com.baijiayun.livecore.models.request.LPSDKReportModel;
import com.baijiayun.livecore.models.responsedebug.LPResRoomDebugModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomBlockedUserModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomCloudRecordStartProcessingModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomForbidListModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomLoginConflictModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserInModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserOutModel;
import com.baijiayun.livecore.models.roomresponse.LPRoomForbidChatModel;
import com.baijiayun.livecore.utils.LPBroadcastWhiteListUtil;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;




public class LPGlobalViewModel extends LPBaseViewModel {
    private PublishSubject<IAnnouncementModel> publishSubjectAnnouncement;
    private PublishSubject<LPResRoomUserOutModel> publishSubjectUserOut;
    private PublishSubject<LPResRoomUserInModel> publishSubjectUserIn;
    private PublishSubject<LPResRoomModel> publishSubjectPersonalSeek;
    private PublishSubject<LPRoomForbidChatModel> publishSubjectForbidChatUser;
    private PublishSubject<LPResRoomForbidListModel> publishSubjectGetForbidList;
    private PublishSubject<LPResRoomBlockedUserModel> publishSubjectBlockedUser;
    private ReplaySubject<LPDocViewUpdateModel> publishSubjectOfDocViewUpdate;
    private ReplaySubject<LPDocViewUpdateModel> publishSubjectOfH5DocViewUpdate;
    private ReplaySubject<Boolean> publishSubjectForbidChatSelf;
    private PublishSubject<LPKVModel> publishSubjectForBroadcastRev;
    private PublishSubject<LPKVModel> publishSubjectForBroadcastCacheRev;//cache broadcast
    private PublishSubject<Integer> publishSubjectClassStart;
    private PublishSubject<Integer> publishSubjectClassEnd;
    private PublishSubject<LPResRoomDebugModel> publishSubjectDebug;
    private PublishSubject<LPError> publishSubjectOfKickOut;
    private PublishSubject<LPResRoomLoginConflictModel> publishSubjectOfLoginConflict;
    private PublishSubject<Boolean> publishSubjectOfPlayMedia;
    private PublishSubject<Boolean> publishSubjectOfShareDesktop;
    private PublishSubject<LPSpeakInviteModel> publishSubjectOfSpeakInvite;
    private PublishSubject<Integer> publishSubjectClassSwitch;
    private PublishSubject<Integer> publishSubjectClassSwitchState;
    private ReplaySubject<LPInteractionAwardModel> replaySubjectOfAward;
    private PublishSubject<LPAnswerModel> publishSubjectOfAnswerStart;
    private PublishSubject<LPAnswerEndModel> publishSubjectOfAnswerEnd;
    private PublishSubject<LPTimerModel> publishSubjectTimerStart;
    private PublishSubject<LPDataUserModel> publishSubjectTimerRevoke;
    private PublishSubject<LPBJTimerModel> publishSubjectBJTimer;
    private BehaviorSubject<Boolean> subjectOfMixScreenChange;
    private BehaviorSubject<Boolean> publishSubjectOfBroadcastEnable;
    private PublishSubject<LPResRoomCloudRecordStartProcessingModel> publishSubjectOfCloudRecordProcess;
    private BehaviorSubject<Long> publishSubjectOfRealStartTime;
    private PublishSubject<String> publishSubjectOfRedPacketFinish;
    private PublishSubject<RedPacketTopList> publishSubjectOfRedPacketRankList;
    private PublishSubject<LPComponentDestroyModel> publishSubjectComponentDestroy;
    private PublishSubject<LPDualTeacherInteractionModel> dualTeacherInteractionEffect;
    private ReplaySubject<LPDocViewUpdateModel> publishSubjectOfSnippetViewUpdate;
    private ReplaySubject<LPDocViewUpdateModel> publishSubjectOfSnippetViewUpdateCache;
    private BehaviorSubject<LPAnswerModel> publishSubjectAnswerStart;

    private PublishSubject<LPAnswerEndModel> publishSubjectAnswerEnd;
    private PublishSubject<LPAnswerModel> publishSubjectAnswerUpdate;
    private PublishSubject<LPAnswerRankModel> publishSubjectAnswerRankRes;
    private PublishSubject<Boolean> publishSubjectQuickMute;
    private PublishSubject<Map<Object, LPAnswerRecordModel>> publishSubjectAnswerPullRes;
    private PublishSubject<Boolean> publishSubjectOfSellUpdateProduct;

    private ReplaySubject<Boolean> publishSubjectOfQuestionForbidStatus;
    private PublishSubject<LPRoomForbidChatResult> publishSubjectOfForbidAllChat;
    private PublishSubject<LPGroupAwardModel> subjectOfGroupAward;
    private BehaviorSubject<Boolean> publishSubjectOfH5PPTAuth;

    private BehaviorSubject<Boolean> publishSubjectOfSwitchSpeechLayout;
    private BehaviorSubject<String> publishSubjectOfSetSpeechChair;
    private PublishSubject<Integer> publishSubjectOfSwitchGalleryLayout;
    private BehaviorSubject<LPDualTeacherStarChangeModel> publishSubjectOfDualTeacherInteraction;

    private PublishSubject<List<LPMainScreenNoticeModel>> publishSubjectOfMainScreenNotice;

    private CompositeDisposable disposables;

    private Disposable disposableOfCloudRecordProcess;
    private Disposable disposableOfReportSDK;
    private Disposable disposeOfAutoCloudRecordOnStartTime;
    private Disposable disposableOfVirtualChatTimer;
    private Disposable disposableOfDownVirtualChatFile;

    /**
     * The last admin auth model seen, compared against in onAdminAuthUpdate so an unchanged model
     * shows no toast.
     */
    private LPAdminAuthModel lpAdminAuthModelCache;
    private BehaviorSubject<LPAdminAuthModel> subjectAdminAuth;
    private PublishSubject<LPTurntableModel> publishSubjectOfTurntable;
    private BehaviorSubject<List<LPBranchHallListInfo>> subjectOfBranchHallInfoList;
    /**
     * Default broadcast keys plus configured custom keys. Rebuilt by makeCustomBroadcastList and
     * read by requestBroadcastCache.
     */
    private Set<LPKVModel> whiteList;
    /**
     * Shows the assistant toast only when the model differs from the last one seen, the current
     * user is an Assistant, and the model is not flagged isCache. A null model throws before
     * anything else runs.
     */
    private void onAdminAuthUpdate(LPAdminAuthModel model) throws Exception{
        if (!model.equals(lpAdminAuthModelCache)) {
            if (getLPSDKContext().getCurrentUser().getType() == LPConstants.LPUserType.Assistant) {
                //assistant: auth changed
                if (!model.isCache) {
                    ToastCompat.showToast(getLPSDKContext().getContext(),
                            getLPSDKContext().getContext().getString(R.string.lp_class_assistant_permission_update), Toast.LENGTH_SHORT);
                }
            }
        }
        // The cache is replaced even when the model was equal, so the next call compares against
        // the latest model.
        lpAdminAuthModelCache = model;
    }

    /**
     * The current user's own forbid is handled before the event is published, so subscribers get
     * it after the local handling has run. A null target or target number throws.
     */
    private void onForbidChatUser(LPRoomForbidChatModel it) throws Exception{
        if (it.to.number.equals(getLPSDKContext().getCurrentUser().getNumber())) {
            handleSelfForbidChatWithTime(it.duration);
        }
        publishSubjectForbidChatUser.onNext(it);
    }

    /**
     * Rebuilds the set from scratch on each call, so keys from an earlier config do not survive.
     * The defaults are added before the early return, so empty custom keys still leave the default
     * list.
     */
    private void makeCustomBroadcastList() {
        whiteList.clear();
        whiteList.addAll(LPBroadcastWhiteListUtil.getList());
        if (getLPSDKContext().getPartnerConfig() != null && getLPSDKContext().getPartnerConfig().customerBroadcast != null) {
            if (TextUtils.isEmpty(getLPSDKContext().getPartnerConfig().customerBroadcast.keys)) {
                return;
            }
            // Splits on commas without trimming: "a, b" adds "a" and " b". Trailing empty entries
            // are dropped by split, but ",," in the middle adds an empty key.
            String[] customMessageKeys = getLPSDKContext().getPartnerConfig().customerBroadcast.keys.split(",");
            for (String s : customMessageKeys) {
                // Custom keys are stored with "*" as the value.
                whiteList.add(new LPKVModel(s, "*"));
            }
        }
    }

    /**
     * Reads getPartnerConfig() without a null check, so partner config must exist and msg must be
     * non-null. "h5_doc" always returns true; any other message returns true only when no custom
     * keys are configured (null config entry or empty keys).
     */
    private boolean shouldUseCustomCast(String msg) {
        String customMessageBlackKeys;
        if (getLPSDKContext().getPartnerConfig().customerBroadcast == null) {
            customMessageBlackKeys = "";
        } else {
            customMessageBlackKeys = getLPSDKContext().getPartnerConfig().customerBroadcast.keys;
        }
        if (msg.equals("h5_doc")) {
            return true;
        } else {
            return TextUtils.isEmpty(customMessageBlackKeys);
        }
    }

    /**
     * Must run after makeCustomBroadcastList, since the loop at the end requests every key in
     * whiteList. A whitelist key that repeats a fixed key here is requested twice.
     */
    private void requestBroadcastCache() {
        // The speech layout and speech chair caches are requested only in dual teacher rooms.
        if (getLPSDKContext().isDualTeacher()) {//only dual teacher
            getLPSDKContext().getRoomServer().requestBroadcastCache("switch_speech_layout");
            getLPSDKContext().getRoomServer().requestBroadcastCache("set_speech_chair");
        }
        getLPSDKContext().getRoomServer().requestBroadcastCache("forbid_all_change");
        getLPSDKContext().getRoomServer().requestBroadcastCache("cloud_record");
        getLPSDKContext().getRoomServer().requestBroadcastCache("forbid_raise_hand_change");
        getLPSDKContext().getRoomServer().requestBroadcastCache("play_media");
        getLPSDKContext().getRoomServer().requestBroadcastCache("forbid_mic_change");
        getLPSDKContext().getRoomServer().requestBroadcastCache("answer_start");
        getLPSDKContext().getRoomServer().requestBroadcastCache("divide_group");
        getLPSDKContext().getRoomServer().requestBroadcastCache("room_layout");
        getLPSDKContext().getRoomServer().requestBroadcastCache("interaction");
        getLPSDKContext().getRoomServer().requestBroadcastCache("user_star_change");
        getLPSDKContext().getRoomServer().requestBroadcastCache("paint_color");
        getLPSDKContext().getRoomServer().requestBroadcastCache("web_page_info");
        getLPSDKContext().getRoomServer().requestBroadcastCache("allow_upload_homework");
        getLPSDKContext().getRoomServer().requestBroadcastCache("quiz_cache_list");
        getLPSDKContext().getRoomServer().requestBroadcastCache("is_student_can_change_ppt");
        getLPSDKContext().getRoomServer().requestBroadcastCache("admin_auth");
        getLPSDKContext().getRoomServer().requestBroadcastCache("bjy_timer_countdown");
        getLPSDKContext().getRoomServer().requestBroadcastCache("study_room_layout");
        getLPSDKContext().getRoomServer().requestBroadcastCache("switch_gallery_layout");
        getLPSDKContext().getRoomServer().requestBroadcastCache("main_screen_notice");

        for (LPKVModel keyValueModel : whiteList) {
            getLPSDKContext().getRoomServer().requestBroadcastCache(keyValueModel.key);
        }
    }

    /**
     * Second batch of cache requests, kept apart from requestBroadcastCache.
     */
    private void requestBroadcastCachePost() {
        getLPSDKContext().getRoomServer().requestBroadcastCache("play_cloud_video");
        getLPSDKContext().getRoomServer().requestBroadcastCache("player_view_update");
        getLPSDKContext().getRoomServer().requestBroadcastCache("doc_view_update");
        getLPSDKContext().getRoomServer().requestBroadcastCache("ppt_video_switch");
        getLPSDKContext().getRoomServer().requestBroadcastCache("disable_other_student_video");
        getLPSDKContext().getRoomServer().requestBroadcastCache("h5_ppt_auth_update");
        getLPSDKContext().getRoomServer().requestBroadcastCache("snippet_view_update");
        getLPSDKContext().getRoomServer().requestBroadcastCache("webpage_view_update");


        // The cast requires the context to be a LiveRoomContextImpl, otherwise it throws
        // ClassCastException.
        LiveRoomContextImpl contextImpl = ((LiveRoomContextImpl) getLPSDKContext());

        boolean enableMixStreamPad = false;

        // while switching class, the parent room's config decides
        if (contextImpl.isSwitchingClass()) {
            // Only the value 1 enables the pad. Any other value leaves mix_stream_pad unrequested.
            enableMixStreamPad = contextImpl.getRoomSession().parentRoomInfo.roomConfig.enableMixStreamPad == 1;
        } else {
            enableMixStreamPad = contextImpl.getPartnerConfig().roomConfig.enableMixStreamPad == 1;
        }

        if (enableMixStreamPad) {
            getLPSDKContext().getRoomServer().requestBroadcastCache("mix_stream_pad");
        }
    }

    /**
     * The report model is filled in before the URL check, so with no usable URL the method builds
     * it and returns without sending anything.
     */
    private void requestSDKReport() {
        LPSDKReportModel reportModel = new LPSDKReportModel(getLPSDKContext().getContext());
        reportModel.sdkName = "BJLiveCore";
        reportModel.sdkVersion = "4.18.0";

        reportModel.partnerId = getLPSDKContext().getPartnerId();
        reportModel.roomId = String.valueOf(getLPSDKContext().getRoomInfo().roomId);
        reportModel.roomType = getLPSDKContext().getRoomInfo().roomType.getType();
        reportModel.webrtcType = getLPSDKContext().getRoomInfo().webRTCType;

        LPUserModel userModel = getLPSDKContext().getCurrentUser();
        // With no current user, the user fields stay at their defaults and the report is still
        // sent.
        if (userModel != null) {
            reportModel.userId = userModel.userId;
            reportModel.userNumber = userModel.number;
            reportModel.userRole = userModel.type.getType();
            reportModel.userGroup = userModel.groupId;
        }

        String logUrl = getLPSDKContext().getPartnerConfig().reportSDKUrl;
        // Any URL starting with "http" passes, which covers "https" as well.
        if (TextUtils.isEmpty(logUrl) || (!logUrl.startsWith("http") && !logUrl.startsWith("https"))) {
            return;
        }
        // The suffix is appended as is, so a base ending in "/" yields "//sdkreport".
        logUrl += "/sdkreport";

        // Kept so unSubscribeObservers can dispose an in-flight report.
        disposableOfReportSDK = getLPSDKContext().getWebServer().postSDKReport(logUrl, reportModel).subscribe(
                (v) -> onSDKReportSuccess(v), (e) -> onSDKReportError(e)
        );

    }

    /**
     * Disposes the previous timer first so at most one virtual chat timer runs at a time.
     */
    private void sendVirtualChat(long nextMessageTime) {
        RxUtils.dispose(disposableOfVirtualChatTimer);
        // The first tick is immediate (delay 0), then one tick per second. Each tick receives the
        // same nextMessageTime and the tick count.
        disposableOfVirtualChatTimer = Observable.interval(0, 1L, TimeUnit.SECONDS)
                .subscribe(t -> onVirtualChatTimerTick(nextMessageTime, t));
    }

    /**
     * Timers and pending requests are disposed before any onComplete call, so no timer callback
     * runs against a stream that has already completed.
     */
    private void unSubscribeObservers() {
        RxUtils.dispose(subscriptionOfForbidChatTimer);
        RxUtils.dispose(disposableOfCloudRecordProcess);
        RxUtils.dispose(subscriptionOfSuperGroupForbidChatTimer);
        RxUtils.dispose(subscriptionOfGroupForbidChatTimer);
        RxUtils.dispose(subscriptionOfAwardCacheTimer);
        RxUtils.dispose(disposeOfAutoCloudRecordOnStartTime);
        RxUtils.dispose(disposableOfReportSDK);
        RxUtils.dispose(disposableOfDownVirtualChatFile);
        RxUtils.dispose(disposableOfVirtualChatTimer);

        // Each onComplete below ends that field's stream for its subscribers.
        publishSubjectUserOut.onComplete();
        publishSubjectUserIn.onComplete();
        publishSubjectAnnouncement.onComplete();
        publishSubjectPersonalSeek.onComplete();
        publishSubjectForbidChatUser.onComplete();
        publishSubjectForbidChatSelf.onComplete();
        publishSubjectForBroadcastRev.onComplete();
        publishSubjectForBroadcastCacheRev.onComplete();
        publishSubjectClassStart.onComplete();
        publishSubjectClassEnd.onComplete();
        publishSubjectDebug.onComplete();
        publishSubjectOfKickOut.onComplete();
        publishSubjectOfLoginConflict.onComplete();
        publishSubjectOfPlayMedia.onComplete();
        publishSubjectOfShareDesktop.onComplete();
        publishSubjectOfSpeakInvite.onComplete();
        publishSubjectClassSwitch.onComplete();
        publishSubjectClassSwitchState.onComplete();
        publishSubjectOfAnswerStart.onComplete();
        publishSubjectOfAnswerEnd.onComplete();
        publishSubjectTimerStart.onComplete();
        publishSubjectTimerRevoke.onComplete();
        publishSubjectBJTimer.onComplete();
        subjectPPTSwitch.onComplete();
        subjectOfMixStreamPad.onComplete();
        publishSubjectComponentDestroy.onComplete();
        publishSubjectAnswerStart.onComplete();
        publishSubjectAnswerEnd.onComplete();
        publishSubjectAnswerUpdate.onComplete();
        publishSubjectAnswerPullRes.onComplete();
        publishSubjectAnswerRankRes.onComplete();
        publishSubjectGetForbidList.onComplete();
        publishSubjectBlockedUser.onComplete();
        publishSubjectOfDocViewUpdate.onComplete();
        publishSubjectOfH5DocViewUpdate.onComplete();
        replaySubjectOfAward.onComplete();
        dualTeacherInteractionEffect.onComplete();
        publishSubjectQuickMute.onComplete();
        publishSubjectOfDualTeacherInteraction.onComplete();
        publishSubjectOfRealStartTime.onComplete();
        // Only these two fields are null-checked; every other field here must already be assigned,
        // or teardown stops with a NullPointerException partway through.
        if (publishSubjectOfQuestionForbidStatus != null) {
            publishSubjectOfQuestionForbidStatus.onComplete();
        }
        if (publishSubjectOfCloudRecordProcess != null) {
            publishSubjectOfCloudRecordProcess.onComplete();
        }
        publishSubjectOfRedPacketFinish.onComplete();
        publishSubjectOfRedPacketRankList.onComplete();
        // The composite is disposed only if it is not already disposed, so repeated teardown does
        // not touch it twice.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
        publishSubjectOfSnippetViewUpdate.onComplete();
        publishSubjectOfSnippetViewUpdateCache.onComplete();
        publishSubjectOfForbidAllChat.onComplete();
        subjectOfGroupAward.onComplete();
        subjectOfGroupInfoAward.onComplete();
        publishSubjectOfH5PPTAuth.onComplete();
        publishSubjectOfSellUpdateProduct.onComplete();
        subjectOfStudyRoomMode.onComplete();
        subjectOfStudyRoomGroup.onComplete();
        subjectOfStudyTimeRankList.onComplete();
        subjectOfStudyActiveUserStatus.onComplete();
        publishSubjectOfSwitchGalleryLayout.onComplete();
        publishSubjectOfSwitchSpeechLayout.onComplete();
        publishSubjectOfSetSpeechChair.onComplete();
        subjectOfTutorAnswer.onComplete();
        publishSubjectOfMainScreenNotice.onComplete();

        subjectAdminAuth.onComplete();
        subjectOfWarmingUpVideo.onComplete();
        subjectOfTerminateExtraStream.onComplete();
        publishSubjectOfBroadcastEnable.onComplete();
        subjectOfWebpageUpdate.onComplete();
        subjectOfMixScreenChange.onComplete();
        subjectOfMixTemplateChange.onComplete();
        publishSubjectOfTurntable.onComplete();
        subjectOfPKStatus.onComplete();
        subjectOfBranchHallInfoList.onComplete();

        subjectOfVirtualChat.onComplete();
    }


    /**
     * startTimets and System.currentTimeMillis() are both in milliseconds. If the start time has
     * passed, the request is made at once. Otherwise a timer is set for the remaining time: a
     * start 5000 ms ahead fires after 5000 ms.
     */
    public void autoCloudRecordOnStartTime() {
        // request the cloud record only once the class start time has been reached
        if (getLPSDKContext().getRoomInfo().startTimets <= System.currentTimeMillis()) {
            autoRequestCloudRecord();
        } else {
            // Stored so unSubscribeObservers can cancel a timer that has not fired yet.
            disposeOfAutoCloudRecordOnStartTime = Observable.timer(getLPSDKContext().getRoomInfo().startTimets -
                            System.currentTimeMillis(), TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> onAutoCloudRecordTimer(aLong));
        }
    }
}
