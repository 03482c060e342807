package com.baijiayun.livecore.viewmodels.impl;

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

import iy.b0_2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import ly.a_2;

import ny.b_2;
import ny.c_2;

import nz.e_2;
import nz.f_2;

import uo.l_2;
import uo.p_2;

public class LPGlobalViewModel extends LPBaseViewModel {

    private e_2<LPResRoomUserOutModel> publishSubjectUserOut;
    private e_2<LPResRoomUserInModel> publishSubjectUserIn;
    private e_2<IAnnouncementModel> publishSubjectAnnouncement;
    // 自己是否禁言
    private f_2<Boolean> publishSubjectForbidChatSelf;
    //他人禁言
    private e_2<LPRoomForbidChatModel> publishSubjectForbidChatUser;
    //相应广播消息
    private e_2<LPKVModel> publishSubjectForBroadcastRev;
    private e_2<LPKVModel> publishSubjectForBroadcastCacheRev;
    // 上课
    private e_2<Integer> publishSubjectClassStart;
    // 下课
    private e_2<Integer> publishSubjectClassEnd;
    // debug
    private e_2<LPResRoomDebugModel> publishSubjectDebug;
    private e_2<LPError> publishSubjectOfKickOut;
    private e_2<Boolean> publishSubjectOfScreenStop;
    private e_2<LPResRoomLoginConflictModel> publishSubjectOfLoginConflict;
    private e_2<Boolean> publishSubjectOfShareDesktop;
    private e_2<Boolean> publishSubjectOfPlayMedia;// 播放或停止插播视频
    private f_2<LPDocViewUpdateModel> publishSubjectOfDocViewUpdate;//文档发生更新
    private f_2<LPDocViewUpdateModel> publishSubjectOfH5DocViewUpdate;//H5文档动画/PPT翻页
    private f_2<LPDocViewUpdateModel> publishSubjectOfSnippetViewUpdate;//SNIPPET动画/PPT翻页
    private f_2<LPDocViewUpdateModel> publishSubjectOfSnippetViewUpdateCache;//SNIPPET动画/PPT翻页
    private f_2<LPInteractionAwardModel> replaySubjectOfAward;
    private e_2<LPSpeakInviteModel> publishSubjectOfSpeakInvite;//上麦邀请
    private e_2<Integer> publishSubjectClassSwitch;
    private e_2<Integer> publishSubjectClassSwitchState;
    private e_2<LPResRoomModel> publishSubjectPersonalSeek;
    private e_2<LPAnswerModel> publishSubjectOfAnswerStart;
    private e_2<LPAnswerEndModel> publishSubjectOfAnswerEnd;
    private e_2<LPBJTimerModel> publishSubjectBJTimer;
    private e_2<LPComponentDestroyModel> publishSubjectComponentDestroy;
    private e_2<LPTimerModel> publishSubjectTimerStart;
    private e_2<LPDataUserModel> publishSubjectTimerRevoke;
    //问测
    private nz.b_2<LPAnswerModel> publishSubjectAnswerStart;
    private e_2<LPAnswerEndModel> publishSubjectAnswerEnd;
    private e_2<LPAnswerModel> publishSubjectAnswerUpdate;
    private e_2<Map<Object, LPAnswerRecordModel>> publishSubjectAnswerPullRes;
    private e_2<LPAnswerRankModel> publishSubjectAnswerRankRes;
    private e_2<LPResRoomForbidListModel> publishSubjectGetForbidList;
    private e_2<LPResRoomBlockedUserModel> publishSubjectBlockedUser;
    private e_2<LPResRoomCloudRecordStartProcessingModel> publishSubjectOfCloudRecordProcess;
    private e_2<LPDualTeacherInteractionModel> dualTeacherInteractionEffect;
    private e_2<Boolean> publishSubjectQuickMute;
    private nz.b_2<LPDualTeacherStarChangeModel> publishSubjectOfDualTeacherInteraction;
    private f_2<Boolean> publishSubjectOfQuestionForbidStatus;
    private nz.b_2<Long> publishSubjectOfRealStartTime;
    private LPKVOSubject<LPRedPacketModel> kvoOfRedPacket;
    private e_2<String> publishSubjectOfRedPacketFinish;
    private e_2<RedPacketTopList> publishSubjectOfRedPacketRankList;
    private e_2<LPRoomForbidChatResult> publishSubjectOfForbidAllChat;
    private LPKVOSubject<String> subjectObjectOfPresenter;
    private nz.b_2<LPJsonModel> publishSubjectQuizRes;
    private e_2<LPGroupAwardModel> subjectOfGroupAward;
    private e_2<LPPlayCloudVideoModel> publishSubjectOfPlayCloudVideo;
    private nz.b_2<Boolean> publishSubjectOfH5PPTAuth;
    private Map<Integer, Integer> awardGroupMap;
    private e_2<Boolean> publishSubjectOfSellUpdateProduct;
    private e_2<Integer> publishSubjectOfSwitchGalleryLayout;
    private nz.b_2<Boolean> publishSubjectOfSwitchSpeechLayout;
    private nz.b_2<String> publishSubjectOfSetSpeechChair;
    // 主屏滚动通知
    private e_2<List<LPMainScreenNoticeModel>> publishSubjectOfMainScreenNotice;
    private nz.b_2<LPAdminAuthModel> subjectAdminAuth;
    private LPKVOSubject<List<LPMediaCoursewareModel>> kvoOfMediaCourseware;
    private nz.b_2<Boolean> publishSubjectOfBroadcastEnable;
    private e_2<LPTurntableModel> publishSubjectOfTurntable;
    private b_2 disposables;
    private MMKV mmkv;

