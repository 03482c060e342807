package com.baijiayun.livecore.viewmodels.impl;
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

import iy.b0_2;
import java.util.List;

import nz.e_2;
import nz.f_2;

/**
 * 各种事件的观察者集合，用以观察各种事件
 */
public class LPGlobalViewModel extends LPBaseViewModel {
    private e_2<Integer> publishSubjectClassStart;
    private e_2<Integer> publishSubjectClassEnd;
    private e_2<IAnnouncementModel> publishSubjectAnnouncement;
    private f_2<LPDocViewUpdateModel> publishSubjectOfDocViewUpdate;
    private f_2<LPDocViewUpdateModel> publishSubjectOfSnippetViewUpdateCache;
    private f_2<LPDocViewUpdateModel> publishSubjectOfSnippetViewUpdate;
    private f_2<LPDocViewUpdateModel> publishSubjectOfH5DocViewUpdate;
    private nz.b_2<Long> publishSubjectOfRealStartTime;
    private e_2<String> publishSubjectOfRedPacketFinish;
    private e_2<RedPacketTopList> publishSubjectOfRedPacketRankList;

    /**
     * The slide display mode defaults to full screen until a change is stored.
     */
    private LPKVOSubject<LPConstants.LPPPTShowWay> pptShowWay = new LPKVOSubject<>(LPConstants.LPPPTShowWay.SHOW_FULL_SCREEN);
    private LPKVOSubject<String> pageInfo = new LPKVOSubject<>("");
    private LPKVOSubject<LPRedPacketModel> kvoOfRedPacket;      // 最新红包
    private e_2<Integer> publishSubjectClassSwitch;
    private e_2<Integer> publishSubjectClassSwitchState;
    private e_2<LPKVModel> publishSubjectForBroadcastCacheRev;
    private e_2<LPKVModel> publishSubjectForBroadcastRev;
    private e_2<Boolean> publishSubjectOfShareDesktop;
    private e_2<Integer> publishSubjectOfSwitchGalleryLayout;
    private nz.b_2<Boolean> publishSubjectOfSwitchSpeechLayout;
    private nz.b_2<String> publishSubjectOfSetSpeechChair;
    private f_2<Boolean> publishSubjectOfQuestionForbidStatus;

    private e_2<LPRoomForbidChatModel> publishSubjectForbidChatUser;

    private e_2<LPResRoomForbidListModel> publishSubjectGetForbidList;

    private f_2<Boolean> publishSubjectForbidChatSelf;

    private e_2<LPDataUserModel> publishSubjectTimerRevoke;

    private e_2<LPAnswerModel> publishSubjectOfAnswerStart;

    private e_2<LPAnswerEndModel> publishSubjectOfAnswerEnd;

    private e_2<LPTimerModel> publishSubjectTimerStart;

    private LPKVOSubject<LPPlayerViewUpdateModel> playerViewUpdateSubscribe;

    private LPKVOSubject<String> subjectObjectOfPresenter;

    /**
     * Starts as null, so getObservableOfNewMessage() has no message until one is set.
     */
    private LPKVOSubject<LPMessageModel> mNewMessage = new LPKVOSubject<>(null);

    private nz.b_2<List<LPStudyUserStatus>> subjectOfStudyActiveUserStatus;
    private nz.b_2<List<LPStudyUserStatus>> subjectOfStudyTimeRankList;
    private nz.b_2<LPConstants.StudyRoomMode> subjectOfStudyRoomMode;
    private nz.b_2<List<LPStudyRoomTutorModel>> subjectOfStudyRoomGroup;

    public nz.b_2<LPPKStatusModel> getObservableOfPKStatus() {
        return subjectOfPKStatus;
    }

    private nz.b_2<LPPKStatusModel> subjectOfPKStatus;


    public e_2<LPStudyRoomTutorAnswerModel> getSubjectOfTutorAnswer() {
        return subjectOfTutorAnswer;
    }

    public nz.b_2<List<LPStudyUserStatus>> getSubjectOfStudyActiveUserStatus() {
        return subjectOfStudyActiveUserStatus;
    }

    public nz.b_2<List<LPStudyUserStatus>> getSubjectOfStudyTimeRankList() {
        return subjectOfStudyTimeRankList;
    }

    public nz.b_2<LPConstants.StudyRoomMode> getSubjectOfStudyRoomSwitch() {
        return subjectOfStudyRoomMode;
    }

    public nz.b_2<List<LPStudyRoomTutorModel>> getSubjectOfStudyRoomGroup() {
        return subjectOfStudyRoomGroup;
    }

    private e_2<LPResRoomLoginConflictModel> publishSubjectOfLoginConflict;

    private e_2<LPResRoomUserInModel> publishSubjectUserIn;

    private e_2<LPResRoomUserOutModel> publishSubjectUserOut;

    private f_2<LPInteractionAwardModel> replaySubjectOfAward;

    private LPKVOSubject<LPRoomRollCallResultModel> subjectOfRollCallResult;

    private nz.b_2<LPWarmingUpVideoModel> subjectOfWarmingUpVideo;

    private e_2<String> subjectOfTerminateExtraStream;

