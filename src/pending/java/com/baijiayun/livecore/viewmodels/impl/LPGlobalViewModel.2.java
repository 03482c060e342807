package com.baijiayun.livecore.viewmodels.impl;

import com.google.gson.JsonObject;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.ReplaySubject;
import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPJsonModel;
import com.baijiayun.livebase.utils.LPKVOSubject;
import com.baijiayun.livecore.models.LPDisableOtherStuVideoModel;
import com.baijiayun.livecore.models.LPDivideGroupModel;
import com.baijiayun.livecore.models.LPDocViewUpdateModel;
import com.baijiayun.livecore.models.LPDualTeacherInteractionModel;
import com.baijiayun.livecore.models.LPDualTeacherStarChangeModel;
import com.baijiayun.livecore.models.LPQuizCacheModel;
import com.baijiayun.livecore.models.LPTurntableModel;
import com.baijiayun.livecore.models.LPWebPageInfoModel;
import com.baijiayun.livecore.models.broadcast.LPMainScreenNoticeModel;
import com.baijiayun.livecore.models.broadcast.LPMainScreenNoticeModelList;
import com.baijiayun.livecore.models.roomresponse.LPAllowUploadHomeworkModel;
import com.baijiayun.livecore.models.roomresponse.LPResCloudRecordModel;
import com.baijiayun.livecore.models.roomresponse.LPResH5PlayModeChangeModel;
import com.baijiayun.livecore.utils.LPJsonUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;




/**
 * Turns room broadcast messages into updates on the subjects and KVO fields below, and tracks
 * whether cloud recording is active.
 */
public class LPGlobalViewModel extends LPBaseViewModel {
    private Disposable disposeOfAutoCloudRecordOnStartTime;
    private LPDocViewUpdateModel docViewUpdateModel;
    private PublishSubject<LPDualTeacherInteractionModel> dualTeacherInteractionEffect;
    private boolean isClassStarted;
    private boolean isCloudRecording;
    private ReplaySubject<LPDocViewUpdateModel> publishSubjectOfDocViewUpdate;
    private BehaviorSubject<LPDualTeacherStarChangeModel> publishSubjectOfDualTeacherInteraction;
    private ReplaySubject<LPDocViewUpdateModel> publishSubjectOfH5DocViewUpdate;
    private BehaviorSubject<Boolean> publishSubjectOfH5PPTAuth;
    private PublishSubject<List<LPMainScreenNoticeModel>> publishSubjectOfMainScreenNotice;
    private PublishSubject<Boolean> publishSubjectOfPlayMedia;
    private BehaviorSubject<Long> publishSubjectOfRealStartTime;
    private BehaviorSubject<String> publishSubjectOfSetSpeechChair;
    private PublishSubject<Integer> publishSubjectOfSwitchGalleryLayout;
    private BehaviorSubject<Boolean> publishSubjectOfSwitchSpeechLayout;
    private PublishSubject<LPTurntableModel> publishSubjectOfTurntable;
    private BehaviorSubject<Boolean> subjectOfMixStreamPad;
    private BehaviorSubject<LPDocViewUpdateModel> subjectOfWebpageUpdate;
    private BehaviorSubject<Boolean> subjectPPTSwitch;
    private LPKVOSubject<LPQuizCacheModel> lpQuizCacheModelLPKVOSubject = new LPKVOSubject<>();
    private LPKVOSubject<Boolean> forbidAllAudioSubscribe;
    private LPKVOSubject<LPResCloudRecordModel> cloudRecordSubscribe;
    private LPKVOSubject<Boolean> forbidRaiseHandSubscribe;
    private LPKVOSubject<LPDivideGroupModel> divideGroupSubscribe;
    private final LPKVOSubject<LPConstants.RoomLayoutMode> roomLayoutSwitchSubscribe;
    private LPKVOSubject<Map<String, String>> authPaintColorSubscribe;
    private LPKVOSubject<LPWebPageInfoModel> webPageInfoSubscribe;
    private LPKVOSubject<LPAllowUploadHomeworkModel> allowUploadHomeworkSubject;
    private LPKVOSubject<Boolean> forbidOfStudentSwitchPPT;
    private LPKVOSubject<LPDisableOtherStuVideoModel> disableOtherStudentVideo;