    /**
     * Every subject and collection must be created here before any handler runs, since handlers
     * call onNext and read fields without null checks.
     */
    private void init() {
        whiteList = new HashSet<>();
        disposables = new b_2();
        publishSubjectUserOut = e_2.h();
        publishSubjectUserIn = e_2.h();
        publishSubjectAnnouncement = e_2.h();
        publishSubjectForbidChatSelf = f_2.i();
        publishSubjectForbidChatUser = e_2.h();
        publishSubjectForBroadcastRev = e_2.h();
        publishSubjectForBroadcastCacheRev = e_2.h();
        publishSubjectClassStart = e_2.h();
        publishSubjectClassEnd = e_2.h();
        publishSubjectDebug = e_2.h();
        publishSubjectOfKickOut = e_2.h();
        publishSubjectOfScreenStop = e_2.h();
        publishSubjectOfLoginConflict = e_2.h();
        publishSubjectOfShareDesktop = e_2.h();
        publishSubjectOfPlayMedia = e_2.h();
        publishSubjectOfSpeakInvite = e_2.h();
        publishSubjectClassSwitch = e_2.h();
        publishSubjectClassSwitchState = e_2.h();
        publishSubjectPersonalSeek = e_2.h();
        publishSubjectOfAnswerStart = e_2.h();
        publishSubjectOfAnswerEnd = e_2.h();
        publishSubjectTimerStart = e_2.h();
        publishSubjectTimerRevoke = e_2.h();
        publishSubjectBJTimer = e_2.h();
        subjectPPTSwitch = nz.b_2.h();
        subjectOfMixStreamPad = nz.b_2.h();
        publishSubjectComponentDestroy = e_2.h();
        publishSubjectAnswerStart = nz.b_2.h();
        publishSubjectAnswerEnd = e_2.h();
        publishSubjectAnswerUpdate = e_2.h();
        publishSubjectAnswerPullRes = e_2.h();
        publishSubjectAnswerRankRes = e_2.h();
        publishSubjectGetForbidList = e_2.h();
        publishSubjectBlockedUser = e_2.h();
        publishSubjectOfDocViewUpdate = f_2.i();
        publishSubjectOfH5DocViewUpdate = f_2.i();
        publishSubjectOfSnippetViewUpdate = f_2.i();
        publishSubjectOfSnippetViewUpdateCache = f_2.i();
        replaySubjectOfAward = f_2.i();
        publishSubjectOfCloudRecordProcess = e_2.h();
        dualTeacherInteractionEffect = e_2.h();
        publishSubjectQuickMute = e_2.h();
        publishSubjectOfDualTeacherInteraction = nz.b_2.h();
        publishSubjectOfQuestionForbidStatus = f_2.i();
        publishSubjectOfRealStartTime = nz.b_2.h();
        kvoOfRedPacket = new LPKVOSubject<>();
        publishSubjectOfRedPacketFinish = e_2.h();
        publishSubjectOfRedPacketRankList = e_2.h();
        publishSubjectOfForbidAllChat = e_2.h();
        // Starts with an empty string rather than no value.
        subjectObjectOfPresenter = new LPKVOSubject<>("");
        publishSubjectQuizRes = nz.b_2.h();
        subjectOfGroupAward = e_2.h();
        subjectOfGroupInfoAward = nz.b_2.h();
        subjectOfLotteryModelStart = nz.b_2.h();
        publishSubjectOfPlayCloudVideo = e_2.h();
        publishSubjectOfH5PPTAuth = nz.b_2.h();
        awardGroupMap = new HashMap<>();
        publishSubjectOfSellUpdateProduct = e_2.h();
        subjectOfStudyRoomMode = nz.b_2.h();
        subjectOfStudyTimeRankList = nz.b_2.h();
        subjectOfStudyActiveUserStatus = nz.b_2.h();
        publishSubjectOfSwitchGalleryLayout = e_2.h();
        publishSubjectOfSwitchSpeechLayout = nz.b_2.h();
        publishSubjectOfSetSpeechChair = nz.b_2.h();
        subjectOfStudyRoomGroup = nz.b_2.h();
        subjectOfRollCallResult = new LPKVOSubject<>();
        subjectOfTutorAnswer = e_2.h();
        publishSubjectOfMainScreenNotice = e_2.h();
        subjectAdminAuth = nz.b_2.h();
        subjectOfWarmingUpVideo = nz.b_2.h();
        kvoOfMediaCourseware = new LPKVOSubject<>();
        subjectOfTerminateExtraStream = e_2.h();
        publishSubjectOfBroadcastEnable = nz.b_2.h();
        subjectOfWebpageUpdate = nz.b_2.h();
        subjectOfMixScreenChange = nz.b_2.h();
        subjectOfMixTemplateChange = nz.b_2.i("");
        publishSubjectOfTurntable = e_2.h();
        subjectOfPKStatus = nz.b_2.h();
        subjectOfBranchHallInfoList = nz.b_2.h();
        subjectOfVirtualChat = e_2.h();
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
     * A null "value" is invalid. A value of type p_2 is valid only when A() gives non-empty text.
     * Any other non-null value is valid.
     */
    private boolean isValidJson(LPJsonModel jsonModel) {
        l_2 broadcastSendPayload = jsonModel.data.P("value");
        return broadcastSendPayload != null && (!(broadcastSendPayload instanceof p_2) || !TextUtils.isEmpty(broadcastSendPayload.A()));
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

    private void onNetworkChanged(cl.b_2 networkChangeEvent) throws Exception {
        // Only CONNECTED and DISCONNECTED are handled. Other states, and a connection on any
        // network other than the two mobile types, produce no error.
        if (networkChangeEvent.r() == NetworkInfo.State.CONNECTED) {
            int type = networkChangeEvent.y();
            if (type == ConnectivityManager.TYPE_MOBILE
                    || type == ConnectivityManager.TYPE_MOBILE_DUN) {
                getLPSDKContext().getRoomErrorListener().onLivingError(new LPError(-1002));
            }
        } else if (networkChangeEvent.r() == NetworkInfo.State.DISCONNECTED) {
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
    private void handleRollCallResponse(c_2 disposable) {
        getLPSDKContext().getRoomServer().responseRollCall();
        RxUtils.dispose(disposable);
    }

    private void onRollCallRequested(LPRoomRollCallModel model) throws Exception {
        // 点名超时后自动结束点名；学生应答时取消超时计时
        final c_2 disposable = b0_2.timer(model.duration, TimeUnit.SECONDS)
                .observeOn(a_2.c())
                .subscribe(aLong -> handleRollCallTimeOut(aLong));
        rollCallListener.onRollCall(model.duration, () -> handleRollCallResponse(disposable));
    }

}
