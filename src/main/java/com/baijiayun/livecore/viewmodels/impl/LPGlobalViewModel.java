/*
 * Turns live-room signals into local state and observable streams for the view layer, and sends
 * role-checked room commands back to the servers. subscribeObservers attaches handlers to room
 * server, web server and network streams. Broadcast payloads go through handleBroadcast (live) or
 * handleBroadcastCache (replayed from the server cache), and both first run the shared
 * handleBroadCastCommon. Handlers update plain fields such as the class-started flag, the
 * forbid-chat flags, award counts and the virtual chat map, and push results into the Publish,
 * Behavior, Replay and KVO subjects that init creates and the getters expose. onRoomLaunchSuccess
 * and onPostRoomLaunchSuccess each ask for a batch of cached broadcasts, whose replies are handled
 * only by subscriptions made in subscribeObservers, and onDestroy disposes every timer and
 * completes the subjects.
 */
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
import com.google.gson.JsonObject;
import com.baijiayun.livecore.models.broadcast.LPMainScreenNoticeModelList;
import com.baijiayun.livecore.models.roomresponse.LPResH5PlayModeChangeModel;
import com.baijiayun.livecore.utils.LPJsonUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.baijiayun.livebase.network.alilog.AliYunLogHelper;
import com.baijiayun.livecore.models.LPAnswerSheetOptionModel;
import com.baijiayun.livecore.models.launch.LPAwardConfig;
import com.baijiayun.livecore.utils.CommonUtils;
import java.io.FileReader;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity;
import com.google.gson.JsonPrimitive;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import com.baijiayun.livecore.R;
import com.baijiayun.livecore.models.roomresponse.LPResRoomUserStateModel;
import com.baijiayun.livecore.models.roomresponse.LPRoomRollCallModel;
import com.baijiayun.network.model.ProgressModel;
import java.util.Iterator;
import com.baijiayun.bjyutils.log.LPLogger;
import com.baijiayun.livecore.ChatServerImpl;
import com.baijiayun.livecore.LiveRoomContextImpl;
import com.baijiayun.livecore.RoomServerClient;
import com.baijiayun.livecore.models.LPQuestionForbidResModel;
import com.baijiayun.livecore.models.LPQuestionPullResModel;
import com.baijiayun.livecore.models.LPRoomForbidAllModel;
import com.baijiayun.livecore.models.LPStudyRoomStatusModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomClassStartModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomClassSwitchModel;
import com.baijiayun.livecore.models.roomresponse.LPRoomForbidChatAllModel;
import java.lang.reflect.Type;
import android.widget.Toast;
import com.baijiayun.bjyutils.toast.ToastCompat;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livecore.models.request.LPSDKReportModel;
import com.baijiayun.livecore.utils.LPBroadcastWhiteListUtil;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livecore.models.LPAnswerSheetModel;
import com.baijiayun.livecore.models.roomresponse.LPReRoomStudentAuthModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomStudentPPTAuthModel;
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.models.LPPresenterLossRateModel;
import com.baijiayun.livecore.models.roomresponse.LPReRoomAnswerSendModel;
import android.content.res.Resources;
import com.baijiayun.livecore.models.roomresponse.LPResRoomNoticeModel;




public class LPGlobalViewModel extends LPBaseViewModel {
    private static final String SNIPPET_VIEW_UPDATE = "snippet_view_update";
    /**
     * Used in two places: as the base name of the cached file virtual_chat.json in the external
     * cache directory, and as the MMKV key that remembers which URL that file was downloaded from.
     */
    private static final String VIRTUAL_CHAT = "virtual_chat";
    /**
     * Limits used by isRobot. The two windows are 1 000 ms and 60 000 ms. At most 5 sends are
     * allowed inside one second, and 60 kept timestamps inside one minute already count as too
     * many.
     */
    private static final long _1second = 1000;
    private static final long _1minute = 60 * _1second;
    private static final long _1secondMaxSignal = 5;
    private static final long _1minuteMaxSignal = 60;
    /**
     * Send timestamps in milliseconds, oldest first, appended only by isRobot. The list is static,
     * so every instance of this class shares it and the rate limit spans all of them.
     */
    private static ArrayList<Long> frequencyControlList;
    /**
     * Starts as BOARD. onRoomLaunchSuccess may replace it with GALLERY without notifying, and
     * room_layout broadcasts replace it through setParameter.
     */
    private final LPKVOSubject<LPConstants.RoomLayoutMode> roomLayoutSwitchSubscribe = new LPKVOSubject<>(LPConstants.RoomLayoutMode.BOARD);
    /**
     * Maps a group number to its award count. onGroupInfoAward rebuilds it from a full snapshot
     * and onGroupAward adds one per award. getAwardGroupMap hands out this same map object.
     */
    private Map<Integer, Integer> awardGroupMap;

    /**
     * Default MMKV instance, assigned at the end of init. It keeps the URL of the last virtual
     * chat download under the VIRTUAL_CHAT key.
     */
    private MMKV mmkv;
    /**
     * One-second ticker started by sendVirtualChat. Each restart disposes the previous ticker
     * first, so only one runs at a time.
     */
    private Disposable disposableOfVirtualChatTimer;
    /**
     * Pending timer set by autoCloudRecordOnStartTime. A cloud_record broadcast that reports
     * recording disposes it, so the automatic start request is not sent a second time.
     */
    private Disposable disposeOfAutoCloudRecordOnStartTime;
    /**
     * The current virtual chat download. It is disposed before a new download starts, so only the
     * newest URL writes to the cached file.
     */
    private Disposable disposableOfDownVirtualChatFile;
    /**
     * SDK report request from requestSDKReport, disposed in unSubscribeObservers.
     */
    private Disposable disposableOfReportSDK;

    /**
     * Last admin permission model seen by onAdminAuthUpdate. It is compared with equals to detect
     * a real change before a toast is shown.
     */
    private LPAdminAuthModel lpAdminAuthModelCache;
    /**
     * True after onClassStart, or when the login model says the class had already started.
     * setClassEnd clears it. It gates virtual chat ticks, the warming-up video flag and the
     * ppt_video_switch override.
     */
    private boolean isClassStarted;
    private int questionPageLoaded;
    private int maxQuestionPage = 1;
    private HashSet<Integer> questionPages = new HashSet<>();
    /**
     * Updated from cloud_record broadcasts. autoRequestCloudRecord treats true as a reason to
     * request recording again.
     */
    private boolean isCloudRecording;
    private boolean isForbidAll;
    private boolean isForbidMe;

    /**
     * Switched on from partner config in onPostRoomLaunchSuccess and overwritten by the
     * live_room_virtual_chat_art_config custom cast. onVirtualChatTick emits nothing while it is
     * false.
     */
    private boolean enableLiveRoomSendVirtualChat;
    /**
     * Guard that makes subscribeObservers attach its handlers only once. onDestroy clears it.
     */
    private boolean isSubscribe;
    /**
     * Set from outside through setHasReloadHistroyMessage. Virtual chat messages are emitted only
     * once this is true, and onDestroy resets it.
     */
    private boolean hasReloadHistroyMessage;
    /**
     * Latest question-forbid state from question pull or question forbid replies. sendQuestion
     * refuses to send while it is true.
     */
    private boolean isQuestionForbidStatus;
    /**
     * Disposed in unSubscribeObservers together with the other timers.
     */
    private Disposable disposableOfCloudRecordProcess;
    /**
     * Holds the media courseware fetches started by media_doc_update broadcasts. It is disposed in
     * unSubscribeObservers.
     */
    private CompositeDisposable disposables;
    /**
     * Three-second delay before a cached award is replayed. A newer cached award disposes the
     * older delay, so only the last one is emitted.
     */
    private Disposable subscriptionOfAwardCacheTimer;
    /**
     * Timers that end a self, group or whole-room chat forbid after its duration in seconds. Each
     * handler disposes its old timer before starting a new one.
     */
    private Disposable subscriptionOfForbidChatTimer;
    private Disposable subscriptionOfGroupForbidChatTimer;
    private Disposable subscriptionOfSuperGroupForbidChatTimer;
    /**
     * Whole-room and group forbid flags read by isChatForbidden and onForbidAllChat. Timer
     * callbacks also write them, and those run on RxJava's computation scheduler rather than the
     * thread that set them.
     */
    private volatile boolean isSuperGroupForbidChat;
    private volatile boolean isGroupForbidChat;
    /**
     * Virtual chat messages grouped by their timestamp in whole seconds, so one key can hold
     * several messages. handleVirtualChatFile builds it and onVirtualChatTick reads it.
     */
    private ArrayListMultimap<Long, LPMessageModel> virtualChatMap;
    /**
     * Last parsed document view update. The doc_view_update, h5_doc_view_update and live
     * snippet_view_update cases all overwrite this one field before emitting it.
     */
    private LPDocViewUpdateModel docViewUpdateModel;

    private LPDebugViewModel debugViewModel;

    private PublishSubject<LPAnswerModel> publishSubjectOfAnswerStart;
    /**
     * A Replay subject keeps every emitted item and hands all of them to each new subscriber, so a
     * late view still receives earlier page updates. The Cache variant carries replies to the
     * snippet_view_update cache request.
     */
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
    /**
     * Replays every award to late subscribers. Live awards arrive at once; cached ones arrive
     * three seconds after the cache reply.
     */
    private ReplaySubject<LPInteractionAwardModel> replaySubjectOfAward;
    private PublishSubject<LPGroupAwardModel> subjectOfGroupAward;
    private PublishSubject<Integer> publishSubjectOfSwitchGalleryLayout;

    /**
     * Behavior subjects like this one give a new subscriber only the latest value.
     */
    private BehaviorSubject<LPDualTeacherStarChangeModel> publishSubjectOfDualTeacherInteraction;
    private PublishSubject<LPDualTeacherInteractionModel> dualTeacherInteractionEffect;
    private PublishSubject<Boolean> publishSubjectOfPlayMedia;
    private PublishSubject<LPPlayCloudVideoModel> publishSubjectOfPlayCloudVideo;
    private PublishSubject<Boolean> publishSubjectOfShareDesktop;
    private PublishSubject<Boolean> publishSubjectOfScreenStop;
    /**
     * Replay subject, so a late subscriber receives the whole history of self forbid values in
     * order, ending with the current one.
     */
    private ReplaySubject<Boolean> publishSubjectForbidChatSelf;
    private BehaviorSubject<Boolean> publishSubjectOfBroadcastEnable;
    private ReplaySubject<LPDocViewUpdateModel> publishSubjectOfDocViewUpdate;
    private ReplaySubject<LPDocViewUpdateModel> publishSubjectOfH5DocViewUpdate;
    /**
     * Fed by the room server's answer-start stream. publishSubjectOfAnswerStart is a different
     * subject, fed by answer_start broadcasts.
     */
    private BehaviorSubject<LPAnswerModel> publishSubjectAnswerStart;
    /**
     * Real class start in milliseconds, taken from classroom_real_start_time broadcasts or study
     * room status.
     */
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

    /**
     * KVO holders keep a current value for the plain getters. Changes are observed through
     * newObservableOfParameterChanged.
     */
    private LPKVOSubject<LPRedPacketModel> kvoOfRedPacket;
    private LPKVOSubject<List<LPMediaCoursewareModel>> kvoOfMediaCourseware;

    private PublishSubject<IAnnouncementModel> publishSubjectAnnouncement;
    private PublishSubject<LPResRoomModel> publishSubjectPersonalSeek;
    private PublishSubject<LPResRoomDebugModel> publishSubjectDebug;
    private PublishSubject<LPTurntableModel> publishSubjectOfTurntable;
    private PublishSubject<LPResRoomCloudRecordStartProcessingModel> publishSubjectOfCloudRecordProcess;
    private PublishSubject<LPResRoomUserInModel> publishSubjectUserIn;
    private PublishSubject<LPResRoomUserOutModel> publishSubjectUserOut;
    /**
     * Roll call results. onRollCallResult stores the first result through
     * setParameterWithoutNotify.
     */
    private LPKVOSubject<LPRoomRollCallResultModel> subjectOfRollCallResult;
    /**
     * True until the first roll call result has been handled.
     */
    private boolean isCacheRollCallResult = true;
    private PublishSubject<LPResRoomForbidListModel> publishSubjectGetForbidList;
    private PublishSubject<LPResRoomBlockedUserModel> publishSubjectBlockedUser;
    private OnPhoneRollCallListener rollCallListener;
    private PublishSubject<LPRoomForbidChatResult> publishSubjectOfForbidAllChat;
    private PublishSubject<LPRoomForbidChatModel> publishSubjectForbidChatUser;
    /**
     * Broadcast keys whose otherwise unhandled messages are forwarded to
     * publishSubjectForBroadcastRev or publishSubjectForBroadcastCacheRev. makeCustomBroadcastList
     * fills it, and requestBroadcastCache also asks for each key's cache.
     */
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
     * Starts with an empty cloud record model, so getCloudRecordStatus has a value before the
     * first cloud_record broadcast.
     */
    private LPKVOSubject<LPResCloudRecordModel> cloudRecordSubscribe = new LPKVOSubject<>(new LPResCloudRecordModel());
    private BehaviorSubject<LPGroupInfoAwardModel> subjectOfGroupInfoAward;
    private BehaviorSubject<LPPKStatusModel> subjectOfPKStatus;
    /**
     * Latest "video is the main view" flag, read by isVideoInMain. It is fed by ppt_video_switch
     * broadcasts and by a launched warming-up video.
     */
    private BehaviorSubject<Boolean> subjectPPTSwitch;
    private LPKVOSubject<String> subjectObjectOfPresenter;
    private PublishSubject<List<LPMessageModel>> subjectOfVirtualChat;
    private LPKVOSubject<LPConstants.LPPPTShowWay> pptShowWay = new LPKVOSubject<>(LPConstants.LPPPTShowWay.SHOW_FULL_SCREEN);
    private LPKVOSubject<String> pageInfo = new LPKVOSubject<>("");
    private LPKVOSubject<String> messageContent = new LPKVOSubject<>("");
    private LPKVOSubject<LPMessageModel> mNewMessage = new LPKVOSubject<>(null);
    private LPKVOSubject<LPQuizCacheModel> lpQuizCacheModelLPKVOSubject = new LPKVOSubject<>();
    private LPKVOSubject<Boolean> forbidAllAudioSubscribe = new LPKVOSubject<>(false);
    private LPKVOSubject<Boolean> forbidRaiseHandSubscribe = new LPKVOSubject<>(false);
    private LPKVOSubject<LPDivideGroupModel> divideGroupSubscribe = new LPKVOSubject<>();
    private LPKVOSubject<LPPlayerViewUpdateModel> playerViewUpdateSubscribe = new LPKVOSubject<>();
    private LPKVOSubject<Map<String, String>> authPaintColorSubscribe = new LPKVOSubject<>(new HashMap<String, String>());
    private LPKVOSubject<LPWebPageInfoModel> webPageInfoSubscribe = new LPKVOSubject<>();
    /**
     * Starts with a model built with false and is replaced by allow_upload_homework broadcasts.
     */
    private LPKVOSubject<LPAllowUploadHomeworkModel> allowUploadHomeworkSubject = new LPKVOSubject<>(new LPAllowUploadHomeworkModel(false));
    private LPKVOSubject<Boolean> forbidOfStudentSwitchPPT = new LPKVOSubject<>(false);

    /**
     * The default is built with (true, false). The fallback path of disable_other_student_video
     * also passes true as the first argument.
     */
    private LPKVOSubject<LPDisableOtherStuVideoModel> disableOtherStudentVideo = new LPKVOSubject<LPDisableOtherStuVideoModel>(new LPDisableOtherStuVideoModel(true, false));

    /**
     * Largest serialized length that sendBroadCast accepts. onRoomLaunchSuccess replaces the 1024
     * default with customerBroadcast.maxLength when that config exists.
     */
    private int maxCustomBroadcastLength = 1024;

    /**
     * init runs right after the base constructor, so every subject exists before any subscription
     * or getter can reach it.
     */
    public LPGlobalViewModel(LPSDKContext LPSDKContext) {
        super(LPSDKContext);
        init();
    }

    /**
     * Loads the virtual chat script, either from the cached file or by downloading it. An absent
     * model, an empty URL or a URL not starting with "http" switches the script off: the in-memory
     * map is cleared and the cached file is deleted.
     */
    private void downloadVirtualChatFile(LPChatFileModel chatFileModel) {
        if (chatFileModel == null || TextUtils.isEmpty(chatFileModel.fileUrl) || !chatFileModel.fileUrl.startsWith("http")) {
            if (virtualChatMap != null) {
                virtualChatMap.clear();
            }
            File file = new File(getLPSDKContext().getContext().getExternalCacheDir(), VIRTUAL_CHAT + ".json");
            if (file.exists()) {
                file.delete();
            }
            return;
        }
        // The external cache directory is created when missing, so the download has somewhere to
        // write.
        File dir = getLPSDKContext().getContext().getExternalCacheDir();
        if (!dir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            dir.mkdir();
        }
        File file = new File(dir, VIRTUAL_CHAT + ".json");
        // The cached file is reused only when three things hold: the URL matches the last
        // download, the expected size is not zero, and the file length equals it. Example:
        // fileSize 20480 with 10240 bytes on disk means an earlier download stopped halfway, so
        // the file is fetched again.
        String urlCache = mmkv.getString(VIRTUAL_CHAT, "");
        // reuse the cached file when it comes from the same url and is complete
        if (file.exists() && chatFileModel.fileSize != 0 && TextUtils.equals(chatFileModel.fileUrl, urlCache) && file.length() == chatFileModel.fileSize) {
            handleVirtualChatFile(file);
            return;
        }
        // The URL is recorded before the download starts. A later call with the same URL therefore
        // reuses the file only once its length has reached fileSize.
        mmkv.putString(VIRTUAL_CHAT, chatFileModel.fileUrl);
        // Any download still running is stopped first, so two downloads never write the same file.
        RxUtils.dispose(disposableOfDownVirtualChatFile);
        // The web server stream reports progress, and onVirtualChatFileDownloaded parses the file
        // only on the complete event. Errors are printed and leave the current map in place.
        disposableOfDownVirtualChatFile = getLPSDKContext().getWebServer().downloadFile(chatFileModel.fileUrl, file)
                .subscribe(fileDownloadProgress -> onVirtualChatFileDownloaded(file, fileDownloadProgress), Throwable::printStackTrace);
    }

