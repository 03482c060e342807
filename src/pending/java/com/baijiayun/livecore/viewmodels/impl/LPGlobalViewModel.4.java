package com.baijiayun.livecore.viewmodels.impl;

import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.ReplaySubject;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.models.LPJsonModel;
import com.baijiayun.livebase.network.alilog.AliYunLogHelper;
import com.baijiayun.livebase.utils.LPKVOSubject;
import com.baijiayun.livecore.R;
import com.baijiayun.livecore.models.LPAdminAuthModel;
import com.baijiayun.livecore.models.LPAnswerEndModel;
import com.baijiayun.livecore.models.LPAnswerModel;
import com.baijiayun.livecore.models.LPAnswerRankModel;
import com.baijiayun.livecore.models.LPAnswerRecordModel;
import com.baijiayun.livecore.models.LPBJTimerModel;
import com.baijiayun.livecore.models.LPComponentDestroyModel;
import com.baijiayun.livecore.models.LPDataUserModel;
import com.baijiayun.livecore.models.LPDocViewUpdateModel;
import com.baijiayun.livecore.models.LPDualTeacherInteractionModel;
import com.baijiayun.livecore.models.LPDualTeacherStarChangeModel;
import com.baijiayun.livecore.models.LPGroupAwardModel;
import com.baijiayun.livecore.models.LPInteractionAwardModel;
import com.baijiayun.livecore.models.LPKVModel;
import com.baijiayun.livecore.models.LPMessageModel;
import com.baijiayun.livecore.models.LPRedPacketModel;
import com.baijiayun.livecore.models.LPRoomForbidChatResult;
import com.baijiayun.livecore.models.LPSpeakInviteModel;
import com.baijiayun.livecore.models.LPTimerModel;
import com.baijiayun.livecore.models.LPTurntableModel;
import com.baijiayun.livecore.models.LPWarmingUpVideoModel;
import com.baijiayun.livecore.models.RedPacketTopList;
import com.baijiayun.livecore.models.broadcast.LPMainScreenNoticeModel;
import com.baijiayun.livecore.models.broadcast.LPPlayCloudVideoModel;
import com.baijiayun.livecore.models.courseware.LPMediaCoursewareModel;
import com.baijiayun.livecore.models.imodels.IAnnouncementModel;
import com.baijiayun.livecore.models.responsedebug.LPResRoomDebugModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomBlockedUserModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomCloudRecordStartProcessingModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomForbidListModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomLoginConflictModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserInModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserOutModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserStateModel;
import com.baijiayun.livecore.models.roomresponse.LPRoomForbidChatModel;
import com.baijiayun.livecore.models.roomresponse.LPRoomRollCallModel;
import com.baijiayun.network.model.ProgressModel;
import com.tencent.mmkv.MMKV;


import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;





public class LPGlobalViewModel extends LPBaseViewModel {

