package com.baijiayun.livecore.viewmodels.impl;
import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.ReplaySubject;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPJsonModel;
import com.baijiayun.livebase.utils.LPKVOSubject;
import com.baijiayun.livecore.listener.OnPhoneRollCallListener;
import com.baijiayun.livecore.models.LPAnswerEndModel;
import com.baijiayun.livecore.models.LPAnswerModel;
import com.baijiayun.livecore.models.LPDataUserModel;
import com.baijiayun.livecore.models.LPDocViewUpdateModel;
import com.baijiayun.livecore.models.LPInteractionAwardModel;
import com.baijiayun.livecore.models.LPKVModel;
import com.baijiayun.livecore.models.LPMessageModel;
import com.baijiayun.livecore.models.LPPKStatusModel;
import com.baijiayun.livecore.models.LPPlayerViewUpdateModel;
import com.baijiayun.livecore.models.LPRedPacketModel;
import com.baijiayun.livecore.models.LPRoomRollCallResultModel;
import com.baijiayun.livecore.models.LPSpeakInviteModel;
import com.baijiayun.livecore.models.LPStudyRoomTutorAnswerModel;
import com.baijiayun.livecore.models.LPStudyRoomTutorModel;
import com.baijiayun.livecore.models.LPStudyUserStatus;
import com.baijiayun.livecore.models.LPTimerModel;
import com.baijiayun.livecore.models.LPTurntableModel;
import com.baijiayun.livecore.models.LPWarmingUpVideoModel;
import com.baijiayun.livecore.models.LPWebPageInfoModel;
import com.baijiayun.livecore.models.RedPacketTopList;
import com.baijiayun.livecore.models.broadcast.LPPlayCloudVideoModel;
import com.baijiayun.livecore.models.imodels.IAnnouncementModel;
import com.baijiayun.livecore.models.responsedebug.LPResRoomDebugModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomForbidListModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomLoginConflictModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserInModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserOutModel;
import com.baijiayun.livecore.models.roomresponse.LPRoomForbidChatModel;

import java.util.List;


/**
 * 各种事件的观察者集合，用以观察各种事件
 */
public class LPGlobalViewModel extends LPBaseViewModel {
    private PublishSubject<Integer> publishSubjectClassStart;
    private PublishSubject<Integer> publishSubjectClassEnd;
    private PublishSubject<IAnnouncementModel> publishSubjectAnnouncement;
    private ReplaySubject<LPDocViewUpdateModel> publishSubjectOfDocViewUpdate;
    private ReplaySubject<LPDocViewUpdateModel> publishSubjectOfSnippetViewUpdateCache;
    private ReplaySubject<LPDocViewUpdateModel> publishSubjectOfSnippetViewUpdate;
    private ReplaySubject<LPDocViewUpdateModel> publishSubjectOfH5DocViewUpdate;
    private BehaviorSubject<Long> publishSubjectOfRealStartTime;
    private PublishSubject<String> publishSubjectOfRedPacketFinish;
    private PublishSubject<RedPacketTopList> publishSubjectOfRedPacketRankList;

    /**
     * The slide display mode defaults to full screen until a change is stored.
     */
    private LPKVOSubject<LPConstants.LPPPTShowWay> pptShowWay = new LPKVOSubject<>(LPConstants.LPPPTShowWay.SHOW_FULL_SCREEN);
    private LPKVOSubject<String> pageInfo = new LPKVOSubject<>("");
    private LPKVOSubject<LPRedPacketModel> kvoOfRedPacket;      // 最新红包
    private PublishSubject<Integer> publishSubjectClassSwitch;
    private PublishSubject<Integer> publishSubjectClassSwitchState;
    private PublishSubject<LPKVModel> publishSubjectForBroadcastCacheRev;
    private PublishSubject<LPKVModel> publishSubjectForBroadcastRev;
    private PublishSubject<Boolean> publishSubjectOfShareDesktop;
    private PublishSubject<Integer> publishSubjectOfSwitchGalleryLayout;
    private BehaviorSubject<Boolean> publishSubjectOfSwitchSpeechLayout;
    private BehaviorSubject<String> publishSubjectOfSetSpeechChair;
    private ReplaySubject<Boolean> publishSubjectOfQuestionForbidStatus;

