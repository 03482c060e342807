package com.baijiayun.livecore.viewmodels.impl;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import android.content.res.Resources;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.models.LPJsonModel;
import com.baijiayun.livebase.network.alilog.AliYunLogHelper;
import com.baijiayun.livebase.utils.LPKVOSubject;
import com.baijiayun.livecore.listener.OnPhoneRollCallListener;
import com.baijiayun.livecore.models.LPAdminAuthModel;
import com.baijiayun.livecore.models.LPAnswerEndModel;
import com.baijiayun.livecore.models.LPAnswerModel;
import com.baijiayun.livecore.models.LPAnswerRankModel;
import com.baijiayun.livecore.models.LPBJTimerModel;
import com.baijiayun.livecore.models.LPBranchHallListInfo;
import com.baijiayun.livecore.models.LPChatFileModel;
import com.baijiayun.livecore.models.LPCommandLotteryModel;
import com.baijiayun.livecore.models.LPComponentDestroyModel;
import com.baijiayun.livecore.models.LPDisableOtherStuVideoModel;
import com.baijiayun.livecore.models.LPDivideGroupModel;
import com.baijiayun.livecore.models.LPDualTeacherInteractionModel;
import com.baijiayun.livecore.models.LPDualTeacherStarChangeModel;
import com.baijiayun.livecore.models.LPGroupAwardModel;
import com.baijiayun.livecore.models.LPGroupInfoAwardModel;
import com.baijiayun.livecore.models.LPPKStatusModel;
import com.baijiayun.livecore.models.LPQuizCacheModel;
import com.baijiayun.livecore.models.LPRedPacketModel;
import com.baijiayun.livecore.models.LPRoomForbidChatResult;
import com.baijiayun.livecore.models.LPRoomRollCallResultModel;
import com.baijiayun.livecore.models.LPSpeakInviteModel;
import com.baijiayun.livecore.models.LPStudyRoomStatusModel;
import com.baijiayun.livecore.models.LPWarmingUpVideoModel;
import com.baijiayun.livecore.models.RedPacketTopList;
import com.baijiayun.livecore.models.broadcast.LPMainScreenNoticeModel;
import com.baijiayun.livecore.models.courseware.LPMediaCoursewareModel;
import com.baijiayun.livecore.models.imodels.IAnnouncementModel;
import com.baijiayun.livecore.models.responsedebug.LPResRoomDebugModel;
import com.baijiayun.livecore.models.roomresponse.LPAllowUploadHomeworkModel;
import com.baijiayun.livecore.models.roomresponse.LPResCloudRecordModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomBlockedUserModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomCloudRecordStartProcessingModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomForbidListModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomNoticeModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserInModel;
import com.baijiayun.livecore.models.roomresponse.LPRoomRollCallModel;
import com.baijiayun.livecore.utils.LPJsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;


public class LPGlobalViewModel extends LPBaseViewModel{

    private BehaviorSubject<LPAnswerModel> publishSubjectAnswerStart;
    private PublishSubject<LPAnswerEndModel> publishSubjectAnswerEnd;
    private PublishSubject<LPAnswerModel> publishSubjectAnswerUpdate;
    private PublishSubject<LPAnswerRankModel> publishSubjectAnswerRankRes;

    private PublishSubject<LPResRoomUserInModel> publishSubjectUserIn;

    private PublishSubject<LPResRoomCloudRecordStartProcessingModel> publishSubjectOfCloudRecordProcess;
    private PublishSubject<LPResRoomBlockedUserModel> publishSubjectBlockedUser;
    private PublishSubject<LPResRoomForbidListModel> publishSubjectGetForbidList;

    private PublishSubject<LPSpeakInviteModel> publishSubjectOfSpeakInvite;

    private LPKVOSubject<Map<String,String>> authPaintColorSubscribe;
    private LPKVOSubject<LPAllowUploadHomeworkModel> allowUploadHomeworkSubject;
    private LPKVOSubject<Boolean> forbidOfStudentSwitchPPT;

