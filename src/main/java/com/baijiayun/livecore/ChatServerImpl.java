/*
 * Chat-channel WebSocket client. It builds JSON requests for login, heartbeats, public and private
 * chat, translation, revoke, chat bans, whisper history, message pull and user updates, and passes
 * each one to sendRaw. sendRaw may sign the request, trims duplicate queued login requests, and
 * hands the text to wsClient. Replies are exposed through stream fields, one emitter per message
 * type, each created on first request and cached. The connection state starts a 10-second
 * heartbeat on Connected and stops it otherwise. A failure schedules reconnectWithBackup, which
 * rotates through backup addresses and logs in again with the values saved by login, so login must
 * have run before any reconnect can log in. A kick-out disconnects and cancels any pending
 * reconnect.
 */
package com.baijiayun.livecore;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import okio.ByteString;
import android.text.TextUtils;

import com.baijiayun.bjyutils.encrypt.MD5Utils;
import com.baijiayun.bjyutils.log.LPLogger;
import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPMessageDataModel;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livebase.network.alilog.AliYunLogHelper;
import com.baijiayun.livebase.utils.LPFlowable;
import com.baijiayun.livebase.utils.LPObservable;
import com.baijiayun.livebase.utils.LPWSResponseEmitter;
import com.baijiayun.livebase.utils.LPWSResponseEmitterFlowable;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.models.LPMessageAtUserModel;
import com.baijiayun.livecore.models.LPMessageModel;
import com.baijiayun.livecore.models.LPMessageReferenceModel;
import com.baijiayun.livecore.models.LPMessageRevoke;
import com.baijiayun.livecore.models.LPMessageTranslateModel;
import com.baijiayun.livecore.models.LPRoomForbidAllModel;
import com.baijiayun.livecore.models.LPSignalUserModel;
import com.baijiayun.livecore.models.LPWhisperListModel;
import com.baijiayun.livecore.models.chatresponse.LPResChatKickOutModel;
import com.baijiayun.livecore.models.chatresponse.LPResChatLoginModel;
import com.baijiayun.livecore.models.chatresponse.LPResMessagePullModel;
import com.baijiayun.livecore.models.roomresponse.LPRoomForbidChatModel;
import com.baijiayun.livecore.network.ChatServer;
import com.baijiayun.livecore.network.LPWSServer;
import com.baijiayun.livecore.utils.LPJsonUtils;
import com.baijiayun.network.webscoket.BJMessageBody;
import com.baijiayun.network.webscoket.BJNetworkClientState;
import com.baijiayun.network.webscoket.IBJNetworkClient;


import java.util.Calendar;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Reads and changes wsClient, backupIpAddrs, reconnectCount and backupIndex, which come from
 * LPWSServer. Every outgoing request in this class goes through sendRaw.
 */
public class ChatServerImpl extends LPWSServer implements ChatServer {

    /**
     * Message type of the request built by sendTranslateMessage. TRANSLATE_RECEIVE below is the
     * type of its reply, read by getObservableOfReceiveTranslateMessage.
     */
    public static final String TRANSLATE_SEND = "message_translate_send";
    public static final String TRANSLATE_RECEIVE = "message_translate_receive";
    /**
     * Null until getObservableOfLoginRes first runs. After that, every call returns this same
     * instance.
     */
    public Flowable<LPResChatLoginModel> loginResObservable;
    /**
     * Built once as a merge of the public MESSAGE_RECEIVE stream and the private WHISPER_RECEIVE
     * stream, so subscribers get both kinds in one stream.
     */
    public Flowable<LPMessageModel> receiveMessageObservable;
    public Flowable<LPMessageTranslateModel> translateObservable;
    /**
     * REVOKE notifications. msgRevokeResObservable below carries the REVOKE_RES replies to this
     * client's own requestMsgRevoke.
     */
    public Flowable<LPMessageRevoke> msgRevokeObservable;
    public Flowable<LPMessageRevoke> msgRevokeResObservable;
    public Flowable<LPWhisperListModel> whisperListObservable;
    /**
     * These three sources are Observables and the ones above are Flowables. The revoke,
     * whisper-list and translate Flowables are turned into Observables on each getter call.
     */
    public Observable<LPResMessagePullModel> messagePullObservable;
    public Observable<LPResChatKickOutModel> kickOutObservable;
    public Observable<LPMessageModel> msgUpdateWallStateObservable;