    private PublishSubject<LPRoomForbidChatModel> publishSubjectForbidChatUser;

    private PublishSubject<LPResRoomForbidListModel> publishSubjectGetForbidList;

    private ReplaySubject<Boolean> publishSubjectForbidChatSelf;

    private PublishSubject<LPDataUserModel> publishSubjectTimerRevoke;

    private PublishSubject<LPAnswerModel> publishSubjectOfAnswerStart;

    private PublishSubject<LPAnswerEndModel> publishSubjectOfAnswerEnd;

    private PublishSubject<LPTimerModel> publishSubjectTimerStart;

    private LPKVOSubject<LPPlayerViewUpdateModel> playerViewUpdateSubscribe;

    private LPKVOSubject<String> subjectObjectOfPresenter;

    /**
     * Starts as null, so getObservableOfNewMessage() has no message until one is set.
     */
    private LPKVOSubject<LPMessageModel> mNewMessage = new LPKVOSubject<>(null);

    private BehaviorSubject<List<LPStudyUserStatus>> subjectOfStudyActiveUserStatus;
    private BehaviorSubject<List<LPStudyUserStatus>> subjectOfStudyTimeRankList;
    private BehaviorSubject<LPConstants.StudyRoomMode> subjectOfStudyRoomMode;
    private BehaviorSubject<List<LPStudyRoomTutorModel>> subjectOfStudyRoomGroup;

    public BehaviorSubject<LPPKStatusModel> getObservableOfPKStatus() {
        return subjectOfPKStatus;
    }

    private BehaviorSubject<LPPKStatusModel> subjectOfPKStatus;


    public PublishSubject<LPStudyRoomTutorAnswerModel> getSubjectOfTutorAnswer() {
        return subjectOfTutorAnswer;
    }

    public BehaviorSubject<List<LPStudyUserStatus>> getSubjectOfStudyActiveUserStatus() {
        return subjectOfStudyActiveUserStatus;
    }

    public BehaviorSubject<List<LPStudyUserStatus>> getSubjectOfStudyTimeRankList() {
        return subjectOfStudyTimeRankList;
    }

    public BehaviorSubject<LPConstants.StudyRoomMode> getSubjectOfStudyRoomSwitch() {
        return subjectOfStudyRoomMode;
    }

    public BehaviorSubject<List<LPStudyRoomTutorModel>> getSubjectOfStudyRoomGroup() {
        return subjectOfStudyRoomGroup;
    }

    private PublishSubject<LPResRoomLoginConflictModel> publishSubjectOfLoginConflict;

    private PublishSubject<LPResRoomUserInModel> publishSubjectUserIn;

    private PublishSubject<LPResRoomUserOutModel> publishSubjectUserOut;

    private ReplaySubject<LPInteractionAwardModel> replaySubjectOfAward;

    private LPKVOSubject<LPRoomRollCallResultModel> subjectOfRollCallResult;

    private BehaviorSubject<LPWarmingUpVideoModel> subjectOfWarmingUpVideo;

    private PublishSubject<String> subjectOfTerminateExtraStream;

    private PublishSubject<LPStudyRoomTutorAnswerModel> subjectOfTutorAnswer;

    private BehaviorSubject<Boolean> subjectOfMixScreenChange;

    private BehaviorSubject<String> subjectOfMixTemplateChange;

    private BehaviorSubject<Boolean> subjectOfMixStreamPad;

    private BehaviorSubject<Boolean> subjectPPTSwitch;

    private PublishSubject<LPSpeakInviteModel> publishSubjectOfSpeakInvite;

    /**
     * Final, so every constructor must assign it exactly once. The layout getters below always
     * read the same KVO subject.
     */
    private final LPKVOSubject<LPConstants.RoomLayoutMode> roomLayoutSwitchSubscribe;

    private PublishSubject<Boolean> publishSubjectOfScreenStop;

    private PublishSubject<Boolean> publishSubjectOfSellUpdateProduct;

    private PublishSubject<Boolean> publishSubjectQuickMute;