    private PublishSubject<LPResRoomDebugModel> publishSubjectDebug;



    private PublishSubject<LPDualTeacherInteractionModel> dualTeacherInteractionEffect;
    private PublishSubject<LPGroupAwardModel> subjectOfGroupAward;
    private BehaviorSubject<LPCommandLotteryModel> subjectOfLotteryModelStart;
    private BehaviorSubject<LPDualTeacherStarChangeModel> publishSubjectOfDualTeacherInteraction;
    private BehaviorSubject<LPGroupInfoAwardModel> subjectOfGroupInfoAward;
    private LPKVOSubject<String> messageContent = new LPKVOSubject<>("");

    private BehaviorSubject<Boolean> publishSubjectOfBroadcastEnable;
    private BehaviorSubject<Boolean> publishSubjectOfH5PPTAuth;

    private PublishSubject<LPRoomForbidChatResult> publishSubjectOfForbidAllChat;
    private PublishSubject<LPError> publishSubjectOfKickOut;

    private BehaviorSubject<LPAdminAuthModel> subjectAdminAuth;

    private PublishSubject<IAnnouncementModel> publishSubjectAnnouncement;

    private PublishSubject<LPBJTimerModel> publishSubjectBJTimer;

    private BehaviorSubject<List<LPBranchHallListInfo>> subjectOfBranchHallInfoList;
    private LPKVOSubject<LPRoomRollCallResultModel> subjectOfRollCallResult;

    private BehaviorSubject<LPJsonModel> publishSubjectQuizRes;
    private LPKVOSubject<LPQuizCacheModel> lpQuizCacheModelLPKVOSubject = new LPKVOSubject<>();
    private BehaviorSubject<LPWarmingUpVideoModel> subjectOfWarmingUpVideo;

    /**
     * Gates isWarmingUpVideoAvailable. Once true, warming-up video models no longer pass that
     * filter.
     */
    private boolean isClassStarted;

    private PublishSubject<List<LPMainScreenNoticeModel>> publishSubjectOfMainScreenNotice;

    private LPKVOSubject<List<LPMediaCoursewareModel>> kvoOfMediaCourseware;
    private LPKVOSubject<LPResCloudRecordModel> cloudRecordSubscribe;
    private LPKVOSubject<Boolean> forbidAllAudioSubscribe;
    private LPKVOSubject<LPDivideGroupModel> divideGroupSubscribe;
    private LPKVOSubject<LPDisableOtherStuVideoModel> disableOtherStudentVideo;
    private LPKVOSubject<Boolean> forbidRaiseHandSubscribe;

    private PublishSubject<LPComponentDestroyModel> publishSubjectComponentDestroy;

    /**
     * Keyed by integer group values. Exposed by getAwardGroupMap without copying.
     */
    private Map<Integer, Integer> awardGroupMap;

    public LPError requestBroadcastCache(String broadcastEvent) {
        // A missing customerBroadcast config is replaced with an empty string so the contains
        // check below never dereferences null.
        String customKeys = getLPSDKContext().getPartnerConfig().customerBroadcast == null ? "" : getLPSDKContext().getPartnerConfig().customerBroadcast.keys;
        boolean useCustomerBroadcast = shouldUseCustomCast(broadcastEvent);
        // contains matches substrings of the keys string, so an event name that is only part of a
        // longer configured key also passes.
        if (useCustomerBroadcast || customKeys.contains(broadcastEvent)) {
            // Robots are rejected only after the event has been accepted, so an event matching
            // neither check returns -1020 even for a robot.
            if (isRobot()) return LPError.getNewError(-1022);
            // When both checks pass, the custom-cast request is used rather than the
            // broadcast-cache request.
            if (useCustomerBroadcast) {
                getLPSDKContext().getRoomServer().requestCustomCastCache(broadcastEvent);
            } else {
                getLPSDKContext().getRoomServer().requestBroadcastCache(broadcastEvent);
            }
            // Null means the request was sent. Callers must treat a non-null return as "nothing
            // sent".
            return null;
        } else {
            return LPError.getNewError(-1020);
        }
    }