    private PublishSubject<LPResRoomUserOutModel> publishSubjectUserOut;
    private PublishSubject<LPResRoomUserInModel> publishSubjectUserIn;
    private PublishSubject<IAnnouncementModel> publishSubjectAnnouncement;
    // 自己是否禁言
    private ReplaySubject<Boolean> publishSubjectForbidChatSelf;
    //他人禁言
    private PublishSubject<LPRoomForbidChatModel> publishSubjectForbidChatUser;
    //相应广播消息
    private PublishSubject<LPKVModel> publishSubjectForBroadcastRev;
    private PublishSubject<LPKVModel> publishSubjectForBroadcastCacheRev;
    // 上课
    private PublishSubject<Integer> publishSubjectClassStart;
    // 下课
    private PublishSubject<Integer> publishSubjectClassEnd;
    // debug
    private PublishSubject<LPResRoomDebugModel> publishSubjectDebug;
    private PublishSubject<LPError> publishSubjectOfKickOut;
    private PublishSubject<Boolean> publishSubjectOfScreenStop;
    private PublishSubject<LPResRoomLoginConflictModel> publishSubjectOfLoginConflict;
    private PublishSubject<Boolean> publishSubjectOfShareDesktop;
    private PublishSubject<Boolean> publishSubjectOfPlayMedia;// 播放或停止插播视频
    private ReplaySubject<LPDocViewUpdateModel> publishSubjectOfDocViewUpdate;//文档发生更新
    private ReplaySubject<LPDocViewUpdateModel> publishSubjectOfH5DocViewUpdate;//H5文档动画/PPT翻页
    private ReplaySubject<LPDocViewUpdateModel> publishSubjectOfSnippetViewUpdate;//SNIPPET动画/PPT翻页
    private ReplaySubject<LPDocViewUpdateModel> publishSubjectOfSnippetViewUpdateCache;//SNIPPET动画/PPT翻页
    private ReplaySubject<LPInteractionAwardModel> replaySubjectOfAward;
    private PublishSubject<LPSpeakInviteModel> publishSubjectOfSpeakInvite;//上麦邀请
    private PublishSubject<Integer> publishSubjectClassSwitch;
    private PublishSubject<Integer> publishSubjectClassSwitchState;
    private PublishSubject<LPResRoomModel> publishSubjectPersonalSeek;
    private PublishSubject<LPAnswerModel> publishSubjectOfAnswerStart;
    private PublishSubject<LPAnswerEndModel> publishSubjectOfAnswerEnd;
    private PublishSubject<LPBJTimerModel> publishSubjectBJTimer;
    private PublishSubject<LPComponentDestroyModel> publishSubjectComponentDestroy;
    private PublishSubject<LPTimerModel> publishSubjectTimerStart;
    private PublishSubject<LPDataUserModel> publishSubjectTimerRevoke;
    //问测
    private BehaviorSubject<LPAnswerModel> publishSubjectAnswerStart;
    private PublishSubject<LPAnswerEndModel> publishSubjectAnswerEnd;
    private PublishSubject<LPAnswerModel> publishSubjectAnswerUpdate;
    private PublishSubject<Map<Object, LPAnswerRecordModel>> publishSubjectAnswerPullRes;
    private PublishSubject<LPAnswerRankModel> publishSubjectAnswerRankRes;
    private PublishSubject<LPResRoomForbidListModel> publishSubjectGetForbidList;
    private PublishSubject<LPResRoomBlockedUserModel> publishSubjectBlockedUser;
    private PublishSubject<LPResRoomCloudRecordStartProcessingModel> publishSubjectOfCloudRecordProcess;
    private PublishSubject<LPDualTeacherInteractionModel> dualTeacherInteractionEffect;
    private PublishSubject<Boolean> publishSubjectQuickMute;
    private BehaviorSubject<LPDualTeacherStarChangeModel> publishSubjectOfDualTeacherInteraction;
    private ReplaySubject<Boolean> publishSubjectOfQuestionForbidStatus;
    private BehaviorSubject<Long> publishSubjectOfRealStartTime;
    private LPKVOSubject<LPRedPacketModel> kvoOfRedPacket;
    private PublishSubject<String> publishSubjectOfRedPacketFinish;
    private PublishSubject<RedPacketTopList> publishSubjectOfRedPacketRankList;
    private PublishSubject<LPRoomForbidChatResult> publishSubjectOfForbidAllChat;
    private LPKVOSubject<String> subjectObjectOfPresenter;
    private BehaviorSubject<LPJsonModel> publishSubjectQuizRes;
    private PublishSubject<LPGroupAwardModel> subjectOfGroupAward;
    private PublishSubject<LPPlayCloudVideoModel> publishSubjectOfPlayCloudVideo;
    private BehaviorSubject<Boolean> publishSubjectOfH5PPTAuth;
    private Map<Integer, Integer> awardGroupMap;
    private PublishSubject<Boolean> publishSubjectOfSellUpdateProduct;
    private PublishSubject<Integer> publishSubjectOfSwitchGalleryLayout;
    private BehaviorSubject<Boolean> publishSubjectOfSwitchSpeechLayout;
    private BehaviorSubject<String> publishSubjectOfSetSpeechChair;
    // 主屏滚动通知
    private PublishSubject<List<LPMainScreenNoticeModel>> publishSubjectOfMainScreenNotice;
    private BehaviorSubject<LPAdminAuthModel> subjectAdminAuth;
    private LPKVOSubject<List<LPMediaCoursewareModel>> kvoOfMediaCourseware;
    private BehaviorSubject<Boolean> publishSubjectOfBroadcastEnable;
    private PublishSubject<LPTurntableModel> publishSubjectOfTurntable;
    private CompositeDisposable disposables;
    private MMKV mmkv;