    private PublishSubject<LPPlayCloudVideoModel> publishSubjectOfPlayCloudVideo;

    private PublishSubject<LPTurntableModel> publishSubjectOfTurntable;

    private BehaviorSubject<LPJsonModel> publishSubjectQuizRes;

    private LPKVOSubject<LPWebPageInfoModel> webPageInfoSubscribe;

    private PublishSubject<Boolean> publishSubjectOfPlayMedia;

    private PublishSubject<LPResRoomDebugModel> publishSubjectDebug;

    private LPDebugViewModel debugViewModel;

    /**
     * 获取直播间公告
     *
     * @return IAnnouncementModel
     */
    public PublishSubject<IAnnouncementModel> getPublishSubjectAnnouncement() {
        return publishSubjectAnnouncement;
    }

    /**
     * 获取PPT缓存消息
     *
     * @return LPDocViewUpdateModel
     */
    public ReplaySubject<LPDocViewUpdateModel> getPublishSubjectOfSnippetViewUpdateCache() {
        return publishSubjectOfSnippetViewUpdateCache;
    }

    public ReplaySubject<LPDocViewUpdateModel> getPublishSubjectOfSnippetViewUpdate() {
        return publishSubjectOfSnippetViewUpdate;
    }

    /**
     * 获取PPT课件消息
     *
     * @return LPDocViewUpdateModel
     */
    public ReplaySubject<LPDocViewUpdateModel> getPublishSubjectOfDocViewUpdate() {
        return publishSubjectOfDocViewUpdate;
    }

    /**
     * 获取H5互动课件消息
     *
     * @return LPDocViewUpdateModel
     */
    public ReplaySubject<LPDocViewUpdateModel> getPublishSubjectOfH5DocViewUpdate() {
        return publishSubjectOfH5DocViewUpdate;
    }

    /**
     * 切屏操作
     */
    public Observable<Integer> getObservableOfSwitchGalleyLayout() {
        return publishSubjectOfSwitchGalleryLayout;
    }

    /**
     * 开始音视频授课
     */
    public PublishSubject<Integer> getPublishSubjectClassStart() {
        return publishSubjectClassStart;
    }

    public PublishSubject<Integer> getPublishSubjectClassSwitch() {
        return publishSubjectClassSwitch;
    }

    public PublishSubject<Integer> getPublishSubjectClassSwitchState() {
        return publishSubjectClassSwitchState;
    }

    /**
     * 红包
     */
    public Observable<LPRedPacketModel> getObservableOfRedPacket() {
        // Each call builds a new chain on the red packet KVO subject. Only models that
        // filterRedPacket accepts reach the subscriber, so the view layer may never see some
        // stored packets.
        return kvoOfRedPacket.newObservableOfParameterChanged().B7()
                .filter(this::filterRedPacket);

    }

    public Observable<String> getObservableOfRedPacketFinish() {
        // Finish notifications pass through filterRedPacketFinish. The rank list below passes
        // through filterRedPacketRankList in the same way. Each call returns a new filtered chain
        // over the shared subject.
        return publishSubjectOfRedPacketFinish.filter(this::filterRedPacketFinish);
    }

    public Observable<RedPacketTopList> getObservableOfRedPacketRankList() {
        return publishSubjectOfRedPacketRankList.filter(this::filterRedPacketRankList);
    }

    public LPRedPacketModel getRedPacket() {
        // Returns the latest stored packet without filterRedPacket, so it can differ from what
        // getObservableOfRedPacket delivered.
        return kvoOfRedPacket.getParameter();
    }

    /**
     * 课程结束
     */
    public PublishSubject<Integer> getPublishSubjectClassEnd() {
        return publishSubjectClassEnd;
    }

    public Observable<Boolean> getQuestionForbidStatus() {
        return publishSubjectOfQuestionForbidStatus;
    }

    public PublishSubject<LPResRoomUserInModel> getPublishSubjectUserIn() {
        return publishSubjectUserIn;
    }

    public PublishSubject<LPResRoomUserOutModel> getPublishSubjectUserOut() {
        return publishSubjectUserOut;
    }

