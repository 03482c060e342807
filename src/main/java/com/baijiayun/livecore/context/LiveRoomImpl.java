/*
 * Implements the LiveRoom interface as a facade over a LiveRoomContextImpl held in roomCore, which
 * supplies room info, the current user, the room and web servers, the A/V manager and the global
 * view model. A caller enters through enterRoomBySign or enterRoomByJoinCode. Each one loads room
 * and user data into roomCore and then calls enterRoom, which builds and starts an initial task
 * queue. That queue's listener reports progress, retries a failed step after a growing delay up to
 * three consecutive times, and on success notifies the listener and subscribes to kick-out events.
 * reconnect runs a login queue on the same roomCore without retries. Feature view models are
 * created lazily and cached in fields; destroyViewModels clears them before reconnect and in
 * quitRoom, and most other methods forward to roomCore, adding role and admin-permission checks
 * for teacher actions.
 */
package com.baijiayun.livecore.context;

import androidx.annotation.NonNull;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;
import com.baijiayun.bjyutils.log.LogUtil;
import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.context.LPException;
import com.baijiayun.livebase.models.LPExpressionModel;
import com.baijiayun.livebase.models.LPJoinCodeEnterRoomModel;
import com.baijiayun.livebase.models.LPSignEnterRoomModel;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livebase.network.alilog.AliYunLogHelper;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.R;
import com.baijiayun.livecore.LiveRoomContextImpl;
import com.baijiayun.livecore.listener.LPRoomStatusListener;
import com.baijiayun.livecore.models.LPAdminAuthModel;
import com.baijiayun.livecore.models.LPBroadcastModel;
import com.baijiayun.livecore.models.LPDisableOtherStuVideoModel;
import com.baijiayun.livecore.models.LPDivideGroupModel;
import com.baijiayun.livecore.models.LPKVModel;
import com.baijiayun.livecore.models.LPLoginModel;
import com.baijiayun.livecore.models.LPPlaybackProcessStatusModel;
import com.baijiayun.livecore.models.LPRandomSelectValueModel;
import com.baijiayun.livecore.models.LPRedPacketModel;
import com.baijiayun.livecore.models.LPStudyReportModel;
import com.baijiayun.livecore.models.LPTSModel;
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
import com.baijiayun.livecore.models.request.LPReqDeviceInfoModel;
import com.baijiayun.livecore.models.request.LPReqRedPacketModel;
import com.baijiayun.livecore.models.roomresponse.LPExpReportProgressModel;
import com.baijiayun.livecore.models.roomresponse.LPExpReportTaskModel;
import com.baijiayun.livecore.models.roomresponse.LPResCloudRecordModel;
import com.baijiayun.livecore.models.roomresponse.LPResH5PlayModeChangeModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomCloudRecordStartProcessingModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomLoginModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomReloadModel;
import com.baijiayun.livecore.models.studyreport.LPStudyReportInfo;
import com.baijiayun.livecore.utils.CrashHandler;
import com.baijiayun.livecore.utils.LPJsonUtils;
import com.baijiayun.livecore.utils.LPSDKTaskQueue;
import com.baijiayun.livecore.utils.LPSdkVersionUtils;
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
import com.baijiayun.livecore.viewmodels.impl.LPDocListViewModel;
import com.baijiayun.livecore.viewmodels.impl.LPDualTeacherViewModel;
import com.baijiayun.livecore.viewmodels.impl.LPLiveEEViewModel;
import com.baijiayun.livecore.viewmodels.impl.LPLiveShowViewModel;
import com.baijiayun.livecore.viewmodels.impl.LPPPTViewModel;
import com.baijiayun.livecore.viewmodels.impl.LPQuizViewModel;
import com.baijiayun.livecore.viewmodels.impl.LPShapeViewModel;
import com.baijiayun.livecore.viewmodels.impl.LPStudyRoomViewModel;
import com.baijiayun.livecore.viewmodels.impl.LPToolBoxViewModel;
import com.baijiayun.livecore.viewmodels.impl.LPZXYBViewModel;
import com.baijiayun.livecore.viewmodels.impl.PPTVM;
import com.baijiayun.livecore.viewmodels.impl.ShapeVM;
import com.baijiayun.livecore.wrapper.LPPlayer;
import com.baijiayun.livecore.wrapper.LPRecorder;
import com.baijiayun.livecore.wrapper.impl.LPRTCRecorderImpl;
import com.tencent.mmkv.MMKV;



import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;





public class LiveRoomImpl implements LiveRoom {

    /**
     * Set by enterRoom and reconnect and also handed to roomCore; quitRoom sets it back to null,
     * and requestClassStart checks it for null before reporting an error.
     */
    public LPRoomStatusListener roomStatusListener;
    /**
     * Created in the constructor. Most methods read it without a null check; only the chat,
     * online-user and speak-queue getters and getCloudRecordStatus handle a null roomCore.
     */
    public LiveRoomContextImpl roomCore;
    /**
     * Each of these view model fields is filled on the first call to its getter and reused after
     * that, until destroyViewModels destroys it and sets it to null. shapeVM is the exception:
     * only newShapeVM fills it.
     */
    public DocListVM docListVM;
    public QuizVM quizVM;
    public ToolBoxVM toolBoxVM;
    public LiveShowVM liveShowVM;
    public StudyRoomVM studyRoomVM;
    public ZXYBVM zxybVM;
    public ShapeVM shapeVM;
    public LiveEEVM liveEEVM;

    /**
     * Replaced on every subscribeKickOut call and disposed in quitRoom.
     */
    public Disposable kickOutSubscription;
    /**
     * Holds the pending delayed retry of the initial task queue. It is disposed at the start of
     * enterRoom, when retries give up, when the queue finishes, and in quitRoom.
     */
    public Disposable retrySubscription;
    /**
     * Counts consecutive failed steps of the initial queue. Any step that starts without an error
     * resets it to 0, and once it goes above 3 the launch fails.
     */
    public int retryCount;
    /**
     * Used only by requestCloudRobRedPacket, to decide on the client whether a grab attempt goes
     * to the server.
     */
    public final Random random = new Random();
    public DualTeacherVM dualTeacherVM;
    /**
     * The initial queue built by enterRoom, stored so the delayed retry callback can call retry on
     * it. The queue built by reconnect is not stored here.
     */
    public LPSDKTaskQueue taskQueue;


