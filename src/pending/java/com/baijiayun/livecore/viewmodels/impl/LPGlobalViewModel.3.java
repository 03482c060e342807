package com.baijiayun.livecore.viewmodels.impl;


import com.google.common.collect.ArrayListMultimap;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.ReplaySubject;
import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPJsonModel;
import com.baijiayun.livebase.network.alilog.AliYunLogHelper;
import com.baijiayun.livebase.utils.LPKVOSubject;
import com.baijiayun.livecore.models.LPAdminAuthModel;
import com.baijiayun.livecore.models.LPAnswerEndModel;
import com.baijiayun.livecore.models.LPAnswerModel;
import com.baijiayun.livecore.models.LPAnswerSheetOptionModel;
import com.baijiayun.livecore.models.LPBJTimerModel;
import com.baijiayun.livecore.models.LPChatFileModel;
import com.baijiayun.livecore.models.LPComponentDestroyModel;
import com.baijiayun.livecore.models.LPDataUserModel;
import com.baijiayun.livecore.models.LPDocViewUpdateModel;
import com.baijiayun.livecore.models.LPInteractionAwardModel;
import com.baijiayun.livecore.models.LPKVModel;
import com.baijiayun.livecore.models.LPMessageModel;
import com.baijiayun.livecore.models.LPPlayerViewUpdateModel;
import com.baijiayun.livecore.models.LPRedPacketModel;
import com.baijiayun.livecore.models.LPRoomForbidChatResult;
import com.baijiayun.livecore.models.LPTimerModel;
import com.baijiayun.livecore.models.RedPacketTopList;
import com.baijiayun.livecore.models.broadcast.LPPlayCloudVideoModel;
import com.baijiayun.livecore.models.launch.LPAwardConfig;
import com.baijiayun.livecore.utils.CommonUtils;
import com.baijiayun.livecore.utils.LPJsonUtils;



import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;






public class LPGlobalViewModel extends LPBaseViewModel {
    private PublishSubject<LPBJTimerModel> publishSubjectBJTimer;
    private PublishSubject<LPTimerModel> publishSubjectTimerStart;
    private PublishSubject<LPComponentDestroyModel> publishSubjectComponentDestroy;
    private LPKVOSubject<LPRedPacketModel> kvoOfRedPacket;
    private PublishSubject<String> publishSubjectOfRedPacketFinish;
    private PublishSubject<LPAnswerModel> publishSubjectOfAnswerStart;
    private PublishSubject<Boolean> publishSubjectOfSellUpdateProduct;
    private PublishSubject<Boolean> publishSubjectQuickMute;
    private PublishSubject<LPDataUserModel> publishSubjectTimerRevoke;
    private PublishSubject<Boolean> publishSubjectOfShareDesktop;

    private PublishSubject<LPKVModel> publishSubjectForBroadcastRev;
    private PublishSubject<LPKVModel> publishSubjectForBroadcastCacheRev;

    private PublishSubject<LPRoomForbidChatResult> publishSubjectOfForbidAllChat;
    private PublishSubject<RedPacketTopList> publishSubjectOfRedPacketRankList;
    private ReplaySubject<LPDocViewUpdateModel> publishSubjectOfSnippetViewUpdate;
    private ReplaySubject<LPDocViewUpdateModel> publishSubjectOfSnippetViewUpdateCache;
    private PublishSubject<String> subjectOfTerminateExtraStream;
    private BehaviorSubject<LPAdminAuthModel> subjectAdminAuth;
    private LPKVOSubject<LPPlayerViewUpdateModel> playerViewUpdateSubscribe;
    private PublishSubject<LPAnswerEndModel> publishSubjectOfAnswerEnd;
    private PublishSubject<LPPlayCloudVideoModel> publishSubjectOfPlayCloudVideo;

    private CompositeDisposable disposables;
    private Disposable subscriptionOfForbidChatTimer;
    private Disposable subscriptionOfGroupForbidChatTimer;
    private Disposable subscriptionOfSuperGroupForbidChatTimer;
    private Disposable subscriptionOfAwardCacheTimer;
    private ReplaySubject<Boolean> publishSubjectForbidChatSelf;

