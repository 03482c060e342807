package com.baijiayun.livecore.viewmodels.impl;
import com.google.common.collect.ArrayListMultimap;
import com.uber.autodispose.AutoDispose;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.ReplaySubject;
import android.text.TextUtils;
import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.models.LPJsonModel;
import com.baijiayun.livebase.utils.LPKVOSubject;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.listener.OnPhoneRollCallListener;
import com.baijiayun.livecore.models.LPAdminAuthModel;
import com.baijiayun.livecore.models.LPAnswerEndModel;
import com.baijiayun.livecore.models.LPAnswerModel;
import com.baijiayun.livecore.models.LPAnswerRankModel;
import com.baijiayun.livecore.models.LPAnswerRecordModel;
import com.baijiayun.livecore.models.LPBJTimerModel;
import com.baijiayun.livecore.models.LPBranchHallListInfo;
import com.baijiayun.livecore.models.LPChatFileModel;
import com.baijiayun.livecore.models.LPCommandLotteryModel;
import com.baijiayun.livecore.models.LPComponentDestroyModel;
import com.baijiayun.livecore.models.LPDataUserModel;
import com.baijiayun.livecore.models.LPDisableOtherStuVideoModel;
import com.baijiayun.livecore.models.LPDivideGroupModel;
import com.baijiayun.livecore.models.LPDocViewUpdateModel;
import com.baijiayun.livecore.models.LPDualTeacherInteractionModel;
import com.baijiayun.livecore.models.LPDualTeacherStarChangeModel;
import com.baijiayun.livecore.models.LPGroupAwardModel;
import com.baijiayun.livecore.models.LPGroupInfoAwardModel;
import com.baijiayun.livecore.models.LPInteractionAwardModel;
import com.baijiayun.livecore.models.LPKVModel;
import com.baijiayun.livecore.models.LPMessageModel;
import com.baijiayun.livecore.models.LPPKStatusModel;
import com.baijiayun.livecore.models.LPPlayerViewUpdateModel;
import com.baijiayun.livecore.models.LPQuizCacheModel;
import com.baijiayun.livecore.models.LPRedPacketModel;
import com.baijiayun.livecore.models.LPRoomForbidChatResult;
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
import com.baijiayun.livecore.models.broadcast.LPMainScreenNoticeModel;
import com.baijiayun.livecore.models.broadcast.LPPlayCloudVideoModel;
import com.baijiayun.livecore.models.courseware.LPMediaCoursewareModel;
import com.baijiayun.livecore.models.imodels.IAnnouncementModel;
import com.baijiayun.livecore.models.responsedebug.LPResRoomDebugModel;
import com.baijiayun.livecore.models.roomresponse.LPAllowUploadHomeworkModel;
import com.baijiayun.livecore.models.roomresponse.LPResCloudRecordModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomBlockedUserModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomCloudRecordStartProcessingModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomForbidListModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomLoginConflictModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserInModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserOutModel;
import com.baijiayun.livecore.models.roomresponse.LPRoomForbidChatModel;
import com.tencent.mmkv.MMKV;


import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;




/**
 * Room-wide state for the live session: KVO subjects holding current values, subjects carrying
 * room events, and the local cache of the virtual chat file. Java runs field initializers after
 * super() returns and before init(), so init() already sees every initialized subject below.
 */
public class LPGlobalViewModel extends LPBaseViewModel {
    private static final String SNIPPET_VIEW_UPDATE = "snippet_view_update";
    private static final String VIRTUAL_CHAT = "virtual_chat";
    /**
     * _1minute = 60 * 1000 = 60000, in the same unit as _1second.
     */
    private static final long _1second = 1000;
    private static final long _1minute = 60 * _1second;
    /**
     * 5 per second over a full minute would be 5 * 60 = 300, which is above the per-minute value
     * of 60. Over any full minute, the minute value is the tighter of the two.
     */
    private static final long _1secondMaxSignal = 5;
    private static final long _1minuteMaxSignal = 60;
    /**
     * Static, so this list is shared by every instance of the class and outlives a single view
     * model.
     */
    private static ArrayList<Long> frequencyControlList;
    /**
     * The layout starts in BOARD mode until a switch is published.
     */
    private final LPKVOSubject<LPConstants.RoomLayoutMode> roomLayoutSwitchSubscribe = new LPKVOSubject<>(LPConstants.RoomLayoutMode.BOARD);
    private Map<Integer, Integer> awardGroupMap;

    private MMKV mmkv;
    private Disposable disposableOfVirtualChatTimer;
    private Disposable disposeOfAutoCloudRecordOnStartTime;
    private Disposable disposableOfDownVirtualChatFile;
    private Disposable disposableOfReportSDK;