    /**
     * Every subject and collection must be created here before any handler runs, since handlers
     * call onNext and read fields without null checks.
     */
    private void init() {
        whiteList = new HashSet<>();
        disposables = new CompositeDisposable();
        publishSubjectUserOut = PublishSubject.create();
        publishSubjectUserIn = PublishSubject.create();
        publishSubjectAnnouncement = PublishSubject.create();
        publishSubjectForbidChatSelf = ReplaySubject.create();
        publishSubjectForbidChatUser = PublishSubject.create();
        publishSubjectForBroadcastRev = PublishSubject.create();
        publishSubjectForBroadcastCacheRev = PublishSubject.create();
        publishSubjectClassStart = PublishSubject.create();
        publishSubjectClassEnd = PublishSubject.create();
        publishSubjectDebug = PublishSubject.create();
        publishSubjectOfKickOut = PublishSubject.create();
        publishSubjectOfScreenStop = PublishSubject.create();
        publishSubjectOfLoginConflict = PublishSubject.create();
        publishSubjectOfShareDesktop = PublishSubject.create();
        publishSubjectOfPlayMedia = PublishSubject.create();
        publishSubjectOfSpeakInvite = PublishSubject.create();
        publishSubjectClassSwitch = PublishSubject.create();
        publishSubjectClassSwitchState = PublishSubject.create();
        publishSubjectPersonalSeek = PublishSubject.create();
        publishSubjectOfAnswerStart = PublishSubject.create();
        publishSubjectOfAnswerEnd = PublishSubject.create();
        publishSubjectTimerStart = PublishSubject.create();
        publishSubjectTimerRevoke = PublishSubject.create();
        publishSubjectBJTimer = PublishSubject.create();
        subjectPPTSwitch = BehaviorSubject.create();
        subjectOfMixStreamPad = BehaviorSubject.create();
        publishSubjectComponentDestroy = PublishSubject.create();
        publishSubjectAnswerStart = BehaviorSubject.create();
        publishSubjectAnswerEnd = PublishSubject.create();
        publishSubjectAnswerUpdate = PublishSubject.create();
        publishSubjectAnswerPullRes = PublishSubject.create();
        publishSubjectAnswerRankRes = PublishSubject.create();
        publishSubjectGetForbidList = PublishSubject.create();
        publishSubjectBlockedUser = PublishSubject.create();
        publishSubjectOfDocViewUpdate = ReplaySubject.create();
        publishSubjectOfH5DocViewUpdate = ReplaySubject.create();
        publishSubjectOfSnippetViewUpdate = ReplaySubject.create();
        publishSubjectOfSnippetViewUpdateCache = ReplaySubject.create();
        replaySubjectOfAward = ReplaySubject.create();
        publishSubjectOfCloudRecordProcess = PublishSubject.create();
        dualTeacherInteractionEffect = PublishSubject.create();
        publishSubjectQuickMute = PublishSubject.create();
        publishSubjectOfDualTeacherInteraction = BehaviorSubject.create();
        publishSubjectOfQuestionForbidStatus = ReplaySubject.create();
        publishSubjectOfRealStartTime = BehaviorSubject.create();
        kvoOfRedPacket = new LPKVOSubject<>();
        publishSubjectOfRedPacketFinish = PublishSubject.create();
        publishSubjectOfRedPacketRankList = PublishSubject.create();
        publishSubjectOfForbidAllChat = PublishSubject.create();
        // Starts with an empty string rather than no value.
        subjectObjectOfPresenter = new LPKVOSubject<>("");
        publishSubjectQuizRes = BehaviorSubject.create();
        subjectOfGroupAward = PublishSubject.create();
        subjectOfGroupInfoAward = BehaviorSubject.create();
        subjectOfLotteryModelStart = BehaviorSubject.create();
        publishSubjectOfPlayCloudVideo = PublishSubject.create();
        publishSubjectOfH5PPTAuth = BehaviorSubject.create();
        awardGroupMap = new HashMap<>();
        publishSubjectOfSellUpdateProduct = PublishSubject.create();
        subjectOfStudyRoomMode = BehaviorSubject.create();
        subjectOfStudyTimeRankList = BehaviorSubject.create();
        subjectOfStudyActiveUserStatus = BehaviorSubject.create();
        publishSubjectOfSwitchGalleryLayout = PublishSubject.create();
        publishSubjectOfSwitchSpeechLayout = BehaviorSubject.create();
        publishSubjectOfSetSpeechChair = BehaviorSubject.create();
        subjectOfStudyRoomGroup = BehaviorSubject.create();
        subjectOfRollCallResult = new LPKVOSubject<>();
        subjectOfTutorAnswer = PublishSubject.create();
        publishSubjectOfMainScreenNotice = PublishSubject.create();
        subjectAdminAuth = BehaviorSubject.create();
        subjectOfWarmingUpVideo = BehaviorSubject.create();
        kvoOfMediaCourseware = new LPKVOSubject<>();
        subjectOfTerminateExtraStream = PublishSubject.create();
        publishSubjectOfBroadcastEnable = BehaviorSubject.create();
        subjectOfWebpageUpdate = BehaviorSubject.create();
        subjectOfMixScreenChange = BehaviorSubject.create();
        subjectOfMixTemplateChange = BehaviorSubject.createDefault("");
        publishSubjectOfTurntable = PublishSubject.create();
        subjectOfPKStatus = BehaviorSubject.create();
        subjectOfBranchHallInfoList = BehaviorSubject.create();
        subjectOfVirtualChat = PublishSubject.create();
        mmkv = MMKV.defaultMMKV();
    }