    public PublishSubject<LPAnswerModel> getPublishSubjectOfAnswerStart() {
        return publishSubjectOfAnswerStart;
    }

    public PublishSubject<LPAnswerEndModel> getPublishSubjectOfAnswerEnd() {
        return publishSubjectOfAnswerEnd;
    }

    public LPKVOSubject<String> getSubjectObjectOfPresenter() {
        return subjectObjectOfPresenter;
    }

    public Observable<Boolean> getObservableOfShareDesktop() {
        return publishSubjectOfShareDesktop;
    }

    public Observable<Boolean> getObservableOfSwitchSpeechLayout() {
        return publishSubjectOfSwitchSpeechLayout;
    }

    public Observable<String> getObservableOfSetSpeechChair() {
        return publishSubjectOfSetSpeechChair;
    }

    public PublishSubject<LPTimerModel> getObservableOfTimerStart() {
        return publishSubjectTimerStart;
    }

    public PublishSubject<LPDataUserModel> getObservableOfTimerRevoke() {
        return publishSubjectTimerRevoke;
    }

    public Observable<LPMessageModel> getObservableOfNewMessage() {
        return mNewMessage.newObservableOfParameterChanged().B7();
    }

    public Observable<LPPlayerViewUpdateModel> getObservableOfPlayerViewUpdate() {
        return playerViewUpdateSubscribe.newObservableOfParameterChanged().B7();
    }

    public Observable<LPWarmingUpVideoModel> getObservableOfWarmingUpVideo() {
        return subjectOfWarmingUpVideo;
    }

    public Observable<String> getObservableOfTerminateExtraStream() {
        return subjectOfTerminateExtraStream;
    }

    public BehaviorSubject<Boolean> getObservableOfMixScreenChange() {
        return subjectOfMixScreenChange;
    }

    public Observable<Boolean> getObservableOfMixStreamPad() {
        return subjectOfMixStreamPad;
    }

    public BehaviorSubject<String> getObservableOfMixTemplateChange() {
        return subjectOfMixTemplateChange;
    }

    public Observable<Boolean> getObservableOfPPTSwitch() {
        return subjectPPTSwitch;
    }

    public Observable<LPSpeakInviteModel> getPublishSubjectOfSpeakInvite() {
        return publishSubjectOfSpeakInvite;
    }

    public Observable<LPConstants.RoomLayoutMode> getObservableOfRoomLayoutSwitch() {
        return roomLayoutSwitchSubscribe.newObservableOfParameterChanged().B7();
    }

    public LPConstants.RoomLayoutMode getRoomLayoutSwitchSubscribe() {
        // Despite its name, this returns the current layout mode held by the subject, not the
        // subject itself. Use getObservableOfRoomLayoutSwitch() to follow changes.
        return roomLayoutSwitchSubscribe.getParameter();
    }

    /**
     * 暂停屏幕共享
     */
    public PublishSubject<Boolean> getObservableOfScreenStop() {
        return publishSubjectOfScreenStop;
    }

    public PublishSubject<Boolean> getObservableOfSellUpdate() {
        return publishSubjectOfSellUpdateProduct;
    }


    public Observable<Boolean> getObservableOfQuickMute() {
        return publishSubjectQuickMute;
    }

    public PublishSubject<LPPlayCloudVideoModel> getObservableOfPlayCloudVideo() {
        return publishSubjectOfPlayCloudVideo;
    }

    public Observable<LPTurntableModel> getObservableOfTurntable() {
        return publishSubjectOfTurntable;
    }

    public Observable<LPJsonModel> getObservableOfQuizRes() {
        return publishSubjectQuizRes;
    }

    public Observable<LPConstants.LPPPTShowWay> getObservableOfPPTShowWay() {
        return pptShowWay.newObservableOfParameterChanged().B7();
    }

    public Observable<String> getObservableOfPageInfo() {
        return pageInfo.newObservableOfParameterChanged().B7();
    }

    public Observable<Boolean> getObservableOfPlayMedia() {
        return publishSubjectOfPlayMedia;
    }

    public Observable<LPWebPageInfoModel> getObservableOfWebPageInfo() {
        return webPageInfoSubscribe.newObservableOfParameterChanged().B7();
    }