    private LPAdminAuthModel lpAdminAuthModelCache;
    private boolean isClassStarted;
    private int questionPageLoaded;
    private int maxQuestionPage = 1;
    private HashSet<Integer> questionPages = new HashSet<>();
    private boolean isCloudRecording;
    private boolean isForbidAll;
    private boolean isForbidMe;

    private boolean enableLiveRoomSendVirtualChat;
    private boolean isSubscribe;
    private boolean hasReloadHistroyMessage;
    private boolean isQuestionForbidStatus;
    private Disposable disposableOfCloudRecordProcess;
    private CompositeDisposable disposables;
    private Disposable subscriptionOfAwardCacheTimer;
    private Disposable subscriptionOfForbidChatTimer;
    private Disposable subscriptionOfGroupForbidChatTimer;
    private Disposable subscriptionOfSuperGroupForbidChatTimer;
    /**
     * These two flags are volatile so a write on one thread is visible to reads on other threads
     * without locking.
     */
    private volatile boolean isSuperGroupForbidChat;
    private volatile boolean isGroupForbidChat;
    private ArrayListMultimap<Long, LPMessageModel> virtualChatMap;
    private LPDocViewUpdateModel docViewUpdateModel;

    private LPDebugViewModel debugViewModel;

    private PublishSubject<LPAnswerModel> publishSubjectOfAnswerStart;
    private ReplaySubject<LPDocViewUpdateModel> publishSubjectOfSnippetViewUpdate;
    private ReplaySubject<LPDocViewUpdateModel> publishSubjectOfSnippetViewUpdateCache;
    private PublishSubject<LPAnswerEndModel> publishSubjectOfAnswerEnd;
    private PublishSubject<Integer> publishSubjectClassStart;
    private PublishSubject<Integer> publishSubjectClassEnd;
    private PublishSubject<Integer> publishSubjectClassSwitch;
    private PublishSubject<Integer> publishSubjectClassSwitchState;
    private PublishSubject<LPTimerModel> publishSubjectTimerStart;
    private PublishSubject<LPDataUserModel> publishSubjectTimerRevoke;
    private PublishSubject<Boolean> publishSubjectQuickMute;
    private PublishSubject<LPSpeakInviteModel> publishSubjectOfSpeakInvite;
    private PublishSubject<Boolean> publishSubjectOfSellUpdateProduct;
    private ReplaySubject<LPInteractionAwardModel> replaySubjectOfAward;
    private PublishSubject<LPGroupAwardModel> subjectOfGroupAward;
    private PublishSubject<Integer> publishSubjectOfSwitchGalleryLayout;

    private BehaviorSubject<LPDualTeacherStarChangeModel> publishSubjectOfDualTeacherInteraction;
    private PublishSubject<LPDualTeacherInteractionModel> dualTeacherInteractionEffect;
    private PublishSubject<Boolean> publishSubjectOfPlayMedia;
    private PublishSubject<LPPlayCloudVideoModel> publishSubjectOfPlayCloudVideo;
    private PublishSubject<Boolean> publishSubjectOfShareDesktop;
    private PublishSubject<Boolean> publishSubjectOfScreenStop;
    private ReplaySubject<Boolean> publishSubjectForbidChatSelf;
    private BehaviorSubject<Boolean> publishSubjectOfBroadcastEnable;
    private ReplaySubject<LPDocViewUpdateModel> publishSubjectOfDocViewUpdate;
    private ReplaySubject<LPDocViewUpdateModel> publishSubjectOfH5DocViewUpdate;
    private BehaviorSubject<LPAnswerModel> publishSubjectAnswerStart;
    private BehaviorSubject<Long> publishSubjectOfRealStartTime;
    private BehaviorSubject<LPJsonModel> publishSubjectQuizRes;

    private PublishSubject<Map<Object, LPAnswerRecordModel>> publishSubjectAnswerPullRes;
    private PublishSubject<LPBJTimerModel> publishSubjectBJTimer;

    private PublishSubject<String> publishSubjectOfRedPacketFinish;
    private PublishSubject<RedPacketTopList> publishSubjectOfRedPacketRankList;

    private ReplaySubject<Boolean> publishSubjectOfQuestionForbidStatus;

    private PublishSubject<LPAnswerEndModel> publishSubjectAnswerEnd;
    private PublishSubject<LPAnswerModel> publishSubjectAnswerUpdate;
    private PublishSubject<LPAnswerRankModel> publishSubjectAnswerRankRes;

    private LPKVOSubject<LPRedPacketModel> kvoOfRedPacket;
    private LPKVOSubject<List<LPMediaCoursewareModel>> kvoOfMediaCourseware;