    // 撤销消息
    public static final String REVOKE_REQ = "message_revoke_req";
    /**
     * REVOKE_RES answers this client's revoke request, and REVOKE is the revoke notification.
     */
    public static final String REVOKE_RES = "message_revoke_res";
    public static final String REVOKE = "message_revoke";
    /**
     * Added as "message_type" to the JSON of the forbid models in requestForbidChat and
     * requestForbidAll.
     */
    public static final String SEND_FORBID_TRIGGER = "message_send_forbid_trigger";
    public static final String SEND_FORBID_ALL_TRIGGER = "message_send_forbid_all_trigger";
    public static final String WHISPER_LIST_REQ = "message_whisper_list_req";
    public static final String WHISPER_LIST_RES = "message_whisper_list_res";
    public static final String MESSAGE_PULL_REQ = "message_pull_req";
    public static final String MESSAGE_PULL_RES = "message_pull_res";
    public static final String WHISPER_GROUP_REQ = "message_whisper_group_req";

    /**
     * Message type of the kick-out notice. getObservableOfChatKickOut reacts to it by
     * disconnecting and cancelling any reconnect.
     */
    public static final String KICK_OUT = "kick_out";

    public static final String USER_UPDATE_TRIGGER = "user_update_trigger";
    public static final String UPDATE_WALL_STATE = "message_update_wall_state";
    /**
     * Minimum gap in milliseconds between two accepted translate requests. A call that comes 1000
     * ms or less after the last accepted one is dropped.
     */
    public static final int THROTTLE_MS = 1000;

    public static final String TAG = "LPChatServer";
    public static final String LOGIN_REQ = "login_req";
    public static final String LOGIN_RES = "login_res";
    public static final String HEART_BEAT = "heart_beat";
    public static final String MESSAGE_SEND = "message_send";
    public static final String MESSAGE_RECEIVE = "message_receive";
    public static final String WHISPER_SEND = "message_whisper_send";
    public static final String WHISPER_RECEIVE = "message_whisper_receive";
    /**
     * classId, partnerId and userModel are saved by login and passed to login again in
     * reconnectWithBackup. They stay null until login has run once.
     */
    public String classId;
    public String partnerId;
    public LPUserModel userModel;
    public LPSDKContext sdkContext;
    /**
     * Handle of the running heartbeat. Set on Connected and disposed on any other state.
     */
    public Disposable heartBeatDisposable;
    /**
     * Delay in seconds before the next reconnect attempt. It is reset to 1 on Connected and grows
     * by one per rotation in reconnectWithBackup, up to 5.
     */
    public int reconnectDelay = 1;
    /**
     * Pending reconnect timer. onFailure schedules a new one only when none is pending, and
     * onKickedOut disposes it.
     */
    public Disposable reconnectDisposable;
    /**
     * Unsigned text of the last chat or whisper request built by sendMessage. attachCachedMessage
     * copies it into kick-out models caused by a send.
     */
    public String lastMessageJson;
    /**
     * Epoch milliseconds of the last accepted translate request. It starts at 0, so the first call
     * always passes the throttle.
     */
    public long lastTranslateSendTime;


    /**
     * Only sets the client name and the context. No connection is opened and no address is set
     * here.
     */
    public ChatServerImpl(LPSDKContext sdkContext) {
        setClientName(ChatServerImpl.class.getSimpleName());
        this.sdkContext = sdkContext;
    }