    /**
     * Rate limit over a 60 s sliding window. Calls are recorded only when allowed, so rejected
     * calls never extend the window. The list is created lazily and guarded by synchronized
     * because it is shared state.
     */
    private synchronized boolean isRobot() {
        long time = System.currentTimeMillis();
        if (frequencyControlList == null) {
            frequencyControlList = new ArrayList<>();
        }
        Iterator<Long> it = frequencyControlList.iterator();
        while (it.hasNext()) {
            // Entries exactly 60000 ms old are kept. Only entries strictly older than that are
            // dropped.
            if (time - it.next() > 60 * 1000) {
                it.remove();
            }
        }
        // 60s内少于5次，不判定为机器人
        if (frequencyControlList.size() < 5) {
            frequencyControlList.add(time);
            return false;
        }
        // 保证当前缓存中保存最多60条数据，判断最近1s内次数是否超过5次,是 则判定为机器人
        if (frequencyControlList.size() >= 60) {
            return true;
        }
        // Scans from the newest entry backwards and stops at the first one 1 s old or more. This
        // relies on the list being in ascending time order, which holds because only the current
        // time is ever appended.
        int size = frequencyControlList.size() - 1;
        int startCount = 0;
        while (size >= 0) {
            if (time - frequencyControlList.get(size) < 1000) {
                startCount++;
                size--;
            } else {
                break;
            }
        }
        // Rejects at 6 or more entries within the last second. Example: entries at t-3000, t-800,
        // t-600, t-400, t-200 and t-100 give startCount 5, so the call is allowed and recorded.
        // One more entry within the second would reject it.
        if (startCount > 5) {
            return true;
        }
        frequencyControlList.add(time);
        return false;
    }