    private PublishSubject<IAnnouncementModel> publishSubjectAnnouncement;
    private PublishSubject<LPResRoomModel> publishSubjectPersonalSeek;
    private PublishSubject<LPResRoomDebugModel> publishSubjectDebug;
    private PublishSubject<LPTurntableModel> publishSubjectOfTurntable;
    private PublishSubject<LPResRoomCloudRecordStartProcessingModel> publishSubjectOfCloudRecordProcess;
    private PublishSubject<LPResRoomUserInModel> publishSubjectUserIn;
    private PublishSubject<LPResRoomUserOutModel> publishSubjectUserOut;
    private LPKVOSubject<LPRoomRollCallResultModel> subjectOfRollCallResult;
    private boolean isCacheRollCallResult = true;
    private PublishSubject<LPResRoomForbidListModel> publishSubjectGetForbidList;
    private PublishSubject<LPResRoomBlockedUserModel> publishSubjectBlockedUser;
    private OnPhoneRollCallListener rollCallListener;
    private PublishSubject<LPRoomForbidChatResult> publishSubjectOfForbidAllChat;
    private PublishSubject<LPRoomForbidChatModel> publishSubjectForbidChatUser;
    private Set<LPKVModel> whiteList;
    private PublishSubject<LPKVModel> publishSubjectForBroadcastRev;
    private PublishSubject<LPKVModel> publishSubjectForBroadcastCacheRev;
    private BehaviorSubject<Boolean> publishSubjectOfSwitchSpeechLayout;
    private PublishSubject<List<LPMainScreenNoticeModel>> publishSubjectOfMainScreenNotice;
    private PublishSubject<LPResRoomLoginConflictModel> publishSubjectOfLoginConflict;
    private PublishSubject<LPError> publishSubjectOfKickOut;
    private PublishSubject<LPComponentDestroyModel> publishSubjectComponentDestroy;
    private PublishSubject<String> subjectOfTerminateExtraStream;
    private BehaviorSubject<Boolean> subjectOfMixStreamPad;
    private BehaviorSubject<String> subjectOfMixTemplateChange;
    private BehaviorSubject<Boolean> subjectOfMixScreenChange;
    private BehaviorSubject<LPAdminAuthModel> subjectAdminAuth;
    private BehaviorSubject<LPCommandLotteryModel> subjectOfLotteryModelStart;
    private BehaviorSubject<LPWarmingUpVideoModel> subjectOfWarmingUpVideo;
    private BehaviorSubject<String> publishSubjectOfSetSpeechChair;
    private BehaviorSubject<Boolean> publishSubjectOfH5PPTAuth;
    private BehaviorSubject<LPDocViewUpdateModel> subjectOfWebpageUpdate;
    private BehaviorSubject<List<LPStudyUserStatus>> subjectOfStudyTimeRankList;
    private BehaviorSubject<List<LPStudyUserStatus>> subjectOfStudyActiveUserStatus;
    private BehaviorSubject<LPConstants.StudyRoomMode> subjectOfStudyRoomMode;
    private BehaviorSubject<List<LPStudyRoomTutorModel>> subjectOfStudyRoomGroup;
    private BehaviorSubject<List<LPBranchHallListInfo>> subjectOfBranchHallInfoList;
    private PublishSubject<LPStudyRoomTutorAnswerModel> subjectOfTutorAnswer;
    /**
     * Starts with an empty record model instead of null, so the first value read is an object.
     */
    private LPKVOSubject<LPResCloudRecordModel> cloudRecordSubscribe = new LPKVOSubject<>(new LPResCloudRecordModel());
    private BehaviorSubject<LPGroupInfoAwardModel> subjectOfGroupInfoAward;
    private BehaviorSubject<LPPKStatusModel> subjectOfPKStatus;
    private BehaviorSubject<Boolean> subjectPPTSwitch;
    private LPKVOSubject<String> subjectObjectOfPresenter;
    private PublishSubject<List<LPMessageModel>> subjectOfVirtualChat;
    private LPKVOSubject<LPConstants.LPPPTShowWay> pptShowWay = new LPKVOSubject<>(LPConstants.LPPPTShowWay.SHOW_FULL_SCREEN);
    private LPKVOSubject<String> pageInfo = new LPKVOSubject<>("");
    private LPKVOSubject<String> messageContent = new LPKVOSubject<>("");
    /**
     * Starts with null, so readers must handle a null message before the first one arrives.
     */
    private LPKVOSubject<LPMessageModel> mNewMessage = new LPKVOSubject<>(null);
    /**
     * No initial value is given here, unlike the subjects with constructor arguments around it.
     */
    private LPKVOSubject<LPQuizCacheModel> lpQuizCacheModelLPKVOSubject = new LPKVOSubject<>();
    private LPKVOSubject<Boolean> forbidAllAudioSubscribe = new LPKVOSubject<>(false);
    private LPKVOSubject<Boolean> forbidRaiseHandSubscribe = new LPKVOSubject<>(false);
    private LPKVOSubject<LPDivideGroupModel> divideGroupSubscribe = new LPKVOSubject<>();
    private LPKVOSubject<LPPlayerViewUpdateModel> playerViewUpdateSubscribe = new LPKVOSubject<>();
    /**
     * Starts with an empty map, so the first read returns an empty map rather than null.
     */
    private LPKVOSubject<Map<String, String>> authPaintColorSubscribe = new LPKVOSubject<>(new HashMap<String, String>());
    private LPKVOSubject<LPWebPageInfoModel> webPageInfoSubscribe = new LPKVOSubject<>();
    private LPKVOSubject<LPAllowUploadHomeworkModel> allowUploadHomeworkSubject = new LPKVOSubject<>(new LPAllowUploadHomeworkModel(false));
    private LPKVOSubject<Boolean> forbidOfStudentSwitchPPT = new LPKVOSubject<>(false);