    @Override
    public String getWSServerName() {
        return TAG;
    }

    @Override
    public void onMessage(IBJNetworkClient client, ByteString bytes) {

    }

    @Override
    public void onClose(IBJNetworkClient client) {

    }

    /**
     * The three arguments are stored before the request is built, so a later reconnectWithBackup
     * resends exactly this login.
     */
    public void login(String classId, LPUserModel user, String partnerId) {
        this.classId = classId;
        this.userModel = user;
        this.partnerId = partnerId;
        JsonObject json = new JsonObject();
        json.addProperty("message_type", LOGIN_REQ);
        json.addProperty("class_id", classId);
        json.addProperty("partner_id", partnerId);
        // 去掉 webrtc 相关字段后再作为 user 发送
        String userStr = LPJsonUtils.toString(user);
        JsonObject userObject = (JsonObject) LPJsonUtils.jsonParser.parse(userStr);
        userObject.remove("webrtc_info");
        userObject.remove("webrtcInfo");
        json.add("user", userObject);
        // Goes through sendRaw, so the login is signed when checking is on and replaces duplicate
        // copies still in the request queue.
        sendRaw(LPJsonUtils.toString(json));
    }

    @Override
    public void onReconnect(IBJNetworkClient client) {
        // Only disconnects. The retry in this class is driven by the timer that onFailure
        // schedules.
        disconnect();
    }

    @Override
    public void onStateChanged(IBJNetworkClient client, BJNetworkClientState state) {
        // The base handling runs first, then the heartbeat is started or stopped.
        super.onStateChanged(client, state);
        if (state == BJNetworkClientState.Connected) {
            // A successful connection resets the backoff, so the next failure again waits 1 s.
            reconnectDelay = 1;
            // The new subscription replaces the field without disposing the previous one.
            heartBeatDisposable = startHeartBeatTimer();
        } else {
            if (heartBeatDisposable != null && !heartBeatDisposable.isDisposed()) {
                heartBeatDisposable.dispose();
            }
        }
    }

    @Override
    public void onFailure(IBJNetworkClient client, Throwable t) {
        // At most one reconnect timer is pending, so repeated failures while it waits do not stack
        // retries. For example, with reconnectDelay 3, reconnectWithBackup runs on the main thread
        // 3 s after the first failure.
        if (reconnectDisposable == null || reconnectDisposable.isDisposed()) {
            reconnectDisposable = Observable.timer(reconnectDelay, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::reconnectWithBackup);
        }
        // Every failure is logged, whether or not a new timer was scheduled.
        AliYunLogHelper.getInstance().addErrorLog(getWSServerName() + " onFailure");
    }

    @Override
    public void onSentMessageFailure(IBJNetworkClient client, BJMessageBody body) {
        super.onSentMessageFailure(client, body);
        // A substring check on the raw content, so any request text containing "login_req" is
        // treated as a login.
        if (body.getContent().contains(LOGIN_REQ)) {
            // Move the failed login request to the head of the request queue.
            wsClient.getRequestQueue().remove(body);
            wsClient.getRequestQueue().add(0, body);
        }
    }