    private Resources getResources(){
        return getLPSDKContext().getContext().getResources();
    }

    /**
     * The tick value is ignored. Every tick triggers a new autoRequestCloudRecord call.
     */
    private void onCloudRecordStartTimeTick(Long aLong) throws Exception {
        autoRequestCloudRecord();
    }

    /**
     * Filter predicate that ignores its argument. All such maps are dropped while the session is
     * an audition.
     */
    private boolean isNotAuditionMap(Map map) throws Exception {
        return !getLPSDKContext().isAudition();
    }

    /**
     * The warming-up video is offered only while the feature is enabled and class has not started.
     * After isClassStarted becomes true, later models are filtered out.
     */
    private boolean isWarmingUpVideoAvailable(LPWarmingUpVideoModel warmingUpVideoModel) throws Exception {
        return enableWarmingUpVideo() && !isClassStarted;
    }

    /**
     * The result depends only on the enable flag, not on class state, and the model argument is
     * ignored.
     */
    private Boolean mapWarmingUpVideoEnabled(LPWarmingUpVideoModel warmingUpVideoModel) throws Exception {
        return enableWarmingUpVideo();
    }

    /**
     * Red packet events are dropped in audition sessions. The finish and rank-list filters below
     * follow the same rule.
     */
    private boolean isRedPacketAllowed(LPRedPacketModel redPacketModel) throws Exception {
        return !getLPSDKContext().isAudition();
    }

    private boolean isRedPacketFinishAllowed(String it) throws Exception {
        return !getLPSDKContext().isAudition();
    }

    private boolean isRedPacketRankListAllowed(RedPacketTopList it) throws Exception {
        return !getLPSDKContext().isAudition();
    }

    private void downloadVirtualChatFileAction(LPChatFileModel fileModel) throws Exception {
        downloadVirtualChatFile(fileModel);
    }

    /**
     * Replaces the whole courseware list in one step. setMediaCoursewareListFromSubscribe does the
     * same for the subscription path.
     */
    private void setMediaCoursewareList(List it) throws Exception {
        kvoOfMediaCourseware.setParameter(it);
    }

    /**
     * Error consumer that discards the throwable. Nothing is logged or rethrown.
     */
    private static void ignoreBroadcastError(Throwable throwable) throws Exception {
    }

    private void publishBranchHallInfoList(List it) throws Exception {
        subjectOfBranchHallInfoList.onNext(it);
    }

    /**
     * Success result carries no value, so nothing is done with it.
     */
    private static void ignoreSdkReportResult(Void it) throws Exception {
    }

    /**
     * Only prints the stack trace. The error does not propagate further.
     */
    private static void printSdkReportError(Throwable it) throws Exception {
        it.printStackTrace();
    }

    /**
     * Roll call events pass only outside audition and only while a listener is set. Events that
     * arrive with no listener are dropped, not queued.
     */
    private boolean isRollCallAvailable(LPRoomRollCallModel it) throws Exception {
        return !getLPSDKContext().isAudition() && rollCallListener != null;
    }

    private void publishDebug(LPResRoomDebugModel it) throws Exception {
        publishSubjectDebug.onNext(it);
    }

    private void publishSpeakInvite(LPSpeakInviteModel it) throws Exception {
        publishSubjectOfSpeakInvite.onNext(it);
    }

    private void publishForbidList(LPResRoomForbidListModel it) throws Exception {
        publishSubjectGetForbidList.onNext(it);
    }

    private void publishBlockedUser(LPResRoomBlockedUserModel it) throws Exception {
        publishSubjectBlockedUser.onNext(it);
    }

    private void publishCloudRecordProcess(LPResRoomCloudRecordStartProcessingModel it) throws Exception {
        publishSubjectOfCloudRecordProcess.onNext(it);
    }