    /**
     * A null "value" is invalid. A value of type JsonPrimitive is valid only when A() gives non-empty text.
     * Any other non-null value is valid.
     */
    private boolean isValidJson(LPJsonModel jsonModel) {
        JsonElement broadcastSendPayload = jsonModel.data.P("value");
        return broadcastSendPayload != null && (!(broadcastSendPayload instanceof JsonPrimitive) || !TextUtils.isEmpty(broadcastSendPayload.A()));
    }

    private void onVirtualChatFileDownloaded(File file, ProgressModel progressModel) throws Exception {
        // Progress events arrive repeatedly, and the file is handled only once the download is
        // complete.
        if (progressModel.isComplete()) {
            handleVirtualChatFile(file);
        }
    }

    private void onBroadcastCacheAward(LPInteractionAwardModel model, Long time) throws Exception {
        // Mutates the incoming model so subscribers can tell cached awards from live ones.
        model.isFromCache = true;
        replaySubjectOfAward.onNext(model);
    }

    private void onGroupForbidChatTimeUp(Long time) throws Exception {
        // The flag is cleared before the event so subscribers reading isGroupForbidChat already
        // see false.
        isGroupForbidChat = false;
        publishSubjectOfForbidAllChat.onNext(getForbidChatResult(false, LPConstants.LPForbidChatType.TYPE_GROUP));
        AliYunLogHelper.getInstance().addDebugLog("聊天禁言结束");
    }

    private void onSelfForbidChatTimeUp(Long time) throws Exception{
        publishSubjectForbidChatSelf.onNext(false);
        AliYunLogHelper.getInstance().addDebugLog("聊天禁言结束");
    }

    private void onSuperGroupForbidChatTimeUp(Long time) throws Exception {
        isGroupForbidChat = false;
        // Also disposes the group timer, so no later tick re-applies the forbid state after it has
        // ended.
        RxUtils.dispose(subscriptionOfGroupForbidChatTimer);
        handleSuperGroupForbidChatUI(false);
        AliYunLogHelper.getInstance().addVerboseLog("聊天禁言结束");
    }

    private void onWarmingUpVideoLaunched(LPWarmingUpVideoModel model) throws Exception {
        // The model is always published. The switch to video only happens when warming-up video is
        // enabled, class has not started and video is not already in the main position.
        subjectOfWarmingUpVideo.onNext(model);
        //如果需要播放暖场视频，并且课程没有开始，焦点不在视频上，则自动切换到视频
        if (enableWarmingUpVideo()&&!isClassStarted&&!isVideoInMain()) {
            subjectPPTSwitch.onNext(true);
        }

    }

    private void onBroadcastRoomIdReceived(String broadcastValue) throws Exception {
        // An empty value or "0" means there is no broadcast room, and only the false event is
        // sent.
        if (!TextUtils.isEmpty(broadcastValue) && !TextUtils.equals("0", broadcastValue)) {
            // The id is stored in the context before the status request and the true event, so
            // anything reacting to either can already read it.
            getLPSDKContext().setBroadcastRoomId(broadcastValue);
            getLPSDKContext().getRoomServer().requestBroadcastStatus();
            publishSubjectOfBroadcastEnable.onNext(true);
        } else {
            publishSubjectOfBroadcastEnable.onNext(false);
        }
    }