    /**
     * 执行心跳轮询
     */
    public final Disposable startHeartBeatTimer() {
        // The first tick comes 10 s after subscribing, not at once. Ticks that cannot be handled
        // in time are dropped, and handling happens on the Android main thread.
        return Flowable.interval(10L, TimeUnit.SECONDS)
                .onBackpressureDrop()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onHeartBeatTick);
    }

    private void onHeartBeatTick(Long l) throws Exception {
        sendHeartBeat();
    }

    /**
     * 心跳包
     */
    public void sendHeartBeat() {
        // The heartbeat also passes through sendRaw. It is signed when checking is on but is left
        // out of the verbose log there.
        JsonObject json = new JsonObject();
        json.addProperty("message_type", HEART_BEAT);
        sendRaw(LPJsonUtils.toString(json));
    }

    /**
     * 普通消息
     */
    @Override
    public void sendMessage(String msg, LPUserModel from, final IUserModel to, String messageChannel, LPMessageReferenceModel referenceModel, Set<LPMessageAtUserModel> atUsers) {
        // Same request without a data payload. "data" is left out when data is null.
        sendMessage(msg, null, from, to, messageChannel, referenceModel, atUsers);
    }

    /**
     * 消息（可带 data 数据）
     */
    @Override
    public void sendMessage(String msg, LPMessageDataModel data, LPUserModel from, IUserModel to, String messageChannel, LPMessageReferenceModel referenceModel, Set<LPMessageAtUserModel> atUsers) {
        // Audition users send nothing, and the caller is not told.
        if (sdkContext.isAudition()) {
            return;
        }
        JsonObject json = new JsonObject();
        json.addProperty("content", msg);
        // "channel" is sent only for a non-empty channel. Null and "" both leave it out.
        if (!TextUtils.isEmpty(messageChannel)) {
            json.addProperty("channel", messageChannel);
        }
        // "group" is always the sender's groupId.
        json.addProperty("group", from.groupId);
        // In a NewSmallGroup room, group_send_to is also set to the sender's group.
        if (sdkContext.getRoomInfo().roomType == LPConstants.LPRoomType.NewSmallGroup) {
            json.addProperty("group_send_to", from.groupId);
        }

        // A null target is a public message: "to" is "-1", a quote reference may be attached, and
        // the type is message_send. A non-null target is a whisper carrying the target's id,
        // number and user object, and it never carries the reference.
        if (to == null) {
            json.addProperty("to", "-1");
            if (referenceModel != null) {
                json.add("reference", LPJsonUtils.toJsonObject(referenceModel));
            }
            json.addProperty("message_type", MESSAGE_SEND);
        } else {
            json.addProperty("to", to.getUserId());
            json.addProperty("to_num", to.getNumber());
            json.add("to_user", LPJsonUtils.jsonParser.parse(LPJsonUtils.toString(LPSignalUserModel.newLPUserModel(to))));
            json.addProperty("message_type", WHISPER_SEND);
        }

        JsonParser jsonParser = LPJsonUtils.jsonParser;
        // The sender is converted through LPSignalUserModel before serialising, as the whisper
        // target is.
        json.add("from", jsonParser.parse(LPJsonUtils.toString(LPSignalUserModel.newLPUserModel(from))));
        if (data != null) {
            json.add("data", jsonParser.parse(LPJsonUtils.toString(data)));
        }
        // class_id comes from the room info in the context, not from the classId saved by login.
        json.addProperty("class_id", String.valueOf(sdkContext.getRoomInfo().roomId));
        // "at" is sent only when the set is non-null and non-empty.
        if (atUsers != null && !atUsers.isEmpty()) {
            json.add("at", LPJsonUtils.toJsonArray(atUsers));
        }
        // Saved before signing, so the cached copy has no sign or ts fields.
        lastMessageJson = LPJsonUtils.toString(json);
        sendRaw(lastMessageJson);
    }

    /**
     * 消息翻译，一秒内只发送一次
     */
    @Override
    public void sendTranslateMessage(String content, String msgId, String roomId, String receiverLanguage, String senderId, String senderLanguage) {
        // Audition users send nothing, and the throttle timestamp is not touched.
        if (sdkContext.isAudition()) {
            return;
        }
        // For example, after an accepted call at t=5000 ms, a call at 5800 is dropped because 800
        // ≤ 1000, and a call at 6001 is accepted because 1001 > 1000. A dropped call does not move
        // the timestamp.
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastTranslateSendTime > THROTTLE_MS) {
            lastTranslateSendTime = currentTime;
        } else {
            LPLogger.w("sendTranslateMessage must be invoked only once in one seconds");
            return;
        }
        JsonObject json = new JsonObject();
        json.addProperty("message_type", TRANSLATE_SEND);
        json.addProperty("class_id", roomId);
        json.addProperty("user_id", receiverLanguage);
        json.addProperty("id", msgId);
        json.addProperty("content", content);
        json.addProperty("from", senderId);
        json.addProperty("to", senderLanguage);
        sendRaw(LPJsonUtils.toString(json));
    }


    @Override
    public void requestUserUpdate(long roomId, LPUserModel user) {


        JsonObject json = new JsonObject();

        json.addProperty("message_type", USER_UPDATE_TRIGGER);
        json.addProperty("class_id", String.valueOf(roomId));

        // The whole user model is serialised under "user".
        JsonObject userInfoJson2 = (JsonObject) LPJsonUtils.jsonParser.parse(LPJsonUtils.toString(user));
        json.add("user", userInfoJson2);


        sendRaw(json.toString());
    }

    @Override
    public void requestForbidChat(long roomId, LPUserModel from, LPUserModel to, long duration) {
        LPRoomForbidChatModel model = new LPRoomForbidChatModel();
        model.duration = duration;
        model.from = from;
        model.to = to;
        model.classId = String.valueOf(roomId);

        JsonObject json = LPJsonUtils.toJsonObject(model);
        json.addProperty("message_type", SEND_FORBID_TRIGGER);

        sendRaw(json.toString());
    }

    @Override
    public void requestForbidAll(long roomId, LPUserModel from, int group, int duration) {
        LPRoomForbidAllModel model = new LPRoomForbidAllModel();
        model.from = from;
        model.group = group;
        model.duration = duration;
        model.classId = String.valueOf(roomId);
        JsonObject json = LPJsonUtils.toJsonObject(model);
        json.addProperty("message_type", SEND_FORBID_ALL_TRIGGER);
        sendRaw(json.toString());
    }

    /**
     * Built through LPFlowable from a flowable emitter for LOGIN_RES, and cached.
     */
    public Flowable<LPResChatLoginModel> getObservableOfLoginRes() {
        if (loginResObservable == null) {
            loginResObservable = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this,
                    LPResChatLoginModel.class,
                    LOGIN_RES));
        }
        return loginResObservable;
    }

    /**
     * Only kick-outs whose origin type is message_send or message_whisper_send get the cache.
     * messageCache is null if no message has been sent yet, and otherwise holds the most recent
     * send, which need not be the one that caused the kick-out.
     */
    private LPResChatKickOutModel attachCachedMessage(LPResChatKickOutModel kickOutModel) throws Exception {

        if (MESSAGE_SEND.equals(kickOutModel.originMessageType) ||
                WHISPER_SEND.equals(kickOutModel.originMessageType)) {
            kickOutModel.messageCache = lastMessageJson;
        }
        return kickOutModel;
    }

    /**
     * Disconnects first, then disposes the pending reconnect timer so a retry already scheduled
     * cannot connect again after the kick-out.
     */
    private void onKickedOut(LPResChatKickOutModel kickOutModel) throws Exception {
        disconnect();
        RxUtils.dispose(reconnectDisposable);
    }

    @Override
    public Observable<LPResChatKickOutModel> getObservableOfChatKickOut() {
        if (kickOutObservable == null) {
            kickOutObservable = LPObservable.create(new LPWSResponseEmitter<>(this,
                    LPResChatKickOutModel.class,
                    KICK_OUT));
        }
        return kickOutObservable
                .map(this::attachCachedMessage)
                .doOnNext(this::onKickedOut);
    }

    /**
     * 获取消息拉取
     * */
    @Override
    public Observable<LPResMessagePullModel> getObservableOfMessagePull() {
        // Replies to requestMessagePullReq.
        if (messagePullObservable == null) {
            messagePullObservable = LPObservable.create(new LPWSResponseEmitter<>(this,
                    LPResMessagePullModel.class,
                    MESSAGE_PULL_RES));
        }
        return messagePullObservable;
    }

    @Override
    public Observable<LPMessageRevoke> getObservableOfMsgRevoke() {
        // Stored as a Flowable and turned into a new Observable wrapper on each call.
        if (msgRevokeObservable == null) {
            msgRevokeObservable = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this,
                    LPMessageRevoke.class,
                    REVOKE));
        }
        return msgRevokeObservable.toObservable();
    }

    @Override
    public Observable<LPMessageRevoke> getObservableOfMsgRevokeRes() {
        if (msgRevokeResObservable == null) {
            msgRevokeResObservable = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this,
                    LPMessageRevoke.class,
                    REVOKE_RES));
        }
        return msgRevokeResObservable.toObservable();
    }

    @Override
    public Observable<LPMessageModel> getObservableOfMsgUpdateWallState() {
        if (msgUpdateWallStateObservable == null) {
            msgUpdateWallStateObservable = LPObservable.create(new LPWSResponseEmitter<>(this,
                    LPMessageModel.class,
                    UPDATE_WALL_STATE));
        }
        return msgUpdateWallStateObservable;
    }

    @Override
    public Flowable<LPMessageModel> getObservableOfReceiveMessage() {
        // The merge is built only once, so every caller gets the same combined stream of public
        // and private messages.
        if (receiveMessageObservable == null) {
            receiveMessageObservable = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this, LPMessageModel.class, MESSAGE_RECEIVE))
                    .mergeWith(LPFlowable.create(new LPWSResponseEmitterFlowable<>(this, LPMessageModel.class, WHISPER_RECEIVE)));
        }
        return receiveMessageObservable;
    }

    @Override
    public Observable<LPMessageTranslateModel> getObservableOfReceiveTranslateMessage() {
        // Replies to sendTranslateMessage, cached as a Flowable and returned as an Observable.
        if (translateObservable == null) {
            translateObservable = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this,
                    LPMessageTranslateModel.class,
                    TRANSLATE_RECEIVE));
        }
        return translateObservable.toObservable();
    }

    /**
     * 私聊消息请求
     *
     * 1. message_type = message_whisper_list_req
     * 2. user_num
     * 3. talker_num
     */
    @Override
    public void requestWhisperList(String netIpAndModuleName, String userNumber, String talkerNumber, int start, int count) {
        JsonObject json = new JsonObject();
        json.addProperty("message_type", WHISPER_LIST_REQ);
        json.addProperty("class_id", netIpAndModuleName);
        json.addProperty("user_num", userNumber);
        json.addProperty("talker_num", talkerNumber);
        json.addProperty("start", start);
        json.addProperty("count", count);

        sendRaw(json.toString());
    }

    @Override
    public Observable<LPWhisperListModel> getObservableOfWhisperList() {
        if (whisperListObservable == null) {
            whisperListObservable = LPFlowable.create(new LPWSResponseEmitterFlowable<>(this,
                    LPWhisperListModel.class,
                    WHISPER_LIST_RES));
        }
        return whisperListObservable.toObservable();
    }

    @Override
    public void requestMsgRevoke(String targetID, String from, String roomID, String id) {
        if (sdkContext.isAudition()) {
            return;
        }
        // targetID，被撤回消息的id
        JsonObject json = new JsonObject();
        json.addProperty("message_type", REVOKE_REQ);
        json.addProperty("class_id", roomID);
        json.addProperty("user_id", id);
        json.addProperty("id", targetID);
        json.addProperty("from_uid", from);
        sendRaw(LPJsonUtils.toString(json));
    }


    @Override
    public void requestMessagePullReq() {
        // Takes no arguments and always asks with next -1 and count 30.
        JsonObject json = new JsonObject();
        json.addProperty("message_type", MESSAGE_PULL_REQ);
        json.addProperty("next", -1);
        json.addProperty("count", 30);
        sendRaw(json.toString());
    }

    @Override
    public void requestMessageWhisperGroupReq(long roomId, String userId) {
        JsonObject json = new JsonObject();
        // 打包数据
        json.addProperty("message_type", WHISPER_GROUP_REQ);
        json.addProperty("class_id", String.valueOf(roomId));
        json.addProperty("user_id", userId);
        // 发包
        sendRaw(json.toString());
    }

    /**
     * Rotation trace with 2 backups: the first and second calls pick the next backup and raise
     * reconnectCount to 1 and then 2. The third call resets reconnectCount to 0 and backupIndex to
     * -1 before connecting. With no backups, every call takes the reset branch. In both branches
     * the saved login is sent again after connect.
     */
    private void reconnectWithBackup(Long l) throws Exception {
        if (reconnectCount >= backupIpAddrs.size()) {
            reconnectCount = 0;
            backupIndex = -1;
            connect();
            login(classId, userModel, partnerId);
            return;
        }
        if (backupIpAddrs.size() > 0) {
            // Advances through the backups and wraps with the modulo. The size check avoids a
            // modulo by zero.
            backupIndex = (++backupIndex) % backupIpAddrs.size();
        }
        reconnectCount++;
        connect();
        login(classId, userModel, partnerId);
        // Backoff grows 1, 2, 3, 4, 5 seconds and then stays at 5. The reset branch above returns
        // before this line, so it does not raise the delay.
        reconnectDelay = Math.min(5, reconnectDelay + 1);
    }

    /**
     * Signs the text first, so the queue is compared against the signed form. Then it sends,
     * logging everything except heartbeats.
     */
    public void sendRaw(String text) {
        String newText = signRequest(text);
        Iterator<BJMessageBody> iterator = wsClient.getRequestQueue().iterator();
        int countInQueue = 0;
        while (iterator.hasNext()) {
            BJMessageBody messageBody = iterator.next();
            // Only texts containing "login_req" count. Among queued bodies identical to the new
            // login, the first is kept and any later copies are removed. The new text is then sent
            // as well.
            if (messageBody.getContent().equals(newText) && newText.contains(LOGIN_REQ)) {
                if (++countInQueue > 1) {
                    iterator.remove();
                }
            }
        }
        if (!newText.contains(HEART_BEAT)) {
            LPLogger.v(TAG, "send signal" + newText);
        }
        // wsClient decides how the text is queued or written.
        wsClient.sendMessage(newText);
    }


    /*
     * 开启校验时为请求附加 class_id、sign、version 和 ts
     * sign = md5(ts + userNumber + userName + userId + salt)
     */
    public final String signRequest(String data) {
        if (sdkContext.getPartnerConfig().chatCheckExpireTimeMS > 0) {
            String classId = String.valueOf(sdkContext.getRoomInfo().roomId);
            String userNumber = String.valueOf(sdkContext.getCurrentUser().getNumber());
            String userName = String.valueOf(sdkContext.getCurrentUser().getName());
            String userId = String.valueOf(sdkContext.getCurrentUser().getUserId());
            // ts is the local clock corrected by the NTP offset. For example, 10000 ms local with
            // a diff of 50 gives 10050, the same value used in the sign.
            long now = System.currentTimeMillis() + sdkContext.getDiffNTP();
            // The fields are joined with no separator and the salt constant is appended last.
            String originSign = now + userNumber + userName + userId + "SIGN_SALT_PLACEHOLDER";
            String md5 = MD5Utils.getMD5(originSign);
            // The text must parse as a JSON object. Every request built in this class does.
            JsonObject dataObj = LPJsonUtils.parseString(data, JsonObject.class);
            // An existing class_id wins. Only requests without one get the room id.
            if (dataObj.get("class_id") == null) {
                dataObj.addProperty("class_id", classId);
            }
            dataObj.addProperty("sign", md5);
            dataObj.addProperty("version", 1);
            dataObj.addProperty("ts", now);
            data = LPJsonUtils.toString(dataObj);
        }
        return data;
    }
}