    private void publishAnswerStart(LPAnswerModel it) throws Exception {
        this.publishSubjectAnswerStart.onNext(it);
    }

    private void publishAnswerEnd(LPAnswerEndModel it) throws Exception {
        this.publishSubjectAnswerEnd.onNext(it);
    }

    private void publishAnswerUpdate(LPAnswerModel it) throws Exception {
        this.publishSubjectAnswerUpdate.onNext(it);
    }

    private void publishUserIn(LPResRoomUserInModel it) throws Exception {
        this.publishSubjectUserIn.onNext(it);
    }

    private static void printSubscribeError(Throwable it) throws Exception {
        it.printStackTrace();
    }

    private void publishAnswerRankRes(LPAnswerRankModel it) throws Exception {
        this.publishSubjectAnswerRankRes.onNext(it);
    }

    /**
     * Both values must be strictly positive. For example, duration 0 or beginTime -1 drops the
     * lottery before it is logged or published.
     */
    private static boolean isLotteryValid(LPCommandLotteryModel it) throws Exception {
        return it.duration > 0 && it.beginTime > 0;
    }

    private static void logLotteryStart(LPCommandLotteryModel lotteryModel) throws Exception {
        // Logs the lottery command and its remaining duration once a lottery has passed
        // isLotteryValid.
        AliYunLogHelper.getInstance().addVerboseLog("口令抽奖开始:" + lotteryModel.command + "--剩余时间:" + lotteryModel.duration);
    }

    private void publishLotteryStart(LPCommandLotteryModel it) throws Exception {
        subjectOfLotteryModelStart.onNext(it);
    }

    /**
     * Parses only the data field of the JSON model. Fields outside data are not read.
     */
    private static LPStudyRoomStatusModel parseStudyRoomStatus(LPJsonModel it) throws Exception {
        return LPJsonUtils.parseJsonObject(it.data, LPStudyRoomStatusModel.class);
    }

    /**
     * Drops models whose status is null, so getStudyRoomStatus downstream never yields null.
     */
    private static boolean hasStudyRoomStatus(LPStudyRoomStatusModel it) throws Exception {
        return it.status != null;
    }

    private static LPConstants.StudyRoomMode getStudyRoomStatus(LPStudyRoomStatusModel it) throws Exception {
        return it.status;
    }

    private static LPStudyRoomStatusModel parseStudyRoomStatusFromJson(LPJsonModel it) throws Exception {
        return LPJsonUtils.parseJsonObject(it.data, LPStudyRoomStatusModel.class);
    }

    private static boolean hasTutorGroup(LPJsonModel it) throws Exception {
        return it.data.T("tutor_group");
    }

    /**
     * Sticky notices fail this filter, so only non-sticky ones pass it.
     */
    private static boolean isNotSticky(LPResRoomNoticeModel announcementModel) throws Exception {
        return !announcementModel.isSticky;
    }

    /**
     * Filter predicate: an empty list fails it and is not passed on.
     */
    private static boolean isNotEmptyList(List announcementModels) throws Exception {
        return !announcementModels.isEmpty();
    }

    private void setMediaCoursewareListFromSubscribe(List list) throws Exception {
        kvoOfMediaCourseware.setParameter(list);
    }

    /**
     * Discards subscription errors without logging.
     */
    private static void ignoreSubscribeError(Throwable throwable) throws Exception {
    }

    /**
     * Every status except PK_END passes.
     */
    private static boolean isPkNotEnded(LPPKStatusModel it) throws Exception {
        return it.status != LPConstants.LPPKStatus.PK_END;
    }

    private void publishAnnouncement(LPResRoomNoticeModel it) throws Exception {
        publishSubjectAnnouncement.onNext(it);
    }

    private void publishQuizRes(LPJsonModel it) throws Exception {
        publishSubjectQuizRes.onNext(it);
    }

    /**
     * Stays null until set, and while it is null every roll call event is filtered out by
     * isRollCallAvailable.
     */
    private OnPhoneRollCallListener rollCallListener;
    private LPDebugViewModel debugViewModel;