    private ReplaySubject<LPInteractionAwardModel> replaySubjectOfAward;


    private Set<LPKVModel> whiteList;
    private ArrayListMultimap<Long, LPMessageModel> virtualChatMap;
    private boolean enableLiveRoomSendVirtualChat;
    private volatile boolean isGroupForbidChat;
    private volatile boolean isSuperGroupForbidChat;
    private LPDocViewUpdateModel docViewUpdateModel;

    /**
     * Handles one live broadcast signal. Common handling runs first with isCache false, then the
     * signal is routed by "key", which must be present. Each case reads its fields without null
     * checks, so the payload must have the shape that case expects.
     */
    private void handleBroadcast(LPJsonModel model) {
        handleBroadCastCommon(model, false);
        String key = model.data.get("key").getAsString();
        switch (key) {
            case "component_destroy":
                LPComponentDestroyModel lpDestroyModel = LPJsonUtils.gson.fromJson(model.data, LPComponentDestroyModel.class);
                publishSubjectComponentDestroy.onNext(lpDestroyModel);
                break;
            // Live timer start is forwarded as sent. The cached variant below recomputes the
            // remaining time.
            case "tool_timer_start":
                LPTimerModel lpTimerModel = LPJsonUtils.gson.fromJson(model.data, LPTimerModel.class);
                publishSubjectTimerStart.onNext(lpTimerModel);
                break;
            case "tool_timer_revoke":
                LPDataUserModel lpDataUserModel = LPJsonUtils.gson.fromJson(model.data, LPDataUserModel.class);
                publishSubjectTimerRevoke.onNext(lpDataUserModel);
                break;
            case "share_desktop":
                boolean sharing = model.data.get("value").getAsJsonObject().get("sharing").getAsBoolean();
                publishSubjectOfShareDesktop.onNext(sharing);
                break;
            case "interaction_red_packet":
                LPRedPacketModel redPacketModel = LPJsonUtils.parseJsonObject(model.data.getAsJsonObject("value"), LPRedPacketModel.class);
                kvoOfRedPacket.setParameter(redPacketModel);
                break;
            case "interaction_red_packet_finish":
                JsonObject object = model.data.get("value").getAsJsonObject();
                publishSubjectOfRedPacketFinish.onNext(object.get("id").getAsString());
                break;
            case "answer_start":
                JsonArray array = model.data.get("value").getAsJsonObject().get("options").getAsJsonArray();
                LPAnswerModel lpAnswerModel = new LPAnswerModel();
                List<LPAnswerSheetOptionModel> optionModels = new ArrayList<>();
                for (JsonElement jsonElement : array) {
                    LPAnswerSheetOptionModel option = new LPAnswerSheetOptionModel();
                    // Both flags carry the same value from "isRight".
                    option.isRight = option.isCorrect = jsonElement.getAsJsonObject().get("isRight").getAsBoolean();
                    option.text = jsonElement.getAsJsonObject().get("text").getAsString();
                    optionModels.add(option);
                }
                lpAnswerModel.options = optionModels;
                lpAnswerModel.setType(model.data.get("value").getAsJsonObject().get("isJudgement").getAsBoolean());
                lpAnswerModel.duration = model.data.get("value").getAsJsonObject().get("countDownTime").u();
                lpAnswerModel.timeStart = model.data.get("value").getAsJsonObject().get("startCountDownTime").u();
                lpAnswerModel.userId = model.data.get("user_id").getAsString();
                lpAnswerModel.setDescription(model.data.get("value").getAsJsonObject().get("description").getAsString());
                publishSubjectOfAnswerStart.onNext(lpAnswerModel);
                break;
            case "sale_goods_update": //更新商品列表
                String class_id = model.data.get("class_id").getAsString();//roomId
                // The product list is refreshed only when class_id matches the current room id,
                // compared as strings.
                if (class_id == null || !class_id.equals(String.valueOf(getLPSDKContext().getRoomInfo().roomId))) {
                    break;
                } else {
                    publishSubjectOfSellUpdateProduct.onNext(true);
                }
                break;
            case "mute_all_mic":
                boolean isAllAudioMuted = false;
                // "mute" may arrive as a boolean or as a number. When boolean parsing throws, any
                // non-zero integer counts as muted.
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
                // Playback commands sent by the current user are not published back to that user.
                if (!playCloudVideoModel.fromId.equals(getLPSDKContext().getCurrentUser().userId)) {
                    publishSubjectOfPlayCloudVideo.onNext(playCloudVideoModel);
                }
                break;
            case "interaction_red_packet_ranking_list":
                RedPacketTopList redPacketTopList = LPJsonUtils.parseJsonObject((JsonObject) model.data.get("value"), RedPacketTopList.class);
                publishSubjectOfRedPacketRankList.onNext(redPacketTopList);
                break;
            case "snippet_view_update":
                // A value that is not an object still produces an update: an empty model with an
                // empty "all" list, so subscribers still learn the sender. The field keeps only
                // the latest update.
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
                // Only admins in NewSmallGroup rooms reload the media document list. The request
                // is added to disposables so it is released together with them.
                if (isAdmin() && getLPSDKContext().getRoomInfo().roomType == LPConstants.LPRoomType.NewSmallGroup) {
                    disposables.c(getLPSDKContext().getWebServer().requestMediaDocList(String.valueOf(getLPSDKContext().getRoomInfo().roomId))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(data -> onMediaDocListLoaded(data),
                                    throwable -> onMediaDocListFailed(throwable)));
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
                // Admin permissions apply only to assistants outside NewSmallGroup rooms. The live
                // signal has no fallback: the value must hold an object keyed by the current
                // user's number.
                if (getLPSDKContext().getRoomInfo().roomType != LPConstants.LPRoomType.NewSmallGroup && getLPSDKContext().getCurrentUser().getType() == LPConstants.LPUserType.Assistant) {
                    LPAdminAuthModel adminAuthModel = LPJsonUtils.parseJsonObject(model.data.get("value").getAsJsonObject().getAsJsonObject(getLPSDKContext().getCurrentUser().getNumber()), LPAdminAuthModel.class);
                    subjectAdminAuth.onNext(adminAuthModel);
                }
                break;
            case "bjy_timer_countdown":
                LPBJTimerModel lpbjTimerModel = LPJsonUtils.gson.fromJson(model.data.get("value").getAsJsonObject(), LPBJTimerModel.class);
                // isCache tells subscribers this countdown came live rather than from the
                // broadcast cache.
                lpbjTimerModel.isCache = false;
                publishSubjectBJTimer.onNext(lpbjTimerModel);
                break;
            case "player_view_update":
                LPPlayerViewUpdateModel lpPlayerViewUpdateModel = LPJsonUtils.parseJsonObject(model.data
                        .get("value").getAsJsonObject(), LPPlayerViewUpdateModel.class);
                lpPlayerViewUpdateModel.from = model.data.get("user_id").getAsString();
                playerViewUpdateSubscribe.setParameter(lpPlayerViewUpdateModel);
                break;
            case "answer_end":
                LPAnswerEndModel lpAnswerEndModel = new LPAnswerEndModel();
                lpAnswerEndModel.isRevoke = false;
                publishSubjectOfAnswerEnd.onNext(lpAnswerEndModel);
                break;
            case "interaction":
                LPInteractionAwardModel lpInteractionAwardModel = LPJsonUtils.gson.fromJson(model.data, LPInteractionAwardModel.class);

                // Only "award" interactions are published. The picture URL is replaced only when
                // the partner award config has a matching key; otherwise it stays as sent.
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
                LPKVModel lpkvModel = new LPKVModel(key, model.data.get("value"));
                // Any other key is forwarded only if its key/value model is in the whitelist.
                // Membership depends on how LPKVModel defines equality.
                if (whiteList.contains(lpkvModel)) {
                    publishSubjectForBroadcastRev.onNext(lpkvModel);
                }
                break;
        }
    }

    /**
     * Handles a cached broadcast, replayed state rather than a live event. Common handling runs
     * first with isCache true. The first switch runs only for valid JSON. The second switch always
     * runs.
     */
    private void handleBroadcastCache(LPJsonModel model) {
        handleBroadCastCommon(model, true);
        String key = model.data.get("key").getAsString();
        if (isValidJson(model)) {
            switch (key) {
                case "tool_timer_cache":
                    LPTimerModel lpTimerModel = LPJsonUtils.parseJsonObject(model.data, LPTimerModel.class);
                    LPTimerModel.ValueBean valueBean = lpTimerModel.value;
                    // A cached timer with both startTime and duration at 0 means it was revoked,
                    // so it goes to the revoke stream instead of the start stream.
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

                    if ("award".equals(lpInteractionAwardModel.value.type)) {
                        //过三秒去做
                        RxUtils.dispose(subscriptionOfAwardCacheTimer);
                        subscriptionOfAwardCacheTimer =
                                Observable.timer(3000, TimeUnit.MILLISECONDS)
                                        .subscribe(aLong -> onAwardCacheTimerFired(lpInteractionAwardModel, aLong));
                    }
                    break;

                case "bjy_timer_countdown":
                    LPBJTimerModel lpbjTimerModel = LPJsonUtils.gson.fromJson(model.data.get("value").getAsJsonObject(), LPBJTimerModel.class);
                    // Marks this countdown as replayed from the cache so subscribers can tell it
                    // from a live one.
                    lpbjTimerModel.isCache = true;
                    publishSubjectBJTimer.onNext(lpbjTimerModel);
                    break;
                case "player_view_update":
                    LPPlayerViewUpdateModel lpPlayerViewUpdateModel = LPJsonUtils.parseJsonObject(model.data
                            .get("value").getAsJsonObject(), LPPlayerViewUpdateModel.class);
                    playerViewUpdateSubscribe.setParameter(lpPlayerViewUpdateModel);
                    break;
                case "play_cloud_video":
                    LPPlayCloudVideoModel playCloudVideoModel = LPJsonUtils.parseJsonObject(model.data.get("value").getAsJsonObject(), LPPlayCloudVideoModel.class);
                    // Marks playback restored from the cache. The sender's own command is still
                    // skipped.
                    playCloudVideoModel.isFromBroadcastCache = true;
                    if (!playCloudVideoModel.fromId.equals(getLPSDKContext().getCurrentUser().userId)) {
                        publishSubjectOfPlayCloudVideo.onNext(playCloudVideoModel);
                    }
                    break;
                default:
                    LPKVModel lpkvModel = new LPKVModel(key, model.data.get("value"));
                    if (whiteList.contains(lpkvModel)) {
                        publishSubjectForBroadcastCacheRev.onNext(lpkvModel);
                    }
                    break;
            }
        }
        // These keys are handled even when the value is not valid JSON. When it is valid, they
        // also passed through the default branch above and are forwarded there if whitelisted.
        switch (key) {
            case "snippet_view_update":
                LPDocViewUpdateModel docViewUpdateModel;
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
                if (getLPSDKContext().getRoomInfo().roomType != LPConstants.LPRoomType.NewSmallGroup && getLPSDKContext().getCurrentUser().getType() == LPConstants.LPUserType.Assistant) {
                    // isSubject is set when no usable permission object is found. The room's
                    // assistantPermissionDetail is then published instead, if present. A per-user
                    // entry is looked up by the user's number first. If it is missing or JSON
                    // null, "global" is tried. If it exists but is not an object, the room default
                    // is used directly.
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
     * duration is in seconds. Any value > 0 forbids group chat, and 0 or less lifts the ban. The
     * flag is always updated, but subscribers are notified only when isSync is true.
     */
    private void handleGroupForbidChatWithTime(boolean isSync, long duration) {
        boolean isForbid = duration > 0;
        AliYunLogHelper.getInstance().addVerboseLog("handleGroupForbidChatWithTime 聊天禁言， 时长=" + duration);
        isGroupForbidChat = isForbid;
        if (isSync) {
            publishSubjectOfForbidAllChat.onNext(getForbidChatResult(isForbid, LPConstants.LPForbidChatType.TYPE_GROUP));
        }
        // The old countdown is always cancelled, so a newer signal replaces its duration and a
        // zero duration cancels the timer outright.
        RxUtils.dispose(subscriptionOfGroupForbidChatTimer);
        if (isForbid) {
            subscriptionOfGroupForbidChatTimer = Observable.timer(duration, TimeUnit.SECONDS).subscribe(this::onGroupForbidChatTimeout);
        }
    }

    /**
     * Unlike the group variants, the self ban state is published on every call. duration is in
     * seconds, and > 0 means forbidden.
     */
    private void handleSelfForbidChatWithTime(long duration) {
        boolean isForbid = duration > 0;
        AliYunLogHelper.getInstance().addDebugLog("handleSelfForbidChatWithTime 聊天禁言 isForbid=" + isForbid + "");
        publishSubjectForbidChatSelf.onNext(isForbid);
        RxUtils.dispose(subscriptionOfForbidChatTimer);
        if (isForbid) {
            subscriptionOfForbidChatTimer = Observable.timer(duration, TimeUnit.SECONDS).subscribe(this::onSelfForbidChatTimeout);
        }
    }

    /**
     * Synchronized so concurrent callers set the flag and publish in the same order.
     */
    private synchronized void handleSuperGroupForbidChatUI(boolean isForbid) {
        isSuperGroupForbidChat = isForbid;
        LPRoomForbidChatResult result = getForbidChatResult(isForbid, LPConstants.LPForbidChatType.TYPE_ALL);
        publishSubjectOfForbidAllChat.onNext(result);
    }

    /**
     * When isSync is false, only the flag changes and no UI event is sent. The timer is still
     * reset either way.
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
            subscriptionOfSuperGroupForbidChatTimer =
                    Observable.timer(duration, TimeUnit.SECONDS).subscribe(this::onSuperGroupForbidChatTimeout);
        }
    }

    /**
     * Rebuilds the virtual chat map from a JSON array of messages, keyed by timestamp in whole
     * seconds. Messages in the same second share a key and the later one in the file wins.
     * Example: 1500 ms and 1900 ms both map to key 1.
     */
    private void handleVirtualChatFile(File file) {
        FileReader fileReader;
        JsonReader reader;
        try {
            fileReader = new FileReader(file);
            reader = LPJsonUtils.gson.newJsonReader(fileReader);
            List<LPMessageModel> lpMessageModelList = LPJsonUtils.gson.fromJson(reader, new TypeToken<List<LPMessageModel>>() {
            }.getType());
            if (virtualChatMap == null) {
                virtualChatMap = ArrayListMultimap.create();
            }
            // Cleared before loading so nothing from a previous file survives.
            virtualChatMap.clear();
            for (LPMessageModel model : lpMessageModelList) {
                virtualChatMap.put(model.getTimestamp().getTime() / 1000, model);
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void handleVirtualChatSignal(LPJsonModel model) {
        // Only 1 enables virtual chat and triggers the file download. Any other value disables it
        // and empties the map.
        int enable = model.data.get("value").getAsJsonObject().get("enable_virtual_chat").getAsInt();
        enableLiveRoomSendVirtualChat = enable == 1;
        if (enableLiveRoomSendVirtualChat) {
            LPChatFileModel fileModel = LPJsonUtils.parseJsonObject(model.data.get("value").getAsJsonObject(), LPChatFileModel.class);
            downloadVirtualChatFile(fileModel);
        } else {
            virtualChatMap.clear();
        }
    }

}