    /**
     * Builds roomCore for the SDK's deploy type and sets the log helper's live type and custom
     * domain prefix. It also records an app version string of the form
     * APP_<packageName>_<versionName>, for example APP_com.example.app_1.2.0. If the package
     * lookup fails, the version is not set and only the stack trace is printed.
     */
    public LiveRoomImpl(Context context) {
        if (roomCore == null) {
            roomCore = new LiveRoomContextImpl(context, LiveSDK.getDeployType());
        }

        AliYunLogHelper.getInstance().setLiveType(0);
        AliYunLogHelper.getInstance().setCustomDomain(LiveSDK.customEnvironmentPrefix);
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            LPSdkVersionUtils.setSdkVersion("APP".concat("_")
                    .concat(packageInfo.packageName).concat("_")
                    .concat(packageInfo.versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setRemoteDefaultVideoStreamType(BJYRtcCommon.DualStreamType type) {
        roomCore.getAVManager().setRemoteDefaultVideoStreamType(type);
    }

    @Override
    public LPError changeRoomAnnouncement(int type, String announcementTitle,
                                          String announcementContent) {
        if (isAssistant() && getAdminAuth() != null && !getAdminAuth().notice) {
            return LPError.getNewError(LPError.CODE_ERROR_PERMISSION_DENY);
        }

        roomCore.getRoomServer().requestNoticeChange(type, announcementTitle, announcementContent);

        return null;
    }

    @Override
    public LPError changeRoomAnnouncement(String announcementTitle,
                                          String announcementContent) {
        // The two-argument form uses announcement type 0.
        return changeRoomAnnouncement(0, announcementTitle, announcementContent);
    }

    @Override
    public boolean enableSwitchClass() {
        if (isGroupTeacherSwitchRoom()) {
            return canSwitchRoom()
                    && roomCore.getParentRoomInfo() != null;
        } else {
            return canSwitchRoom()
                    && roomCore.getParentRoomInfo() == null;

        }
    }

    @Override
    public ChatVM getChatVM() {
        if (roomCore == null) {
            return null;
        }
        return roomCore.getChatVM();
    }

    @Override
    public LPResCloudRecordModel getCloudRecordStatus() {
        if (roomCore == null || roomCore.getGlobalVM() == null) {
            return new LPResCloudRecordModel(LPConstants.CloudRecordStatus.Stopped.getStatus());
        }
        return roomCore.getGlobalVM().getCloudRecordStatus();
    }

    @Override
    public DocListVM getDocListVM() {
        if (docListVM == null) {
            docListVM = new LPDocListViewModel(roomCore);
        }

        return docListVM;
    }

    @Override
    public DualTeacherVM getDualTeacherVM() {
        if (dualTeacherVM == null) {
            dualTeacherVM = new LPDualTeacherViewModel(roomCore);
        }

        return dualTeacherVM;
    }

    @Override
    public boolean getForbidRaiseHandStatus() {
        if (isTeacherOrAssistant() || isGroupTeacherOrAssistant()) {
            return roomCore.getGlobalVM().getForbidRaiseHandStatus();
        } else {
            if (roomCore.getRoomInfo().roomType == LPConstants.LPRoomType.NewSmallGroup) {
                return roomCore.getGlobalVM().getForbidRaiseHandStatus();
            } else {
                return roomCore.getGlobalVM().getForbidRaiseHandStatus()
                        || roomCore.getPartnerConfig().disableLiveSpeakRequest == 1;
            }
        }
    }

    @Override
    public LiveEEVM getLiveEEVM() {
        if (liveEEVM == null) {
            liveEEVM = new LPLiveEEViewModel(roomCore);
        }
        return liveEEVM;
    }

    @Override
    public LiveShowVM getLiveShowVM() {
        if (liveShowVM == null) {
            liveShowVM = new LPLiveShowViewModel(roomCore);
        }

        return liveShowVM;
    }

    @Override
    public Observable<ILoginConflictModel> getObservableOfLoginConflict() {
        return roomCore.getGlobalVM().getPublishSubjectOfLoginConflict().map(lpResRoomLoginConflictModel -> lpResRoomLoginConflictModel);
    }

    @Override
    public Observable<LPRedPacketModel> getObservableOfRedPacket() {
        return roomCore.getGlobalVM().getObservableOfRedPacket().doOnNext(lpRedPacketModel -> AliYunLogHelper.getInstance().addVerboseLog("红包雨开始：" + LPJsonUtils.toString(lpRedPacketModel)
        ));
    }

    @Override
    public Observable<String> getObservableOfRedPacketFinish() {
        return roomCore.getGlobalVM().getObservableOfRedPacketFinish().doOnNext(s -> AliYunLogHelper.getInstance().addVerboseLog("红包雨结束：" + s
        ));
    }

    @Override
    public OnlineUserVM getOnlineUserVM() {
        if (roomCore == null) {
            return null;
        }
        return roomCore.getOnlineUserVM();
    }

    @Override
    public QuizVM getQuizVM() {
        if (quizVM == null) {
            quizVM = new LPQuizViewModel(roomCore);
        }

        return quizVM;
    }

    @Override
    public LPConstants.SmallClassTemplateType getSmallClassTemplateType() {
        if (roomCore.getRoomInfo() != null && roomCore.getRoomInfo().templateType != null) {
            return roomCore.getRoomInfo().templateType;
        } else {
            return LPConstants.SmallClassTemplateType.DEFAULT;
        }
    }

    @Override
    public SpeakQueueVM getSpeakQueueVM() {
        if (roomCore == null) {
            return null;
        }
        return roomCore.getSpeakQueueVM();
    }

    @Override
    public Observable<List<LPStudyReportModel>> getStudyReportList() {
        return roomCore.getWebServer().getStudyReportList(String.valueOf(roomCore.getRoomInfo().roomId), roomCore.getRoomToken());
    }

    @Override
    public StudyRoomVM getStudyRoomVM() {
        if (studyRoomVM == null) {
            studyRoomVM = new LPStudyRoomViewModel(roomCore);
        }

        return studyRoomVM;
    }

    @Override
    public ToolBoxVM getToolBoxVM() {
        if (toolBoxVM == null) {
            toolBoxVM = new LPToolBoxViewModel(roomCore);
        }

        return toolBoxVM;
    }

    @Override
    public ZXYBVM getZXYBVM() {
        if (zxybVM == null) {
            zxybVM = new LPZXYBViewModel(roomCore);
        }

        return zxybVM;
    }

    @Override
    public boolean hasH5PPTAuth() {
        Boolean res = roomCore.getGlobalVM().getObservableOfH5PPTAuth().getValue();
        if (res == null) {
            return false;
        } else {
            return res;
        }
    }

    @Override
    public boolean isAllInParentRoom() {
        if (isTeacherOrAssistant()) {
            if (roomCore.getParentRoomInfo() != null) {
                return isParentRoom();
            }
            return roomCore.isSwitchClassResult();
        } else {
            return isParentRoom();
        }
    }

    /**
     * Disposes the earlier subscription first, so that repeated launches, such as enterRoom
     * followed by reconnect, keep a single kick-out handler. Events are delivered on the Android
     * main thread to onKickedOut, which quits the room.
     */
    public final void subscribeKickOut() {
        RxUtils.dispose(kickOutSubscription);
        kickOutSubscription = roomCore.getGlobalVM()
                .getObservableOfKickOut()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onKickedOut);
    }

    @Override
    public ShapeVM newShapeVM(ShapeVM.LPShapeReceiverListener shapeReceiverListener) {
        if (shapeVM == null) {
            shapeVM = new LPShapeViewModel(roomCore, shapeReceiverListener);
        } else {
            ((LPShapeViewModel) shapeVM).addShapeReceiver(shapeReceiverListener);
        }

        return shapeVM;
    }

    @Override
    public void quitRoom() {
        destroyViewModels();

        if (roomCore != null) {
            roomCore.onDestroy();
        }
        roomStatusListener = null;
        RxUtils.dispose(kickOutSubscription);
        RxUtils.dispose(retrySubscription);
        LPRTCRecorderImpl.beautyLevel = 0;
        LPRTCRecorderImpl.whitenessLevel = 0;
        // The stack trace of a fresh Throwable shows which caller started the exit, for example
        // the kick-out handler or a direct user call.
        AliYunLogHelper.getInstance().addDebugLog("离开房间 " + Log.getStackTraceString(new Throwable()));
        AliYunLogHelper.getInstance().onDestroy();
        CrashHandler.getInstance().destroy();
        LogUtil.dispose();
    }

    @Override
    public void reconnect(final LPRoomStatusListener roomStatusListener) {
        // Logging is set up again at verbose level before anything else logs. The third argument
        // is true here, while enterRoom passes false.
        LogUtil.init(roomCore.getContext(), Log.VERBOSE, true, true);
        destroyViewModels();
        roomCore.release();

        this.roomStatusListener = roomStatusListener;
        roomCore.setRoomStatusListener(this.roomStatusListener);
        AliYunLogHelper.getInstance().addDebugLog("重连，重进房间");

        roomCore.createLoginTaskQueue(new LPSDKTaskQueue.LPTaskQueueListener() {
            @Override
            public void onTaskQueueShouldStart(LPSDKTaskQueue queue) {
            }

            @Override
            public boolean areYouNeedPauseTheTaskQueue(LPSDKTaskQueue queue, LPSDKTaskQueue.TaskItem shouldStartTask) {
                AliYunLogHelper.getInstance().addDebugLog("当前任务=" + shouldStartTask.getTaskName() + ". 进度 "
                        + queue.getIndexOfTask(shouldStartTask) + "/" + queue.getTaskCount());
                boolean error = null != shouldStartTask.getError();
                if (error) {
                    AliYunLogHelper.getInstance().addErrorLog("当前任务=" + shouldStartTask.getTaskName()
                            + ", 错误码=" + shouldStartTask.getError().getCode()
                            + ", 错误信息=" + shouldStartTask.getError().getMessage());
                    roomStatusListener.onLaunchError(shouldStartTask.getError());
                    queue.stop();
                } else {
                    roomStatusListener.onLaunchSteps(
                            queue.getIndexOfTask(shouldStartTask),
                            queue.getTaskCount());
                }
                return error;
            }

            @Override
            public void onTaskQueueFinished(LPSDKTaskQueue queue) {
                queue.stop();
                getOnlineUserVM();
                roomCore.getGlobalVM().onRoomLaunchSuccess();
                roomStatusListener.onLaunchSuccess(LiveRoomImpl.this);
                roomCore.getGlobalVM().onPostRoomLaunchSuccess();
                subscribeKickOut();
                // Only the room id is passed here; the token argument is an empty string.
                AliYunLogHelper.getInstance().setLiveRoomInfo(String.valueOf(roomCore.getRoomInfo().roomId), "");
                AliYunLogHelper.getInstance().addDebugLog("重连成功");
            }
        }).start();
    }

    @Override
    public void requestAnnouncement() {
        roomCore.getRoomServer().requestNotice();
    }

    @Override
    public void requestAnnouncement(int noticeType) {
        roomCore.getRoomServer().requestNotice(noticeType);
    }

    @Override
    public void requestAnnouncement(boolean isUseNoticeManager) {
        roomCore.getRoomServer().requestNotice(isUseNoticeManager);
    }

    @Override
    public void requestClassEnd() {
        if (getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.ONEONONE
                && roomCore.getRoomInfo().fromSelfStudyTeachOutside) {
            roomCore.getRoomServer().requestClassEnd();
        } else {
            if (roomCore.getCurrentUser().type != LPConstants.LPUserType.Teacher &&
                    roomCore.getCurrentUser().type != LPConstants.LPUserType.Assistant) {
                // The localized hint is built from three string resources: the message template,
                // filled in with the role name and the action name.
                LPError error = new LPError(LPError.CODE_ERROR_PERMISSION_DENY,
                        getResources().getString(R.string.lp_class_end_hint,
                                getResources().getString(R.string.lp_override_role_teacher_or_assistant),
                                getResources().getString(R.string.lp_override_class_end)));
                roomStatusListener.onLivingError(error);
                return;
            }

            if (roomCore.getCurrentUser().type == LPConstants.LPUserType.Assistant &&
                    getAdminAuth() != null && !getAdminAuth().classStartEnd) {
                roomStatusListener.onLivingError(LPError.getNewError(LPError.CODE_ERROR_PERMISSION_DENY,
                        getResources().getString(R.string.lp_class_start_deny)));
                return;
            }
            // The request carries whether the room is a new group live room, plus the class-end
            // operation from room info.
            roomCore.getRoomServer().requestClassEnd(roomCore.isNewGroupLive(), roomCore.getRoomInfo().classEndOperation);
        }
    }

    @Override
    public void requestClassStart() {
        // If the class has already started, a status error is reported (only when a listener is
        // set) and no start request or broadcast is sent.
        if (roomCore.getGlobalVM().isClassStarted()) {
            if (roomStatusListener != null) {
                roomStatusListener.onLivingError(LPError.getNewError(
                        LPError.CODE_ERROR_STATUS_ERROR,
                        getResources().getString(R.string.lp_class_already_start_hint,
                                getResources().getString(R.string.lp_override_class_start))));
            }
            return;
        }

        // 清晰度
        LPConstants.LPResolutionType type = getRecorder().getVideoDefinition();
        // Maps the recorder's definition to the numeric code sent with the start request: LOW
        // gives 0, HIGH 2, _720 4, _1080 6, and any other value -1. For example, a recorder set to
        // _720 sends 4.
        int tp;
        switch (type) {
            case LOW:
                tp = 0;
                break;
            case HIGH:
                tp = 2;
                break;
            case _720:
                tp = 4;
                break;
            case _1080:
                tp = 6;
                break;
            default:
                tp = -1;
                break;
        }

        // The first flag is true only in a new group live room whose switchRoomRole is not 2. The
        // fixed 0 and the partner's largeClassDefinition are passed along unchanged.
        roomCore.getRoomServer().requestClassStart(roomCore.isNewGroupLive() && !isGroupTeacherSwitchRoom(), 0, tp,
                roomCore.getPartnerConfig().largeClassDefinition);

        // The start time broadcast under classroom_real_start_time is this device's clock in
        // milliseconds, not a server time. Both flags are true for this broadcast.
        LPTSModel lpTSModel = new LPTSModel();
        lpTSModel.ts = System.currentTimeMillis();
        roomCore.getRoomServer().requestBroadcastSend("classroom_real_start_time",
                LPJsonUtils.toJsonObject(lpTSModel), true, true);
    }

    @Override
    public LPError requestCloudRecord(LPConstants.CloudRecordStatus cloudRecordStatus) {
        if (!canCloudRecord()) {
            return LPError.getNewError(LPError.CODE_ERROR_PERMISSION_DENY);
        }

        if (isAssistant() && getAdminAuth() != null && !getAdminAuth().cloudRecord) {
            return LPError.getNewError(LPError.CODE_ERROR_PERMISSION_DENY);
        }

        roomCore.getGlobalVM().requestCloudRecord(cloudRecordStatus);

        return null;
    }

    @Override
    public Observable<RobRedPacketModel> requestCloudRobRedPacket(int redPacketId) {
        // If the red packet currently held by the global view model has this id, a random float in
        // [0, 1) that is above its sensitivity fails the grab locally, with no network call.
        // Example: with sensitivity 0.3, a draw of 0.75 returns the low-sensitivity error and a
        // draw of 0.2 goes on to the server. A different or missing current packet skips this
        // check.
        LPRedPacketModel model = roomCore.getGlobalVM().getRedPacket();
        if (model != null && model.id.equals(String.valueOf(redPacketId))) {
            if (random.nextFloat() > model.sensitivity) {
                return Observable.error(new LPException(LPError.CODE_ERROR_RED_PACKET_LOW_SENSITIVITY, "大于老师的红包灵敏度"));
            }
        }

        // The grab request carries the current user's id, number, name and numeric type code as a
        // JSON object.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", roomCore.getCurrentUser().userId);
        jsonObject.addProperty("number", roomCore.getCurrentUser().number);
        jsonObject.addProperty("name", roomCore.getCurrentUser().name);
        jsonObject.addProperty("type", roomCore.getCurrentUser().getType().getType());

        return roomCore.getWebServer().grabRedPacket(roomCore.getRoomInfo().roomId, roomCore.getRoomToken(), redPacketId, jsonObject);
    }

    @Override
    public Observable<LPExpReportProgressModel> requestExpReportProgress() {
        return roomCore.getWebServer().getExpReportProgress(roomCore.getRoomInfo().roomId, roomCore.getRoomToken())
                .map(this::appendEmotionReportUrl);
    }

    @Override
    public void requestMirrorMode(boolean isLocal, boolean mirror) {
        roomCore.getSpeakQueueVM().requestMirrorModeAllSwitch(isLocal, mirror);
    }

    @Override
    public void requestMirrorMode(String videoId, String uid, boolean isLocal, boolean mirror) {
        roomCore.getSpeakQueueVM().requestMirrorModeSwitch(videoId, uid, isLocal, mirror);
    }

    @Override
    public Observable<PublishRedPacketModel> requestPublishRedPacket(int coin, int type, int id) {
        // 是否老师权限
        if (!isTeacher()) {
            return Observable.error(new LPException(LPError.CODE_ERROR_INVALID_USER_ROLE, "仅老师可发布红包雨"));
        }

        if (coin < 0 || type < coin || id < 0) {
            return Observable.error(new LPException(LPError.CODE_ERROR_INVALID_PARAMS, "参数错误"));
        }

        // 是否开启红包雨功能
        if (getPartnerConfig().enableRedPacket != 1) {
            return Observable.error(new LPException(LPError.CODE_ERROR_PERMISSION_DENY, "未启用功能"));
        }

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", roomCore.getCurrentUser().userId);
        jsonObject.addProperty("number", roomCore.getCurrentUser().number);
        jsonObject.addProperty("name", roomCore.getCurrentUser().name);
        jsonObject.addProperty("type", roomCore.getCurrentUser().getType().getType());

        LPReqRedPacketModel lpReqRedPacketModel = new LPReqRedPacketModel(roomCore.getRoomInfo().roomId,
                coin, type, roomCore.getPartnerId(), id, roomCore.getRoomToken(), jsonObject);

        return roomCore.getWebServer().publishRedPacket(lpReqRedPacketModel);
    }

    @Override
    public Observable<String> requestQuestionBeforeClass(String teacherName) {
        String roomId;
        String token;
        if (roomCore.getParentRoomInfo() == null) {
            roomId = String.valueOf(roomCore.getRoomInfo().roomId);
            token = roomCore.getRoomToken();
        } else {
            roomId = String.valueOf(roomCore.getParentRoomId());
            token = roomCore.getParentRoomInfo().enterRoomParentUser.token;
        }

        return roomCore.getWebServer().getQuestionUrl(roomId,
                teacherName, token);
    }

    @Override
    public void requestRedPacket(LPRedPacketModel lpRedPacketModel) {
        if (!isTeacher() || lpRedPacketModel == null) {
            return;
        }

        roomCore.getGlobalVM().requestRedPacket(lpRedPacketModel);
    }

    @Override
    public Observable<String> requestStudyReport() {
        // The token comes first and the room id string second here, the reverse of the argument
        // order in getStudyReportList.
        return roomCore.getWebServer().getTaskNumber(roomCore.getRoomToken(),
                String.valueOf(roomCore.getRoomInfo().roomId));
    }

    @Override
    public void requestSwitchClass() {
        if (isTeacherOrAssistant()) {
            if (roomCore.getParentRoomInfo() == null) {
                roomCore.getRoomServer().requestQuickSwitchClass(roomCore.isSwitchClassResult(), roomCore.getRoomInfo().roomId);
            } else {
                roomCore.getRoomServer().requestSwitchClass(false, roomCore.getParentRoomId()
                        , roomCore.getGroupId(), roomCore.getRoomInfo().roomId);
            }
        } else {
            roomCore.getRoomServer().requestSwitchClass(true, roomCore.getEnterRoomConfig().roomInfo.roomId,
                    roomCore.getGroupId(), roomCore.getParentRoomId());
        }
    }

    @Override
    public void uploadDeviceInfo(Map<String, String> network) {
        roomCore.getWebServer().reportDeviceInfo(new LPReqDeviceInfoModel(String.valueOf(roomCore.getRoomInfo().roomId),
                roomCore.getRoomToken(), roomCore.getCurrentUser().number, roomCore.getCurrentUser().name,
                String.valueOf(roomCore.getCurrentUser().type.getType()), network));
    }

    /**
     * True only when room info does not disable switching, the room is a new group live room or
     * has a parent, and the user is a teacher or assistant at main or group level.
     */
    public final boolean canSwitchRoom() {
        return !roomCore.getRoomInfo().disableSwitchClass
                && (roomCore.isNewGroupLive() || roomCore.getParentRoomInfo() != null)
                && (isTeacherOrAssistant() || isGroupTeacherOrAssistant());
    }

    /**
     * Appends query parameters to roomCore's animated PPT base URL. The avatar and the name are
     * URL-encoded as UTF-8, and a missing avatar becomes an empty value; the number, ids and token
     * are appended as they are. can_page is 0 only for a student or visitor in a OneOnOne or Multi
     * room, and 1 in every other case. For example, a student in a Multi room gets can_page=0 but
     * gets 1 in any other room type.
     */
    public String buildAnimPptUrl() throws UnsupportedEncodingException {
        String avatar = getCurrentUser().getAvatar();
        if (TextUtils.isEmpty(avatar)) {
            avatar = "";
        }

        int canPage = getRoomInfo().roomType == LPConstants.LPRoomType.OneOnOne ||
                getRoomInfo().roomType == LPConstants.LPRoomType.Multi ?
                (getCurrentUser().getType() == LPConstants.LPUserType.Student ||
                        getCurrentUser().getType() == LPConstants.LPUserType.Visitor ? 0 : 1) : 1;

        LPConstants.LPUserType lpUserType = getCurrentUser().getType();

        // The exception is declared because URLEncoder.encode with a charset name throws the
        // checked UnsupportedEncodingException.
        return roomCore.getAnimPPTUrl()
                .concat("?class_id=").concat(String.valueOf(getRoomInfo().roomId))
                .concat("&token=").concat(roomCore.getRoomToken())
                // 用户头像和用户名进行URLEncoder
                .concat("&user_avatar=").concat(URLEncoder.encode(avatar, "UTF-8"))
                .concat("&user_name=").concat(URLEncoder.encode(getCurrentUser().getName(), "UTF-8"))
                .concat("&user_number=").concat(getCurrentUser().getNumber())
                .concat("&user_type=").concat(String.valueOf(lpUserType.getType()))
                .concat("&user_group=").concat(String.valueOf(getCurrentUser().getGroup()))
                .concat("&can_page=").concat(String.valueOf(canPage))
                .concat("&sync_scroll=1");
    }

    public List<String> getBackupPicHosts() {
        return roomCore.getBackupPicHosts();
    }

    public String getDefaultPicHost() {
        return roomCore.getDefaultPicHost();
    }

    public LPLoginModel getMasterInfo() {
        return roomCore.getMasterInfo();
    }

    public LPResRoomLoginModel getRoomLoginModel() {
        return roomCore.getRoomLoginModel();
    }

    /**
     * Returns the room server's subject itself, so callers can subscribe to JS command strings and
     * can also push into it.
     */
    public PublishSubject<String> getJSCommandObservable() {
        return roomCore.getRoomServer().getObservableOfJSCommandNotifier();
    }

    /**
     * Installs a fresh LPRoomInfo with no room id, unlike enterRoomBySign, and initializes the
     * current user with an empty replacement role. A teacher is also stored as the room's teacher
     * user. The join code is recorded in roomCore and the log helper before enterRoom starts the
     * launch.
     */
    public void enterRoomByJoinCode(LPJoinCodeEnterRoomModel joinCodeEnterRoomModel, LPRoomStatusListener roomStatusListener) {
        // JoinCode去掉空格和换行符
        String joinCode = joinCodeEnterRoomModel.joinCode.trim();

        LPRoomInfo lpRoomInfo = new LPRoomInfo();
        roomCore.setRoomInfo(lpRoomInfo);

        LPUserModel userModel = new LPUserModel(joinCodeEnterRoomModel.userName, joinCodeEnterRoomModel.userAvatar, joinCodeEnterRoomModel.userType);
        userModel.customStr = joinCodeEnterRoomModel.customStr;

        roomCore.initCurrentUser(userModel, "");
        roomCore.setJoinCode(joinCode);

        if (joinCodeEnterRoomModel.userType == LPConstants.LPUserType.Teacher) {
            roomCore.setTeacherUser(roomCore.getCurrentUser());
        }

        AliYunLogHelper.getInstance().setCode(joinCode);
        AliYunLogHelper.getInstance().addDebugLog("参加码进房间：" + joinCode
                + ", 用户信息：" + roomCore.getCurrentUser().toString());
        enterRoom(roomStatusListener);
    }

    /**
     * Sets the room id and uses the sign as the room token. It copies the number, group,
     * replacement number and custom string onto the user and passes the replacement role to
     * initCurrentUser. A teacher is also stored as the room's teacher user before enterRoom runs.
     */
    public void enterRoomBySign(LPSignEnterRoomModel signEnterRoomModel, LPRoomStatusListener roomStatusListener) {
        LPRoomInfo lpRoomInfo = new LPRoomInfo();
        lpRoomInfo.roomId = signEnterRoomModel.roomId;
        roomCore.setRoomInfo(lpRoomInfo);
        roomCore.setRoomToken(signEnterRoomModel.sign);

        LPUserModel userModel = new LPUserModel(signEnterRoomModel.userName, signEnterRoomModel.userAvatar, signEnterRoomModel.userType);
        userModel.number = signEnterRoomModel.userNumber;
        userModel.groupId = signEnterRoomModel.groupId;
        userModel.replaceUserNumber = signEnterRoomModel.replaceUserNumber;
        userModel.customStr = signEnterRoomModel.customStr;
        roomCore.initCurrentUser(userModel, signEnterRoomModel.replaceUserRole);

        if (signEnterRoomModel.userType == LPConstants.LPUserType.Teacher) {
            roomCore.setTeacherUser(roomCore.getCurrentUser());
        }

        AliYunLogHelper.getInstance().setLiveRoomInfo(String.valueOf(signEnterRoomModel.roomId), signEnterRoomModel.sign);
        AliYunLogHelper.getInstance().addDebugLog("签名进房间：" + signEnterRoomModel.roomId + ", 用户信息："
                + roomCore.getCurrentUser().toString());
        enterRoom(roomStatusListener);
    }

    /**
     * Cancels any pending retry from an earlier attempt, stores the listener on both this object
     * and roomCore, then builds and starts the initial task queue. The MMKV root check only logs
     * when MMKV reports no root directory; the launch continues either way.
     */
    public final void enterRoom(final LPRoomStatusListener roomStatusListener) {
        LogUtil.init(roomCore.getContext(), Log.VERBOSE, false, true);
        RxUtils.dispose(retrySubscription);
        String mmkvRoot = MMKV.getRootDir();
        if (TextUtils.isEmpty(mmkvRoot)) {
            LogUtil.e("mmkv", "crash " + Log.getStackTraceString(new Throwable()));
        }
        this.roomStatusListener = roomStatusListener;
        roomCore.setRoomStatusListener(this.roomStatusListener);

        // The queue is stored in the field before start, because retryLaunch reaches it through
        // that field rather than through the callback's queue argument.
        taskQueue = roomCore.createInitialTaskQueue(new LPSDKTaskQueue.LPTaskQueueListener() {
            @Override
            public void onTaskQueueShouldStart(LPSDKTaskQueue queue) {
            }

            @Override
            public boolean areYouNeedPauseTheTaskQueue(LPSDKTaskQueue queue, LPSDKTaskQueue.TaskItem shouldStartTask) {
                boolean error = null != shouldStartTask.getError();
                AliYunLogHelper.getInstance().addDebugLog("当前任务=" + shouldStartTask.getTaskName() + ". 进度 "
                        + queue.getIndexOfTask(shouldStartTask) + "/" + queue.getTaskCount() + ", 是否出错=" + error);
                if (error) {
                    retryCount++;
                    AliYunLogHelper.getInstance()
                            .addErrorLog("重连次数：" + retryCount + ". 当前任务=" + shouldStartTask.getTaskName()
                                    + ", 错误码=" + shouldStartTask.getError().getCode()
                                    + ", 错误信息=" + shouldStartTask.getError().getMessage());
                    if (retryCount > 3 || !shouldStartTask.getError().shouldRetry()) {
                        RxUtils.dispose(retrySubscription);
                        LiveRoomImpl.this.roomStatusListener.onLaunchError(shouldStartTask.getError());
                        queue.stop();
                        AliYunLogHelper.getInstance().setDefaultConfig(roomCore.getContext());
                    } else {
                        retrySubscription = Observable.timer(retryCount, TimeUnit.SECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(this::retryLaunch);
                    }
                } else {
                    LiveRoomImpl.this.roomStatusListener.onLaunchSteps(
                            queue.getIndexOfTask(shouldStartTask),
                            queue.getTaskCount());
                    retryCount = 0;
                }
                return error;
            }

            // Runs on the main thread when the retry timer fires and calls retry on the stored
            // taskQueue. The Long argument is the timer's tick and is not used.
            private void retryLaunch(Long aLong) throws Exception {
                AliYunLogHelper.getInstance().addErrorLog("队列重试, 第 " + retryCount + "次");
                taskQueue.retry();
            }

            @Override
            public void onTaskQueueFinished(LPSDKTaskQueue queue) {
                RxUtils.dispose(retrySubscription);
                queue.stop();
                getOnlineUserVM();
                roomCore.getGlobalVM().onRoomLaunchSuccess();
                LiveRoomImpl.this.roomStatusListener.onLaunchSuccess(LiveRoomImpl.this);
                roomCore.getGlobalVM().onPostRoomLaunchSuccess();
                subscribeKickOut();
                AliYunLogHelper.getInstance().setUserInfo(roomCore.getCurrentUser());
                AliYunLogHelper.getInstance().setLiveRoomInfo(String.valueOf(roomCore.getRoomInfo().roomId), "");
                AliYunLogHelper.getInstance().setConfig(roomCore.getPartnerConfig().dashboardLogUploadUrl,
                        roomCore.getPartnerConfig().aliLogLevel);
                AliYunLogHelper.getInstance().addDebugLog("进房间成功");
            }
        });
        taskQueue.start();
    }

    /**
     * Logs the kick-out error code and message, then runs the full quitRoom teardown. The status
     * listener is not notified here.
     */
    private void onKickedOut(LPError lpError) throws Exception {
        AliYunLogHelper.getInstance().addDebugLog("被踢出房间，错误码=" + lpError.getCode()
                + ", 错误信息=" + lpError.getMessage());
        quitRoom();
    }

    /**
     * Returns a new PPT view model on every call; it is not cached. It shares the cached doc list
     * view model, so calling it creates that doc list view model if it does not exist yet.
     */
    public PPTVM createPPTViewModel(PPTVM.LPPPTFragmentInterface pptFragmentInterface) {
        return new LPPPTViewModel(pptFragmentInterface, roomCore, getDocListVM());
    }

    /**
     * Destroys each cached view model and sets it to null, so the next getter call builds a fresh
     * one against roomCore. The chat, online-user, speak-queue, cloud-file and media view models
     * come from roomCore and are left to it.
     */
    public final void destroyViewModels() {
        if (docListVM != null) {
            docListVM.destroy();
            docListVM = null;
        }

        if (quizVM != null) {
            quizVM.destroy();
            quizVM = null;
        }

        if (toolBoxVM != null) {
            toolBoxVM.destroy();
            toolBoxVM = null;
        }

        if (liveShowVM != null) {
            liveShowVM.destroy();
            liveShowVM = null;
        }

        if (studyRoomVM != null) {
            studyRoomVM.destroy();
            studyRoomVM = null;
        }

        if (zxybVM != null) {
            zxybVM.destroy();
            zxybVM = null;
        }

        if (shapeVM != null) {
            shapeVM.destroy();
            shapeVM = null;
        }

        if (dualTeacherVM != null) {
            dualTeacherVM.destroy();
            dualTeacherVM = null;
        }

        if (liveEEVM != null) {
            liveEEVM.destroy();
            liveEEVM = null;
        }
    }

    /**
     * Filter predicates that ignore the emitted item. They pass everything while canCloudRecord is
     * true and drop everything otherwise, and because the check runs per event, a permission
     * change takes effect in the middle of a stream.
     */
    private boolean isCloudRecordAllowed(LPResCloudRecordModel lpResCloudRecordModel) throws Exception {
        return canCloudRecord();
    }

    private boolean isCloudRecordStartAllowed(LPResRoomCloudRecordStartProcessingModel lpResRoomCloudRecordStartProcessingModel) throws Exception {
        return canCloudRecord();
    }

    /**
     * Only status 1 gets a url. The url is the web host for the current deploy type, looked up by
     * its type code, followed by the emotion report path and query, for example
     * <host>web/room/emotionReport?room_id=123&token=abc. Models with any other status pass
     * through with url unchanged. The model is modified in place and returned.
     */
    private LPExpReportProgressModel appendEmotionReportUrl(LPExpReportProgressModel lpExpReportProgressModel) throws Exception {
        if (lpExpReportProgressModel.status == 1) {
            String url = LPConstants.HOSTS_WEB[LiveSDK.getDeployType().getType()]
                    .concat("web/room/emotionReport?room_id=" + roomCore.getRoomInfo().roomId
                            + "&token=" + roomCore.getRoomToken());
            lpExpReportProgressModel.url = url;
        }
        return lpExpReportProgressModel;
    }

    @Override
    public boolean autoOnStage() {
        return roomCore.getRoomInfo().autoOnStage == 1 && roomCore.getCurrentUser().getType() == LPConstants.LPUserType.Teacher;
    }

    @Override
    public boolean canCloudRecord() {
        return roomCore.getGlobalVM().canCloudRecord();
    }

    @Override
    public boolean enableFixChatPanel1v1() {
        return getSmallClassTemplateType() == LPConstants.SmallClassTemplateType.ONEONONE
                && getPartnerConfig().enableFixChatPanel1v1;
    }

    @Override
    public boolean enableScreenShare() {
        return roomCore.getPartnerConfig().enableUseScreenShare;
    }

    @Override
    public LPAdminAuthModel getAdminAuth() {
        return roomCore.getGlobalVM().getAdminAuth();
    }

    @Override
    public String[] getAuditionTip() {
        return roomCore.getAuditionEndInfo();
    }

    @Override
    public Map<String, String> getAuthPaintColor() {
        return roomCore.getGlobalVM().getAuthPaintColor();
    }

    @Override
    public boolean getAutoOpenCameraStatus() {
        return roomCore.getRoomInfo().speakCameraTurnOn == 1;
    }

    @Override
    public Observable<LPStudyReportInfo> getBlackboardImgList(String blackboardId) {
        return roomCore.getWebServer().getStudyReport(blackboardId);
    }

    @Override
    public CloudFileVM getCloudFileVM() {
        return roomCore.getCloudFileVM();
    }

    @Override
    public LPConstants.RoomLayoutMode getCurrentRoomLayout() {
        return roomCore.getGlobalVM().getRoomLayoutSwitchSubscribe();
    }

    @Override
    public IUserModel getCurrentUser() {
        return roomCore.getCurrentUser();
    }

    @Override
    public String getCustomizeAssistantLabel() {
        return roomCore.getPartnerConfig().assistantLabel;
    }

    @Override
    public String getCustomizeTeacherLabel() {
        return roomCore.getPartnerConfig().teacherLabel;
    }


    @Override
    public LPDisableOtherStuVideoModel getDisableOtherStudentVideoData() {
        return roomCore.getGlobalVM().getDisableOtherStudentVideo();
    }

    @Override
    public List<LPExpressionModel> getExpressions() {
        return roomCore.getExpressions();
    }

    @Override
    public boolean getForbidAllAudioStatus() {
        return roomCore.getGlobalVM().getForbidAllAudioStatus();
    }

    @Override
    public int getMaxActiveUsers() {
        return roomCore.getRoomInfo().maxActiveUsers;
    }

    @Override
    public int getMaxBackUpUsers() {
        return roomCore.getRoomInfo().maxBackupUsers;
    }

    @Override
    public LPMediaVM getMediaVM() {
        return roomCore.getMediaVM();
    }

    @Override
    public Observable<LPAdminAuthModel> getObservableOfAdminAuth() {
        return roomCore.getGlobalVM().getObservableOfAdminAuth();
    }

    @Override
    public Observable<IAnnouncementModel> getObservableOfAnnouncementChange() {
        return roomCore.getGlobalVM().getPublishSubjectAnnouncement();
    }

    @Override
    public Observable<Map<String, String>> getObservableOfAuthPaintColor() {
        return roomCore.getGlobalVM().getObservableOfAuthPaintColor();
    }

    @Override
    public Observable<LPKVModel> getObservableOfBroadcast() {
        return roomCore.getGlobalVM().getPublishSubjectForBroadcastRev();
    }

    @Override
    public Observable<LPBroadcastModel> getObservableOfBroadcastBegin() {
        return roomCore.getRoomServer().getObservableOfBroadcastBegin();
    }

    @Override
    public Observable<LPKVModel> getObservableOfBroadcastCache() {
        return roomCore.getGlobalVM().getPublishSubjectForBroadcastCacheRev();
    }

    @Override
    public Observable<Boolean> getObservableOfBroadcastEnable() {
        return roomCore.getGlobalVM().getObservableOfBroadcastEnable();
    }

    @Override
    public Observable<LPBroadcastModel> getObservableOfBroadcastEnd() {
        return roomCore.getRoomServer().getObservableOfBroadcastEnd();
    }

    @Override
    public Observable<LPBroadcastModel> getObservableOfBroadcastStatus() {
        return roomCore.getRoomServer().getObservableOfBroadcastStatus()
                .filter(lpBroadcastModel -> lpBroadcastModel.status);
    }

    @Override
    public Observable<Integer> getObservableOfClassEnd() {
        return roomCore.getGlobalVM().getPublishSubjectClassEnd();
    }

    @Override
    public Observable<Integer> getObservableOfClassStart() {
        return roomCore.getGlobalVM().getPublishSubjectClassStart();
    }

    @Override
    public Observable<Integer> getObservableOfClassSwitch() {
        return roomCore.getGlobalVM().getPublishSubjectClassSwitch();
    }

    @Override
    public Observable<Integer> getObservableOfClassSwitchState() {
        return roomCore.getGlobalVM().getPublishSubjectClassSwitchState();
    }

    @Override
    public Observable<LPResCloudRecordModel> getObservableOfCloudRecordStatus() {
        return roomCore.getGlobalVM().getObservableOfCloudRecordStatus()
                .filter(this::isCloudRecordAllowed);
    }

    @Override
    public Observable<LPDisableOtherStuVideoModel> getObservableOfDisableOtherStudentVideo() {
        return roomCore.getGlobalVM().getObservableOfDisableOtherStudentVideo();
    }

    @Override
    public Observable<LPDivideGroupModel> getObservableOfDivideGroup() {
        return roomCore.getGlobalVM().getObservableOfDivideGroup()
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Boolean> getObservableOfForbidAllAudioStatus() {
        return roomCore.getGlobalVM().getObservableOfForbidAllAudioSubscribe()
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Boolean> getObservableOfForbidRaiseHand() {
        return roomCore.getGlobalVM().getObservableOfForbidRaiseHand();
    }

    @Override
    public Observable<Boolean> getObservableOfForbidStudentSwitchPPT() {
        return roomCore.getGlobalVM().getObservableOfForbidStudentSwitchPPT();
    }

    @Override
    public Observable<Boolean> getObservableOfH5PPTAuth() {
        return roomCore.getGlobalVM().getObservableOfH5PPTAuth();
    }

    @Override
    public BehaviorSubject<LPResH5PlayModeChangeModel> getObservableOfH5PlayModeChange() {
        return roomCore.getRoomServer().getObservableOfPlayMode();
    }

    @Override
    public Observable<List<LPMainScreenNoticeModel>> getObservableOfMainScreenNotice() {
        return roomCore.getGlobalVM().getObservableOfMainScreenNotice();
    }

    @Override
    public Observable<Boolean> getObservableOfPPTVideoSwitch() {
        return roomCore.getGlobalVM().getObservableOfPPTSwitch();
    }

    @Override
    public Observable<Boolean> getObservableOfQuickMuteAllStudentMic() {
        return roomCore.getGlobalVM().getObservableOfQuickMute();
    }

    @Override
    public Observable<LPRandomSelectValueModel> getObservableOfRandomSelect() {
        return roomCore.getRoomServer().getObservableOfRandomSelect();
    }
    
    @Override
    public Observable<Long> getObservableOfRealStartTime() {
        return roomCore.getGlobalVM().getPublishSubjectOfRealStartTime();
    }

    @Override
    public Observable<RedPacketTopList> getObservableOfRedPacketRankList() {
        return roomCore.getGlobalVM().getObservableOfRedPacketRankList();
    }

    @Override
    public Observable<LPConstants.RoomLayoutMode> getObservableOfRoomLayoutSwitch() {
        return roomCore.getGlobalVM().getObservableOfRoomLayoutSwitch();
    }

    @Override
    public Observable<LPResRoomReloadModel> getObservableOfRoomReload() {
        return roomCore.getRoomServer().getObservableOfRoomReload();
    }

    @Override
    public Observable<LPTurntableModel> getObservableOfTurntable() {
        return roomCore.getGlobalVM().getObservableOfTurntable();
    }

    @Override
    public Observable<LPResRoomReloadModel> getObservableOfWebrtcChange() {
        return roomCore.getRoomServer().getObservableOfWebrtcTypeChange();
    }

    @Override
    public LPEnterRoomNative.LPPartnerConfig getPartnerConfig() {
        return roomCore.getPartnerConfig();
    }

    @Override
    public LPPlayer getPlayer() {
        return roomCore.getAVManager().getPlayer();
    }

    @Override
    public IUserModel getPresenterUser() {
        return roomCore.getPresenterUser();
    }

    @Override
    public LPRecorder getRecorder() {
        return roomCore.getAVManager().getRecorder();
    }

    @Override
    public String getRoomBackgroundUrl() {
        return roomCore.getRoomInfo().roomBackgroundUrl;
    }

    @Override
    public LPRoomInfo getRoomInfo() {
        return roomCore.getRoomInfo();
    }

    @Override
    public LPConstants.LPMediaType getRoomMediaType() {
        return roomCore.getRoomInfo().mediaType;
    }

    @Override
    public boolean getStudentSwitchPPTState() {
        return roomCore.getGlobalVM().getForbidStudentSwitchPPTState();
    }

    @Override
    public List<LPEnterRoomNative.LPSubRoomModel> getSubRoomList() {
        return roomCore.getSubRoomList();
    }

    @Override
    public Observable<Integer> getTaskStateSegment(String uploadUUid) {
        return roomCore.getWebServer().getTaskStatus(uploadUUid);
    }

    @Override
    public IUserModel getTeacherUser() {
        return roomCore.getTeacherUser();
    }

    @Override
    public LPConstants.TemplateType getTemplateType() {
        return roomCore.getTemplateType();
    }

    @Override
    public String getWhiteboardBackgroundUrl() {
        return roomCore.getRoomInfo().whiteboardUrl;
    }

    /**
     * Used to build the localized error messages in requestClassStart and requestClassEnd.
     */
    public final Resources getResources() {
        return roomCore.getContext().getResources();
    }

    @Override
    public boolean hasStudentRaise() {
        return roomCore.getRoomInfo().hasStudentRaise;
    }

    /**
     * Checks only the main Assistant type, unlike isTeacherOrAssistant and
     * isGroupTeacherOrAssistant, which come from roomCore.
     */
    public final boolean isAssistant() {
        return roomCore.getCurrentUser().getType() == LPConstants.LPUserType.Assistant;
    }

    @Override
    public boolean isAudition() {
        return roomCore.isAudition();
    }

    @Override
    public boolean isBroadcasting() {
        return roomCore.isBroadcasting();
    }

    @Override
    public boolean isClassStarted() {
        return roomCore.getGlobalVM().isClassStarted();
    }

    @Override
    public boolean isDefaultWhiteBoard() {
        return roomCore.getRoomInfo().isDefaultWhiteboard;
    }

    @Override
    public boolean isGenerateCourseReport() {
        return roomCore.isGenerateCourseReport();
    }

    @Override
    public boolean isGroupTeacherOrAssistant() {
        return roomCore.isGroupTeacherOrAssistant();
    }

    @Override
    public boolean isGroupTeacherSwitchRoom() {
        return roomCore.getRoomInfo().switchRoomRole == 2;
    }

    @Override
    public boolean isOrganizationUser() {
        return roomCore.getEnterRoomConfig().userData.isOrganizationUser;
    }

    @Override
    public boolean isParentRoom() {
        return roomCore.isParentRoom();
    }

    @Override
    public boolean isShowEvaluation() {
        return roomCore.getRoomInfo().hasClassEndEvaluation == 1 &&
                roomCore.getPartnerConfig().classEndEvalutionSwitch == 1;
    }

    @Override
    public boolean isSyncPPTVideo() {
        return roomCore.getPartnerConfig() != null && roomCore.getPartnerConfig().liveSyncPPTVideoSwitch == 1;
    }

    @Override
    public boolean isTeacher() {
        return roomCore.isTeacherWithoutGroup();
    }

    @Override
    public boolean isTeacherOrAssistant() {
        return roomCore.isTeacherOrAssistant();
    }

    @Override
    public boolean isVideoInMain() {
        return roomCore.getGlobalVM().isVideoInMain();
    }

    @Override
    public void quickMuteAllStudentMic(boolean camera) {
        roomCore.getGlobalVM().requestQuickMuteAllStudentMic(camera);
    }

    @Override
    public LPError requestBroadcastCache(String data) {
        return roomCore.getGlobalVM().requestBroadcastCache(data);
    }

    @Override
    public void requestAuthPaintColor(Map<String, String> colorMap) {
        roomCore.getGlobalVM().requestAuthPaintColor(colorMap);
    }

    @Override
    public void requestBroadcastEnd() {
        roomCore.getRoomServer().requestBroadcastEnd(roomCore.getBroadcastRoomId());
    }

    @Override
    public void requestBroadcastStart() {
        roomCore.getRoomServer().requestBroadcastStart(roomCore.getBroadcastRoomId());
    }

    @Override
    public void requestBroadcastStatus() {
        roomCore.getRoomServer().requestBroadcastStatus();
    }

    @Override
    public Observable<LPResRoomCloudRecordStartProcessingModel> requestCloudRecordStartProcessing() {
        return roomCore.getGlobalVM().requestCloudRecordStartProcessing()
                .filter(this::isCloudRecordStartAllowed);
    }

    @Override
    public Observable<JsonObject> requestCloudRedPacketRankList(int redPacketId) {
        return roomCore.getWebServer().rewardRedPacket(
                roomCore.getRoomInfo().roomId,
                roomCore.getRoomToken(),
                redPacketId,
                roomCore.getPartnerId());
    }

    @Override
    public void requestDivideGroup(LPDivideGroupModel groupModel) {
        roomCore.getGlobalVM().requestDivideGroup(groupModel);
    }

    @Override
    public Observable<LPExpReportTaskModel> requestExpReportTask() {
        return roomCore.getWebServer()
                .getExpReportTask(roomCore.getRoomInfo().roomId, roomCore.getRoomToken());
    }

    @Override
    public void requestForbidAllAudio(boolean requestForbid) {
        roomCore.getGlobalVM().requestForbidAllAudio(requestForbid);
    }

    @Override
    public void requestForbidRaiseHand(boolean isForbid) {
        roomCore.getGlobalVM().requestForbidRaiseHand(isForbid);
    }

    @Override
    public void requestForbidStudentSwitchPPT(boolean isForbid) {
        roomCore.getGlobalVM().requestForbidStudentSwitchPPT(isForbid);
    }

    @Override
    public void requestH5PPTAuth(boolean isAuth) {
        roomCore.getGlobalVM().requestH5PPTAuth(isAuth);
    }

    @Override
    public void requestPPTVideoSwitch(boolean isOpen) {
        roomCore.getGlobalVM().requestPPTVideoSwitch(isOpen);
    }

    @Override
    public Observable<LPPlaybackProcessStatusModel> requestPlaybackProcessStatus() {
        return roomCore.getWebServer().getPlaybackProcessStatus(String.valueOf(roomCore.getRoomInfo().roomId));
    }

    @Override
    public void requestRoomLayoutSwitch(LPConstants.RoomLayoutMode roomLayoutMode) {
        roomCore.getGlobalVM().requestRoomLayoutSwitch(roomLayoutMode);
    }

    @Override
    public void requestTurntable(LPTurntableModel lpTurntableModel) {
        roomCore.getRoomServer().requestTurntable(lpTurntableModel);
    }

    @Override
    public LPError sendBroadcast(String customizeId, Object value, boolean saveCache) {
        return roomCore.getGlobalVM().sendBroadCast(customizeId, value, saveCache);
    }

    @Override
    public void sendJSCommonRoomRequest(String msgBody) {
        roomCore.getRoomServer().sendCommonRequest(msgBody);
    }

    @Override
    public void sendRedPacketRankListBroadcast(JsonElement broadcastSendPayload) {
        roomCore.getRoomServer().requestBroadcastSend("interaction_red_packet_ranking_list", broadcastSendPayload, false, true);
    }

    @Override
    public Observable<Boolean> report(List<String> payload) {
        return roomCore.getWebServer().reportMessage(payload, roomCore.getPartnerId(),
                String.valueOf(roomCore.getRoomInfo().roomId), roomCore.getCurrentUser(), null);
    }

    @Override
    public Observable<Boolean> report(List<String> payload, @NonNull IMessageModel messageModel) {
        return roomCore.getWebServer().reportMessage(payload, roomCore.getPartnerId(),
                String.valueOf(roomCore.getRoomInfo().roomId), roomCore.getCurrentUser(), messageModel);
    }

    @Override
    public void setLifecycle(androidx.lifecycle.Lifecycle lifecycle) {
        roomCore.setLifecycle(lifecycle);
    }

}