    /**
     * Both conditions must hold: the partner config allows type 1 cloud recording, and the room's
     * classSubType is not 1.
     */
    public boolean canCloudRecord() {
        return getLPSDKContext().getPartnerConfig().cloudRecordType == 1 && getLPSDKContext().getRoomInfo().classSubType != 1;
    }

    public LPAdminAuthModel getAdminAuth() {
        // Never returns null. When nothing has been recorded, a fresh default LPAdminAuthModel is
        // returned and is not stored.
        return subjectAdminAuth.getValue() == null ? new LPAdminAuthModel() : subjectAdminAuth.getValue();
    }

    public LPAllowUploadHomeworkModel getAllowUpload(){
            return allowUploadHomeworkSubject.getParameter();
    }

    public Map<String,String> getAuthPaintColor() {
        return authPaintColorSubscribe.getParameter();

    }

    /**
     * Returns the field itself, not a copy, so changes made by callers are seen by this view
     * model.
     */
    public Map<Integer,Integer> getAwardGroupMap() {
        return awardGroupMap;
    }

    public LPRoomRollCallResultModel getCacheRollCallResult() {
        return subjectOfRollCallResult.getParameter();
    }

    public LPResCloudRecordModel getCloudRecordStatus() {
        return cloudRecordSubscribe.getParameter();
    }

    public LPDebugViewModel getDebugViewModel() {
        return debugViewModel;
    }

    public LPDisableOtherStuVideoModel getDisableOtherStudentVideo(){
        return disableOtherStudentVideo.getParameter();
    }

    public Observable<LPDualTeacherStarChangeModel> getDualTeacherInteraction() {
        return publishSubjectOfDualTeacherInteraction;
    }

    /**
     * Unboxed on return, so the subject must hold a non-null Boolean before this is called, or it
     * throws NullPointerException.
     */
    public boolean getForbidAllAudioStatus() {
        return forbidAllAudioSubscribe.getParameter();
    }

    /**
     * Same unboxing rule: a null parameter throws instead of reading as false.
     */
    public boolean getForbidRaiseHandStatus() {
        return forbidRaiseHandSubscribe.getParameter();
    }

    /**
     * Same unboxing rule: a null parameter throws instead of reading as false.
     */
    public boolean getForbidStudentSwitchPPTState(){
        return forbidOfStudentSwitchPPT.getParameter();
    }

    public LPQuizCacheModel getLPQuizCacheModel() {
        return lpQuizCacheModelLPKVOSubject.getParameter();
    }

    public LPWarmingUpVideoModel getLPWarmingUpVideoModel() {
        return subjectOfWarmingUpVideo.getValue();
    }

    /**
     * Never returns null. The empty list returned when nothing is set is a new instance, so adding
     * to it does not change the stored courseware list.
     */
    public List<LPMediaCoursewareModel> getMediaCoursewareList() {
        return kvoOfMediaCourseware.getParameter() == null ? new ArrayList<>() : kvoOfMediaCourseware.getParameter();
    }

    public Observable<LPAdminAuthModel> getObservableOfAdminAuth() {
        return subjectAdminAuth;
    }

    public Observable<LPAllowUploadHomeworkModel> getObservableOfAllowUpload() {
        // Each call builds a new observable from the KVO subject. Callers should keep and reuse
        // one instead of calling this repeatedly.
        return allowUploadHomeworkSubject.newObservableOfParameterChanged().B7();
    }

    public Observable<LPAnswerEndModel> getObservableOfAnswerEnd() {
        return publishSubjectAnswerEnd;
    }

    public Observable<LPAnswerRankModel> getObservableOfAnswerRankRes() {
        return publishSubjectAnswerRankRes;
    }

    public BehaviorSubject<LPAnswerModel> getObservableOfAnswerStart() {
        return publishSubjectAnswerStart;
    }