    private void onVirtualChatTick(long virtualChatBlankTime, Long time) throws Exception {
        if (enableLiveRoomSendVirtualChat && hasReloadHistroyMessage && isClassStarted) {
            // The message map is keyed by the tick value plus the blank-time offset. Example: tick
            // 10 with a blank time of 5 reads key 15. Nothing is emitted unless all three flags
            // are set, or when the list is missing or empty.
            Long startTime = time + virtualChatBlankTime;
            if (virtualChatMap != null) {
                List<LPMessageModel> messageModelList = virtualChatMap.get_2(startTime);
                if (messageModelList != null && !messageModelList.isEmpty()) {
                    subjectOfVirtualChat.onNext(messageModelList);
                }
            }
        }
    }

    private void onNetworkChanged(Connectivity networkChangeEvent) throws Exception {
        // Only CONNECTED and DISCONNECTED are handled. Other states, and a connection on any
        // network other than the two mobile types, produce no error.
        if (networkChangeEvent.state() == NetworkInfo.State.CONNECTED) {
            int type = networkChangeEvent.type();
            if (type == ConnectivityManager.TYPE_MOBILE
                    || type == ConnectivityManager.TYPE_MOBILE_DUN) {
                getLPSDKContext().getRoomErrorListener().onLivingError(new LPError(-1002));
            }
        } else if (networkChangeEvent.state() == NetworkInfo.State.DISCONNECTED) {
            getLPSDKContext().getRoomErrorListener().onLivingError(new LPError(-1001,getLPSDKContext().getContext().getString(R.string.network_not_available)));
        }
    }

    private void onVirtualChatKvReceived(LPJsonModel jsonModel) throws Exception {
        String key = jsonModel.data.P("key").A();
        // This key goes to the virtual chat handler only. Every other key is republished unchanged
        // on the broadcast subject.
        if ("live_room_virtual_chat_art_config".equals(key)) {
            handleVirtualChatSignal(jsonModel);
        }else {
            LPKVModel kvModel = new LPKVModel(
                    key,
                    jsonModel.data.P("value"));
            publishSubjectForBroadcastRev.onNext(kvModel);
        }
    }

    private void onUserStateReceived(LPResRoomUserStateModel model) throws Exception {
        // A missing user state or forbidSendMessage means the user is not muted, so false is
        // published.
        if (model.userState != null&&model.userState.forbidSendMessage!=null) {
            handleSelfForbidChatWithTime(model.userState.forbidSendMessage.duration);
        } else
            publishSubjectForbidChatSelf.onNext(false);
    }

    private void handleRollCallTimeOut(Long time) throws Exception {
        boolean isTeacherOrAssitent = isAdmin();
        // Parses as (newGroupLive == 1 && enableAssistantRollCall) ? isGroupTeacherOrAssistant() :
        // isAdmin(). Only that one role ends the roll call on the server.
        boolean shouldNotify = getLPSDKContext().getRoomInfo().newGroupLive == 1 && getLPSDKContext().getPartnerConfig()
                .enableAssistantRollCall ? getLPSDKContext().isGroupTeacherOrAssistant() : isTeacherOrAssitent;
        if (shouldNotify) {
            getLPSDKContext().getRoomServer().endRollCall(getLPSDKContext().getGroupId());
        }
        // The listener may be cleared before the timer fires, so it is checked here.
        if (rollCallListener != null)
            rollCallListener.onRollCallTimeOut();
    }

    /**
     * Disposes the timeout once the answer is sent, so handleRollCallTimeOut does not run after
     * the student has responded.
     */
    private void handleRollCallResponse(Disposable disposable) {
        getLPSDKContext().getRoomServer().responseRollCall();
        RxUtils.dispose(disposable);
    }

    private void onRollCallRequested(LPRoomRollCallModel model) throws Exception {
        // 点名超时后自动结束点名；学生应答时取消超时计时
        final Disposable disposable = Observable.timer(model.duration, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> handleRollCallTimeOut(aLong));
        rollCallListener.onRollCall(model.duration, () -> handleRollCallResponse(disposable));
    }

}