    private e_2<LPStudyRoomTutorAnswerModel> subjectOfTutorAnswer;

    private nz.b_2<Boolean> subjectOfMixScreenChange;

    private nz.b_2<String> subjectOfMixTemplateChange;

    private nz.b_2<Boolean> subjectOfMixStreamPad;

    private nz.b_2<Boolean> subjectPPTSwitch;

    private e_2<LPSpeakInviteModel> publishSubjectOfSpeakInvite;

    /**
     * Final, so every constructor must assign it exactly once. The layout getters below always
     * read the same KVO subject.
     */
    private final LPKVOSubject<LPConstants.RoomLayoutMode> roomLayoutSwitchSubscribe;

    private e_2<Boolean> publishSubjectOfScreenStop;

    private e_2<Boolean> publishSubjectOfSellUpdateProduct;

    private e_2<Boolean> publishSubjectQuickMute;

    private e_2<LPPlayCloudVideoModel> publishSubjectOfPlayCloudVideo;

    private e_2<LPTurntableModel> publishSubjectOfTurntable;

    private nz.b_2<LPJsonModel> publishSubjectQuizRes;

    private LPKVOSubject<LPWebPageInfoModel> webPageInfoSubscribe;

    private e_2<Boolean> publishSubjectOfPlayMedia;

    private e_2<LPResRoomDebugModel> publishSubjectDebug;

    private LPDebugViewModel debugViewModel;

    /**
     * 获取直播间公告
     *
     * @return IAnnouncementModel
     */
    public e_2<IAnnouncementModel> getPublishSubjectAnnouncement() {
        return publishSubjectAnnouncement;
    }

    /**
     * 获取PPT缓存消息
     *
     * @return LPDocViewUpdateModel
     */
    public f_2<LPDocViewUpdateModel> getPublishSubjectOfSnippetViewUpdateCache() {
        return publishSubjectOfSnippetViewUpdateCache;
    }

    public f_2<LPDocViewUpdateModel> getPublishSubjectOfSnippetViewUpdate() {
        return publishSubjectOfSnippetViewUpdate;
    }

    /**
     * 获取PPT课件消息
     *
     * @return LPDocViewUpdateModel
     */
    public f_2<LPDocViewUpdateModel> getPublishSubjectOfDocViewUpdate() {
        return publishSubjectOfDocViewUpdate;
    }

    /**
     * 获取H5互动课件消息
     *
     * @return LPDocViewUpdateModel
     */
    public f_2<LPDocViewUpdateModel> getPublishSubjectOfH5DocViewUpdate() {
        return publishSubjectOfH5DocViewUpdate;
    }

    /**
     * 切屏操作
     */
    public b0_2<Integer> getObservableOfSwitchGalleyLayout() {
        return publishSubjectOfSwitchGalleryLayout;
    }

    /**
     * 开始音视频授课
     */
    public e_2<Integer> getPublishSubjectClassStart() {
        return publishSubjectClassStart;
    }

    public e_2<Integer> getPublishSubjectClassSwitch() {
        return publishSubjectClassSwitch;
    }

    public e_2<Integer> getPublishSubjectClassSwitchState() {
        return publishSubjectClassSwitchState;
    }

    /**
     * 红包
     */
    public b0_2<LPRedPacketModel> getObservableOfRedPacket() {
        // Each call builds a new chain on the red packet KVO subject. Only models that
        // filterRedPacket accepts reach the subscriber, so the view layer may never see some
        // stored packets.
        return kvoOfRedPacket.newObservableOfParameterChanged().B7()
                .filter(this::filterRedPacket);

    }

    public b0_2<String> getObservableOfRedPacketFinish() {
        // Finish notifications pass through filterRedPacketFinish. The rank list below passes
        // through filterRedPacketRankList in the same way. Each call returns a new filtered chain
        // over the shared subject.
        return publishSubjectOfRedPacketFinish.filter(this::filterRedPacketFinish);
    }