    private LPKVOSubject<LPDisableOtherStuVideoModel> disableOtherStudentVideo = new LPKVOSubject<LPDisableOtherStuVideoModel>(new LPDisableOtherStuVideoModel(true, false));

    /**
     * Defaults to 1024 unless changed elsewhere in the class.
     */
    private int maxCustomBroadcastLength = 1024;

    public LPGlobalViewModel(LPSDKContext LPSDKContext) {
        super(LPSDKContext);
        init();
    }

    /**
     * Either clears the virtual chat state or gets the chat file. A complete cached copy from the
     * same URL is reused; otherwise the file is downloaded again into the external cache
     * directory.
     */
    private void downloadVirtualChatFile(LPChatFileModel chatFileModel) {
        // The prefix test also accepts "https". A null model, an empty URL or any other scheme
        // means there is no virtual chat, so the in-memory map and the cached file are both
        // dropped. Otherwise messages from an earlier file would keep playing.
        if (chatFileModel == null || TextUtils.isEmpty(chatFileModel.fileUrl) || !chatFileModel.fileUrl.startsWith("http")) {
            if (virtualChatMap != null) {
                virtualChatMap.clear();
            }
            // Same directory and name as the download target below, so this deletes exactly the
            // cached copy.
            File file = new File(getLPSDKContext().getContext().getExternalCacheDir(), VIRTUAL_CHAT + ".json");
            if (file.exists()) {
                file.delete();
            }
            return;
        }
        File dir = getLPSDKContext().getContext().getExternalCacheDir();
        if (!dir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            dir.mkdir();
        }
        File file = new File(dir, VIRTUAL_CHAT + ".json");
        String urlCache = mmkv.getString(VIRTUAL_CHAT, "");
        // reuse the cached file when it comes from the same url and is complete
        if (file.exists() && chatFileModel.fileSize != 0 && TextUtils.equals(chatFileModel.fileUrl, urlCache) && file.length() == chatFileModel.fileSize) {
            handleVirtualChatFile(file);
            return;
        }
        // The URL is stored before the download ends. If the download breaks off, the next call
        // finds a matching URL but a shorter file and downloads again. A fileSize of 0 also always
        // forces a new download, because the reuse check requires a non-zero size.
        mmkv.putString(VIRTUAL_CHAT, chatFileModel.fileUrl);
        // Only one download may write to the shared file at a time, so any previous one is
        // disposed first.
        RxUtils.dispose(disposableOfDownVirtualChatFile);
        disposableOfDownVirtualChatFile = getLPSDKContext().getWebServer().downloadFile(chatFileModel.fileUrl, file)
                .subscribe(fileDownloadProgress -> onVirtualChatFileDownloaded(file, fileDownloadProgress));
    }

    /**
     * Builds a result with only the forbid flag and type set. Every call returns a new object.
     */
    private LPRoomForbidChatResult getForbidChatResult(boolean forbid, LPConstants.LPForbidChatType type) {
        LPRoomForbidChatResult lpRoomForbidChatResult = new LPRoomForbidChatResult();
        lpRoomForbidChatResult.isForbid = forbid;
        lpRoomForbidChatResult.type = type;
        return lpRoomForbidChatResult;
    }

    /**
     * Asks for the virtual chat file URL with the room id and room token. The request is bound to
     * this view model through AutoDispose.bind, so the result is handled while that scope
     * lasts.
     */
    private void getVirtualChatArtJsonFileUrl() {
        // 获取虚拟聊天数据的url
        getLPSDKContext()
                .getWebServer()
                .getVirtualChatFileUrl(getLPSDKContext().getRoomInfo().roomId, getLPSDKContext().getRoomToken())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(LPChatFileModel -> onVirtualChatArtJsonUrl(LPChatFileModel));

    }

}