    /**
     * fromHistory marks a replayed broadcast. It is copied into isFromCache for document updates
     * and also affects the warm-up check in ppt_video_switch.
     */
    private void handleBroadCastCommon(LPJsonModel lpJsonModel, boolean fromHistory) {
        String key = lpJsonModel.data.get("key").getAsString();
        boolean isValidJson = isValidJson(lpJsonModel);
        // these keys are only handled when the payload is valid
        if (isValidJson) {
            switch (key) {
                case "forbid_all_change":
                    try {
                        // The flag may arrive as 1/0 or as true/false. The integer read is tried
                        // first, and the boolean read only runs when that throws.
                        handleSuperGroupForbidChatUI(lpJsonModel.data.get("value").getAsJsonObject().get("forbidAll").getAsInt() == 1);
                    } catch (Exception e) {
                        handleSuperGroupForbidChatUI(lpJsonModel.data.get("value").getAsJsonObject().get("forbidAll").getAsBoolean());
                    }
                    break;
                case "classroom_real_start_time":
                    long startTimets;
                    // When the payload has no start_time, the room's configured start time is
                    // used. A value of -1 means there is none, and nothing is published.
                    if (lpJsonModel.data.get("value").isJsonObject() && lpJsonModel.data.get("value").getAsJsonObject().has("start_time")) {
                        startTimets = lpJsonModel.data.get("value").getAsJsonObject().get("start_time").getAsLong();
                    }
                    else {
                        startTimets = getLPSDKContext().getRoomInfo().startTimets;
                    }

                    if (startTimets != -1) {
                        publishSubjectOfRealStartTime.onNext(startTimets);
                        // Elapsed time is in whole seconds. For example, now = 1,000,060,500 ms
                        // and start = 1,000,000,000 ms gives 60.
                        long diff = (System.currentTimeMillis() - startTimets) / 1000;
                        sendVirtualChat(diff);
                    }
                    break;
                case "switch_speech_layout":
                    boolean isSpeech = lpJsonModel.data.get("value").getAsJsonObject().get("isSpeech").getAsBoolean();
                    publishSubjectOfSwitchSpeechLayout.onNext(isSpeech);
                    break;
                case "user_star_change":
                    LPDualTeacherStarChangeModel starChangeModel = LPJsonUtils.parseJsonObject(lpJsonModel.data.getJsonObject("value"), LPDualTeacherStarChangeModel.class);
                    publishSubjectOfDualTeacherInteraction.onNext(starChangeModel);
                    break;
                case "set_speech_chair":
                    String id = lpJsonModel.data.get("value").getAsJsonObject().get("id").getAsString();
                    publishSubjectOfSetSpeechChair.onNext(id);
                    break;
                case "switch_gallery_layout":
                    int blocks = lpJsonModel.data.get("value").getAsJsonObject().get("blocks").getAsInt();
                    publishSubjectOfSwitchGalleryLayout.onNext(blocks);
                    break;
                case "turntable_publish":
                    LPTurntableModel turntableModel = LPJsonUtils.parseJsonObject(lpJsonModel.data.get("value").getAsJsonObject(), LPTurntableModel.class);
                    publishSubjectOfTurntable.onNext(turntableModel);
                    break;
                case "quiz_cache_list":
                    LPQuizCacheModel cacheModel = LPJsonUtils.parseJsonObject(lpJsonModel.data.getJsonObject("value"), LPQuizCacheModel.class);
                    lpQuizCacheModelLPKVOSubject.setParameter(cacheModel);
                    break;
                case "main_screen_notice":
                    LPMainScreenNoticeModelList mainScreenNoticeModelList = LPJsonUtils.parseJsonObject(lpJsonModel.data.get("value").getAsJsonObject(),
                            LPMainScreenNoticeModelList.class);
                    publishSubjectOfMainScreenNotice.onNext(mainScreenNoticeModelList.noticeModelList);
                    break;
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
                case "cloud_record":
                    try {
                        LPResCloudRecordModel resCloudRecordModel = LPJsonUtils.parseJsonObject(lpJsonModel.data.getJsonObject("value"), LPResCloudRecordModel.class);
                        // Only the Recording status counts as recording. Every other status clears
                        // the flag.
                        isCloudRecording = resCloudRecordModel.status == LPConstants.CloudRecordStatus.Recording.getStatus();
                        cloudRecordSubscribe.setParameter(resCloudRecordModel);
                    }catch (Exception e){
                        // This fallback handles payloads where status is a plain boolean. It
                        // builds a model that holds only Recording or Stopped.
                        boolean status = lpJsonModel.data.get("value").getAsJsonObject().get("status").getAsBoolean();
                        cloudRecordSubscribe.setParameter(new LPResCloudRecordModel((status ? LPConstants.CloudRecordStatus.Recording : LPConstants.CloudRecordStatus.Stopped).getStatus()));
                        isCloudRecording = status;
                    }
                    // Once recording is confirmed, the pending auto-record task tied to the start
                    // time is disposed so that it does not fire. A stopped state leaves that task
                    // in place.
                    if (isCloudRecording){
                        RxUtils.dispose(disposeOfAutoCloudRecordOnStartTime);
                    }
                    break;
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
                case "paint_color":
                    Map<String, String> map = LPJsonUtils.gson.fromJson(lpJsonModel.data.get("value").getAsJsonObject(), Map.class);
                    authPaintColorSubscribe.setParameter(map);
                    break;
                case "divide_group":
                    JsonObject jsonObject = lpJsonModel.data.get("value").getAsJsonObject();
                    LPDivideGroupModel divideGroupModel = LPJsonUtils.gson.fromJson(jsonObject, LPDivideGroupModel.class);
                    divideGroupSubscribe.setParameter(divideGroupModel);
                    break;
                case "room_layout":
                    // room_layout
                    try {
                        // The layout mode may be a JSON number or a numeric string. A string that
                        // is not numeric makes parseInt throw out of this handler.
                        int layoutMode = lpJsonModel.data.get("value").getAsInt();
                        roomLayoutSwitchSubscribe.setParameter(LPConstants.RoomLayoutMode.from(layoutMode));
                    }catch (Exception e){
                        String layoutMode = lpJsonModel.data.get("value").getAsString();
                        roomLayoutSwitchSubscribe.setParameter(LPConstants.RoomLayoutMode.from(Integer.parseInt(layoutMode)));
                    }
                    break;
                case "web_page_info":
                    LPWebPageInfoModel webPageInfoModel = LPJsonUtils.parseJsonObject(lpJsonModel.data.getJsonObject("value"), LPWebPageInfoModel.class);
                    // The sender's user_id sits beside value, not inside it, so it is copied onto
                    // the parsed model.
                    webPageInfoModel.userId = lpJsonModel.data.get("user_id").getAsString();
                    webPageInfoSubscribe.setParameter(webPageInfoModel);
                    break;
                case "interaction_effect":
                    LPDualTeacherInteractionModel model = LPJsonUtils.parseJsonObject(lpJsonModel.data.get("value").getAsJsonObject(), LPDualTeacherInteractionModel.class);
                    dualTeacherInteractionEffect.onNext(model);
                    break;
                case "allow_upload_homework":
                    LPAllowUploadHomeworkModel homeworkModel = LPJsonUtils.parseJsonObject(lpJsonModel.data.getJsonObject("value"), LPAllowUploadHomeworkModel.class);
                    allowUploadHomeworkSubject.setParameter(homeworkModel);
                    break;
                case "h5_doc_play_mode":
                    // This case parses the whole data object, not its value field, and emits it on
                    // the room server's play-mode stream.
                    LPResH5PlayModeChangeModel modeChangeModel = LPJsonUtils.parseJsonObject(lpJsonModel.data.getAsJsonObject(), LPResH5PlayModeChangeModel.class);
                    getLPSDKContext().getRoomServer().getObservableOfPlayMode().onNext(modeChangeModel);
                    break;
                case "play_media":
                    boolean isPlaying = lpJsonModel.data.get("value").getAsJsonObject().get("playing").getAsBoolean();
                    publishSubjectOfPlayMedia.onNext(isPlaying);
                    break;
                case "h5_ppt_auth_update":
                    boolean authOperate = lpJsonModel.data.get("value").getAsJsonObject().get("can_operate").getAsBoolean();
                    publishSubjectOfH5PPTAuth.onNext(authOperate);
                    break;
                default:
                    break;
            }
        }
        // These keys are handled even when the payload is invalid. In that case they fall back to
        // empty or configured defaults, so subscribers still receive an event.
        switch (key) {
            case "doc_view_update":
                if (isValidJson) {
                    // This shares the docViewUpdateModel field with h5_doc_view_update, so the
                    // field holds whichever of the two arrived last.
                    docViewUpdateModel = LPJsonUtils.parseJsonObject(lpJsonModel.data.get("value").getAsJsonObject(), LPDocViewUpdateModel.class);
                }
                else {
                    // The empty default has a blank action and an empty list, so subscribers can
                    // iterate over it without null checks.
                    docViewUpdateModel = new LPDocViewUpdateModel();
                    docViewUpdateModel.action = "";
                    docViewUpdateModel.all = new ArrayList<>();

                }
                // user_id is read even for an invalid payload, so it must be present in data.
                docViewUpdateModel.userId = lpJsonModel.data.get("user_id").getAsString();
                docViewUpdateModel.isFromCache = fromHistory;
                publishSubjectOfDocViewUpdate.onNext(docViewUpdateModel);
                break;
            case "ppt_video_switch":
                // The partner setting is the default: isVideoMain == 1 means the video is in the
                // main area. An isVideoInMain value in the payload overrides it.
                boolean followbig = getLPSDKContext().getPartnerConfig().isVideoMain == 1;
                if (lpJsonModel.data.has("value")) {
                    if (lpJsonModel.data.get("value").isJsonObject()) {
                        JsonObject obj = lpJsonModel.data.get("value").getAsJsonObject();
                        if (obj.has("isVideoInMain")) {
                            followbig = obj.get("isVideoInMain").getAsBoolean();
                        }
                    }

                    // Only a replayed switch can be forced, and only while warm-up video is
                    // enabled and class has not started. In that case the video is kept in the
                    // main area.
                    if (enableWarmingUpVideo() && !isClassStarted && fromHistory) {
                        followbig = true;
                    }
                }
                // This is emitted even when data has no value, and the partner default is used
                // then.
                subjectPPTSwitch.onNext(followbig);
                break;
            case "disable_other_student_video":
                //1:禁止看同房间其他学生的视频，0:允许
                try {
                    // A disable value of 1 forbids watching other students' video in the same
                    // room, and 0 allows it.
                    boolean disable = lpJsonModel.data.get("value").getAsJsonObject().get("disable").getAsInt() == 1;
                    disableOtherStudentVideo.setParameter(new LPDisableOtherStuVideoModel(fromHistory, disable));
                }catch (Exception e){
                    // When disable cannot be read, enablePullAudioOnly from the room info decides
                    // instead. The model is marked as from history whatever fromHistory is.
                    boolean disable = getLPSDKContext().getRoomInfo().enablePullAudioOnly == 1;
                    disableOtherStudentVideo.setParameter(new LPDisableOtherStuVideoModel(true, disable));
                }
                break;
            case "webpage_view_update":
                // This uses a local variable, so it never touches docViewUpdateModel.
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
            case "h5_doc_view_update":
                if (isValidJson) {
                    docViewUpdateModel = LPJsonUtils.parseJsonObject(lpJsonModel.data.get("value").getAsJsonObject(), LPDocViewUpdateModel.class);
                }
                else {
                    // The H5 default sets only an empty list. It does not assign action or
                    // isFromCache.
                    docViewUpdateModel = new LPDocViewUpdateModel();
                    docViewUpdateModel.all = new ArrayList<>();
                }
                docViewUpdateModel.userId = lpJsonModel.data.get("user_id").getAsString();
                publishSubjectOfH5DocViewUpdate.onNext(docViewUpdateModel);
                break;
            case "mix_stream_pad":
                // mix_stream_pad emits nothing unless value is an object with a status. A status
                // of 1 emits true, and any other number emits false.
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
}
