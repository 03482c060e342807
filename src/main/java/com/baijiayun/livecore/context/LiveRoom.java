/*
 * Declares what a live classroom session offers its callers. Query methods return current room,
 * user and setting state, request methods push a change or ask for data, and matching
 * getObservableOf methods return RxJava streams that carry later updates. Chat, quizzes, media,
 * documents and other feature areas are reached through the view-model getters rather than through
 * methods here. The interface holds no state of its own, so threading, emission timing and error
 * handling all belong to the implementing class.
 */
package com.baijiayun.livecore.context;

import androidx.annotation.Nullable;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import androidx.lifecycle.Lifecycle;

import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.models.LPExpressionModel;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livecore.listener.LPRoomStatusListener;
import com.baijiayun.livecore.models.LPAdminAuthModel;
import com.baijiayun.livecore.models.LPBroadcastModel;
import com.baijiayun.livecore.models.LPDisableOtherStuVideoModel;
import com.baijiayun.livecore.models.LPDivideGroupModel;
import com.baijiayun.livecore.models.LPKVModel;
import com.baijiayun.livecore.models.LPPlaybackProcessStatusModel;
import com.baijiayun.livecore.models.LPRandomSelectValueModel;
import com.baijiayun.livecore.models.LPRedPacketModel;
import com.baijiayun.livecore.models.LPStudyReportModel;
import com.baijiayun.livecore.models.LPTurntableModel;
import com.baijiayun.livecore.models.PublishRedPacketModel;
import com.baijiayun.livecore.models.RedPacketTopList;
import com.baijiayun.livecore.models.RobRedPacketModel;
import com.baijiayun.livecore.models.broadcast.LPMainScreenNoticeModel;
import com.baijiayun.livecore.models.imodels.IAnnouncementModel;
import com.baijiayun.livecore.models.imodels.ILoginConflictModel;
import com.baijiayun.livecore.models.imodels.IMessageModel;
import com.baijiayun.livecore.models.launch.LPEnterRoomNative;
import com.baijiayun.livecore.models.launch.LPRoomInfo;
import com.baijiayun.livecore.models.roomresponse.LPExpReportProgressModel;
import com.baijiayun.livecore.models.roomresponse.LPExpReportTaskModel;
import com.baijiayun.livecore.models.roomresponse.LPResCloudRecordModel;
import com.baijiayun.livecore.models.roomresponse.LPResH5PlayModeChangeModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomCloudRecordStartProcessingModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomReloadModel;
import com.baijiayun.livecore.models.studyreport.LPStudyReportInfo;
import com.baijiayun.livecore.viewmodels.ChatVM;
import com.baijiayun.livecore.viewmodels.CloudFileVM;
import com.baijiayun.livecore.viewmodels.DocListVM;
import com.baijiayun.livecore.viewmodels.DualTeacherVM;
import com.baijiayun.livecore.viewmodels.LPMediaVM;
import com.baijiayun.livecore.viewmodels.LiveEEVM;
import com.baijiayun.livecore.viewmodels.LiveShowVM;
import com.baijiayun.livecore.viewmodels.OnlineUserVM;
import com.baijiayun.livecore.viewmodels.QuizVM;
import com.baijiayun.livecore.viewmodels.SpeakQueueVM;
import com.baijiayun.livecore.viewmodels.StudyRoomVM;
import com.baijiayun.livecore.viewmodels.ToolBoxVM;
import com.baijiayun.livecore.viewmodels.ZXYBVM;
import com.baijiayun.livecore.viewmodels.impl.ShapeVM;
import com.baijiayun.livecore.wrapper.LPPlayer;
import com.baijiayun.livecore.wrapper.LPRecorder;



import java.util.List;
import java.util.Map;



/**
 * An instance reaches callers through LPRoomStatusListener.onLaunchSuccess. The same listener type
 * is what reconnect takes.
 */
public interface LiveRoom {

    LPRoomInfo getRoomInfo();

    void setLifecycle(Lifecycle lifecycle);


    void quitRoom();

    LPConstants.LPMediaType getRoomMediaType();

    IUserModel getCurrentUser();

    IUserModel getTeacherUser();

    IUserModel getPresenterUser();

    void setRemoteDefaultVideoStreamType(BJYRtcCommon.DualStreamType dualStreamType);

    /**
     * Takes the same listener type that reports launch steps, launch errors, errors during the
     * session and quitting, so reconnect progress can reach the caller through it.
     */
    void reconnect(LPRoomStatusListener statusListener);

    LPPlayer getPlayer();

    LPRecorder getRecorder();

    boolean canCloudRecord();

    /**
     * Failure comes back as the returned LPError rather than as a thrown exception. The current
     * recording state is readable through getCloudRecordStatus, and changes arrive through the
     * observable below it.
     */
    LPError requestCloudRecord(LPConstants.CloudRecordStatus recordStatus);

    LPResCloudRecordModel getCloudRecordStatus();

    Observable<LPResCloudRecordModel> getObservableOfCloudRecordStatus();

    boolean isTeacherOrAssistant();


    boolean isGroupTeacherOrAssistant();