    public b0_2<RedPacketTopList> getObservableOfRedPacketRankList() {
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
    public e_2<Integer> getPublishSubjectClassEnd() {
        return publishSubjectClassEnd;
    }

    public b0_2<Boolean> getQuestionForbidStatus() {
        return publishSubjectOfQuestionForbidStatus;
    }

    public e_2<LPResRoomUserInModel> getPublishSubjectUserIn() {
        return publishSubjectUserIn;
    }

    public e_2<LPResRoomUserOutModel> getPublishSubjectUserOut() {
        return publishSubjectUserOut;
    }

    public e_2<LPAnswerModel> getPublishSubjectOfAnswerStart() {
        return publishSubjectOfAnswerStart;
    }

    public e_2<LPAnswerEndModel> getPublishSubjectOfAnswerEnd() {
        return publishSubjectOfAnswerEnd;
    }

    public LPKVOSubject<String> getSubjectObjectOfPresenter() {
        return subjectObjectOfPresenter;
    }

    public b0_2<Boolean> getObservableOfShareDesktop() {
        return publishSubjectOfShareDesktop;
    }

    public b0_2<Boolean> getObservableOfSwitchSpeechLayout() {
        return publishSubjectOfSwitchSpeechLayout;
    }

    public b0_2<String> getObservableOfSetSpeechChair() {
        return publishSubjectOfSetSpeechChair;
    }

    public e_2<LPTimerModel> getObservableOfTimerStart() {
        return publishSubjectTimerStart;
    }

    public e_2<LPDataUserModel> getObservableOfTimerRevoke() {
        return publishSubjectTimerRevoke;
    }

    public b0_2<LPMessageModel> getObservableOfNewMessage() {
        return mNewMessage.newObservableOfParameterChanged().B7();
    }

    public b0_2<LPPlayerViewUpdateModel> getObservableOfPlayerViewUpdate() {
        return playerViewUpdateSubscribe.newObservableOfParameterChanged().B7();
    }

    public b0_2<LPWarmingUpVideoModel> getObservableOfWarmingUpVideo() {
        return subjectOfWarmingUpVideo;
    }

    public b0_2<String> getObservableOfTerminateExtraStream() {
        return subjectOfTerminateExtraStream;
    }

    public nz.b_2<Boolean> getObservableOfMixScreenChange() {
        return subjectOfMixScreenChange;
    }

    public b0_2<Boolean> getObservableOfMixStreamPad() {
        return subjectOfMixStreamPad;
    }

    public nz.b_2<String> getObservableOfMixTemplateChange() {
        return subjectOfMixTemplateChange;
    }

    public b0_2<Boolean> getObservableOfPPTSwitch() {
        return subjectPPTSwitch;
    }

    public b0_2<LPSpeakInviteModel> getPublishSubjectOfSpeakInvite() {
        return publishSubjectOfSpeakInvite;
    }

    public b0_2<LPConstants.RoomLayoutMode> getObservableOfRoomLayoutSwitch() {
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
    public e_2<Boolean> getObservableOfScreenStop() {
        return publishSubjectOfScreenStop;
    }

    public e_2<Boolean> getObservableOfSellUpdate() {
        return publishSubjectOfSellUpdateProduct;
    }


    public b0_2<Boolean> getObservableOfQuickMute() {
        return publishSubjectQuickMute;
    }

    public e_2<LPPlayCloudVideoModel> getObservableOfPlayCloudVideo() {
        return publishSubjectOfPlayCloudVideo;
    }

    public b0_2<LPTurntableModel> getObservableOfTurntable() {
        return publishSubjectOfTurntable;
    }

    public b0_2<LPJsonModel> getObservableOfQuizRes() {
        return publishSubjectQuizRes;
    }

    public b0_2<LPConstants.LPPPTShowWay> getObservableOfPPTShowWay() {
        return pptShowWay.newObservableOfParameterChanged().B7();
    }

    public b0_2<String> getObservableOfPageInfo() {
        return pageInfo.newObservableOfParameterChanged().B7();
    }

    public b0_2<Boolean> getObservableOfPlayMedia() {
        return publishSubjectOfPlayMedia;
    }

    public b0_2<LPWebPageInfoModel> getObservableOfWebPageInfo() {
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

    public e_2<LPResRoomDebugModel> getPublishSubjectDebug() {
        return publishSubjectDebug;
    }

    public b0_2<Long> getPublishSubjectOfRealStartTime() {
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

    public b0_2<LPRoomRollCallResultModel> getObservableOfRollCallResult() {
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

    public e_2<LPKVModel> getPublishSubjectForBroadcastRev() {
        return publishSubjectForBroadcastRev;
    }

    public e_2<LPKVModel> getPublishSubjectForBroadcastCacheRev() {
        return publishSubjectForBroadcastCacheRev;
    }

    public void setOnRollCallListener(OnPhoneRollCallListener listener) {
        // Only one listener is held, and a later call replaces the earlier one.
        rollCallListener = listener;
    }

    public e_2<LPResRoomLoginConflictModel> getPublishSubjectOfLoginConflict() {
        return publishSubjectOfLoginConflict;
    }

    public f_2<LPInteractionAwardModel> getReplaySubjectOfAward() {
        return replaySubjectOfAward;
    }

    public LPInteractionAwardModel getSubjectValueOfAward() {
        return replaySubjectOfAward.o();
    }

    public e_2<LPRoomForbidChatModel> getPublishSubjectForbidChatUser() {
        return publishSubjectForbidChatUser;
    }

    public e_2<LPResRoomForbidListModel> getPublishSubjectForbidList() {
        return publishSubjectGetForbidList;
    }

    public f_2<Boolean> getPublishSubjectForbidChatSelf() {
        return publishSubjectForbidChatSelf;
    }

    public e_2<String> getPublishSubjectOfDebugVideo() {
        // Delegates to debugViewModel. If that field is still null, this throws a
        // NullPointerException.
        return debugViewModel.getPublishSubjectOfDebugVideo();
    }

    public e_2<List<LPMessageModel>> getSubjectOfVirtualChat() {
        return subjectOfVirtualChat;
    }

    public nz.b_2<LPDocViewUpdateModel> getSubjectOfWebpageUpdate() {
        return subjectOfWebpageUpdate;
    }
}