    public Observable<LPAnswerModel> getObservableOfAnswerUpdate() {
        return publishSubjectAnswerUpdate;
    }

    public Observable<Map<String,String>> getObservableOfAuthPaintColor() {

        return authPaintColorSubscribe.newObservableOfParameterChanged().B7();
    }

    public PublishSubject<LPBJTimerModel> getObservableOfBJTimer() {
        return publishSubjectBJTimer;
    }

    public Observable<LPResRoomBlockedUserModel> getObservableOfBlockedUser() {
        return publishSubjectBlockedUser;
    }

    public BehaviorSubject<List<LPBranchHallListInfo>> getObservableOfBranchHallInfoList() {
        return subjectOfBranchHallInfoList;
    }

    public Observable<Boolean> getObservableOfBroadcastEnable() {
        return publishSubjectOfBroadcastEnable;
    }

    public Observable<LPResCloudRecordModel> getObservableOfCloudRecordStatus2() {
        return cloudRecordSubscribe.newObservableOfParameterChanged().B7();
    }

    public Observable<LPCommandLotteryModel> getObservableOfCommandLotteryStart() {
        return subjectOfLotteryModelStart;
    }

    public PublishSubject<LPComponentDestroyModel> getObservableOfComponentDestroy() {
        return publishSubjectComponentDestroy;
    }

    public Observable<LPDisableOtherStuVideoModel> getObservableOfDisableOtherStudentVideo() {
        return disableOtherStudentVideo.newObservableOfParameterChanged().B7();
    }

    public Observable<LPDivideGroupModel> getObservableOfDivideGroup() {
        return divideGroupSubscribe.newObservableOfParameterChanged().B7();
    }

    public Observable<LPDualTeacherInteractionModel> getObservableOfDualTeacherInteractionEffect() {
        return dualTeacherInteractionEffect;
    }

    public Observable<Boolean> getObservableOfForbidAllAudioSubscribe() {
        return forbidAllAudioSubscribe.newObservableOfParameterChanged().B7();
    }

    public Observable<LPRoomForbidChatResult> getObservableOfForbidAllChatStatus() {
        return publishSubjectOfForbidAllChat;
    }

    public Observable<Boolean> getObservableOfForbidRaiseHand() {
        return forbidRaiseHandSubscribe.newObservableOfParameterChanged().B7();
    }

    public Observable<Boolean> getObservableOfForbidStudentSwitchPPT(){
        return forbidOfStudentSwitchPPT.newObservableOfParameterChanged().B7();
    }

    /**
     * Only emissions that are LPGroupAwardModel instances reach subscribers.
     */
    public Observable<LPGroupAwardModel> getObservableOfGroupAward() {
        return subjectOfGroupAward.ofType(LPGroupAwardModel.class);
    }

    /**
     * Only emissions that are LPGroupInfoAwardModel instances reach subscribers.
     */
    public Observable<LPGroupInfoAwardModel> getObservableOfGroupInfoAward() {
        return subjectOfGroupInfoAward.ofType(LPGroupInfoAwardModel.class);
    }


    public BehaviorSubject<Boolean> getObservableOfH5PPTAuth() {
        return publishSubjectOfH5PPTAuth;
    }


    public Observable<LPError> getObservableOfKickOut() {
        return publishSubjectOfKickOut;
    }

    public Observable<LPQuizCacheModel> getObservableOfLPQuizCacheModel() {
        return lpQuizCacheModelLPKVOSubject.newObservableOfParameterChanged().B7();
    }


    public Observable<List<LPMainScreenNoticeModel>> getObservableOfMainScreenNotice() {
        return publishSubjectOfMainScreenNotice;
    }

    public Observable<List<LPMediaCoursewareModel>> getObservableOfMediaCoursewareList() {
        return kvoOfMediaCourseware.newObservableOfParameterChanged().B7();
    }

    public Observable<String> getObservableOfMessageContent() {
        return messageContent.newObservableOfParameterChanged().B7();
    }
}