    public LPWebPageInfoModel getWebPageInfo() {
        // Reads the current web page info at once. Use getObservableOfWebPageInfo() to be told
        // about later changes.
        return webPageInfoSubscribe.getParameter();
    }

    public LPPlayerViewUpdateModel getPlayerViewUpdate() {
        // Reads the current player view state at once, without subscribing.
        return playerViewUpdateSubscribe.getParameter();
    }

    public PublishSubject<LPResRoomDebugModel> getPublishSubjectDebug() {
        return publishSubjectDebug;
    }

    public Observable<Long> getPublishSubjectOfRealStartTime() {
        return publishSubjectOfRealStartTime;
    }

    public boolean isForbidAll() {
        // This class has no setter for this flag, unlike isForbidMe.
        return isForbidAll;
    }

    public boolean isForbidMe() {
        return isForbidMe;
    }

    public void setForbidMe(boolean forbidMe) {
        // Only updates the local flag. publishSubjectForbidChatSelf is not notified, so
        // isForbidMe() and that subject's subscribers can disagree until the next event.
        isForbidMe = forbidMe;
    }

    public boolean isClassStarted() {
        return isClassStarted;
    }

    public void setClassEnd() {
        // Only clears the local flag. It emits nothing on publishSubjectClassEnd, so subscribers
        // are not told about the end by this call.
        isClassStarted = false;
    }

    public Observable<LPRoomRollCallResultModel> getObservableOfRollCallResult() {
        return subjectOfRollCallResult.newObservableOfParameterChanged().B7();
    }

    public void setHasReloadHistroyMessage(boolean hasReloadHistroyMessage) {
        // Stores the flag only and triggers no reload itself.
        this.hasReloadHistroyMessage = hasReloadHistroyMessage;
    }

    public boolean isAdmin() {
        // Teachers and assistants count as admins in any room. Group teachers and assistants count
        // only when the room type is NewSmallGroup. Because of short-circuiting, getRoomInfo() is
        // read only after the group check has passed.
        return getLPSDKContext().isTeacherOrAssistant() || (getLPSDKContext().isGroupTeacherOrAssistant() && getLPSDKContext().getRoomInfo().roomType == LPConstants.LPRoomType.NewSmallGroup);
    }

    public PublishSubject<LPKVModel> getPublishSubjectForBroadcastRev() {
        return publishSubjectForBroadcastRev;
    }

    public PublishSubject<LPKVModel> getPublishSubjectForBroadcastCacheRev() {
        return publishSubjectForBroadcastCacheRev;
    }

    public void setOnRollCallListener(OnPhoneRollCallListener listener) {
        // Only one listener is held, and a later call replaces the earlier one.
        rollCallListener = listener;
    }

    public PublishSubject<LPResRoomLoginConflictModel> getPublishSubjectOfLoginConflict() {
        return publishSubjectOfLoginConflict;
    }

    public ReplaySubject<LPInteractionAwardModel> getReplaySubjectOfAward() {
        return replaySubjectOfAward;
    }

    public LPInteractionAwardModel getSubjectValueOfAward() {
        return replaySubjectOfAward.o();
    }

    public PublishSubject<LPRoomForbidChatModel> getPublishSubjectForbidChatUser() {
        return publishSubjectForbidChatUser;
    }

    public PublishSubject<LPResRoomForbidListModel> getPublishSubjectForbidList() {
        return publishSubjectGetForbidList;
    }

    public ReplaySubject<Boolean> getPublishSubjectForbidChatSelf() {
        return publishSubjectForbidChatSelf;
    }

    public PublishSubject<String> getPublishSubjectOfDebugVideo() {
        // Delegates to debugViewModel. If that field is still null, this throws a
        // NullPointerException.
        return debugViewModel.getPublishSubjectOfDebugVideo();
    }

    public PublishSubject<List<LPMessageModel>> getSubjectOfVirtualChat() {
        return subjectOfVirtualChat;
    }

    public BehaviorSubject<LPDocViewUpdateModel> getSubjectOfWebpageUpdate() {
        return subjectOfWebpageUpdate;
    }
}