    boolean hasStudentRaise();

    boolean isOrganizationUser();

    /**
     * The current colour map, its stream and requestAuthPaintColor form a read, observe and write
     * trio over the same String to String map.
     */
    Map<String, String> getAuthPaintColor();

    Observable<Map<String, String>> getObservableOfAuthPaintColor();

    void requestAuthPaintColor(Map<String, String> authPaintColor);

    boolean isVideoInMain();

    boolean isClassStarted();

    boolean isTeacher();

    boolean isShowEvaluation();

    //讲解举手屏蔽
    boolean getForbidRaiseHandStatus();

    /**
     * Follows the same read, write and observe pattern as the other forbid settings.
     * requestForbidAllAudio changes the setting, and getObservableOfForbidAllAudioStatus reports
     * it.
     */
    boolean getForbidAllAudioStatus();

    void requestForbidAllAudio(boolean forbidAll);

    boolean getStudentSwitchPPTState();

    //是否开启上下课
    boolean enableSwitchClass();

    boolean enableFixChatPanel1v1();

    void requestForbidStudentSwitchPPT(boolean forbid);

    /**
     * The layout is set here, watched through getObservableOfRoomLayoutSwitch and read
     * synchronously through getCurrentRoomLayout.
     */
    void requestRoomLayoutSwitch(LPConstants.RoomLayoutMode roomLayoutMode);

    Observable<LPConstants.RoomLayoutMode> getObservableOfRoomLayoutSwitch();

    LPConstants.RoomLayoutMode getCurrentRoomLayout();

    void requestForbidRaiseHand(boolean forbid);

    void uploadDeviceInfo(Map<String, String> params);

    void requestSwitchClass();

    /**
     * The Long carries no unit in this signature.
     */
    Observable<Long> getObservableOfRealStartTime();

    Observable<LPResRoomReloadModel> getObservableOfWebrtcChange();

    Observable<LPResRoomReloadModel> getObservableOfRoomReload();

    Observable<Integer> getObservableOfClassSwitch();

    Observable<Integer> getObservableOfClassSwitchState();

    Observable<Boolean> getObservableOfForbidAllAudioStatus();

    Observable<Boolean> getObservableOfForbidRaiseHand();

    Observable<Boolean> getObservableOfForbidStudentSwitchPPT();

    /**
     * Start and end each pair a void request with an Integer stream, so the outcome of a request
     * is seen only by subscribing to the matching observable.
     */
    void requestClassStart();

    Observable<Integer> getObservableOfClassStart();

    void requestClassEnd();

    Observable<Integer> getObservableOfClassEnd();

    void requestBroadcastEnd();

    void requestBroadcastStart();

    Observable<Boolean> getObservableOfBroadcastEnable();

    Observable<LPBroadcastModel> getObservableOfBroadcastBegin();

    Observable<LPBroadcastModel> getObservableOfBroadcastEnd();

    Observable<LPBroadcastModel> getObservableOfBroadcastStatus();

    //发送广播
    @Nullable
    LPError sendBroadcast(String type, Object content, boolean cache);

    @Nullable
    LPError requestBroadcastCache(String type);

    void requestBroadcastStatus();

    /**
     * Both broadcast streams emit LPKVModel, a key and value pair, so subscribers filter by key to
     * pick out the broadcast type they sent or requested.
     */
    Observable<LPKVModel> getObservableOfBroadcast();

    Observable<LPKVModel> getObservableOfBroadcastCache();


    /**
     * This overload takes no int category, while the next one takes one. The category's allowed
     * values are not fixed by this signature.
     */
    LPError changeRoomAnnouncement(String content, String url);

    LPError changeRoomAnnouncement(int category, String content, String url);

    /**
     * There are three overloads: no argument, a boolean flag, or an int count of seconds.
     * Subscribe to the announcement stream below for the resulting IAnnouncementModel.
     */
    void requestAnnouncement(boolean hideAfterShowTimeout);

    void requestAnnouncement();

    void requestAnnouncement(int timeoutSeconds);

    Observable<IAnnouncementModel> getObservableOfAnnouncementChange();

    Observable<ILoginConflictModel> getObservableOfLoginConflict();

    boolean isAllInParentRoom();

    boolean isParentRoom();

    boolean isDefaultWhiteBoard();

    boolean isBroadcasting();

    boolean isSyncPPTVideo();

    LPAdminAuthModel getAdminAuth();

    Observable<LPAdminAuthModel> getObservableOfAdminAuth();

    boolean autoOnStage();

    List<LPExpressionModel> getExpressions();

    boolean getAutoOpenCameraStatus();

    boolean isGenerateCourseReport();

    boolean isGroupTeacherSwitchRoom();

    int getMaxActiveUsers();

    int getMaxBackUpUsers();

    /**
     * Each getter returns one feature view model. ShapeVM is the exception: it comes from
     * newShapeVM, which takes a receiver listener on each call.
     */
    QuizVM getQuizVM();

    CloudFileVM getCloudFileVM();

    ChatVM getChatVM();

    SpeakQueueVM getSpeakQueueVM();