    /**
     * Builds the result pushed to publishSubjectOfForbidAllChat. TYPE_ALL is used for whole-room
     * forbids and TYPE_GROUP for the user's own group.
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
                .getChatFile(getLPSDKContext().getRoomInfo().roomId, getLPSDKContext().getRoomToken())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(LPChatFileModel -> downloadVirtualChatFileAction(LPChatFileModel), Throwable::printStackTrace);

    }

    /**
     * Handles the keys that are treated alike for live and cached broadcasts; fromHistory is true
     * when handleBroadcastCache calls it. The first switch runs only for a valid payload (see
     * isValidJson). The second switch always runs, so its keys can turn an empty payload into an
     * empty model that still reaches subscribers.
     */
    private void handleBroadCastCommon(LPJsonModel lpJsonModel, boolean fromHistory) {
        // Every broadcast must carry a key. A missing key throws here, before either switch runs.
        String key = lpJsonModel.data.get("key").getAsString();
        boolean isValidJson = isValidJson(lpJsonModel);
        // these keys are only handled when the payload is valid
        if (isValidJson) {
            switch (key) {
                case "forbid_all_change":
                    // Several flags may arrive as 1/0 or as true/false. The int read comes first.
                    // For a boolean primitive getAsInt throws NumberFormatException, and the catch
                    // rereads the value as a boolean. Example: {"forbidAll":true} takes the catch
                    // path and forbids chat.
                    try {
                        handleSuperGroupForbidChatUI(lpJsonModel.data.get("value").getAsJsonObject().get("forbidAll").getAsInt() == 1);
                    } catch (Exception e) {
                        handleSuperGroupForbidChatUI(lpJsonModel.data.get("value").getAsJsonObject().get("forbidAll").getAsBoolean());
                    }
                    break;
                // Uses value.start_time when present, otherwise the scheduled start from room
                // info. A value of -1 means no start time, and then neither the start time nor
                // virtual chat is triggered.
                case "classroom_real_start_time":
                    long startTimets;
                    if (lpJsonModel.data.get("value").isJsonObject() && lpJsonModel.data.get("value").getAsJsonObject().has("start_time")) {
                        startTimets = lpJsonModel.data.get("value").getAsJsonObject().get("start_time").getAsLong();
                    }
                    else {
                        startTimets = getLPSDKContext().getRoomInfo().startTimets;
                    }

                    if (startTimets != -1) {
                        publishSubjectOfRealStartTime.onNext(startTimets);
                        // Seconds since the real start, used as the virtual chat offset. Example:
                        // a start 90 000 ms ago gives 90, so the first tick looks up key 90.
                        long diff = (System.currentTimeMillis() - startTimets) / 1000;
                        sendVirtualChat(diff);
                    }
                    break;
                case "switch_speech_layout":
                    // These cases read fields straight from value and push them on. A missing
                    // field or a value that is not an object throws out of this method.
                    boolean isSpeech = lpJsonModel.data.get("value").getAsJsonObject().get("isSpeech").getAsBoolean();
                    publishSubjectOfSwitchSpeechLayout.onNext(isSpeech);
                    break;
                case "user_star_change":
                    // The dual-teacher star change is parsed from value and emitted to a Behavior
                    // subject, so late subscribers get the latest one.
                    LPDualTeacherStarChangeModel starChangeModel = LPJsonUtils.parseJsonObject(lpJsonModel.data.getAsJsonObject("value"), LPDualTeacherStarChangeModel.class);
                    publishSubjectOfDualTeacherInteraction.onNext(starChangeModel);
                    break;
                case "set_speech_chair":
                    String id = lpJsonModel.data.get("value").getAsJsonObject().get("id").getAsString();
                    publishSubjectOfSetSpeechChair.onNext(id);
                    break;
                case "switch_gallery_layout":
                    // blocks is the gallery block count, emitted as an int.
                    int blocks = lpJsonModel.data.get("value").getAsJsonObject().get("blocks").getAsInt();
                    publishSubjectOfSwitchGalleryLayout.onNext(blocks);
                    break;
                case "turntable_publish":
                    LPTurntableModel turntableModel = LPJsonUtils.parseJsonObject(lpJsonModel.data.get("value").getAsJsonObject(), LPTurntableModel.class);
                    publishSubjectOfTurntable.onNext(turntableModel);
                    break;
                // The parsed quiz cache replaces the stored model read by getLPQuizCacheModel.
                case "quiz_cache_list":
                    LPQuizCacheModel cacheModel = LPJsonUtils.parseJsonObject(lpJsonModel.data.getAsJsonObject("value"), LPQuizCacheModel.class);
                    lpQuizCacheModelLPKVOSubject.setParameter(cacheModel);
                    break;
                // Only the inner noticeModelList is emitted, not the wrapper.
                case "main_screen_notice":
                    LPMainScreenNoticeModelList mainScreenNoticeModelList = LPJsonUtils.parseJsonObject(lpJsonModel.data.get("value").getAsJsonObject(),
                            LPMainScreenNoticeModelList.class);
                    publishSubjectOfMainScreenNotice.onNext(mainScreenNoticeModelList.noticeModelList);
                    break;
                // forbid follows the same int-then-boolean read as the other flags; it drives
                // getForbidStudentSwitchPPTState.
                case "is_student_can_change_ppt":
                    try {
                        boolean isForbid = lpJsonModel.data.get("value").getAsJsonObject().get("forbid").getAsInt() == 1;
                        forbidOfStudentSwitchPPT.setParameter(isForbid);
                    }
                    catch (Exception e) {
                        boolean isForbid = lpJsonModel.data.get("value").getAsJsonObject().get("forbid").getAsBoolean();
                        forbidOfStudentSwitchPPT.setParameter(isForbid);
                    }
                    break;
                // The status is compared with the Recording status code. If parsing fails, the
                // catch reads status as a boolean and builds a model from Recording or Stopped.
                case "cloud_record":
                    try {
                        LPResCloudRecordModel resCloudRecordModel = LPJsonUtils.parseJsonObject(lpJsonModel.data.getAsJsonObject("value"), LPResCloudRecordModel.class);
                        isCloudRecording = resCloudRecordModel.status == LPConstants.CloudRecordStatus.Recording.getStatus();
                        cloudRecordSubscribe.setParameter(resCloudRecordModel);
                    }catch (Exception e){
                        boolean status = lpJsonModel.data.get("value").getAsJsonObject().get("status").getAsBoolean();
                        cloudRecordSubscribe.setParameter(new LPResCloudRecordModel((status ? LPConstants.CloudRecordStatus.Recording : LPConstants.CloudRecordStatus.Stopped).getStatus()));
                        isCloudRecording = status;
                    }
                    // Once recording is confirmed, the pending automatic start from
                    // autoCloudRecordOnStartTime is cancelled.
                    if (isCloudRecording){
                        RxUtils.dispose(disposeOfAutoCloudRecordOnStartTime);
                    }
                    break;
                // Same int-then-boolean read for the all-microphone forbid; requestForbidAllAudio
                // sends it as a boolean, so that path ends in the catch.
                case "forbid_mic_change":
                    try {
                        int forbid = lpJsonModel.data.get("value").getAsJsonObject().get("forbid").getAsInt();
                        forbidAllAudioSubscribe.setParameter(forbid == 1);
                    } catch (Exception e) {
                        //forbid为bool
                        boolean forbid = lpJsonModel.data.get("value").getAsJsonObject().get("forbid").getAsBoolean();
                        forbidAllAudioSubscribe.setParameter(forbid);
                    }
                    break;
                case "forbid_raise_hand_change":
                    try {
                        int forbid = lpJsonModel.data.get("value").getAsJsonObject().get("forbid").getAsInt();
                        forbidRaiseHandSubscribe.setParameter(forbid == 1);
                    } catch (Exception e) {
                        //forbid为bool
                        boolean forbid = lpJsonModel.data.get("value").getAsJsonObject().get("forbid").getAsBoolean();
                        forbidRaiseHandSubscribe.setParameter(forbid);
                    }
                    break;
                // Parsed with the raw Map type and stored whole, replacing the previous color map.
                case "paint_color":
                    Map<String, String> map = LPJsonUtils.gson.fromJson(lpJsonModel.data.get("value").getAsJsonObject(), Map.class);
                    authPaintColorSubscribe.setParameter(map);
                    break;
                case "divide_group":
                    JsonObject jsonObject = lpJsonModel.data.get("value").getAsJsonObject();
                    // Gson fills the divide-group model straight from value.
                    LPDivideGroupModel divideGroupModel = LPJsonUtils.gson.fromJson(jsonObject, LPDivideGroupModel.class);
                    divideGroupSubscribe.setParameter(divideGroupModel);
                    break;
                // Reads the layout code as an int and falls back to parsing its string form.
                // RoomLayoutMode.from maps the code to a mode.
                case "room_layout":
                    // room_layout
                    try {
                        int layoutMode = lpJsonModel.data.get("value").getAsInt();
                        roomLayoutSwitchSubscribe.setParameter(LPConstants.RoomLayoutMode.from(layoutMode));
                    }catch (Exception e){
                        String layoutMode = lpJsonModel.data.get("value").getAsString();
                        roomLayoutSwitchSubscribe.setParameter(LPConstants.RoomLayoutMode.from(Integer.parseInt(layoutMode)));
                    }
                    break;
                case "web_page_info":
                    LPWebPageInfoModel webPageInfoModel = LPJsonUtils.parseJsonObject(lpJsonModel.data.getAsJsonObject("value"), LPWebPageInfoModel.class);
                    // The sender's user_id from the outer data is copied onto the page model.
                    webPageInfoModel.userId = lpJsonModel.data.get("user_id").getAsString();
                    webPageInfoSubscribe.setParameter(webPageInfoModel);
                    break;
                case "interaction_effect":
                    LPDualTeacherInteractionModel model = LPJsonUtils.parseJsonObject(lpJsonModel.data.get("value").getAsJsonObject(), LPDualTeacherInteractionModel.class);
                    dualTeacherInteractionEffect.onNext(model);
                    break;
                case "allow_upload_homework":
                    LPAllowUploadHomeworkModel homeworkModel = LPJsonUtils.parseJsonObject(lpJsonModel.data.getAsJsonObject("value"), LPAllowUploadHomeworkModel.class);
                    allowUploadHomeworkSubject.setParameter(homeworkModel);
                    break;
                // Unlike the other cases, this one parses the whole data object rather than value,
                // and forwards it to the room server's play-mode subject instead of a subject in
                // this class.
                case "h5_doc_play_mode":
                    LPResH5PlayModeChangeModel modeChangeModel = LPJsonUtils.parseJsonObject(lpJsonModel.data.getAsJsonObject(), LPResH5PlayModeChangeModel.class);
                    getLPSDKContext().getRoomServer().getObservableOfPlayMode().onNext(modeChangeModel);
                    break;
                case "play_media":
                    // value.playing is read as a boolean; other types throw.
                    boolean isPlaying = lpJsonModel.data.get("value").getAsJsonObject().get("playing").getAsBoolean();
                    publishSubjectOfPlayMedia.onNext(isPlaying);
                    break;
                case "h5_ppt_auth_update":
                    // can_operate matches the field that requestH5PPTAuth writes.
                    boolean authOperate = lpJsonModel.data.get("value").getAsJsonObject().get("can_operate").getAsBoolean();
                    publishSubjectOfH5PPTAuth.onNext(authOperate);
                    break;
                default:
                    break;
            }
        }
        // Runs for every key, whether the payload is valid or not.
        switch (key) {
            // An invalid payload (no value, or an empty string) yields an empty model with action
            // "" and no pages, so subscribers still receive an update. The sender and the cache
            // marker are set in both paths.
            case "doc_view_update":
                if (isValidJson) {
                    docViewUpdateModel = LPJsonUtils.parseJsonObject(lpJsonModel.data.get("value").getAsJsonObject(), LPDocViewUpdateModel.class);
                }
                else {
                    docViewUpdateModel = new LPDocViewUpdateModel();
                    docViewUpdateModel.action = "";
                    docViewUpdateModel.all = new ArrayList<>();

                }
                docViewUpdateModel.userId = lpJsonModel.data.get("user_id").getAsString();
                docViewUpdateModel.isFromCache = fromHistory;
                publishSubjectOfDocViewUpdate.onNext(docViewUpdateModel);
                break;
            case "ppt_video_switch":
                // followbig starts from the partner default (isVideoMain == 1) and is replaced by
                // value.isVideoInMain when present.
                boolean followbig = getLPSDKContext().getPartnerConfig().isVideoMain == 1;
                if (lpJsonModel.data.has("value")) {
                    if (lpJsonModel.data.get("value").isJsonObject()) {
                        JsonObject obj = lpJsonModel.data.get("value").getAsJsonObject();
                        if (obj.has("isVideoInMain")) {
                            followbig = obj.get("isVideoInMain").getAsBoolean();
                        }
                    }

                    // Applies only when a value exists. A cached switch is forced to true while a
                    // warming-up video is configured and the class has not started. Example: a
                    // cached {"isVideoInMain":false} before class, with a warming-up video, gives
                    // true.
                    if (enableWarmingUpVideo() && !isClassStarted && fromHistory) {
                        followbig = true;
                    }
                }
                subjectPPTSwitch.onNext(followbig);
                break;
            case "disable_other_student_video":
                //1:禁止看同房间其他学生的视频，0:允许
                try {
                    boolean disable = lpJsonModel.data.get("value").getAsJsonObject().get("disable").getAsInt() == 1;
                    disableOtherStudentVideo.setParameter(new LPDisableOtherStuVideoModel(fromHistory, disable));
                }catch (Exception e){
                    boolean disable = getLPSDKContext().getRoomInfo().enablePullAudioOnly == 1;
                    disableOtherStudentVideo.setParameter(new LPDisableOtherStuVideoModel(true, disable));
                }
                break;
            // Same invalid-payload handling as doc_view_update, but the model goes to the webpage
            // subject and the shared docViewUpdateModel field is left alone.
            case "webpage_view_update":
                LPDocViewUpdateModel model2;
                if (isValidJson) {
                    model2 = LPJsonUtils.parseJsonObject(lpJsonModel.data.get("value").getAsJsonObject(), LPDocViewUpdateModel.class);
                }
                else {
                    model2 = new LPDocViewUpdateModel();
                    model2.action = "";
                    model2.all = new ArrayList<>();
                }
                model2.userId = lpJsonModel.data.get("user_id").getAsString();
                model2.isFromCache = fromHistory;
                subjectOfWebpageUpdate.onNext(model2);
                break;
            // Unlike doc_view_update, the empty model here leaves action unset, and isFromCache is
            // never assigned.
            case "h5_doc_view_update":
                if (isValidJson) {
                    docViewUpdateModel = LPJsonUtils.parseJsonObject(lpJsonModel.data.get("value").getAsJsonObject(), LPDocViewUpdateModel.class);
                }
                else {
                    docViewUpdateModel = new LPDocViewUpdateModel();
                    docViewUpdateModel.all = new ArrayList<>();
                }
                docViewUpdateModel.userId = lpJsonModel.data.get("user_id").getAsString();
                publishSubjectOfH5DocViewUpdate.onNext(docViewUpdateModel);
                break;
            // Emits only for a value object that has a status field: status 1 emits true, any
            // other number false.
            case "mix_stream_pad":
                if (lpJsonModel.data.has("value")
                    && lpJsonModel.data.get("value").isJsonObject()) {
                    JsonObject obj = lpJsonModel.data.get("value").getAsJsonObject();
                    if (obj.has("status")) {
                        int status = obj.get("status").getAsInt();
                        subjectOfMixStreamPad.onNext(status == 1);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Live broadcast path: the shared keys are handled first, then the keys that are only handled
     * live. Keys handled in handleBroadCastCommon also reach the default branch here, so such a
     * key is forwarded to publishSubjectForBroadcastRev as well when whiteList contains a matching
     * LPKVModel.
     */
    private void handleBroadcast(LPJsonModel model) {
        handleBroadCastCommon(model, false);
        String key = model.data.get("key").getAsString();
        switch (key) {
            case "component_destroy":
                // Component destroy, timer start and timer revoke parse the whole data object, not
                // value.
                LPComponentDestroyModel lpDestroyModel = LPJsonUtils.gson.fromJson(model.data, LPComponentDestroyModel.class);
                publishSubjectComponentDestroy.onNext(lpDestroyModel);
                break;
            case "tool_timer_start":
                LPTimerModel lpTimerModel = LPJsonUtils.gson.fromJson(model.data, LPTimerModel.class);
                publishSubjectTimerStart.onNext(lpTimerModel);
                break;
            case "tool_timer_revoke":
                LPDataUserModel lpDataUserModel = LPJsonUtils.gson.fromJson(model.data, LPDataUserModel.class);
                publishSubjectTimerRevoke.onNext(lpDataUserModel);
                break;
            case "share_desktop":
                // value.sharing is emitted as the desktop sharing state.
                boolean sharing = model.data.get("value").getAsJsonObject().get("sharing").getAsBoolean();
                publishSubjectOfShareDesktop.onNext(sharing);
                break;
            case "interaction_red_packet":
                // The red packet model replaces the stored one; getObservableOfRedPacket filters
                // what reaches subscribers.
                LPRedPacketModel redPacketModel = LPJsonUtils.parseJsonObject(model.data.getAsJsonObject("value"), LPRedPacketModel.class);
                kvoOfRedPacket.setParameter(redPacketModel);
                break;
            case "interaction_red_packet_finish":
                // Only the finished packet's id is emitted.
                JsonObject object = model.data.get("value").getAsJsonObject();
                publishSubjectOfRedPacketFinish.onNext(object.get("id").getAsString());
                break;
            case "answer_start":
                // Builds the answer model field by field from value. Every option needs isRight
                // and text, and value needs isJudgement, countDownTime, startCountDownTime and
                // description; any missing field throws.
                JsonArray array = model.data.get("value").getAsJsonObject().get("options").getAsJsonArray();
                LPAnswerModel lpAnswerModel = new LPAnswerModel();
                List<LPAnswerSheetOptionModel> optionModels = new ArrayList<>();
                for (JsonElement jsonElement : array) {
                    LPAnswerSheetOptionModel option = new LPAnswerSheetOptionModel();
                    // The same correctness flag is written to both isRight and isCorrect.
                    option.isRight = option.isCorrect = jsonElement.getAsJsonObject().get("isRight").getAsBoolean();
                    option.text = jsonElement.getAsJsonObject().get("text").getAsString();
                    optionModels.add(option);
                }
                lpAnswerModel.options = optionModels;
                lpAnswerModel.setType(model.data.get("value").getAsJsonObject().get("isJudgement").getAsBoolean());
                lpAnswerModel.duration = model.data.get("value").getAsJsonObject().get("countDownTime").getAsLong();
                lpAnswerModel.timeStart = model.data.get("value").getAsJsonObject().get("startCountDownTime").getAsLong();
                lpAnswerModel.userId = model.data.get("user_id").getAsString();
                lpAnswerModel.setDescription(model.data.get("value").getAsJsonObject().get("description").getAsString());
                publishSubjectOfAnswerStart.onNext(lpAnswerModel);
                break;
            case "sale_goods_update": //更新商品列表
                // Only an update for this room triggers a refresh of the product list; any other
                // class_id is ignored.
                String class_id = model.data.get("class_id").getAsString();//roomId
                if (class_id == null || !class_id.equals(String.valueOf(getLPSDKContext().getRoomInfo().roomId))) {
                    break;
                } else {
                    publishSubjectOfSellUpdateProduct.onNext(true);
                }
                break;
            case "mute_all_mic":
                // mute may be a boolean or a number. In the catch any non-zero number counts as
                // muted, so 2 gives true.
                boolean isAllAudioMuted = false;
                try {
                    isAllAudioMuted = model.data.get("value").getAsJsonObject().get("mute").getAsBoolean();
                } catch (Exception e) {
                    if (model.data.get("value").getAsJsonObject().get("mute").getAsInt() != 0) {
                        isAllAudioMuted = true;
                    }
                }

                publishSubjectQuickMute.onNext(isAllAudioMuted);
                break;
            case "play_cloud_video":
                LPPlayCloudVideoModel playCloudVideoModel = LPJsonUtils.parseJsonObject(model.data.get("value").getAsJsonObject(), LPPlayCloudVideoModel.class);
                // Cloud videos started by the current user are not sent back to that user.
                if (!playCloudVideoModel.fromId.equals(getLPSDKContext().getCurrentUser().userId)) {
                    publishSubjectOfPlayCloudVideo.onNext(playCloudVideoModel);
                }
                break;
            case "interaction_red_packet_ranking_list":
                RedPacketTopList redPacketTopList = LPJsonUtils.parseJsonObject((JsonObject) model.data.get("value"), RedPacketTopList.class);
                publishSubjectOfRedPacketRankList.onNext(redPacketTopList);
                break;
            case "snippet_view_update":
                // An object value is parsed here and anything else yields an empty page list; this
                // case tests isJsonObject instead of isValidJson. The cached variant goes to a
                // separate subject.
                if (model.data.get("value").isJsonObject()) {
                    docViewUpdateModel = LPJsonUtils.parseJsonObject(model.data.get("value").getAsJsonObject(), LPDocViewUpdateModel.class);
                } else {
                    docViewUpdateModel = new LPDocViewUpdateModel();
                    docViewUpdateModel.all = new ArrayList<>();
                }
                docViewUpdateModel.userId = model.data.get("user_id").getAsString();
                publishSubjectOfSnippetViewUpdate.onNext(docViewUpdateModel);
                break;
            case "media_doc_update":
                // Only admins in NewSmallGroup rooms refetch the media courseware list. Fetch
                // errors are ignored, and the subscription is kept in disposables so
                // unSubscribeObservers can stop it.
                if (isAdmin() && getLPSDKContext().getRoomInfo().roomType == LPConstants.LPRoomType.NewSmallGroup) {
                    disposables.add(getLPSDKContext().getWebServer().getMediaCoursewareList(String.valueOf(getLPSDKContext().getRoomInfo().roomId))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(data -> setMediaCoursewareList(data),
                                    throwable -> ignoreBroadcastError(throwable)));
                }
                break;
            case "terminate_extra_stream":
                //外部直播流被终止
                if (getLPSDKContext().getCurrentUser().getUserId().equals(model.data.get("signal_send_by").getAsJsonObject().get("id").getAsString())) {
                    //自己操作，忽略
                } else {
                    String type = model.data.get("value").getAsJsonObject().get("type").getAsString();
                    subjectOfTerminateExtraStream.onNext(type);
                }
                break;
            case "admin_auth":
                // Only assistants outside NewSmallGroup rooms react. value holds one permission
                // object per user number, and the current user's entry is taken.
                if (getLPSDKContext().getRoomInfo().roomType != LPConstants.LPRoomType.NewSmallGroup && getLPSDKContext().getCurrentUser().getType() == LPConstants.LPUserType.Assistant) {
                    LPAdminAuthModel adminAuthModel = LPJsonUtils.parseJsonObject(model.data.get("value").getAsJsonObject().getAsJsonObject(getLPSDKContext().getCurrentUser().getNumber()), LPAdminAuthModel.class);
                    subjectAdminAuth.onNext(adminAuthModel);
                }
                break;
            case "bjy_timer_countdown":
                LPBJTimerModel lpbjTimerModel = LPJsonUtils.gson.fromJson(model.data.get("value").getAsJsonObject(), LPBJTimerModel.class);
                // isCache false marks a live countdown; the cached copy in handleBroadcastCache
                // sets it to true.
                lpbjTimerModel.isCache = false;
                publishSubjectBJTimer.onNext(lpbjTimerModel);
                break;
            case "player_view_update":
                LPPlayerViewUpdateModel lpPlayerViewUpdateModel = LPJsonUtils.parseJsonObject(model.data
                        .get("value").getAsJsonObject(), LPPlayerViewUpdateModel.class);
                // from records the sender's user_id; the cached variant does not set it.
                lpPlayerViewUpdateModel.from = model.data.get("user_id").getAsString();
                playerViewUpdateSubscribe.setParameter(lpPlayerViewUpdateModel);
                break;
            case "answer_end":
                // A live answer_end always carries isRevoke false.
                LPAnswerEndModel lpAnswerEndModel = new LPAnswerEndModel();
                lpAnswerEndModel.isRevoke = false;
                publishSubjectOfAnswerEnd.onNext(lpAnswerEndModel);
                break;
            case "interaction":
                LPInteractionAwardModel lpInteractionAwardModel = LPJsonUtils.gson.fromJson(model.data, LPInteractionAwardModel.class);

                // Only award interactions are replayed. The picture URL comes from the partner
                // award config entry for the awardType, when one exists.
                if ("award".equals(lpInteractionAwardModel.value.type)) {
                    //奖杯
                    LPAwardConfig config = CommonUtils.getAwardConfigByKey(lpInteractionAwardModel.value.awardType,
                            getLPSDKContext().getPartnerConfig().awardConfig);
                    if (config != null) {
                        lpInteractionAwardModel.value.pictureUrl = config.picUrl;
                    }
                    replaySubjectOfAward.onNext(lpInteractionAwardModel);
                }
                break;
            default:
                // Any other key is forwarded only when whiteList contains a model equal to (key,
                // value) by LPKVModel's equals.
                LPKVModel lpkvModel = new LPKVModel(key, model.data.get("value"));
                if (whiteList.contains(lpkvModel)) {
                    publishSubjectForBroadcastRev.onNext(lpkvModel);
                }
                break;
        }
    }

    /**
     * Cached broadcast path, reached when the server replies to a requestBroadcastCache call.
     * Shared keys run with fromHistory true. The cache-only keys follow, and the first group of
     * them runs only for a valid payload.
     */
    private void handleBroadcastCache(LPJsonModel model) {
        handleBroadCastCommon(model, true);
        String key = model.data.get("key").getAsString();
        if (isValidJson(model)) {
            switch (key) {
                case "tool_timer_cache":
                    LPTimerModel lpTimerModel = LPJsonUtils.parseJsonObject(model.data, LPTimerModel.class);
                    LPTimerModel.ValueBean valueBean = lpTimerModel.value;
                    // A cached timer whose startTime and duration are both 0 is a revoke.
                    // Otherwise the time left is recomputed from the start time: duration 300 with
                    // startTime 120 000 ms ago gives 300 − 120 = 180. A start longer ago than the
                    // duration gives 0, never a negative number.
                    if (valueBean.startTime == 0 && valueBean.duration == 0) {
                        publishSubjectTimerRevoke.onNext(lpTimerModel);
                    } else {
                        // 动态根据开始时间去计算剩余时间长短
                        valueBean.duration = Math.max(0, valueBean.duration - (System.currentTimeMillis() - lpTimerModel.value.startTime) / 1000);
                        publishSubjectTimerStart.onNext(lpTimerModel);
                    }
                    break;

                case "interaction":
                    //处理奖杯
                    LPInteractionAwardModel lpInteractionAwardModel = LPJsonUtils.gson.fromJson(model.data, LPInteractionAwardModel.class);

                    // Cached awards are replayed after three seconds with isFromCache set. A
                    // second cached award inside that time replaces the first.
                    if ("award".equals(lpInteractionAwardModel.value.type)) {
                        //过三秒去做
                        RxUtils.dispose(subscriptionOfAwardCacheTimer);
                        subscriptionOfAwardCacheTimer =
                                Observable.timer(3000, TimeUnit.MILLISECONDS)
                                        .subscribe(aLong -> onBroadcastCacheAward(lpInteractionAwardModel, aLong));
                    }
                    break;

                case "bjy_timer_countdown":
                    LPBJTimerModel lpbjTimerModel = LPJsonUtils.gson.fromJson(model.data.get("value").getAsJsonObject(), LPBJTimerModel.class);
                    // isCache true lets subscribers tell a replayed countdown from a live one.
                    lpbjTimerModel.isCache = true;
                    publishSubjectBJTimer.onNext(lpbjTimerModel);
                    break;
                case "player_view_update":
                    LPPlayerViewUpdateModel lpPlayerViewUpdateModel = LPJsonUtils.parseJsonObject(model.data
                            .get("value").getAsJsonObject(), LPPlayerViewUpdateModel.class);
                    // Unlike the live path, from is not set here.
                    playerViewUpdateSubscribe.setParameter(lpPlayerViewUpdateModel);
                    break;
                case "play_cloud_video":
                    LPPlayCloudVideoModel playCloudVideoModel = LPJsonUtils.parseJsonObject(model.data.get("value").getAsJsonObject(), LPPlayCloudVideoModel.class);
                    // isFromBroadcastCache marks the replayed video before the same self check
                    // that the live path uses.
                    playCloudVideoModel.isFromBroadcastCache = true;
                    if (!playCloudVideoModel.fromId.equals(getLPSDKContext().getCurrentUser().userId)) {
                        publishSubjectOfPlayCloudVideo.onNext(playCloudVideoModel);
                    }
                    break;
                default:
                    // Whitelisted keys without their own case go to the cache subject, not the
                    // live one.
                    LPKVModel lpkvModel = new LPKVModel(key, model.data.get("value"));
                    if (whiteList.contains(lpkvModel)) {
                        publishSubjectForBroadcastCacheRev.onNext(lpkvModel);
                    }
                    break;
            }
        }
        // Runs for every payload, valid or not.
        switch (key) {
            case "snippet_view_update":
                LPDocViewUpdateModel docViewUpdateModel;
                // Cached snippet updates use isValidJson and go to a separate cache subject, apart
                // from live snippet updates.
                if (isValidJson(model)) {
                    docViewUpdateModel = LPJsonUtils.parseJsonObject(model.data.get("value").getAsJsonObject(), LPDocViewUpdateModel.class);
                } else {
                    docViewUpdateModel = new LPDocViewUpdateModel();
                    docViewUpdateModel.all = new ArrayList<>();
                }
                docViewUpdateModel.userId = model.data.get("user_id").getAsString();
                publishSubjectOfSnippetViewUpdateCache.onNext(docViewUpdateModel);
                break;
            case "admin_auth":
                // For assistants outside NewSmallGroup rooms the auth model is chosen in this
                // order: the entry under the user's number if it is an object; else the "global"
                // entry, if the own entry is missing or JSON null; else the room info's
                // assistantPermissionDetail. Example: value {"global":{...}} with no own entry
                // uses global.
                if (getLPSDKContext().getRoomInfo().roomType != LPConstants.LPRoomType.NewSmallGroup && getLPSDKContext().getCurrentUser().getType() == LPConstants.LPUserType.Assistant) {
                    boolean isSubject = false;
                    JsonElement jsonElements = model.data.get("value");
                    if (jsonElements != null && jsonElements.isJsonObject()) {
                        JsonElement jsonElement = ((JsonObject) jsonElements).get(getLPSDKContext().getCurrentUser().getNumber());
                        if (jsonElement != null && !jsonElement.isJsonNull()) {
                            if (jsonElement.isJsonObject()) {
                                LPAdminAuthModel adminAuthModel = LPJsonUtils.parseJsonObject(((JsonObject) jsonElement), LPAdminAuthModel.class);
                                adminAuthModel.isCache = true;
                                subjectAdminAuth.onNext(adminAuthModel);
                            } else {
                                // An own entry that exists but is not an object skips global and
                                // falls back to room info.
                                isSubject = true;
                            }
                        } else {
                            JsonElement jsonElementGlobal = ((JsonObject) jsonElements).get("global");
                            if (jsonElementGlobal != null && jsonElementGlobal.isJsonObject()) {
                                LPAdminAuthModel adminAuthModel = LPJsonUtils.parseJsonObject(((JsonObject) jsonElementGlobal), LPAdminAuthModel.class);
                                adminAuthModel.isCache = true;
                                subjectAdminAuth.onNext(adminAuthModel);
                            } else {
                                isSubject = true;
                            }
                        }
                    } else {
                        isSubject = true;
                    }
                    // Every chosen model is marked isCache, so onAdminAuthUpdate shows no toast
                    // for it.
                    LPAdminAuthModel adminAuthModel = getLPSDKContext().getRoomInfo().assistantPermissionDetail;
                    if (isSubject && adminAuthModel != null) {
                        adminAuthModel.isCache = true;
                        subjectAdminAuth.onNext(adminAuthModel);
                    }
                }
                break;
        }
    }

    /**
     * Group forbid. duration is in seconds and any value above 0 forbids. With isSync the result
     * is published here; without it, onForbidAllChat publishes one combined result. The old timer
     * is always disposed, so a new forbid or a lift replaces it.
     */
    private void handleGroupForbidChatWithTime(boolean isSync, long duration) {
        boolean isForbid = duration > 0;
        AliYunLogHelper.getInstance().addVerboseLog("handleGroupForbidChatWithTime 聊天禁言， 时长=" + duration);
        isGroupForbidChat = isForbid;
        if (isSync) {
            publishSubjectOfForbidAllChat.onNext(getForbidChatResult(isForbid, LPConstants.LPForbidChatType.TYPE_GROUP));
        }
        RxUtils.dispose(subscriptionOfGroupForbidChatTimer);
        if (isForbid) {
            // When the timer fires, onGroupForbidChatTimeUp clears the flag and publishes a group
            // lift.
            subscriptionOfGroupForbidChatTimer = Observable.timer(duration, TimeUnit.SECONDS).subscribe(this::onGroupForbidChatTimeUp);
        }
    }

    /**
     * Self forbid: the state is always published, and the timer is restarted for a positive
     * duration. Zero or a negative duration lifts the forbid at once.
     */
    private void handleSelfForbidChatWithTime(long duration) {
        boolean isForbid = duration > 0;
        AliYunLogHelper.getInstance().addDebugLog("handleSelfForbidChatWithTime 聊天禁言 isForbid=" + isForbid + "");
        publishSubjectForbidChatSelf.onNext(isForbid);
        RxUtils.dispose(subscriptionOfForbidChatTimer);
        if (isForbid) {
            subscriptionOfForbidChatTimer = Observable.timer(duration, TimeUnit.SECONDS).subscribe(this::onSelfForbidChatTimeUp);
        }
    }

    /**
     * Synchronized on this instance, so the flag update and its TYPE_ALL result are made under one
     * lock, whether a broadcast or a timer calls it.
     */
    private synchronized void handleSuperGroupForbidChatUI(boolean isForbid) {
        isSuperGroupForbidChat = isForbid;
        LPRoomForbidChatResult result = getForbidChatResult(isForbid, LPConstants.LPForbidChatType.TYPE_ALL);
        publishSubjectOfForbidAllChat.onNext(result);
    }

    /**
     * Whole-room forbid. isSync chooses between publishing at once and only setting the flag for
     * onForbidAllChat to read.
     */
    private void handleSuperGroupForbidChatWithTime(boolean isSync, long duration) {
        boolean isForbid = duration > 0;
        AliYunLogHelper.getInstance().addVerboseLog("handleSuperGroupForbidChatWithTime 聊天禁言" + " isForbid=" + isForbid);
        if (isSync) {
            handleSuperGroupForbidChatUI(isForbid);
        } else {
            isSuperGroupForbidChat = isForbid;
        }
        RxUtils.dispose(subscriptionOfSuperGroupForbidChatTimer);
        if (isForbid) {
            // When it fires, onSuperGroupForbidChatTimeUp lifts both the whole-room and the group
            // flags.
            subscriptionOfSuperGroupForbidChatTimer =
                    Observable.timer(duration, TimeUnit.SECONDS).subscribe(this::onSuperGroupForbidChatTimeUp);
        }
    }

    /**
     * Parses a JSON array of messages and rebuilds virtualChatMap from it. An IOException is
     * printed and leaves the map as it was, and the file reader is closed in every case.
     */
    private void handleVirtualChatFile(File file) {
        FileReader fileReader = null;
        JsonReader reader;
        try {
            fileReader = new FileReader(file);
            reader = LPJsonUtils.gson.newJsonReader(fileReader);
            List<LPMessageModel> lpMessageModelList = LPJsonUtils.gson.fromJson(reader, new TypeToken<List<LPMessageModel>>() {
            }.getType());
            if (virtualChatMap == null) {
                // Created on first use and cleared before refilling, so messages from an older
                // file do not remain.
                virtualChatMap = ArrayListMultimap.create();
            }
            virtualChatMap.clear();
            for (LPMessageModel model : lpMessageModelList) {
                // The key is the message time in whole seconds (milliseconds / 1000). Example: 125
                // 400 ms gives 125, and messages at 125 000 ms and 125 900 ms share key 125.
                virtualChatMap.put(model.getTimestamp().getTime() / 1000, model);
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * enable_virtual_chat 1 turns the feature on and loads the file named in the same value. Any
     * other number turns it off and empties the map, and onVirtualChatTick also checks the flag.
     */
    private void handleVirtualChatSignal(LPJsonModel model) {
        int enable = model.data.get("value").getAsJsonObject().get("enable_virtual_chat").getAsInt();
        enableLiveRoomSendVirtualChat = enable == 1;
        if (enableLiveRoomSendVirtualChat) {
            LPChatFileModel fileModel = LPJsonUtils.parseJsonObject(model.data.get("value").getAsJsonObject(), LPChatFileModel.class);
            downloadVirtualChatFile(fileModel);
        } else if (virtualChatMap != null) {
            virtualChatMap.clear();
        }
    }

    /**
     * Creates the shared subjects and collections. Publish subjects send only to current
     * subscribers, Behavior subjects replay the latest value and Replay subjects replay
     * everything, so the kind chosen for each stream decides what a late-subscribing view sees.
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
        // The template subject starts with "", so every subscriber receives a value at once.
        subjectOfMixTemplateChange = BehaviorSubject.createDefault("");
        publishSubjectOfTurntable = PublishSubject.create();
        subjectOfPKStatus = BehaviorSubject.create();
        subjectOfBranchHallInfoList = BehaviorSubject.create();
        subjectOfVirtualChat = PublishSubject.create();
        // Assigned last; downloadVirtualChatFile reads it, so it must be set before any virtual
        // chat signal is handled.
        mmkv = MMKV.defaultMMKV();
    }

    /**
     * Rate limit used by sendBroadCast and the public requestBroadcastCache. It first drops
     * timestamps older than one minute. With fewer than 5 left, the call is allowed. With 60 or
     * more, it is refused. Otherwise it is refused when more than 5 kept timestamps fall within
     * the last second. Allowed calls are recorded; refused ones are not.
     */
    private synchronized boolean isRobot() {
        long time = System.currentTimeMillis();
        if (frequencyControlList == null) {
            frequencyControlList = new ArrayList<>();
        }
        // Pruning first means the list never holds entries older than one minute when the counts
        // below are taken.
        Iterator<Long> it = frequencyControlList.iterator();
        while (it.hasNext()) {
            if (time - it.next() > _1minute) {
                it.remove();
            }
        }
        // 60s内少于5次，不判定为机器人
        if (frequencyControlList.size() < 5) {
            frequencyControlList.add(time);
            return false;
        }
        // 保证当前缓存中保存最多60条数据，判断最近1s内次数是否超过5次,是 则判定为机器人
        if (frequencyControlList.size() >= _1minuteMaxSignal) {
            return true;
        }
        // Counts from the newest end while entries are under one second old. Example, seven calls
        // within half a second: calls 1 to 5 pass the size check, call 6 finds 5 recent entries
        // (not more than 5) and passes, and call 7 finds 6 and is refused.
        int size = frequencyControlList.size() - 1;
        int startCount = 0;
        while (size >= 0) {
            if (time - frequencyControlList.get(size) < _1second) {
                startCount++;
                size--;
            } else {
                break;
            }
        }
        if (startCount > _1secondMaxSignal) {
            return true;
        }
        // Only calls that pass are recorded, so a refused burst does not extend itself.
        frequencyControlList.add(time);
        return false;
    }

    /**
     * A null "value" is invalid. A value of type JsonPrimitive is valid only when getAsString() gives non-empty text.
     * Any other non-null value is valid.
     */
    private boolean isValidJson(LPJsonModel jsonModel) {
        JsonElement broadcastSendPayload = jsonModel.data.get("value");
        return broadcastSendPayload != null && (!(broadcastSendPayload instanceof JsonPrimitive) || !TextUtils.isEmpty(broadcastSendPayload.getAsString()));
    }

    private void onVirtualChatFileDownloaded(File file, ProgressModel progressModel) throws Exception {
        // Progress events arrive during the download; only the completed one triggers parsing.
        if (progressModel.isComplete()) {
            handleVirtualChatFile(file);
        }
    }

    private void onBroadcastCacheAward(LPInteractionAwardModel model, Long time) throws Exception {
        // The timer value is unused. The award is marked as cached before it is replayed.
        model.isFromCache = true;
        replaySubjectOfAward.onNext(model);
    }

    private void onGroupForbidChatTimeUp(Long time) throws Exception {
        // Runs when a group forbid ends on its own: the flag is cleared and a TYPE_GROUP lift is
        // published.
        isGroupForbidChat = false;
        publishSubjectOfForbidAllChat.onNext(getForbidChatResult(false, LPConstants.LPForbidChatType.TYPE_GROUP));
        AliYunLogHelper.getInstance().addDebugLog("聊天禁言结束");
    }

    private void onSelfForbidChatTimeUp(Long time) throws Exception{
        // Self forbid expired; only the self subject is told.
        publishSubjectForbidChatSelf.onNext(false);
        AliYunLogHelper.getInstance().addDebugLog("聊天禁言结束");
    }

    private void onSuperGroupForbidChatTimeUp(Long time) throws Exception {
        // Whole-room forbid expired: the group flag and the group timer are cleared too, then one
        // TYPE_ALL lift is published.
        isGroupForbidChat = false;
        RxUtils.dispose(subscriptionOfGroupForbidChatTimer);
        handleSuperGroupForbidChatUI(false);
        AliYunLogHelper.getInstance().addVerboseLog("聊天禁言结束");
    }

    private void onWarmingUpVideoLaunched(LPWarmingUpVideoModel model) throws Exception {
        // The model is stored first, because enableWarmingUpVideo reads it back from this subject
        // in the check below.
        subjectOfWarmingUpVideo.onNext(model);
        //如果需要播放暖场视频，并且课程没有开始，焦点不在视频上，则自动切换到视频
        if (enableWarmingUpVideo()&&!isClassStarted&&!isVideoInMain()) {
            subjectPPTSwitch.onNext(true);
        }

    }

    private void onBroadcastRoomIdReceived(String broadcastValue) throws Exception {
        // A non-empty id other than "0" turns broadcast on: the id is stored in the context before
        // the room server is asked for broadcast status. Anything else publishes false.
        if (!TextUtils.isEmpty(broadcastValue) && !TextUtils.equals("0", broadcastValue)) {
            getLPSDKContext().setBroadcastRoomId(broadcastValue);
            getLPSDKContext().getRoomServer().requestBroadcastStatus();
            publishSubjectOfBroadcastEnable.onNext(true);
        } else {
            publishSubjectOfBroadcastEnable.onNext(false);
        }
    }

    private void onVirtualChatTick(long virtualChatBlankTime, Long time) throws Exception {
        // Called once per second. time counts ticks since sendVirtualChat, and adding the elapsed
        // seconds at start gives the key to look up. Example: elapsed 90 and tick 10 give key 100.
        // All three flags must hold; if one does not, that second's messages are skipped and are
        // not sent later.
        if (enableLiveRoomSendVirtualChat && hasReloadHistroyMessage && isClassStarted) {
            Long startTime = time + virtualChatBlankTime;
            if (virtualChatMap != null) {
                List<LPMessageModel> messageModelList = virtualChatMap.get(startTime);
                if (messageModelList != null && !messageModelList.isEmpty()) {
                    subjectOfVirtualChat.onNext(messageModelList);
                }
            }
        }
    }

    private void onNetworkChanged(Connectivity networkChangeEvent) throws Exception {
        // Connecting over mobile data (TYPE_MOBILE or TYPE_MOBILE_DUN) and losing the connection
        // are reported through the room error listener. Other connected types and other states
        // report nothing.
        if (networkChangeEvent.state() == NetworkInfo.State.CONNECTED) {
            int type = networkChangeEvent.type();
            if (type == ConnectivityManager.TYPE_MOBILE
                    || type == ConnectivityManager.TYPE_MOBILE_DUN) {
                getLPSDKContext().getRoomErrorListener().onLivingError(new LPError(LPError.CODE_ERROR_NETWORK_MOBILE));
            }
        } else if (networkChangeEvent.state() == NetworkInfo.State.DISCONNECTED) {
            getLPSDKContext().getRoomErrorListener().onLivingError(new LPError(LPError.CODE_ERROR_NETWORK_FAILURE,getLPSDKContext().getContext().getString(R.string.network_not_available)));
        }
    }

    private void onVirtualChatKvReceived(LPJsonModel jsonModel) throws Exception {
        String key = jsonModel.data.get("key").getAsString();
        // The custom-cast key live_room_virtual_chat_art_config controls virtual chat. Every other
        // custom cast is forwarded without the whitelist check that broadcasts go through.
        if ("live_room_virtual_chat_art_config".equals(key)) {
            handleVirtualChatSignal(jsonModel);
        }else {
            LPKVModel kvModel = new LPKVModel(
                    key,
                    jsonModel.data.get("value"));
            publishSubjectForBroadcastRev.onNext(kvModel);
        }
    }

    private void onUserStateReceived(LPResRoomUserStateModel model) throws Exception {
        // With no user state or no forbidSendMessage entry, a false self forbid is published.
        if (model.userState != null&&model.userState.forbidSendMessage!=null) {
            handleSelfForbidChatWithTime(model.userState.forbidSendMessage.duration);
        } else
            publishSubjectForbidChatSelf.onNext(false);
    }

    private void handleRollCallTimeOut(Long time) throws Exception {
        // On a roll call timeout the role decides who ends it. With newGroupLive 1 and
        // enableAssistantRollCall, group teachers or assistants end it; otherwise isAdmin decides.
        // The listener is told in every case.
        boolean isTeacherOrAssitent = isAdmin();
        // Parsed as (newGroupLive == 1 && enableAssistantRollCall) ? isGroupTeacherOrAssistant() :
        // isAdmin().
        boolean shouldNotify = getLPSDKContext().getRoomInfo().newGroupLive == 1 && getLPSDKContext().getPartnerConfig()
                .enableAssistantRollCall ? getLPSDKContext().isGroupTeacherOrAssistant() : isTeacherOrAssitent;
        if (shouldNotify) {
            getLPSDKContext().getRoomServer().endRollCall(getLPSDKContext().getGroupId());
        }
        if (rollCallListener != null)
            rollCallListener.onRollCallTimeOut();
    }

    private void handleRollCallResponse(Disposable disposable) {
        // Sends the response and disposes the timeout timer, so a student who answers in time
        // never triggers handleRollCallTimeOut.
        getLPSDKContext().getRoomServer().responseRollCall();
        RxUtils.dispose(disposable);
    }

    /**
     * rollCallListener is non-null here, because isRollCallAvailable filters events before this
     * runs.
     */
    private void onRollCallRequested(LPRoomRollCallModel model) throws Exception {
        // 点名超时后自动结束点名；学生应答时取消超时计时
        final Disposable disposable = Observable.timer(model.duration, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> handleRollCallTimeOut(aLong));
        // The listener gets the duration in seconds and a callback that answers the roll call and
        // cancels the timer.
        rollCallListener.onRollCall(model.duration, () -> handleRollCallResponse(disposable));
    }

    private void onClassStart(LPResRoomClassStartModel model) throws Exception {
        // Marks the class as started, lets the speak queue prepare the warming-up video, then
        // emits 0 to class-start subscribers.
        isClassStarted = true;
        if (getLPSDKContext().getSpeakQueueVM() != null) {
            getLPSDKContext().getSpeakQueueVM().prepareWarmingUpVideo();
        }
        publishSubjectClassStart.onNext(0);

        // Cloud record is requested now unless the request is tied to the start time
        // (autoCloudRecordOnStartTime) in a room that is not long term.
        if (!getLPSDKContext().getPartnerConfig().autoCloudRecordOnStartTime || getLPSDKContext().getRoomInfo().isLongTerm) {
            autoRequestCloudRecord();
        }
    }

    private void onDebugCommand(LPResRoomDebugModel model) throws Exception {
        // A null model, data or command_type ends the call. logout maps code to a kick-out error;
        // the other commands are handled by separate if blocks below.
        if (model == null || model.data == null || model.data.get("command_type") == null) {
            return;
        }
        String command = model.data.get("command_type").getAsString();
        String kickOutTips = getLPSDKContext().getContext().getString(R.string.bjy_live_logout_kick_out);
        if ("logout".equals(command)) {
            if (model.data.has("code")) {
                int code = model.data.get("code").getAsInt();
                // Codes 2, 3, 4, 6 and 7 select specific errors. Any other code, or no code, uses
                // not_block: 1 gives the kick-out-without-block error, any other value the plain
                // kick-out error.
                switch (code) {
                    case 2:
                        publishSubjectOfKickOut.onNext(LPError.getNewError(LPError.CODE_ERROR_LOGOUT_CLASS_ROOM_CLOSE, getLPSDKContext().getContext().getString(R.string.bjy_live_logout_class_room_close)));
                        break;
                    case 3:
                        publishSubjectOfKickOut.onNext(LPError.getNewError(LPError.CODE_ERROR_LOGOUT_PRESENTER_LEAVE, getLPSDKContext().getContext().getString(R.string.bjy_live_logout_presenter_leave)));
                        break;
                    case 4:
                        // getAuditionEndInfo supplies the two message parts for this error.
                        String[] info = getLPSDKContext().getAuditionEndInfo();
                        publishSubjectOfKickOut.onNext(LPError.getNewError(-1032, info[0], info[1]));
                        break;
                    case 6:
                        publishSubjectOfKickOut.onNext(LPError.getNewError(LPError.CODE_ERROR_CLASS_END_KICK_OUT_TIPS, getLPSDKContext().getContext().getString(R.string.bjy_live_class_end_kick_out_tips)));
                        break;
                    case 7:
                        LPError lpError = LPError.getNewError(LPError.CODE_ERROR_KICK_OUT_WITH_API);
                        // The server's params object is attached to the error; a missing params
                        // field throws.
                        lpError.setParams(model.data.get("params").getAsJsonObject());
                        publishSubjectOfKickOut.onNext(lpError);
                        break;
                    default:
                        if (model.data.has("not_block")) {
                            if (model.data.get("not_block").getAsInt() == 1) {
                                publishSubjectOfKickOut.onNext(LPError.getNewError(LPError.CODE_ERROR_LOGIN_KICK_OUT_WITHOUT_BLOCK, kickOutTips));
                            } else {
                                publishSubjectOfKickOut.onNext(LPError.getNewError(LPError.CODE_ERROR_LOGIN_KICK_OUT, kickOutTips));
                            }
                        } else {
                            publishSubjectOfKickOut.onNext(LPError.getNewError(LPError.CODE_ERROR_LOGIN_KICK_OUT, kickOutTips));
                        }
                        break;
                }
            } else {
                if (model.data.has("not_block")) {
                    if (model.data.get("not_block").getAsInt() == 1) {
                        publishSubjectOfKickOut.onNext(LPError.getNewError(LPError.CODE_ERROR_LOGIN_KICK_OUT_WITHOUT_BLOCK, kickOutTips));
                    } else {
                        publishSubjectOfKickOut.onNext(LPError.getNewError(LPError.CODE_ERROR_LOGIN_KICK_OUT, kickOutTips));
                    }
                } else {
                    publishSubjectOfKickOut.onNext(LPError.getNewError(LPError.CODE_ERROR_LOGIN_KICK_OUT, kickOutTips));
                }
            }

        }

        if ("goback".equals(command)) {
            // goback only affects the user it is addressed to.
            if (model.to.equals(getLPSDKContext().getCurrentUser().userId)) {
                if (model.data.has("not_block")) {
                    if (model.data.get("not_block").getAsInt() == 1) {
                        publishSubjectOfKickOut.onNext(LPError.getNewError(LPError.CODE_ERROR_LOGIN_KICK_OUT_WITHOUT_BLOCK, kickOutTips));
                    } else {
                        publishSubjectOfKickOut.onNext(LPError.getNewError(LPError.CODE_ERROR_LOGIN_KICK_OUT, kickOutTips));
                    }
                } else {
                    publishSubjectOfKickOut.onNext(LPError.getNewError(LPError.CODE_ERROR_LOGIN_KICK_OUT, kickOutTips));
                }
            }

        }

        if ("throw_screen_stop".equals(command)) {
            // throw_screen_stop carries no data; true is emitted.
            publishSubjectOfScreenStop.onNext(true);
        }

        if ("coach_answer_question".equals(command)) {
            JsonElement data = model.data.get("value");
            // coach_answer_question needs an object value; anything else returns.
            if (!(data instanceof JsonObject)) {
                return;
            }
            LPStudyRoomTutorAnswerModel roomInfoModel = LPJsonUtils.parseJsonObject(((JsonObject) data), LPStudyRoomTutorAnswerModel.class);
            subjectOfTutorAnswer.onNext(roomInfoModel);
        }
    }

    private void onLoginConflict(LPResRoomLoginConflictModel model) throws Exception {
        // The recorder is stopped, the player released, the error listener told and the conflict
        // published, and only then are both server connections cut.
        getLPSDKContext().getAVManager().getRecorder().stopPublishing();
        getLPSDKContext().getAVManager().getPlayer().release();
        getLPSDKContext().getRoomErrorListener().onLivingError(new LPError(LPError.CODE_ERROR_LOGIN_CONFLICT, "login conflict"));// 被踢掉
        publishSubjectOfLoginConflict.onNext(model);
        ((RoomServerClient) getLPSDKContext().getRoomServer()).disconnect();
        ((ChatServerImpl) getLPSDKContext().getChatServer()).disconnect();
    }

    private void onBroadcastCacheReceived(LPJsonModel model) throws Exception {
        // 缓存消息
        String key = model.data.get("key").getAsString();
        try {
            LPKVModel kvModel = new LPKVModel(key, model.data.get("value"));
            kvModel.isFromCache = true;
            publishSubjectForBroadcastCacheRev.onNext(kvModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean handleClassSwitchState(LPResRoomClassSwitchModel model) throws Exception {
        // Filter for class switch events. For teachers or assistants with no parent room,
        // classType -1 flips the switch result and any other value sets it to classType == 0, and
        // a change emits 0 on the switch-state subject. Returns true only when a parent room
        // exists. Example: old false and classType -1 give true; the state is emitted and the
        // filter returns false.
        boolean old = ((LiveRoomContextImpl) getLPSDKContext()).isSwitchClassResult();

        if (getLPSDKContext().isTeacherOrAssistant() && getLPSDKContext().getEnterRoomConfig().parentRoomInfo == null) {
            if (model.classType == -1) {
                ((LiveRoomContextImpl) getLPSDKContext()).setSwitchClassResult(!old);
            } else {
                ((LiveRoomContextImpl) getLPSDKContext()).setSwitchClassResult(model.classType == 0);
            }
        }
        if (old != ((LiveRoomContextImpl) getLPSDKContext()).isSwitchClassResult()) {
            publishSubjectClassSwitchState.onNext(0);
        }
        // Because the teacher branch above requires no parent room, events from it never pass on
        // to onClassSwitch.
        return getLPSDKContext().getEnterRoomConfig().parentRoomInfo != null;
    }

    private void onClassSwitch(LPResRoomClassSwitchModel model) throws Exception {
        // Ignores a switch for another class while a switch is already in progress. Otherwise it
        // cuts both connections and emits 0 for the view layer.
        long roomId = getLPSDKContext().getEnterRoomConfig().roomInfo.roomId;
        AliYunLogHelper.getInstance().addDebugLog("class_switch 小教室 roomId=" + roomId + ", classSwitchModel.classId=" + model.classId + ", isParentRoom=" + ((LiveRoomContextImpl) getLPSDKContext()).isSwitchingClass());

        // All three must hold to skip: a classId is given, a switch is in progress, and classId
        // differs from this room's id.
        if (!TextUtils.isEmpty(model.classId) && ((LiveRoomContextImpl) getLPSDKContext()).isSwitchingClass() && !String.valueOf(roomId).equals(model.classId)) {
            return;
        }
        ((RoomServerClient) getLPSDKContext().getRoomServer()).disconnect();
        ((ChatServerImpl) getLPSDKContext().getChatServer()).disconnect();
        publishSubjectClassSwitch.onNext(0);
    }

    private void onQuestionPull(LPQuestionPullResModel model) throws Exception {
        // Pull replies carry the current forbid state; it is both published and kept for
        // sendQuestion.
        publishSubjectOfQuestionForbidStatus.onNext(model.forbidStatus);
        isQuestionForbidStatus = model.forbidStatus;
    }

    private void onQuestionForbid(LPQuestionForbidResModel model) throws Exception {
        // Only forbids aimed at this user, matched by user id or by number, change the state.
        if (getLPSDKContext().getCurrentUser().getUserId().equals(model.to.getUserId()) || getLPSDKContext().getCurrentUser().getNumber().equals(model.to.getNumber())) {
            publishSubjectOfQuestionForbidStatus.onNext(model.isForbid);
            isQuestionForbidStatus = model.isForbid;
        }
    }

    private void onAnswerRecordPull(LPJsonModel model) throws Exception {
        // record is parsed as string keys mapped to answer records, and the map is published as it
        // is.
        JsonObject jsonElement = model.data.get("record").getAsJsonObject();
        Type type = new TypeToken<Map<String, LPAnswerRecordModel>>() {
        }.getType();
        Map<Object, LPAnswerRecordModel> map = LPJsonUtils.gson.fromJson(jsonElement, type);
        publishSubjectAnswerPullRes.onNext(map);
    }

    private void onForbidAllChat(LPRoomForbidChatAllModel model) throws Exception {
        // Both timers are reset without publishing, then one combined result follows: a whole-room
        // forbid wins over a group forbid, and no forbid gives a TYPE_ALL lift. Example:
        // superDuration 0 and duration 600 give a TYPE_GROUP forbid.
        handleSuperGroupForbidChatWithTime(false, model.superDuration);
        handleGroupForbidChatWithTime(false, model.duration);
        // 展示判断优先级
        LPRoomForbidChatResult result;
        if (isSuperGroupForbidChat) {
            result = getForbidChatResult(true, LPConstants.LPForbidChatType.TYPE_ALL);
        } else if (isGroupForbidChat) {
            result = getForbidChatResult(true, LPConstants.LPForbidChatType.TYPE_GROUP);
        } else {
            result = getForbidChatResult(false, LPConstants.LPForbidChatType.TYPE_ALL);
        }
        publishSubjectOfForbidAllChat.onNext(result);
    }

    private void onForbidAll(LPRoomForbidAllModel model) throws Exception {
        // Group 0 is the whole room: the group flag follows the same duration and the group timer
        // is dropped before the whole-room handler publishes. A group equal to the user's groupId
        // goes to the group handler, and other groups are ignored.
        if (model.group == 0) {
            isGroupForbidChat = model.duration > 0;
            RxUtils.dispose(subscriptionOfGroupForbidChatTimer);
            handleSuperGroupForbidChatWithTime(true, model.duration);
        } else if (model.group == getLPSDKContext().getCurrentUser().groupId) {
            handleGroupForbidChatWithTime(true, model.duration);
        }
    }

    private void onGroupAward(LPGroupAwardModel model) throws Exception {
        // Adds one to the group's count. Example: {3: 2} plus an award for group 3 gives {3: 3}; a
        // group not yet in the map becomes 1.
        Integer awardCount = 0;
        if (awardGroupMap.containsKey(model.group)) {
            awardCount = awardGroupMap.get(model.group);
        }
        awardGroupMap.put(model.group, (awardCount == null ? 0 : awardCount) + 1);
        subjectOfGroupAward.onNext(model);
    }

    private void onGroupInfoAward(LPGroupInfoAwardModel model) throws Exception {
        // A full snapshot replaces every count.
        awardGroupMap.clear();
        for (LPGroupInfoAwardModel.GroupsBean groupsBean : model.groups) {
            awardGroupMap.put(groupsBean.group, groupsBean.count);
        }
        subjectOfGroupInfoAward.onNext(model);
    }

    private void onUserOut(LPResRoomUserOutModel model) throws Exception {
        // When the teacher leaves, the timer is revoked and the answer, answer racer and timer
        // components are destroyed, all before the user-out event is published.
        if (getLPSDKContext().getTeacherUser() != null && getLPSDKContext().getTeacherUser().getUserId().equals(model.userId)) {
            LPDataUserModel model1 = new LPDataUserModel();
            publishSubjectTimerRevoke.onNext(model1);
            // One model instance is emitted three times, with its component field changed before
            // each emission.
            LPComponentDestroyModel destroyModel = new LPComponentDestroyModel();
            LPComponentDestroyModel.ValueBean valueBean = new LPComponentDestroyModel.ValueBean();
            destroyModel.value = valueBean;
            valueBean.component = "tool_answer";
            publishSubjectComponentDestroy.onNext(destroyModel);
            valueBean.component = "tool_answer_racer";
            publishSubjectComponentDestroy.onNext(destroyModel);
            valueBean.component = "tool_timer";
            publishSubjectComponentDestroy.onNext(destroyModel);
        }

        if (model != null) {
            publishSubjectUserOut.onNext(model);
        }
    }

    private void onStudyTimeRankList(LPJsonModel model) throws Exception {
        // user_list becomes a list of study user statuses, emitted only when the subject exists.
        JsonElement roomInfo = model.data.get("user_list");
        List<LPStudyUserStatus> userStatusList = LPJsonUtils.gson.fromJson(roomInfo, (new TypeToken<List<LPStudyUserStatus>>() {
        }.getType()));
        if (subjectOfStudyTimeRankList != null) {
            subjectOfStudyTimeRankList.onNext(userStatusList);
        }
    }

    private List parseStudyActiveUsers(LPJsonModel model) throws Exception {
        // Used inside a map step, so the raw List is passed on to onStudyActiveUsers.
        JsonElement roomInfo = model.data.get("user_list");
        return LPJsonUtils.gson.fromJson(roomInfo, (new TypeToken<List<LPStudyUserStatus>>() {
        }.getType()));
    }

    private void onStudyActiveUsers(List userStatusList) throws Exception {
        if (subjectOfStudyActiveUserStatus != null) {
            subjectOfStudyActiveUserStatus.onNext(userStatusList);
        }
    }

    private void onStudyRoomMode(LPConstants.StudyRoomMode model) throws Exception {
        // Receives the status already taken from the switch event by the chain in
        // subscribeObservers.
        if (subjectOfStudyRoomMode != null) {
            subjectOfStudyRoomMode.onNext(model);
        }
    }

    private void onStudyRoomStatus(LPStudyRoomStatusModel model) throws Exception {
        // A null status is not emitted. startTime is multiplied by 1000L to give milliseconds like
        // the other real-start-time values: 1 200 becomes 1 200 000.
        if (subjectOfStudyRoomMode != null && model.status != null) {
            subjectOfStudyRoomMode.onNext(model.status);
        }
        if (publishSubjectOfRealStartTime != null) {
            publishSubjectOfRealStartTime.onNext(model.startTime * 1000L);
        }
    }

    private List parseTutorGroups(LPJsonModel model) throws Exception {
        // tutor_group becomes a list of tutor models; subscribeObservers drops empty lists before
        // they reach onTutorGroups.
        JsonElement roomInfo = model.data.get("tutor_group");
        return LPJsonUtils.gson.fromJson(roomInfo, (new TypeToken<List<LPStudyRoomTutorModel>>() {
        }.getType()));
    }

    private void onTutorGroups(List tutorGroups) throws Exception {
        if (subjectOfStudyRoomGroup != null) {
            subjectOfStudyRoomGroup.onNext(tutorGroups);
        }
    }

    private void onRollCallResult(LPRoomRollCallResultModel model) throws Exception {
        // The first result is stored without notification, and only when it has history. Every
        // later result is stored with notification.
        if (subjectOfRollCallResult != null) {
            if (isCacheRollCallResult) {
                isCacheRollCallResult = false;
                if (model.hasHistory) {
                    subjectOfRollCallResult.setParameterWithoutNotify(model);
                }
            } else {
                subjectOfRollCallResult.setParameter(model);
            }
        }
    }

    private void onMixChange(LPJsonModel model) throws Exception {
        // hide_none_main_screen_user "show" emits true, any other value false.
        if (model.data.has("hide_none_main_screen_user")) {
            String key = model.data.get("hide_none_main_screen_user").getAsString();
            boolean isRearrange = "show".equals(key);
            subjectOfMixScreenChange.onNext(isRearrange);
        }
        // Any mix_template is emitted. When it is empty and the user is a teacher or assistant,
        // the default template from partner config is requested, with the presenter's id in both
        // presenter slots, or null when there is no presenter.
        if (model.data.has("mix_template")) {
            subjectOfMixTemplateChange.onNext(model.data.get("mix_template").getAsString());
            if (getLPSDKContext().isTeacherOrAssistant()) {
                if (TextUtils.isEmpty(model.data.get("mix_template").getAsString())) {
                    LPLogger.d("default_template: " + getLPSDKContext().getPartnerConfig().liveDefaultMixTemplate);
                    getLPSDKContext().getRoomServer().requestMixTemplate(
                            getLPSDKContext().getRoomInfo().roomId,
                            getLPSDKContext().getPresenterUser() == null ? null : getLPSDKContext().getPresenterUser().getUserId(),
                            getLPSDKContext().getPresenterUser() == null ? null : getLPSDKContext().getPresenterUser().getUserId(),
                            getLPSDKContext().getCurrentUser(),
                            getLPSDKContext().getPartnerConfig().liveDefaultMixTemplate);
                }
            }
        }
    }

    private void onPKStatus(LPPKStatusModel model) throws Exception {

        if (subjectOfPKStatus != null) {
            subjectOfPKStatus.onNext(model);
        }
    }
    private void onAdminAuthUpdate(LPAdminAuthModel model) throws Exception{
        // The toast shows only for assistants, only for a model not equal to the last one, and
        // only if the model is not marked as cache. The cache is updated every time.
        if (!model.equals(lpAdminAuthModelCache)) {
            if (getLPSDKContext().getCurrentUser().getType() == LPConstants.LPUserType.Assistant) {
                //assistant: auth changed
                if (!model.isCache) {
                    ToastCompat.showToast(getLPSDKContext().getContext(),
                            getLPSDKContext().getContext().getString(R.string.lp_class_assistant_permission_update), Toast.LENGTH_SHORT);
                }
            }
        }
        lpAdminAuthModelCache = model;
    }

    private void onForbidChatUser(LPRoomForbidChatModel it) throws Exception{
        // A forbid addressed to this user's number also starts the self forbid timer. Every forbid
        // is published.
        if (it.to.number.equals(getLPSDKContext().getCurrentUser().getNumber())) {
            handleSelfForbidChatWithTime(it.duration);
        }
        publishSubjectForbidChatUser.onNext(it);
    }

    private void makeCustomBroadcastList() {
        // The whitelist is the built-in list plus one entry per comma-separated configured key,
        // each with value "*". An empty keys string adds nothing.
        whiteList.clear();
        whiteList.addAll(LPBroadcastWhiteListUtil.getList());
        if (getLPSDKContext().getPartnerConfig() != null && getLPSDKContext().getPartnerConfig().customerBroadcast != null) {
            if (TextUtils.isEmpty(getLPSDKContext().getPartnerConfig().customerBroadcast.keys)) {
                return;
            }
            String[] customMessageKeys = getLPSDKContext().getPartnerConfig().customerBroadcast.keys.split(",");
            for (String s : customMessageKeys) {
                whiteList.add(new LPKVModel(s, "*"));
            }
        }
    }

    private boolean shouldUseCustomCast(String msg) {
        // Picks the custom-cast path: always for "h5_doc", otherwise only when no customer keys
        // are configured. Example: keys "" sends every key as a custom cast, while with keys "a,b"
        // key "a" takes the normal broadcast path.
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

    private void requestBroadcastCache() {
        // First batch of cached broadcast requests; the replies arrive through
        // handleBroadcastCache. makeCustomBroadcastList must run first so the whitelist keys are
        // included.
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

        // Each whitelist key is requested too, including the "*" entries for custom keys.
        for (LPKVModel keyValueModel : whiteList) {
            getLPSDKContext().getRoomServer().requestBroadcastCache(keyValueModel.key);
        }
    }

    private void requestBroadcastCachePost() {
        // Second batch, sent from onPostRoomLaunchSuccess, for view state such as documents,
        // player layout, PPT/video placement and video visibility.
        getLPSDKContext().getRoomServer().requestBroadcastCache("play_cloud_video");
        getLPSDKContext().getRoomServer().requestBroadcastCache("player_view_update");
        getLPSDKContext().getRoomServer().requestBroadcastCache("doc_view_update");
        getLPSDKContext().getRoomServer().requestBroadcastCache("ppt_video_switch");
        getLPSDKContext().getRoomServer().requestBroadcastCache("disable_other_student_video");
        getLPSDKContext().getRoomServer().requestBroadcastCache("h5_ppt_auth_update");
        getLPSDKContext().getRoomServer().requestBroadcastCache("snippet_view_update");
        getLPSDKContext().getRoomServer().requestBroadcastCache("webpage_view_update");


        // The cast relies on the context being a LiveRoomContextImpl.
        LiveRoomContextImpl contextImpl = ((LiveRoomContextImpl) getLPSDKContext());

        boolean enableMixStreamPad = false;

        // while switching class, the parent room's config decides
        if (contextImpl.isSwitchingClass()) {
            enableMixStreamPad = contextImpl.getParentRoomInfo().parentRoomInfo.roomConfig.enableMixStreamPad == 1;
        } else {
            enableMixStreamPad = contextImpl.getPartnerConfig().roomConfig.enableMixStreamPad == 1;
        }

        // mix_stream_pad is requested only when the chosen config sets enableMixStreamPad to 1.
        if (enableMixStreamPad) {
            getLPSDKContext().getRoomServer().requestBroadcastCache("mix_stream_pad");
        }
    }

    private void requestSDKReport() {
        // Gathers room and user details for an SDK report. User fields are skipped when there is
        // no current user.
        LPSDKReportModel reportModel = new LPSDKReportModel(getLPSDKContext().getContext());
        reportModel.sdkName = "BJLiveCore";
        reportModel.sdkVersion = "4.18.0";

        reportModel.partnerId = getLPSDKContext().getPartnerId();
        reportModel.roomId = String.valueOf(getLPSDKContext().getRoomInfo().roomId);
        reportModel.roomType = getLPSDKContext().getRoomInfo().roomType.getType();
        reportModel.webrtcType = getLPSDKContext().getRoomInfo().webRTCType;

        LPUserModel userModel = getLPSDKContext().getCurrentUser();
        if (userModel != null) {
            reportModel.userId = userModel.userId;
            reportModel.userNumber = userModel.number;
            reportModel.userRole = userModel.type.getType();
            reportModel.userGroup = userModel.groupId;
        }

        String logUrl = getLPSDKContext().getPartnerConfig().reportSDKUrl;
        // The report is sent only when reportSDKUrl is non-empty and starts with "http", which
        // also covers https URLs.
        if (TextUtils.isEmpty(logUrl) || (!logUrl.startsWith("http") && !logUrl.startsWith("https"))) {
            return;
        }
        logUrl += "/sdkreport";

        // The result is ignored and errors are printed.
        disposableOfReportSDK = getLPSDKContext().getWebServer().reportSdkEvent(logUrl, reportModel).subscribe(
                (v) -> ignoreSdkReportResult(v), (e) -> printSdkReportError(e)
        );

    }

    private void sendVirtualChat(long nextMessageTime) {
        // Restarts the one-second ticker from tick 0 with the given offset; an earlier ticker is
        // disposed first.
        RxUtils.dispose(disposableOfVirtualChatTimer);
        disposableOfVirtualChatTimer = Observable.interval(0, 1L, TimeUnit.SECONDS)
                .subscribe(t -> onVirtualChatTick(nextMessageTime, t));
    }

    private void unSubscribeObservers() {
        // Disposes every timer and download, then completes the subjects so that subscribers
        // receive onComplete. Completed subjects ignore later onNext calls.
        RxUtils.dispose(subscriptionOfForbidChatTimer);
        RxUtils.dispose(disposableOfCloudRecordProcess);
        RxUtils.dispose(subscriptionOfSuperGroupForbidChatTimer);
        RxUtils.dispose(subscriptionOfGroupForbidChatTimer);
        RxUtils.dispose(subscriptionOfAwardCacheTimer);
        RxUtils.dispose(disposeOfAutoCloudRecordOnStartTime);
        RxUtils.dispose(disposableOfReportSDK);
        RxUtils.dispose(disposableOfDownVirtualChatFile);
        RxUtils.dispose(disposableOfVirtualChatTimer);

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
        // These two are checked for null before completing.
        if (publishSubjectOfQuestionForbidStatus != null) {
            publishSubjectOfQuestionForbidStatus.onComplete();
        }
        if (publishSubjectOfCloudRecordProcess != null) {
            publishSubjectOfCloudRecordProcess.onComplete();
        }
        publishSubjectOfRedPacketFinish.onComplete();
        publishSubjectOfRedPacketRankList.onComplete();
        // Also stops media courseware fetches started by broadcasts.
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
     * Requests cloud record now if the scheduled start has passed, otherwise after the remaining
     * milliseconds, on the main thread. Example: a start 600 000 ms away gives a 600 000 ms timer.
     * A cloud_record broadcast that reports recording cancels the timer.
     */
    public void autoCloudRecordOnStartTime() {
        // request the cloud record only once the class start time has been reached
        if (getLPSDKContext().getRoomInfo().startTimets <= System.currentTimeMillis()) {
            autoRequestCloudRecord();
        } else {
            disposeOfAutoCloudRecordOnStartTime = Observable.timer(getLPSDKContext().getRoomInfo().startTimets -
                            System.currentTimeMillis(), TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> onCloudRecordStartTimeTick(aLong));
        }
    }

    public void autoRequestCloudRecord() {
        // Requests only when a reason exists (already recording, autoStartCloudRecord 1 or secret
        // cloud record), the user is the presenter, and canCloudRecord allows it.
        if ((isCloudRecording
                || getLPSDKContext().getRoomInfo().autoStartCloudRecord == 1 ||
                getLPSDKContext().getPartnerConfig().useSecretCloudRecord)
                && getLPSDKContext().isPresenter()
                && canCloudRecord()) {
            requestCloudRecord(LPConstants.CloudRecordStatus.Recording);
        }
    }

    /**
     * 是否有暖场视频
     */
    public boolean enableWarmingUpVideo() {
        // True only with a stored warming-up model whose list is non-empty.
        return getLPWarmingUpVideoModel() != null && getLPWarmingUpVideoModel().list != null && !getLPWarmingUpVideoModel().list.isEmpty();
    }

    public void forbidSingleChat(IUserModel user, long time) {
        // Forbids one user's chat through both the room server and the chat server. In
        // NewSmallGroup rooms any group or main teacher or assistant may do it. Elsewhere && binds
        // first: (group teacher or assistant of the same group) or teacher or assistant.
        boolean hasPermission = (getLPSDKContext().getRoomInfo().roomType == LPConstants.LPRoomType.NewSmallGroup) ?
                //小组讨论
                (getLPSDKContext().isGroupTeacherOrAssistant() || getLPSDKContext().isTeacherOrAssistant()) :
                //普通课程
                (getLPSDKContext().isGroupTeacherOrAssistant() && (user.getGroup() == getLPSDKContext().getCurrentUser().getGroup()) || getLPSDKContext().isTeacherOrAssistant());
        if (hasPermission) {
            getLPSDKContext().getRoomServer().requestForbidChat(getLPSDKContext().getCurrentUser(), LPUserModel.newLPUserModel(user), time);
            getLPSDKContext().getChatServer().requestForbidChat(getLPSDKContext().getRoomInfo().roomId, getLPSDKContext().getCurrentUser(), LPUserModel.newLPUserModel(user), time);
        } else {
            // Without permission, the room error listener receives a permission-denied error and
            // nothing is sent.
            getLPSDKContext().getRoomErrorListener().onLivingError(new LPError(LPError.CODE_ERROR_PERMISSION_DENY, getResources().getString(R.string.lp_forbid_chat_hint, getResources().getString(R.string.lp_override_role_teacher_or_assistant_has_permission))));
        }
    }

    public Observable<Map<Object, LPAnswerRecordModel>> getObservableOfAnswerPullRes() {
        // Each call returns a new filtered stream over the same subject. Maps rejected by
        // isNotAuditionMap never reach subscribers.
        return publishSubjectAnswerPullRes.filter(map -> isNotAuditionMap(map));
    }

    public Observable<Boolean> getObservableOfEnableWarmingUpVideo() {
        // Models that fail isWarmingUpVideoAvailable are dropped before being mapped to a flag.
        return subjectOfWarmingUpVideo.filter(videoModel -> isWarmingUpVideoAvailable(videoModel))
                .map(videoModel -> mapWarmingUpVideoEnabled(videoModel));
    }


    public boolean isChatForbidden() {
        // A whole-room forbid always wins. Users in a group (groupId not 0) follow the group flag;
        // others fall back to the whole-room flag.
        if (isSuperGroupForbidChat) {
            return true;
        }
        if (getLPSDKContext().getGroupId() != 0) {
            return isGroupForbidChat;
        }
        return isSuperGroupForbidChat;
    }


    public boolean isMixStreamPad() {
        // If getValue() gives null, report false instead of unboxing null into a NullPointerException.
        if (subjectOfMixStreamPad.getValue() == null) {
            return false;
        }
        return subjectOfMixStreamPad.getValue();
    }

    public boolean isVideoInMain() {
        // Latest PPT/video switch value, or false before any has been emitted.
        if (subjectPPTSwitch.getValue() == null) {
            return false;
        }
        return subjectPPTSwitch.getValue();
    }


    public void onDestroy() {
        // The flags are reset so that subscribeObservers can attach again, then timers are
        // disposed and subjects completed; the roll call listener is dropped last.
        super.destroy();
        isSubscribe = false;
        hasReloadHistroyMessage = false;
        unSubscribeObservers();
        if (debugViewModel != null) {
            debugViewModel.onDestroy();
        }
        rollCallListener = null;
    }

    public void onPostRoomLaunchSuccess() {
        // Non-admins ask for quiz data.
        if (!isAdmin()) {
            getLPSDKContext().getRoomServer().sendQuizReq(getLPSDKContext().getCurrentUser().getNumber());
        }
        // After the second cache batch, PPT page auth is requested, drawing auth only in
        // NewSmallGroup rooms, then the mirror list and the SDK report.
        requestBroadcastCachePost();
        getLPSDKContext().getRoomServer().requestStudentPPTAuth(false, new LPResRoomStudentPPTAuthModel());
        if (getLPSDKContext().getRoomInfo().roomType == LPConstants.LPRoomType.NewSmallGroup) {
            getLPSDKContext().getRoomServer().requestStudentDrawingAuth(false, new LPReRoomStudentAuthModel());
        }
        getLPSDKContext().getRoomServer().requestMirrorModeList();
        requestSDKReport();
        // Virtual chat is switched on from partner config only in rooms that are not push live,
        // and the file URL is fetched.
        if (getLPSDKContext().getPartnerConfig().enableLiveRoomSendVirtualChat && !getLPSDKContext().getRoomInfo().isPushLive) {
            enableLiveRoomSendVirtualChat = true;
            getVirtualChatArtJsonFileUrl();
        }
    }

    public void onRoomLaunchSuccess() {
        // VIDEO and LIVE_WALL templates start in GALLERY, set without notify, so current
        // subscribers get no event for this default.
        if (getLPSDKContext().getPartnerConfig().templateName == LPConstants.TemplateType.VIDEO || getLPSDKContext().getPartnerConfig().templateName == LPConstants.TemplateType.LIVE_WALL) {
            roomLayoutSwitchSubscribe.setParameterWithoutNotify(LPConstants.RoomLayoutMode.GALLERY);
        }

        // liveStudentDisablePageChangeDefault 1 starts with students forbidden to change pages.
        forbidOfStudentSwitchPPT.setParameter(getLPSDKContext().getPartnerConfig().liveStudentDisablePageChangeDefault == 1);
        // Asks for this user's state and the forbid-all state of the user's group, which reach
        // onUserStateReceived and onForbidAllChat.
        getLPSDKContext().getRoomServer().requestUserState(getLPSDKContext().getCurrentUser().getNumber());
        getLPSDKContext().getRoomServer().requestForbidChatAll(getLPSDKContext().getCurrentUser().groupId);

        // Must come before requestBroadcastCache so the whitelist keys are requested.
        makeCustomBroadcastList();

        requestBroadcastCache();


        // Taken from the login model; onClassStart sets it later if the class starts while the
        // user is in the room.
        isClassStarted = getLPSDKContext().getRoomLoginModel().started;

        if (getLPSDKContext().getCurrentUser().type == LPConstants.LPUserType.Teacher) {
            // Only teachers send the scheduled class times.
            getLPSDKContext().getRoomServer().sendClassTime(getLPSDKContext().getRoomInfo().startTime, getLPSDKContext().getRoomInfo().endTime);
        }
        if (getLPSDKContext().getPartnerConfig() != null && getLPSDKContext().getPartnerConfig().customerBroadcast != null) {
            // Custom broadcast max length comes from config when present.
            maxCustomBroadcastLength = getLPSDKContext().getPartnerConfig().customerBroadcast.maxLength;
        }
        // Created here, so getPublishSubjectOfDebugVideo needs this call to have run.
        debugViewModel = new LPDebugViewModel(getLPSDKContext());

        getLPSDKContext().getRoomServer().requestGroupInfoAward();
        getLPSDKContext().getRoomServer().requestCommandLotteryStatus();
        // classSubType 1 rooms request study room data instead of the real class start time; tutor
        // groups only with selfStudyTeachQuickly 1.
        if (getLPSDKContext().getRoomInfo().classSubType == 1) {
            getLPSDKContext().getRoomServer().requestStudyActiveUserStatus();
            getLPSDKContext().getRoomServer().requestStudyTimeRank();
            getLPSDKContext().getRoomServer().requestStudyRoomStatus();
            if (getLPSDKContext().getPartnerConfig().selfStudyTeachQuickly == 1) {
                getLPSDKContext().getRoomServer().requestTutorGroup();
            }
        } else {
            getLPSDKContext().getRoomServer().requestBroadcastCache("classroom_real_start_time");
        }

        if (getLPSDKContext().getCurrentUser().type != LPConstants.LPUserType.Student) {
            // Every non-student asks for the roll call result; onRollCallResult stores the first
            // reply without notification.
            getLPSDKContext().getRoomServer().requestRollCallResult(String.valueOf(getLPSDKContext().getRoomInfo().roomId), getLPSDKContext().getGroupId());
        }

        if (getLPSDKContext().getRoomInfo().roomType != LPConstants.LPRoomType.NewSmallGroup) {
            // Warming-up video is fetched outside NewSmallGroup rooms, and the result reaches
            // onWarmingUpVideoLaunched on the main thread.
            getLPSDKContext().getWebServer()
                    .getWarmingUpVideo(String.valueOf(getLPSDKContext().getRoomInfo().roomId), getLPSDKContext().getRoomToken())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(this))
                    .subscribe(videoModel -> onWarmingUpVideoLaunched(videoModel));
        }

        if (getLPSDKContext().getPartnerConfig().liveRoomBroadcast) {
            // The broadcast room id is fetched only when liveRoomBroadcast is on;
            // onBroadcastRoomIdReceived decides what to publish.
            getLPSDKContext().getWebServer()
                    .getBroadcastRoomId(String.valueOf(getLPSDKContext().getRoomInfo().roomId), getLPSDKContext().getRoomToken())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(this))
                    .subscribe(cacheData -> onBroadcastRoomIdReceived(cacheData));
        }
        if (getLPSDKContext().getPartnerConfig().enableLiveSellUserPublicButton) {
            getLPSDKContext().getRoomServer().requestMixScreenChange(getLPSDKContext().getRoomInfo().roomId, getLPSDKContext().getCurrentUser());
        }

        // Asks for PK status, handled by onPKStatus.
        getLPSDKContext().getRoomServer().requestPKStatus(getLPSDKContext().getCurrentUser().getNumber());//PK状态同步

        // Only students in industryType 1 fetch the roll call list. Errors are printed and not
        // passed on, so a failed fetch never reaches publishBranchHallInfoList.
        if (getLPSDKContext().getCurrentUser().getType() == LPConstants.LPUserType.Student && getLPSDKContext().getPartnerConfig().industryType == 1) {
            getLPSDKContext().getWebServer()
                    .getBranchHallList(String.valueOf(getLPSDKContext().getRoomInfo().roomId),
                            getLPSDKContext().getCurrentUser().name,
                            getLPSDKContext().getCurrentUser().number,
                            getLPSDKContext().getCurrentUser().avatar,
                            getLPSDKContext().getRoomToken())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(this))
                    .subscribe(userList -> publishBranchHallInfoList(userList), Throwable::printStackTrace);
        }

    }


    public void requestAnswerSheetEnd() {
        // Admin only: broadcasts an empty answer_end object without caching, and others get a
        // permission error. The third boolean of requestBroadcastSend is the slot that
        // sendBroadCast fills with its isCache argument.
        if (isAdmin()) {
            JsonObject jsonObject = LPJsonUtils.toJsonObject(new Object());
            getLPSDKContext().getRoomServer().requestBroadcastSend("answer_end", jsonObject, false, true);
        } else {
            getLPSDKContext().getRoomErrorListener().onLivingError(new LPError(LPError.CODE_ERROR_PERMISSION_DENY, getResources().getString(R.string.lp_override_role_teacher_or_assistant_has_permission)));
        }
    }

    public void requestAnswerSheetStart(LPAnswerSheetModel answerSheetModel) {
        // Admin only; the sheet is broadcast uncached as answer_start.
        if (isAdmin()) {
            JsonObject jsonObject = LPJsonUtils.toJsonObject(answerSheetModel);
            getLPSDKContext().getRoomServer().requestBroadcastSend("answer_start", jsonObject, false, true);
        } else {
            getLPSDKContext().getRoomErrorListener().onLivingError(new LPError(LPError.CODE_ERROR_PERMISSION_DENY, getResources().getString(R.string.lp_override_role_teacher_or_assistant_has_permission)));
        }
    }

    public void requestAuthPaintColor(Map<String, String> param) {
        // Cached, so late joiners receive the colors through the paint_color cache request.
        if (isAdmin()) {
            JsonObject jsonObject = LPJsonUtils.toJsonObject(param);
            getLPSDKContext().getRoomServer().requestBroadcastSend("paint_color", jsonObject, true, true);
        } else {
            getLPSDKContext().getRoomErrorListener().onLivingError(new LPError(LPError.CODE_ERROR_PERMISSION_DENY, getResources().getString(R.string.lp_override_role_teacher_or_assistant_has_permission)));
        }
    }

    public void requestBJTimer(LPBJTimerModel bjTimerModel) {
        // Cached, so the bjy_timer_countdown cache request returns it with isCache set.
        if (isAdmin()) {
            JsonObject jsonObject = LPJsonUtils.toJsonObject(bjTimerModel);
            getLPSDKContext().getRoomServer().requestBroadcastSend("bjy_timer_countdown", jsonObject, true, true);
        } else {
            getLPSDKContext().getRoomErrorListener().onLivingError(new LPError(LPError.CODE_ERROR_PERMISSION_DENY, getResources().getString(R.string.lp_override_role_teacher_or_assistant_has_permission)));
        }
    }

    public void requestCloudRecord(boolean isStart) {
        // Boolean variant: start or stop, with the room's WebRTC type and record signal. The
        // CloudRecordStatus overload also adds a trigger for non-recording states.
        if (isAdmin()) {
            Map<String, Object> params = new HashMap<>();
            params.put("webrtc_type", getLPSDKContext().getRoomInfo().webRTCType);
            params.put("record_signal", getLPSDKContext().getRoomInfo().recordSignal);
            getLPSDKContext().getRoomServer().requestRecordCourse(isStart, getLPSDKContext().getCurrentUser().type, params);
        } else {
            getLPSDKContext().getRoomErrorListener().onLivingError(new LPError(LPError.CODE_ERROR_PERMISSION_DENY, getResources().getString(R.string.lp_recorder_hint, getResources().getString(R.string.lp_override_role_teacher_or_assistant_has_permission), getResources().getString(R.string.lp_override_cloud_record))));
        }
    }


    public Observable<LPResRoomCloudRecordStartProcessingModel> requestCloudRecordStartProcessing() {
        // Cleanup (outside NewSmallGroup rooms) and start processing are requested only when
        // canCloudRecord allows. The subject is returned either way, and replies reach it one
        // second late (see subscribeObservers).
        if (canCloudRecord()) {
            if (getLPSDKContext().getRoomInfo().roomType != LPConstants.LPRoomType.NewSmallGroup) {
                getLPSDKContext().getRoomServer().requestCloudRecordShapeClean(String.valueOf(getLPSDKContext().getRoomInfo().roomId), getLPSDKContext().getCurrentUser().userId);
            }
            getLPSDKContext().getRoomServer().requestCloudRecordStartProcessing();
        }
        return publishSubjectOfCloudRecordProcess;
    }

    public void requestComponentDestroy(LPConstants.ComponentType type) {
        if (isAdmin()) {
            LPComponentDestroyModel.ValueBean valueBean = new LPComponentDestroyModel.ValueBean();
            valueBean.component = type.getComponentType();
            JsonObject jsonObject = LPJsonUtils.toJsonObject(valueBean);
            getLPSDKContext().getRoomServer().requestBroadcastSend("component_destroy", jsonObject, false, true);
        } else {
            getLPSDKContext().getRoomErrorListener().onLivingError(new LPError(LPError.CODE_ERROR_PERMISSION_DENY, getResources().getString(R.string.lp_override_role_teacher_or_assistant_has_permission)));
        }
    }

    public void requestDivideGroup(LPDivideGroupModel divideGroupModel) {
        if (isAdmin()) {
            // Serialized to a string and parsed back to get a JsonElement.
            String jsonString = LPJsonUtils.gson.toJson(divideGroupModel);
            JsonElement jsonElement = LPJsonUtils.gson.fromJson(jsonString, JsonElement.class);
            getLPSDKContext().getRoomServer().requestBroadcastSend("divide_group", jsonElement, true, true);
        } else {
            getLPSDKContext().getRoomErrorListener().onLivingError(new LPError(LPError.CODE_ERROR_PERMISSION_DENY, getResources().getString(R.string.lp_override_role_teacher_or_assistant_has_permission)));
        }
    }

    public void requestForbidAllAudio(boolean isForbid) {
        if (isAdmin()) {
            // The payload text {forbid:true} has an unquoted key, which the JSON parser accepts.
            // Receivers read the boolean through the catch path in handleBroadCastCommon.
            JsonElement jsonElement = LPJsonUtils.jsonParser.parse("{forbid:" + isForbid + "}");
            getLPSDKContext().getRoomServer().requestBroadcastSend("forbid_mic_change", jsonElement, true, true);
        } else {
            getLPSDKContext().getRoomErrorListener().onLivingError(new LPError(LPError.CODE_ERROR_PERMISSION_DENY));
        }
    }

    public void requestForbidAllChat(boolean isForbid) {
        // Teachers and assistants broadcast forbid_all_change and also call both servers; group
        // teachers or assistants only call the servers. The duration sent is 86400 to forbid and
        // -1 to lift.
        if (getLPSDKContext().isTeacherOrAssistant()) {
            JsonElement jsonElement = LPJsonUtils.jsonParser.parse("{forbidAll:" + (isForbid ? 1 : 0) + "}");
            getLPSDKContext().getRoomServer().requestBroadcastSend("forbid_all_change", jsonElement, true, true);
            int time = isForbid ? 86400 : -1;
            getLPSDKContext().getRoomServer().requestForbidAll(getLPSDKContext().getCurrentUser(), getLPSDKContext().getGroupId(), time);
            getLPSDKContext().getChatServer().requestForbidAll(getLPSDKContext().getRoomInfo().roomId, getLPSDKContext().getCurrentUser(), getLPSDKContext().getGroupId(), time);
        } else if (getLPSDKContext().isGroupTeacherOrAssistant()) {
            int time = isForbid ? 86400 : -1;
            getLPSDKContext().getRoomServer().requestForbidAll(getLPSDKContext().getCurrentUser(), getLPSDKContext().getGroupId(), time);
            getLPSDKContext().getChatServer().requestForbidAll(getLPSDKContext().getRoomInfo().roomId, getLPSDKContext().getCurrentUser(), getLPSDKContext().getGroupId(), time);
        } else {
            getLPSDKContext().getRoomErrorListener().onLivingError(new LPError(LPError.CODE_ERROR_PERMISSION_DENY, getResources().getString(R.string.lp_forbid_chat_hint, getResources().getString(R.string.lp_override_role_teacher_or_assistant_has_permission))));
        }
    }

    public void requestForbidList() {
        // Anyone who is neither teacher/assistant nor group teacher/assistant gets a permission
        // error.
        if (!getLPSDKContext().isTeacherOrAssistant() && !getLPSDKContext().isGroupTeacherOrAssistant()) {
            getLPSDKContext().getRoomErrorListener().onLivingError(new LPError(LPError.CODE_ERROR_PERMISSION_DENY, getResources().getString(R.string.lp_override_role_teacher_or_assistant_has_permission)));
        } else {
            getLPSDKContext().getRoomServer().requestForbidList();
        }
    }

    public void requestForbidRaiseHand(boolean isForbidRaiseHand) {
        if (isAdmin()) {
            // Sends 1 or 0, which receivers read through the int path.
            JsonElement jsonElement = LPJsonUtils.jsonParser.parse("{forbid:" + (isForbidRaiseHand ? 1 : 0) + "}");
            getLPSDKContext().getRoomServer().requestBroadcastSend("forbid_raise_hand_change", jsonElement, true, true);
        } else {
            getLPSDKContext().getRoomErrorListener().onLivingError(new LPError(LPError.CODE_ERROR_PERMISSION_DENY));
        }
    }

    public void requestForbidStudentSwitchPPT(boolean forbidSwitchPPT) {
        if (getLPSDKContext().isTeacherOrAssistant() || getLPSDKContext().isGroupTeacherOrAssistant()) {
            // Sends 1 or 0 under is_student_can_change_ppt, cached, so late joiners get the
            // current setting.
            JsonElement jsonElement = LPJsonUtils.jsonParser.parse("{forbid:" + (forbidSwitchPPT ? 1 : 0) + "}");
            getLPSDKContext().getRoomServer().requestBroadcastSend("is_student_can_change_ppt", jsonElement, true, true);
        } else {
            getLPSDKContext().getRoomErrorListener().onLivingError(new LPError(LPError.CODE_ERROR_PERMISSION_DENY));
        }
    }

    public void requestH5PPTAuth(boolean canOperate) {
        if (getLPSDKContext().isTeacherOrAssistant() || getLPSDKContext().isGroupTeacherOrAssistant()) {
            // can_operate is the field that the h5_ppt_auth_update case reads.
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("can_operate", canOperate);
            getLPSDKContext().getRoomServer().requestBroadcastSend("h5_ppt_auth_update", jsonObject, true, true);
        } else {
            getLPSDKContext().getRoomErrorListener().onLivingError(new LPError(LPError.CODE_ERROR_PERMISSION_DENY, getResources().getString(R.string.lp_override_role_teacher_or_assistant_has_permission)));
        }
    }

    public void requestKickOutUser(String userNumber, boolean isForbidEnter, boolean isPrompt) {
        if (isAdmin()) {
            // Admin only; the kick goes straight to the room server.
            getLPSDKContext().getRoomServer().requestKickOutUser(userNumber, isForbidEnter, isPrompt);
        } else {
            getLPSDKContext().getRoomErrorListener().onLivingError(new LPError(LPError.CODE_ERROR_PERMISSION_DENY, getResources().getString(R.string.lp_override_role_teacher_or_assistant_has_permission)));
        }
    }


    public void requestOpenWebPage(LPWebPageInfoModel model) {
        if (isAdmin()) {
            JsonObject j = LPJsonUtils.toJsonObject(model);
            getLPSDKContext().getRoomServer().requestBroadcastSend("web_page_info", j, true, true);
        } else {
            getLPSDKContext().getRoomErrorListener().onLivingError(new LPError(LPError.CODE_ERROR_PERMISSION_DENY, getResources().getString(R.string.lp_override_role_teacher_or_assistant_has_permission)));
        }
    }

    public void requestPPTVideoSwitch(boolean state) {
        // Cached, so requestBroadcastCachePost returns it to late joiners.
        if (getLPSDKContext().isTeacherOrAssistant() || getLPSDKContext().isGroupTeacherOrAssistant()) {
            JsonObject j = new JsonObject();
            j.addProperty("isVideoInMain", state);
            getLPSDKContext().getRoomServer().requestBroadcastSend("ppt_video_switch", j, true, true);
        } else {
            getLPSDKContext().getRoomErrorListener().onLivingError(new LPError(LPError.CODE_ERROR_PERMISSION_DENY, getResources().getString(R.string.lp_override_role_teacher_or_assistant_has_permission)));
        }
    }

    public void requestPlayerViewUpdate(LPPlayerViewUpdateModel model) {
        // No role check; any user can send a cached player_view_update.
        JsonObject j = LPJsonUtils.toJsonObject(model);
        getLPSDKContext().getRoomServer().requestBroadcastSend("player_view_update", j, true, true);
    }

    public void requestQuickMuteAllStudentMic(boolean mute) {
        // Admin only, live and not cached.
        if (isAdmin()) {
            JsonObject j = new JsonObject();
            j.addProperty("mute", mute);
            getLPSDKContext().getRoomServer().requestBroadcastSend("mute_all_mic", j, false, true);
        } else {
            getLPSDKContext().getRoomErrorListener().onLivingError(new LPError(LPError.CODE_ERROR_PERMISSION_DENY, getResources().getString(R.string.lp_override_role_teacher_or_assistant_has_permission)));
        }
    }

    public void requestRedPacket(LPRedPacketModel model) {
        // No role check here.
        JsonObject j = LPJsonUtils.toJsonObject(model);
        getLPSDKContext().getRoomServer().requestBroadcastSend("interaction_red_packet", j, true, true);
    }

    public void requestRoomLayoutSwitch(LPConstants.RoomLayoutMode mode) {
        if (getLPSDKContext().isTeacherOrAssistant() || getLPSDKContext().isGroupTeacherOrAssistant()) {
            // Sent as a bare number, which handleBroadCastCommon reads with getAsInt.
            JsonPrimitive jsonElement = new JsonPrimitive(mode.getMode());
            getLPSDKContext().getRoomServer().requestBroadcastSend("room_layout", jsonElement, true, true);
        } else {
            getLPSDKContext().getRoomErrorListener().onLivingError(new LPError(LPError.CODE_ERROR_PERMISSION_DENY, getResources().getString(R.string.lp_override_role_teacher_or_assistant_has_permission)));
        }
    }

    public void requestTimerRevoke() {
        // Sends a live revoke and caches an empty timer. handleBroadcastCache treats a cached
        // timer whose startTime and duration are both 0 as revoked.
        if (isAdmin()) {
            JsonObject j = LPJsonUtils.toJsonObject(new Object());
            getLPSDKContext().getRoomServer().requestBroadcastSend("tool_timer_revoke", j, false, true);
            getLPSDKContext().getRoomServer().requestBroadcastSend("tool_timer_cache", j, true, true);
        } else {
            getLPSDKContext().getRoomErrorListener().onLivingError(new LPError(LPError.CODE_ERROR_PERMISSION_DENY, getResources().getString(R.string.lp_override_role_teacher_or_assistant_has_permission)));
        }
    }

    public void requestTimerStart(LPTimerModel model) {
        if (isAdmin()) {
            // The live start is sent first. start_time is added afterwards and the cache copy is
            // sent, so handleBroadcastCache can compute the time left for late joiners.
            JsonObject j = LPJsonUtils.toJsonObject(model.value);
            getLPSDKContext().getRoomServer().requestBroadcastSend("tool_timer_start", j, false, true);
            j.addProperty("start_time", System.currentTimeMillis());
            getLPSDKContext().getRoomServer().requestBroadcastSend("tool_timer_cache", j, true, true);
        } else {
            getLPSDKContext().getRoomErrorListener().onLivingError(new LPError(LPError.CODE_ERROR_PERMISSION_DENY, getResources().getString(R.string.lp_override_role_teacher_or_assistant_has_permission)));
        }
    }

    public void requestUpdateAllowUploadHomeWork(LPAllowUploadHomeworkModel model) {
        // Cached, so allow_upload_homework cache replies carry it.
        if (isAdmin()) {
            JsonObject j = LPJsonUtils.toJsonObject(model);
            getLPSDKContext().getRoomServer().requestBroadcastSend("allow_upload_homework", j, true, true);
        } else {
            getLPSDKContext().getRoomErrorListener().onLivingError(new LPError(LPError.CODE_ERROR_PERMISSION_DENY, getResources().getString(R.string.lp_override_role_teacher_or_assistant_has_permission)));
        }
    }

    /**
     * 未在客户配置中且不走customCast的key会判定为无效。
     *
     * @return LPError为null表示发送成功，否则失败。
     */
    public LPError sendBroadCast(String key, Object content, boolean isCache) {
        // Checks run in this order: key permitted, serialized length, rate limit, then role on the
        // non-custom path. Example: with keys "quiz,vote", key "vote" from a non-admin gives
        // CODE_ERROR_INVALID_USER_ROLE after the rate check, and key "other" gives
        // CODE_ERROR_INVALID_SIGNAL_KEY.
        String customBroadcastKey = getLPSDKContext().getPartnerConfig().customerBroadcast == null ? "" : getLPSDKContext().getPartnerConfig().customerBroadcast.keys;
        boolean actualUseCustomCast = shouldUseCustomCast(key);

        // The configured keys are matched with String.contains against the whole comma-separated
        // text.
        if (actualUseCustomCast || customBroadcastKey.contains(key)) {//客户自定义，SDK可使用
            String contentStr = LPJsonUtils.toString(content);
            // Too long a message is rejected before isRobot, so it is not recorded by the rate
            // limit.
            if (contentStr.length() > maxCustomBroadcastLength) {
                return LPError.getNewError(LPError.CODE_ERROR_INVALID_SIGNAL_VALUE);
            }

            if (isRobot()) {
                return LPError.getNewError(LPError.CODE_ERROR_SIGNAL_FREQUENCY_TOO_HIGH);
            }

            // Custom-cast keys need no role; configured keys need isAdmin.
            if (actualUseCustomCast) {
                getLPSDKContext().getRoomServer().requestCustomCastSend(key, LPJsonUtils.toJsonObject(content), isCache, true);
            } else {
                if (isAdmin()) {
                    getLPSDKContext().getRoomServer().requestBroadcastSend(key, LPJsonUtils.toJsonObject(content), isCache, true);
                } else {
                    return LPError.getNewError(LPError.CODE_ERROR_INVALID_USER_ROLE);
                }
            }
            return null;
        }
        return LPError.getNewError(LPError.CODE_ERROR_INVALID_SIGNAL_KEY);
    }

    //上行丢包率上报
    public void sendPresenterUplinkLossRate(LPPresenterLossRateModel model) {
        // Live and uncached, with no role check.
        JsonObject j = LPJsonUtils.toJsonObject(model);
        getLPSDKContext().getRoomServer().requestBroadcastSend("presenter_uplink_loss_rate", j, false, true);
    }

    /**
     * Refused when questions are forbidden or enableLiveQuestionAnswer is not 1, and also for
     * audition users. A null return means the question was sent.
     */
    public LPError sendQuestion(String questionContent) {
        // isQuestionForbidStatus 是问答提问是否被禁
        if (isQuestionForbidStatus) {
            return new LPError(LPError.CODE_ERROR_QUESTION_SEND_FORBID, "已被老师禁止提问");
        } else {
            if (getLPSDKContext().getPartnerConfig().enableLiveQuestionAnswer != 1) {
                return new LPError(LPError.CODE_ERROR_QUESTION_SEND_FORBID, "已被老师禁止提问");
            }
        }
        if (getLPSDKContext().isAudition()) {
            return new LPError(-1028, "试听不支持该功能");
        }
        else {
            getLPSDKContext().getRoomServer().requestQuestionSend(questionContent);
            return null;
        }
    }

    public void sendSpeakInviteRes(int result) {

        // Only while forbid-all is on: accepting (result 1) clears isForbidMe, and any other
        // result sets it. The answer is sent in every case.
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
        if (handOnAnswer == null) return false;
        // The answer goes to the user who started the sheet, with the current user as sender.
        LPReRoomAnswerSendModel model = new LPReRoomAnswerSendModel();
        model.commandType = "submit_answer";
        model.toUserId = handOnAnswer.userId;
        model.answers = handOnAnswer.options;
        model.timeUsed = timeUsed;
        this.getLPSDKContext().getRoomServer().sendAnswerResponse(model, this.getLPSDKContext().getCurrentUser().getUserId(), model.toUserId);
        return true;
    }


    public void subscribeObservers() {
        // Attaches every handler once per subscription cycle. Each chain is bound to this view
        // model with AutoDispose, and most handlers observe on the main thread.
        if (isSubscribe) {
            return;
        }
        isSubscribe = true;
        // An IllegalArgumentException from network observation is printed, and the rest still
        // subscribes.
        try {
            // 监听网络变化
            if (!LiveSDK.skipNetworkCheck) {
                ReactiveNetwork.observeNetworkConnectivity(getLPSDKContext().getContext())
                        .compose(RxUtils.observableIO2Main())
                        .as(AutoDispose.autoDisposable(this))
                        .subscribe(this::onNetworkChanged);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        // Live broadcasts, cached broadcasts, live custom casts and cached custom casts each get
        // their own handler.
        getLPSDKContext().getRoomServer().getObservableOfBroadcastReceive()
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::handleBroadcast);
        getLPSDKContext().getRoomServer().getObservableOfBroadcastCache()
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::handleBroadcastCache);
        getLPSDKContext().getRoomServer().getObservableOfCustomCastReceive()
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onVirtualChatKvReceived, Throwable::printStackTrace);
        getLPSDKContext().getRoomServer().getObservableOfCustomCastCache()
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onBroadcastCacheReceived, Throwable::printStackTrace);

        // User-in events are republished on the main thread; user-out events go through onUserOut.
        getLPSDKContext().getRoomServer().getObservableOfUserIn()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::publishUserIn);

        getLPSDKContext().getRoomServer().getObservableOfUserOut()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onUserOut);

        // Notice changes and notices are merged, and sticky ones are dropped before publishing.
        getLPSDKContext().getRoomServer().getObservableOfNoticeChange()
                .mergeWith(getLPSDKContext().getRoomServer().getObservableOfNotice())
                .filter(LPGlobalViewModel::isNotSticky)
                .compose(RxUtils.observableIO2Main())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::publishAnnouncement);


        // Subscribes to this class's own admin auth subject, so every auth model pushed by the
        // broadcast handlers reaches onAdminAuthUpdate.
        getObservableOfAdminAuth()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onAdminAuthUpdate);

        getLPSDKContext().getRoomServer().getObservableOfQuizRes()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::publishQuizRes);
        getLPSDKContext().getRoomServer().getObservableOfForbidChat()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onForbidChatUser);
        getLPSDKContext().getRoomServer().getObservableOfUserState()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onUserStateReceived);
        // Roll calls are dropped for audition users or when no listener is set.
        getLPSDKContext().getRoomServer().getObservableOfRollCall()
                .filter(this::isRollCallAvailable)
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onRollCallRequested);
        getLPSDKContext().getRoomServer().getObservableOfClassStart()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onClassStart);
        // Every command is republished on the debug subject before onDebugCommand handles it.
        getLPSDKContext().getRoomServer().getObservableOfCommandReceive()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::publishDebug)
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onDebugCommand);
        getLPSDKContext().getRoomServer().getObservableOfLoginConfict()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onLoginConflict);
        getLPSDKContext().getRoomServer().getObservableOfSpeakInvite()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::publishSpeakInvite);

        // Events are filtered first by handleClassSwitchState, then delayed 1500 ms before onClassSwitch runs.
        getLPSDKContext().getRoomServer().getObservableOfClassSwitch()
                .filter(this::handleClassSwitchState)
                .delay(1500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onClassSwitch);

        getLPSDKContext().getRoomServer().getObservableOfForbidList()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::publishForbidList);
        getLPSDKContext().getRoomServer().getObservableOfBlockedUser()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::publishBlockedUser);

        getLPSDKContext().getRoomServer().getObservableOfQuestionPullRes()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onQuestionPull);
        getLPSDKContext().getRoomServer().getObservableOfQuestionForbidRes()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onQuestionForbid);
        // Processing replies are delayed one second before they reach
        // publishSubjectOfCloudRecordProcess.
        getLPSDKContext().getRoomServer().getObservableOfCloudRecordStartProcessing()
                .delay(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::publishCloudRecordProcess);
        getLPSDKContext().getRoomServer().getObservableOfAnswerStart()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::publishAnswerStart);
        getLPSDKContext().getRoomServer().getObservableOfAnswerEnd()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::publishAnswerEnd);
        getLPSDKContext().getRoomServer().getObservableOfAnswerUpdate()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::publishAnswerUpdate);
        // Errors are printed through printSubscribeError.
        getLPSDKContext().getRoomServer().getObservableOfAnswerPullRes()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onAnswerRecordPull, LPGlobalViewModel::printSubscribeError);
        getLPSDKContext().getRoomServer().getObservableOfAnswerRankRes()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::publishAnswerRankRes);
        // Room-wide forbid replies reach onForbidAllChat; forbid-all pushes reach onForbidAll.
        getLPSDKContext().getRoomServer().getObservableOfForbidChatAll()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onForbidAllChat);
        getLPSDKContext().getRoomServer().getObservableOfForbidAll()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onForbidAll);
        // Single awards change counts; info snapshots replace them.
        getLPSDKContext().getRoomServer().getObservableOfGroupAward()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onGroupAward);

        getLPSDKContext().getRoomServer().getObservableOfGroupInfoAward()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onGroupInfoAward);
        // Status events pass only while the lottery is not started. They are then merged with
        // start events, and logLotteryStart runs for both kinds before publishLotteryStart.
        getLPSDKContext().getRoomServer().getObservableOfCommandLotteryStatus()
                .filter(LPGlobalViewModel::isLotteryValid)
                .mergeWith(getLPSDKContext().getRoomServer().getObservableOfCommandLotteryStart())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(LPGlobalViewModel::logLotteryStart)
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::publishLotteryStart);

        // Study room rank and active-user lists are parsed and republished on the main thread.
        getLPSDKContext().getRoomServer().getObservableOfStudyTimeRank()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onStudyTimeRankList);
        getLPSDKContext().getRoomServer().getObservableOfStudyActiveUserStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .map(this::parseStudyActiveUsers)
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onStudyActiveUsers);
        // A switch event is parsed into its study-room status; events without a status are
        // dropped, and the status mode goes to the study-room mode subject.
        getLPSDKContext().getRoomServer().getObservableOfStudyRoomSwitch()
                .observeOn(AndroidSchedulers.mainThread())
                .map(LPGlobalViewModel::parseStudyRoomStatus)
                .filter(LPGlobalViewModel::hasStudyRoomStatus)
                .map(LPGlobalViewModel::getStudyRoomStatus)
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onStudyRoomMode);
        getLPSDKContext().getRoomServer().getObservableOfStudyRoomStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .map(LPGlobalViewModel::parseStudyRoomStatusFromJson)
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onStudyRoomStatus);
        // Tutor group events need a tutor_group field and a non-empty parsed list.
        getLPSDKContext().getRoomServer().getObservableOfStudyRoomTutorGroup()
                .filter(LPGlobalViewModel::hasTutorGroup)
                .map(this::parseTutorGroups)
                .filter(LPGlobalViewModel::isNotEmptyList)
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onTutorGroups);

        getLPSDKContext().getRoomServer().getObservableOfRollCallResult()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onRollCallResult);

        // Mix changes and their replies share onMixChange.
        getLPSDKContext().getRoomServer().getObservableOfMixScreenChange()
                .mergeWith(getLPSDKContext().getRoomServer().getObservableOfMixScreenChangeRes())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onMixChange);

        // Teachers or assistants in NewSmallGroup rooms load the media courseware list once at
        // subscription, and errors are ignored.
        if (getLPSDKContext().isTeacherOrAssistant() || getLPSDKContext().isGroupTeacherOrAssistant()) {
            if (getLPSDKContext().getRoomInfo().roomType == LPConstants.LPRoomType.NewSmallGroup) {
                getLPSDKContext().getWebServer().getMediaCoursewareList(String.valueOf(getLPSDKContext().getRoomInfo().roomId))
                        .observeOn(AndroidSchedulers.mainThread())
                        .as(AutoDispose.autoDisposable(this))
                        .subscribe(this::setMediaCoursewareListFromSubscribe, LPGlobalViewModel::ignoreSubscribeError);
            }
        }

        // PK status events pass only when isPkNotEnded accepts them. Start events are merged in
        // unfiltered, and both reach onPKStart.
        getLPSDKContext().getRoomServer().getObservableOfPKStatus()
                .filter(LPGlobalViewModel::isPkNotEnded)
                .mergeWith(getLPSDKContext().getRoomServer().getObservableOfPKStart())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::onPKStatus);
    }


    //云端录制

    public void requestCloudRecord(LPConstants.CloudRecordStatus state) {
        if (isAdmin()) {
            Map<String, Object> extraInfoMap = new HashMap<>();
            extraInfoMap.put("webrtc_type", getLPSDKContext().getRoomInfo().webRTCType);
            extraInfoMap.put("record_signal", getLPSDKContext().getRoomInfo().recordSignal);
            // Non-recording states add a trigger: Stopped gives "end", any other state "pause".
            if (state != LPConstants.CloudRecordStatus.Recording) {
                String trigger = state == LPConstants.CloudRecordStatus.Stopped ? "end" : "pause";
                extraInfoMap.put("trigger", trigger);
            }
            getLPSDKContext().getRoomServer().requestRecordCourse(state, getLPSDKContext().getCurrentUser().type, extraInfoMap);
        } else {
            getLPSDKContext().getRoomErrorListener().onLivingError(new LPError(LPError.CODE_ERROR_PERMISSION_DENY, getResources().getString(R.string.lp_recorder_hint, getResources().getString(R.string.lp_override_role_teacher_or_assistant_has_permission), getResources().getString(R.string.lp_override_cloud_record))));
        }
    }

    public LPError requestBroadcastCache(String broadcastEvent) {
        // Public cache request for a custom key, with the same key and rate rules as sendBroadCast
        // but no length or role check. Custom-cast keys go to the custom-cast cache and configured
        // keys to the normal broadcast cache; null means the request was sent.
        String customKeys = getLPSDKContext().getPartnerConfig().customerBroadcast == null ? "" : getLPSDKContext().getPartnerConfig().customerBroadcast.keys;
        boolean useCustomerBroadcast = shouldUseCustomCast(broadcastEvent);
        if (useCustomerBroadcast || customKeys.contains(broadcastEvent)) {
            if (isRobot()) return LPError.getNewError(LPError.CODE_ERROR_SIGNAL_FREQUENCY_TOO_HIGH);
            if (useCustomerBroadcast) {
                getLPSDKContext().getRoomServer().requestCustomCastCache(broadcastEvent);
            } else {
                getLPSDKContext().getRoomServer().requestBroadcastCache(broadcastEvent);
            }
            return null;
        } else {
            return LPError.getNewError(LPError.CODE_ERROR_INVALID_SIGNAL_KEY);
        }
    }

    private Resources getResources(){
        return getLPSDKContext().getContext().getResources();
    }

    private void onCloudRecordStartTimeTick(Long aLong) throws Exception {
        autoRequestCloudRecord();
    }

    private boolean isNotAuditionMap(Map map) throws Exception {
        // The map itself is ignored; audition users get no answer records.
        return !getLPSDKContext().isAudition();
    }

    private boolean isWarmingUpVideoAvailable(LPWarmingUpVideoModel warmingUpVideoModel) throws Exception {
        // A warming-up video only counts before the class starts.
        return enableWarmingUpVideo() && !isClassStarted;
    }

    private Boolean mapWarmingUpVideoEnabled(LPWarmingUpVideoModel warmingUpVideoModel) throws Exception {
        // Maps any passing model to the current enableWarmingUpVideo result.
        return enableWarmingUpVideo();
    }

    private boolean isRedPacketAllowed(LPRedPacketModel redPacketModel) throws Exception {
        // These three filters hide red packet events from audition users.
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

    private void setMediaCoursewareList(List it) throws Exception {
        kvoOfMediaCourseware.setParameter(it);
    }

    private static void ignoreBroadcastError(Throwable throwable) throws Exception {
    }

    private void publishBranchHallInfoList(List it) throws Exception {
        subjectOfBranchHallInfoList.onNext(it);
    }

    private static void ignoreSdkReportResult(Void it) throws Exception {
    }

    private static void printSdkReportError(Throwable it) throws Exception {
        it.printStackTrace();
    }

    private boolean isRollCallAvailable(LPRoomRollCallModel it) throws Exception {
        // Both audition users and a missing listener block roll calls.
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

    private static boolean isLotteryValid(LPCommandLotteryModel it) throws Exception {
        // Status events pass only with a positive duration and a positive begin time.
        return it.duration > 0 && it.beginTime > 0;
    }

    private static void logLotteryStart(LPCommandLotteryModel lotteryModel) throws Exception {
        AliYunLogHelper.getInstance().addVerboseLog("口令抽奖开始:" + lotteryModel.command + "--剩余时间:" + lotteryModel.duration);
    }

    private void publishLotteryStart(LPCommandLotteryModel it) throws Exception {
        subjectOfLotteryModelStart.onNext(it);
    }

    private static LPStudyRoomStatusModel parseStudyRoomStatus(LPJsonModel it) throws Exception {
        // Same parse as parseStudyRoomStatusFromJson.
        return LPJsonUtils.parseJsonObject(it.data, LPStudyRoomStatusModel.class);
    }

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
        // Only the field's presence is checked here; emptiness is checked after parsing.
        return it.data.has("tutor_group");
    }

    private static boolean isNotSticky(LPResRoomNoticeModel announcementModel) throws Exception {
        // Sticky notices are filtered out of the announcement stream.
        return !announcementModel.isSticky;
    }

    private static boolean isNotEmptyList(List announcementModels) throws Exception {
        return !announcementModels.isEmpty();
    }

    private void setMediaCoursewareListFromSubscribe(List list) throws Exception {
        kvoOfMediaCourseware.setParameter(list);
    }

    private static void ignoreSubscribeError(Throwable throwable) throws Exception {
    }

    private static boolean isPkNotEnded(LPPKStatusModel it) throws Exception {
        // Any status other than PK_END passes.
        return it.status != LPConstants.LPPKStatus.PK_END;
    }

    private void publishAnnouncement(LPResRoomNoticeModel it) throws Exception {
        publishSubjectAnnouncement.onNext(it);
    }

    private void publishQuizRes(LPJsonModel it) throws Exception {
        publishSubjectQuizRes.onNext(it);
    }

    public boolean canCloudRecord() {
        // Requires cloudRecordType 1 and a room whose classSubType is not 1.
        return getLPSDKContext().getPartnerConfig().cloudRecordType == 1 && getLPSDKContext().getRoomInfo().classSubType != 1;
    }

    public LPAdminAuthModel getAdminAuth() {
        // Falls back to a new empty model before any auth arrives.
        return subjectAdminAuth.getValue() == null ? new LPAdminAuthModel() : subjectAdminAuth.getValue();
    }

    public LPAllowUploadHomeworkModel getAllowUpload(){
            return allowUploadHomeworkSubject.getParameter();
    }

    public Map<String,String> getAuthPaintColor() {
        return authPaintColorSubscribe.getParameter();

    }

    public Map<Integer,Integer> getAwardGroupMap() {
        // Returns the live map, not a copy, so callers see later award updates.
        return awardGroupMap;
    }

    public LPRoomRollCallResultModel getCacheRollCallResult() {
        // May be the first result, which was stored without notification.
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

    public boolean getForbidAllAudioStatus() {
        return forbidAllAudioSubscribe.getParameter();
    }

    public boolean getForbidRaiseHandStatus() {
        return forbidRaiseHandSubscribe.getParameter();
    }

    public boolean getForbidStudentSwitchPPTState(){
        return forbidOfStudentSwitchPPT.getParameter();
    }

    public LPQuizCacheModel getLPQuizCacheModel() {
        return lpQuizCacheModelLPKVOSubject.getParameter();
    }

    public LPWarmingUpVideoModel getLPWarmingUpVideoModel() {
        // Null until the warming-up video fetch has returned.
        return subjectOfWarmingUpVideo.getValue();
    }

    public List<LPMediaCoursewareModel> getMediaCoursewareList() {
        // An empty list is returned instead of null before any courseware arrives.
        return kvoOfMediaCourseware.getParameter() == null ? new ArrayList<>() : kvoOfMediaCourseware.getParameter();
    }

    public Observable<LPAdminAuthModel> getObservableOfAdminAuth() {
        return subjectAdminAuth;
    }

    public Observable<LPAllowUploadHomeworkModel> getObservableOfAllowUpload() {
        return allowUploadHomeworkSubject.newObservableOfParameterChanged().toObservable();
    }

    public Observable<LPAnswerEndModel> getObservableOfAnswerEnd() {
        return publishSubjectAnswerEnd;
    }

    public Observable<LPAnswerRankModel> getObservableOfAnswerRankRes() {
        return publishSubjectAnswerRankRes;
    }

    public BehaviorSubject<LPAnswerModel> getObservableOfAnswerStart() {
        // Behavior subject fed from the room server stream; late subscribers get the last answer
        // start.
        return publishSubjectAnswerStart;
    }

    public Observable<LPAnswerModel> getObservableOfAnswerUpdate() {
        return publishSubjectAnswerUpdate;
    }

    public Observable<Map<String,String>> getObservableOfAuthPaintColor() {

        return authPaintColorSubscribe.newObservableOfParameterChanged().toObservable();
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

    public Observable<LPResCloudRecordModel> getObservableOfCloudRecordStatus() {
        return cloudRecordSubscribe.newObservableOfParameterChanged().toObservable();
    }

    public Observable<LPCommandLotteryModel> getObservableOfCommandLotteryStart() {
        return subjectOfLotteryModelStart;
    }

    public PublishSubject<LPComponentDestroyModel> getObservableOfComponentDestroy() {
        return publishSubjectComponentDestroy;
    }

    public Observable<LPDisableOtherStuVideoModel> getObservableOfDisableOtherStudentVideo() {
        return disableOtherStudentVideo.newObservableOfParameterChanged().toObservable();
    }

    public Observable<LPDivideGroupModel> getObservableOfDivideGroup() {
        return divideGroupSubscribe.newObservableOfParameterChanged().toObservable();
    }

    public Observable<LPDualTeacherInteractionModel> getObservableOfDualTeacherInteractionEffect() {
        return dualTeacherInteractionEffect;
    }

    public Observable<Boolean> getObservableOfForbidAllAudioSubscribe() {
        return forbidAllAudioSubscribe.newObservableOfParameterChanged().toObservable();
    }

    public Observable<LPRoomForbidChatResult> getObservableOfForbidAllChatStatus() {
        return publishSubjectOfForbidAllChat;
    }

    public Observable<Boolean> getObservableOfForbidRaiseHand() {
        return forbidRaiseHandSubscribe.newObservableOfParameterChanged().toObservable();
    }

    public Observable<Boolean> getObservableOfForbidStudentSwitchPPT(){
        return forbidOfStudentSwitchPPT.newObservableOfParameterChanged().toObservable();
    }

    public Observable<LPGroupAwardModel> getObservableOfGroupAward() {
        // ofType passes every item, since the subject only holds that type.
        return subjectOfGroupAward.ofType(LPGroupAwardModel.class);
    }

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
        return lpQuizCacheModelLPKVOSubject.newObservableOfParameterChanged().toObservable();
    }


    public Observable<List<LPMainScreenNoticeModel>> getObservableOfMainScreenNotice() {
        return publishSubjectOfMainScreenNotice;
    }

    public Observable<List<LPMediaCoursewareModel>> getObservableOfMediaCoursewareList() {
        return kvoOfMediaCourseware.newObservableOfParameterChanged().toObservable();
    }

    public Observable<String> getObservableOfMessageContent() {
        return messageContent.newObservableOfParameterChanged().toObservable();
    }

    public BehaviorSubject<LPPKStatusModel> getObservableOfPKStatus() {
        return subjectOfPKStatus;
    }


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
        // isRedPacketAllowed accepts reach the subscriber, so the view layer may never see some
        // stored packets.
        return kvoOfRedPacket.newObservableOfParameterChanged().toObservable()
                .filter(this::isRedPacketAllowed);

    }

    public Observable<String> getObservableOfRedPacketFinish() {
        // Finish notifications pass through isRedPacketFinishAllowed. The rank list below passes
        // through isRedPacketRankListAllowed in the same way. Each call returns a new filtered chain
        // over the shared subject.
        return publishSubjectOfRedPacketFinish.filter(this::isRedPacketFinishAllowed);
    }

    public Observable<RedPacketTopList> getObservableOfRedPacketRankList() {
        return publishSubjectOfRedPacketRankList.filter(this::isRedPacketRankListAllowed);
    }

    public LPRedPacketModel getRedPacket() {
        // Returns the latest stored packet without isRedPacketAllowed, so it can differ from what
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
        // Fed only by answer_start broadcasts, unlike getObservableOfAnswerStart.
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
        return mNewMessage.newObservableOfParameterChanged().toObservable();
    }

    public Observable<LPPlayerViewUpdateModel> getObservableOfPlayerViewUpdate() {
        return playerViewUpdateSubscribe.newObservableOfParameterChanged().toObservable();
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
        return roomLayoutSwitchSubscribe.newObservableOfParameterChanged().toObservable();
    }

    public LPConstants.RoomLayoutMode getRoomLayoutSwitchSubscribe() {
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
        return pptShowWay.newObservableOfParameterChanged().toObservable();
    }

    public Observable<String> getObservableOfPageInfo() {
        return pageInfo.newObservableOfParameterChanged().toObservable();
    }

    public Observable<Boolean> getObservableOfPlayMedia() {
        return publishSubjectOfPlayMedia;
    }

    public Observable<LPWebPageInfoModel> getObservableOfWebPageInfo() {
        return webPageInfoSubscribe.newObservableOfParameterChanged().toObservable();
    }

    public LPWebPageInfoModel getWebPageInfo() {
        return webPageInfoSubscribe.getParameter();
    }

    public LPPlayerViewUpdateModel getPlayerViewUpdate() {
        return playerViewUpdateSubscribe.getParameter();
    }

    public PublishSubject<LPResRoomDebugModel> getPublishSubjectDebug() {
        return publishSubjectDebug;
    }

    public Observable<Long> getPublishSubjectOfRealStartTime() {
        return publishSubjectOfRealStartTime;
    }

    public boolean isForbidAll() {
        return isForbidAll;
    }

    public boolean isForbidMe() {
        return isForbidMe;
    }

    public void setForbidMe(boolean forbidMe) {
        isForbidMe = forbidMe;
    }

    public boolean isClassStarted() {
        return isClassStarted;
    }

    public void setClassEnd() {
        // Only clears the flag; nothing is published.
        isClassStarted = false;
    }

    public Observable<LPRoomRollCallResultModel> getObservableOfRollCallResult() {
        return subjectOfRollCallResult.newObservableOfParameterChanged().toObservable();
    }

    public void setHasReloadHistroyMessage(boolean hasReloadHistroyMessage) {
        this.hasReloadHistroyMessage = hasReloadHistroyMessage;
    }

    public boolean isAdmin() {
        // In NewSmallGroup rooms group teachers and assistants also count as admins; elsewhere
        // only teachers and assistants do.
        return getLPSDKContext().isTeacherOrAssistant() || (getLPSDKContext().isGroupTeacherOrAssistant() && getLPSDKContext().getRoomInfo().roomType == LPConstants.LPRoomType.NewSmallGroup);
    }

    public PublishSubject<LPKVModel> getPublishSubjectForBroadcastRev() {
        return publishSubjectForBroadcastRev;
    }

    public PublishSubject<LPKVModel> getPublishSubjectForBroadcastCacheRev() {
        return publishSubjectForBroadcastCacheRev;
    }

    public void setOnRollCallListener(OnPhoneRollCallListener listener) {
        // Roll calls are filtered out until a listener is set; onDestroy drops it.
        rollCallListener = listener;
    }

    public PublishSubject<LPResRoomLoginConflictModel> getPublishSubjectOfLoginConflict() {
        return publishSubjectOfLoginConflict;
    }

    public ReplaySubject<LPInteractionAwardModel> getReplaySubjectOfAward() {
        return replaySubjectOfAward;
    }

    public LPInteractionAwardModel getSubjectValueOfAward() {
        // getValue on a ReplaySubject returns the latest award, or null when there is none.
        return replaySubjectOfAward.getValue();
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
        // debugViewModel is created in onRoomLaunchSuccess, so this needs that call to have run.
        return debugViewModel.getPublishSubjectOfDebugVideo();
    }

    public PublishSubject<List<LPMessageModel>> getSubjectOfVirtualChat() {
        return subjectOfVirtualChat;
    }

    public BehaviorSubject<LPDocViewUpdateModel> getSubjectOfWebpageUpdate() {
        return subjectOfWebpageUpdate;
    }}