    LPMediaVM getMediaVM();

    LiveShowVM getLiveShowVM();

    ToolBoxVM getToolBoxVM();

    OnlineUserVM getOnlineUserVM();

    LiveEEVM getLiveEEVM();

    StudyRoomVM getStudyRoomVM();

    DocListVM getDocListVM();

    DualTeacherVM getDualTeacherVM();


    ZXYBVM getZXYBVM();

    Observable<List<LPStudyReportModel>> getStudyReportList();

    Observable<String> requestStudyReport();

    Observable<LPStudyReportInfo> getBlackboardImgList(String data);

    /**
     * Unlike the get accessors, this takes an LPShapeReceiverListener argument, so each call
     * supplies its own receiver.
     */
    ShapeVM newShapeVM(ShapeVM.LPShapeReceiverListener listener);

    Observable<String> requestQuestionBeforeClass(String data);

    Observable<Integer> getTaskStateSegment(String taskId);

    LPDisableOtherStuVideoModel getDisableOtherStudentVideoData();

    Observable<LPDisableOtherStuVideoModel> getObservableOfDisableOtherStudentVideo();

    String getCustomizeAssistantLabel();

    String getCustomizeTeacherLabel();

    String getWhiteboardBackgroundUrl();

    String getRoomBackgroundUrl();

    boolean enableScreenShare();

    boolean hasH5PPTAuth();

    String[] getAuditionTip();

    boolean isAudition();

    LPConstants.SmallClassTemplateType getSmallClassTemplateType();

    LPConstants.TemplateType getTemplateType();

    Observable<Boolean> getObservableOfPPTVideoSwitch();

    /**
     * The divide-group request and its stream both use LPDivideGroupModel, so the model sent is
     * the same type the observers receive.
     */
    void requestDivideGroup(LPDivideGroupModel model);

    Observable<LPDivideGroupModel> getObservableOfDivideGroup();

    /**
     * The role flag comes in as an argument instead of being read from isTeacher(), so the caller
     * decides which role the request is made under.
     */
    void quickMuteAllStudentMic(boolean isTeacher);

    Observable<Boolean> getObservableOfQuickMuteAllStudentMic();

    /**
     * The second overload adds the IMessageModel being reported. Both give back an
     * Observable<Boolean> for the outcome.
     */
    Observable<Boolean> report(List<String> list);

    Observable<Boolean> report(List<String> list, IMessageModel iMessageModel);

    Observable<Boolean> getObservableOfH5PPTAuth();

    void requestTurntable(LPTurntableModel model);

    Observable<LPTurntableModel> getObservableOfTurntable();

    Observable<LPRandomSelectValueModel> getObservableOfRandomSelect();

    void requestPPTVideoSwitch(boolean isOpen);

    void sendJSCommonRoomRequest(String broadCastData);

    List<LPEnterRoomNative.LPSubRoomModel> getSubRoomList();

    LPEnterRoomNative.LPPartnerConfig getPartnerConfig();

    /**
     * The payload is a raw Gson JsonElement, so its shape is not checked by this signature. Rank
     * updates are read through getObservableOfRedPacketRankList.
     */
    void sendRedPacketRankListBroadcast(JsonElement sendPayload);

    Observable<RedPacketTopList> getObservableOfRedPacketRankList();

    /**
     * Unlike the other stream getters, this returns the BehaviorSubject itself. RxJava's
     * BehaviorSubject replays its latest value to each new subscriber, and it also exposes onNext
     * to whoever holds it.
     */
    BehaviorSubject<LPResH5PlayModeChangeModel> getObservableOfH5PlayModeChange();

    void requestH5PPTAuth(boolean isOpen);

    Observable<LPExpReportTaskModel> requestExpReportTask();

    Observable<LPExpReportProgressModel> requestExpReportProgress();

    Observable<List<LPMainScreenNoticeModel>> getObservableOfMainScreenNotice();

    Observable<LPPlaybackProcessStatusModel> requestPlaybackProcessStatus();

    void requestMirrorMode(boolean isVideo, boolean isChecked);

    /**
     * This overload picks a student number and camera id. The shorter overload carries only the
     * video and checked flags.
     */
    void requestMirrorMode(String studentNumber, String cameraId, boolean isVideo, boolean isChecked);

    Observable<JsonObject> requestCloudRedPacketRankList(int entOrgId);

    /**
     * Each of these cloud calls returns an Observable carrying its own result. requestRedPacket,
     * by contrast, returns nothing, and its effect is seen through getObservableOfRedPacket and
     * getObservableOfRedPacketFinish.
     */
    Observable<PublishRedPacketModel> requestPublishRedPacket(int count, int coursewareId, int interactExchange);

    Observable<RobRedPacketModel> requestCloudRobRedPacket(int redpacketId);

    Observable<LPRedPacketModel> getObservableOfRedPacket();

    Observable<String> getObservableOfRedPacketFinish();

    void requestRedPacket(LPRedPacketModel model);

    Observable<LPResRoomCloudRecordStartProcessingModel> requestCloudRecordStartProcessing();
}
