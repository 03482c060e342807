/*
 * Keeps the room's chat state: an in-memory, size-bounded message list and a set of subjects that
 * re-publish its changes. The constructor creates the subjects, then subscribes to the chat
 * server, room server and global view model streams. Incoming messages are parsed, filtered for
 * virtual senders, whisper permission and group visibility, masked, appended, trimmed to the pool
 * size and published on the main thread. The send methods run a shared order of permission checks,
 * then either pass the message to the chat server, add a copy shown only on this device, or report
 * an error through the room error listener. startTaskQueue drives the chat task queue, and destroy
 * completes the subjects and stops that queue.
 */
package com.baijiayun.livecore.viewmodels.impl;

import androidx.annotation.Nullable;
import com.uber.autodispose.AutoDispose;
import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import android.text.TextUtils;

import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livebase.models.LPExpressionModel;
import com.baijiayun.livebase.models.LPMessageDataModel;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livebase.utils.LPChatMessageParser;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.models.LPAdminAuthModel;
import com.baijiayun.livecore.models.LPMessageAtUserModel;
import com.baijiayun.livecore.models.LPMessageModel;
import com.baijiayun.livecore.models.LPMessageReferenceModel;
import com.baijiayun.livecore.models.LPMessageRevoke;
import com.baijiayun.livecore.models.LPMessageTranslateModel;
import com.baijiayun.livecore.models.LPMessageUserModel;
import com.baijiayun.livecore.models.LPRoomForbidChatResult;
import com.baijiayun.livecore.models.LPUploadDocModel;
import com.baijiayun.livecore.models.LPWhisperListModel;
import com.baijiayun.livecore.models.chatresponse.LPResChatKickOutModel;
import com.baijiayun.livecore.models.chatresponse.LPResMessagePullModel;
import com.baijiayun.livecore.models.imodels.IForbidChatModel;
import com.baijiayun.livecore.models.imodels.IMessageModel;
import com.baijiayun.livecore.models.launch.LPEnterRoomNative;
import com.baijiayun.livecore.models.roomresponse.LPResRoomForbidListModel;
import com.baijiayun.livecore.models.roomresponse.LPResRoomNoticeModel;
import com.baijiayun.livecore.utils.LPJsonUtils;
import com.baijiayun.livecore.utils.LPSDKTaskQueue;
import com.baijiayun.livecore.viewmodels.ChatVM;



import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;





/**
 * Passes itself to AutoDispose.autoDisposable in subscribeObservers, so every stream subscription
 * made there is scoped to this view model's lifecycle.
 */
public class LPChatViewModel extends LPBaseViewModel implements ChatVM {

    public static final String TAG = "LPChatViewModel";
    /**
     * Holds only the pending one-second retry timer from the task queue listener; it is disposed
     * before a new timer is set and again in unSubscribeObservers, so at most one retry waits at a
     * time.
     */
    public Disposable subscription;
    /**
     * Used as both page length and offset step in requestWhisperList; for example, page 2 asks for
     * 20 items starting at offset 40.
     */
    public static final int PAGE_SIZE = 20;
    /**
     * Starting value of messagePoolSize; trimMessageList drops the oldest messages beyond the pool
     * size.
     */
    public static final int DEFAULT_POOL_SIZE = 500;
    /**
     * Only sendChatMessage cuts text to this length; the emoji, image and channel send paths pass
     * text through uncut.
     */
    public static final int MAX_MESSAGE_LENGTH = 400;
    /**
     * Mirrors the last value from the global view model's forbid-chat-self subject, set through
     * setSelfChatForbidden; every send path checks it first.
     */
    public boolean selfChatForbidden;
    /**
     * Can be changed through setMessagePoolSize, which keeps it between 100 and 1000; the new size
     * is applied at the next trimMessageList call.
     */
    public int messagePoolSize = DEFAULT_POOL_SIZE;
    /**
     * Ordered oldest first, because every new message is appended at the end. getMessageList and
     * notifyDataSubject hand out this same instance, not a copy.
     */
    public ArrayList<IMessageModel> messageList = new ArrayList<>();

    /**
     * Emits each single message as it is appended, whether it was received, virtual or added
     * locally.
     */
    public PublishSubject<IMessageModel> messageSubject;
    public PublishSubject<LPMessageRevoke> revokeSubject;
    /**
     * A PublishSubject, so a subscriber only sees sticky lists emitted after it subscribes.
     */
    public PublishSubject<List<IMessageModel>> stickyListSubject;
    /**
     * A BehaviorSubject, so a new subscriber receives the current messageList at once. Every
     * emission is the same list object, already changed in place.
     */
    public BehaviorSubject<List<IMessageModel>> notifyDataSubject;
    /**
     * Replays the last wall-state update to new subscribers.
     */
    public BehaviorSubject<LPMessageModel> wallStateSubject;
    public PublishSubject<LPMessageTranslateModel> translateSubject;
    /**
     * Built from the context's expressions in initSubjects. It parses every message before it is
     * listed, and it derives the image and emoji data sent with messages.
     */
    public LPChatMessageParser messageParser;
    /**
     * Null until startTaskQueue runs, and set back to null in destroy after the queue is stopped.
     */
    public LPSDKTaskQueue chatTaskQueue;

    public LPChatViewModel(LPSDKContext lpSDKContext) {
        super(lpSDKContext);
        // Subjects and the parser must exist before subscribeObservers runs, because its handlers
        // push into them and parse with messageParser.
        initSubjects();
        subscribeObservers();
    }

    public final void initSubjects() {
        messageSubject = PublishSubject.create();
        revokeSubject = PublishSubject.create();
        stickyListSubject = PublishSubject.create();
        notifyDataSubject = BehaviorSubject.create();
        wallStateSubject = BehaviorSubject.create();
        translateSubject = PublishSubject.create();
        messageParser = new LPChatMessageParser(getLPSDKContext().getExpressions());
    }

    @Override
    public boolean canWhisper() {
        LPEnterRoomNative.LPPartnerConfig config = getLPSDKContext().getPartnerConfig();
        if (config != null)
            return config.isLiveCanWhisper == 1;
        else
            return true;
    }

    @Override
    public void destroy() {
        // Order: the base class is destroyed first, then the subjects are completed, the list is
        // emptied, and the task queue is stopped and released.
        super.destroy();
        unSubscribeObservers();
        messageList.clear();
        if (chatTaskQueue != null) {
            chatTaskQueue.stop();
        }
        chatTaskQueue = null;
    }

    @Override
    public LPError forbidChat(IUserModel user, long forbid_time) {
        if (getLPSDKContext().getRoomInfo().roomType == LPConstants.LPRoomType.NewSmallGroup) {
            if (getLPSDKContext().isTeacherOrAssistant() || getLPSDKContext().isGroupTeacherOrAssistant()) {
                getLPSDKContext().getGlobalVM().forbidSingleChat(user, forbid_time);
                return null;
            } else {
                return LPError.getNewError(LPError.CODE_ERROR_PERMISSION_DENY);
            }
        } else {
            if (isAssistant() && getAdminAuth() != null && !getAdminAuth().forbidAndKick) {
                return LPError.getNewError(LPError.CODE_ERROR_PERMISSION_DENY);
            } else {
                getLPSDKContext().getGlobalVM().forbidSingleChat(user, forbid_time);
                return null;
            }
        }
    }

    /**
     * True only when the current user's type is Assistant; group-level assistant roles are checked
     * separately through the context.
     */
    public final boolean isAssistant() {
        return getLPSDKContext().getCurrentUser().getType() == LPConstants.LPUserType.Assistant;
    }

    /**
     * May be null; callers treat a null admin auth as giving the assistant no restriction.
     */
    public final LPAdminAuthModel getAdminAuth() {
        return getLPSDKContext().getGlobalVM().getAdminAuth();
    }

    @Override
    public IMessageModel getMessage(int position) {
        // Out-of-range positions give null rather than throwing; for example, -1 or
        // getMessageCount() both return null.
        return (position >= 0 && position < messageList.size()) ? messageList.get(position) : null;
    }

    @Override
    public Observable<List<String>> getObservableOfChatQuickReplyList() {
        return getLPSDKContext().getWebServer().getRoomUserNumbers(getLPSDKContext().getRoomInfo().roomId + "", (getLPSDKContext().getCurrentUser().type == LPConstants.LPUserType.Student ?
                0 : 1));
    }

    @Override
    public void requestForbidAllChat(boolean isForbidAllChat) {
        if (getLPSDKContext().getRoomInfo().roomType == LPConstants.LPRoomType.NewSmallGroup) {
            if (getLPSDKContext().isTeacherOrAssistant() || getLPSDKContext().isGroupTeacherOrAssistant()) {
                getLPSDKContext().getGlobalVM().requestForbidAllChat(isForbidAllChat);
            }
        } else {
            if (getLPSDKContext().isTeacherOrAssistant() || getLPSDKContext().isGroupTeacherOrAssistant()) {
                if (!isAssistant() || getAdminAuth() == null || getAdminAuth().forbidAndKick) {
                    getLPSDKContext().getGlobalVM().requestForbidAllChat(isForbidAllChat);
                }
            }
        }
    }

    @Override
    public void requestWhisperList(String userNumber, int page) {
        // The offset is page times PAGE_SIZE, so pages are counted from 0. The reply arrives
        // through getObservableOfWhisperList.
        getLPSDKContext()
                .getChatServer()
                .requestWhisperList(String.valueOf(getLPSDKContext().getRoomInfo().roomId),
                        getLPSDKContext().getCurrentUser().number,
                        userNumber,
                        page * PAGE_SIZE,
                        PAGE_SIZE);
    }

    /**
     * 在公共区域发送Emoji文本消息，非Emoji消息，使用{@link this#sendMessage(String)}
     *
     * @param message 消息内容
     */
    @Override
    public void sendEmojiMessage(String message) {
        // A public message, because the target is null; it goes through sendEmojiWithReference, so
        // emoji data is derived from the text.
        sendEmojiMessageToUser(null, message);
    }

    /**
     * 在公共区域发送文本消息（普通文本和Emoji），透传，不携带额外的数据
     *
     * @param message 消息内容
     */
    @Override
    public void sendMessage(String message) {
        // A public message through sendChatMessage, so the text is cut to MAX_MESSAGE_LENGTH.
        sendMessageToUser(null, message);
    }

    @Override
    public void setMessagePoolSize(int size) {
        // Clamps the size to 100..1000; for example, 50 becomes 100, 2000 becomes 1000 and 300
        // stays 300. Already stored messages are trimmed only at the next append or revoke.
        messagePoolSize = Math.max(100, Math.min(size, 1000));
    }

    public final void subscribeObservers() {
        // Parsing comes first, so the filters and the handler see parsed content. Because && binds
        // tighter than ||, LiveSDK.enableMockPlaybackChat lets every message through the first
        // filter, virtual ones included. observeOn moves handling to the main thread before
        // messageList is touched.
        getLPSDKContext()
                .getChatServer()
                .getObservableOfReceiveMessage()
                .map(this::parseReceivedMessage)
                .filter(message -> !message.from.isVirtualMember && !message.isVirtual || LiveSDK.enableMockPlaybackChat)
                .filter(this::isWhisperAllowed)
                .filter(this::isVisibleInGroup)
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::handleReceivedMessage);

        // The virtual-chat subject emits lists; flatMap turns each list into single messages,
        // which are parsed and appended. Unlike the live path, these have no virtual, whisper or
        // group filter.
        getLPSDKContext()
                .getGlobalVM().getSubjectOfVirtualChat()
                .flatMap(Observable::fromIterable)
                .map(this::parseVirtualMessage)
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::handleVirtualMessage);

        // Translation results are forwarded unchanged to translateSubject on the main thread.
        getLPSDKContext()
                .getChatServer()
                .getObservableOfReceiveTranslateMessage()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::dispatchTranslateMessage);

        // Merges revokes broadcast by the server with replies to this client's own revoke
        // requests. Events carrying no messageId, ids or userNumbers are dropped before reaching
        // handleMessageRevoke.
        getLPSDKContext().getChatServer().getObservableOfMsgRevoke().mergeWith(getLPSDKContext().getChatServer().getObservableOfMsgRevokeRes()).filter(message -> {
                    return message.messageId != null || message.ids != null || message.userNumbers != null;
                }).observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::handleMessageRevoke);

        // Takes both notice changes and the notice fetch, and keeps only sticky notices.
        getLPSDKContext()
                .getRoomServer()
                .getObservableOfNoticeChange().mergeWith(getLPSDKContext().getRoomServer().getObservableOfNotice())
                .filter(notice -> notice.isSticky)
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::handleStickyNotice);

        // Has no observeOn, so selfChatForbidden is written on whatever thread the subject emits
        // on.
        getLPSDKContext()
                .getGlobalVM().getPublishSubjectForbidChatSelf()
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::setSelfChatForbidden);

        // History pull results replace the whole message list in handleMessagePull; this stream
        // also has no observeOn.
        getLPSDKContext()
                .getChatServer()
                .getObservableOfMessagePull()
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::handleMessagePull);

        // A kick-out marks this user as forbidden through the shared subject, which in turn
        // updates selfChatForbidden.
        getLPSDKContext()
                .getChatServer().getObservableOfChatKickOut()
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::handleChatKickOut);

        // Wall-state changes are applied only when canUpdateWallState passes.
        getLPSDKContext()
                .getChatServer().getObservableOfMsgUpdateWallState()
                .filter(this::canUpdateWallState)
                .as(AutoDispose.autoDisposable(this))
                .subscribe(this::updateWallState);

    }

    /**
     * Teachers and assistants apply every update; other users apply only updates whose userNumber
     * equals their own number.
     */
    private boolean canUpdateWallState(LPMessageModel response) throws Exception {
        final boolean isTeacherOrAssistant = getLPSDKContext().isTeacherOrAssistant();
        return isTeacherOrAssistant || TextUtils.equals(getLPSDKContext().getCurrentUser().getNumber(), response.userNumber);
    }

    private void updateWallState(LPMessageModel response) throws Exception {
        // Updates the first message whose id matches, then stops. Both subjects still emit when no
        // message matches.
        for (IMessageModel model : messageList) {
            if (TextUtils.equals(response.id, model.getId())) {
                model.setWallState(response.state);
                break;
            }
        }
        notifyDataSubject.onNext(messageList);
        wallStateSubject.onNext(response);
    }

    /**
     * Completed subjects cannot emit again, so any later onNext is ignored and subscribers receive
     * onComplete; this object cannot be reused after destroy. The stream subscriptions themselves
     * end through the AutoDispose scope, not here.
     */
    public final void unSubscribeObservers() {
        messageSubject.onComplete();
        revokeSubject.onComplete();
        notifyDataSubject.onComplete();
        wallStateSubject.onComplete();
        translateSubject.onComplete();
        stickyListSubject.onComplete();
        RxUtils.dispose(subscription);
    }

    /**
     * Parses the message in place and returns the same object so it can serve as a map step.
     */
    private LPMessageModel parseReceivedMessage(LPMessageModel message) throws Exception {
        message.parse(messageParser);
        return message;
    }

    /**
     * A message passes when whispering is enabled or when it is not private.
     */
    private boolean isWhisperAllowed(LPMessageModel message) throws Exception {
        return canWhisper() || !message.isPrivateChat();
    }

    /**
     * When public group chat is on, every message is shown. In a new small-group room, the group
     * ids must be equal, so an ungrouped viewer (0) sees only ungrouped senders. In other rooms a
     * message is hidden only when both ids are nonzero and differ: viewer 2 with sender 0 shows,
     * viewer 2 with sender 3 is hidden.
     */
    private boolean isVisibleInGroup(LPMessageModel message) throws Exception {
        boolean shouldShow = true;
        if (!getLPSDKContext().getRoomInfo().enableGroupChatPublic) {
            if (getLPSDKContext().getRoomInfo().roomType == LPConstants.LPRoomType.NewSmallGroup) {
                shouldShow = getLPSDKContext().getGroupId() == message.getFrom().groupId;
            } else {
                boolean sameGroup = true;
                if (getLPSDKContext().getGroupId() != 0
                        && message.getFrom().groupId != 0
                        && getLPSDKContext().getGroupId() != message.getFrom().groupId)
                    sameGroup = false;
                shouldShow = sameGroup;
            }
        }
        return shouldShow;
    }

    /**
     * Masking comes before appending, so the list and subscribers see the masked text. Trimming
     * removes from the head, so the newly appended message stays, and the list is published after
     * trimming so it is within the pool size.
     */
    private void handleReceivedMessage(LPMessageModel message) throws Exception {
        maskPhoneNumbers(message);
        messageList.add(message);
        messageSubject.onNext(message);
        trimMessageList();
        notifyDataSubject.onNext(messageList);
    }

    private LPMessageModel parseVirtualMessage(LPMessageModel message) throws Exception {
        message.parse(messageParser);
        return message;
    }

    /**
     * The message's own timestamp is replaced with the device's current time on arrival; otherwise
     * it follows the same path as a received message.
     */
    private void handleVirtualMessage(LPMessageModel message) throws Exception {
        message.setTimestamp(Calendar.getInstance().getTime());
        maskPhoneNumbers(message);
        messageList.add(message);
        messageSubject.onNext(message);
        trimMessageList();
        notifyDataSubject.onNext(messageList);
    }

    /**
     * Pushing true into the shared subject flips selfChatForbidden through its subscription. When
     * secret sending is on, the cached message JSON is restored as a local-only message so the
     * sender still sees it; the null check covers JSON that Gson turns into null.
     */
    private void handleChatKickOut(LPResChatKickOutModel chatKickOut) throws Exception {
        getLPSDKContext().getGlobalVM().getPublishSubjectForbidChatSelf().onNext(true);
        if (isSecretSendForbidden()) {
            if (chatKickOut.messageCache != null) {
                LPMessageModel messageModel = LPJsonUtils.gson.fromJson(chatKickOut.messageCache, LPMessageModel.class);
                if (messageModel != null) {
                    addLocalMessage(messageModel.content, messageModel.data, messageModel.from, messageModel.toUser, messageModel.channel);
                }
            }
        }
    }

    /**
     * Reflects only the last self-forbid event, not the room-wide forbid-all state; see
     * isChatForbidden for that.
     */
    public boolean isSelfChatForbidden() {
        return selfChatForbidden;
    }

    @Override
    public void sendEmojiMessage(String message, Set<LPMessageAtUserModel> atUsers) {
        // Public emoji message with mentions and no quote.
        sendEmojiWithReference(null, message, null, atUsers);
    }

    /**
     * 在公共区域发送文本消息（普通文本和Emoji）
     *
     * @param message 消息内容
     */
    @Override
    public void sendMessage(String message, Set<LPMessageAtUserModel> atUsers) {
        // Public message with mentions and no quote; the text is capped at MAX_MESSAGE_LENGTH.
        sendChatMessage(null, message, null, atUsers);
    }

    /**
     * Forwards a translation result unchanged; this runs on the main thread because of the
     * observeOn in subscribeObservers.
     */
    private void dispatchTranslateMessage(LPMessageTranslateModel message) throws Exception {
        translateSubject.onNext(message);
    }

    /**
     * A message is removed when its id equals messageId, when its id is in ids, or when its
     * sender's number is in userNumbers. Each continue skips the later checks for an element
     * already removed, since a second iterator.remove on it would throw IllegalStateException.
     */
    private void handleMessageRevoke(LPMessageRevoke response) throws Exception {
        // 遍历列表，删除撤回消息
        Iterator<IMessageModel> iterator = messageList.iterator();
        boolean revokeSuccess = false;
        while (iterator.hasNext()) {
            IMessageModel message = iterator.next();
            if (TextUtils.equals(response.messageId, message.getId())) {
                iterator.remove();
                revokeSuccess = true;
                continue;
            }
            if (response.ids != null) {
                if (response.ids.contains(message.getId())) {
                    iterator.remove();
                    revokeSuccess = true;
                    continue;
                }
            }
            if (response.userNumbers != null) {
                if (response.userNumbers.contains(message.getFrom().getNumber())) {
                    iterator.remove();
                    revokeSuccess = true;
                }
            }

        }
        // The list is published only when something was removed, but revokeSubject always emits,
        // so subscribers also hear about revokes that matched nothing here.
        trimMessageList();
        if (revokeSuccess) {
            notifyDataSubject.onNext(messageList);
        }
        revokeSubject.onNext(response);
    }

    /**
     * Removes from index 0, so the oldest messages go first; for example, 503 messages with a pool
     * of 500 gives diff 3, and the three oldest are removed. Each remove(0) shifts the remaining
     * ArrayList elements.
     */
    public final void trimMessageList() {
        if (messageList.size() <= messagePoolSize)
            return;
        int diff = messageList.size() - messagePoolSize;
        while (diff > 0) {
            messageList.remove(0);
            diff--;
        }
    }

    /**
     * 在公共区域发送文本消息（普通文本和Emoji），可引用消息
     *
     * @param message 消息内容
     * @param quote   引用对象，没有可填null
     */
    @Override
    public void sendEmojiMessage(String message, LPMessageReferenceModel quote) {
        // Public emoji message quoting another message; quote may be null.
        sendEmojiWithReference(null, message, quote, null);
    }

    /**
     * 在公共区域发送文本消息（普通文本和Emoji），可引用消息
     *
     * @param message 消息内容
     * @param quote   引用对象，没有可填null
     */
    @Override
    public void sendMessage(String message, LPMessageReferenceModel quote) {
        // Public text message quoting another message; the text goes through sendChatMessage's
        // checks and length cap.
        sendChatMessage(null, message, quote, null);
    }

    @Override
    public void sendEmojiMessage(String message, LPMessageReferenceModel quote, Set<LPMessageAtUserModel> atUsers) {
        sendEmojiWithReference(null, message, quote, atUsers);
    }

    @Override
    public void sendMessage(String message, LPMessageReferenceModel quote, Set<LPMessageAtUserModel> atUsers) {
        sendChatMessage(null, message, quote, atUsers);
    }


    /**
     * 发送文本消息（普通文本和Emoji），可引用消息
     *
     * @param toUserId 不为null时，消息为私聊
     * @param message  消息内容
     * @param channel  消息渠道
     * @param quote    引用对象，没有可填null
     */
    @Override
    public void sendMessage(@Nullable IUserModel toUserId, String message, String channel, LPMessageReferenceModel quote, Set<LPMessageAtUserModel> atUsers) {
        // Goes through sendTextMessage, where room-wide forbid blocks every role, not only
        // students and visitors, and the channel is kept on local-only copies.
        sendTextMessage(toUserId, message, channel, quote, atUsers);
    }

    @Override
    public Flowable<List<IMessageModel>> getObservableOfNotifyDataChange() {
        // With LATEST, a slow consumer gets only the newest emission; since every emission is the
        // same list, it still sees current content.
        return notifyDataSubject.toFlowable(BackpressureStrategy.LATEST);
    }

    @Override
    public boolean enableUserAtUser() {
        // Reads the partner config flag directly.
        return getLPSDKContext().getPartnerConfig().enableUseAtUser;
    }

    @Override
    public List<LPExpressionModel> getExpressions() {
        // Returns a fresh ArrayList, so a caller's changes do not reach the context's expressions.
        return new ArrayList<>(getLPSDKContext().getExpressions());
    }

    private void setSelfChatForbidden(Boolean result) throws Exception {
        selfChatForbidden = result;
    }

    /**
     * @return 当前已缓存聊天消息列表
     */
    @Override
    public List<IMessageModel> getMessageList() {
        // The live list itself; it is changed on later messages, revokes and pulls.
        return messageList;
    }

    @Override
    public boolean isChatForbidden() {
        // Room-wide forbid state held by the global view model, separate from selfChatForbidden.
        return getLPSDKContext().getGlobalVM().isChatForbidden();
    }

    /**
     * 禁言状态下发送的消息是否只在本地展示
     *
     * @return true 本地展示，false 不展示并回调禁言错误
     */
    public boolean isSecretSendForbidden() {
        // Read from the partner config on each call, so config changes take effect on the next
        // send.
        return getLPSDKContext().getPartnerConfig().useSecretMsgSendForbid;
    }


    /**
     * 发送文本消息 允许附带数据
     *
     * @param content 发送的消息
     * @param data    数据
     */
    @Override
    public void sendMessage(String content, LPMessageDataModel data) {
        // Sends straight to the chat server with no emptiness, forbid or length checks and as a
        // public message, unlike the other send methods.
        getLPSDKContext().getChatServer().sendMessage(content, data, getLPSDKContext().getCurrentUser(), null, null, null, null);
    }

    /**
     * 收到消息加载结果
     *
     * @param response 响应数据
     */
    private void handleMessagePull(LPResMessagePullModel response) throws Exception {
        // The list is emptied first, so a pull replaces everything shown, including local-only
        // messages.
        messageList.clear();
        // Reverses response.messageList in place, so the response object itself is left reversed.
        Collections.reverse(response.messageList);
        for (LPMessageModel message : response.messageList) {
            // Same virtual-member and group rules as the live pipeline. Pulled messages are not
            // passed through maskPhoneNumbers or trimMessageList, so the list may exceed the pool
            // size until the next trim.
            if (!message.from.isVirtualMember && !message.isVirtual || LiveSDK.enableMockPlaybackChat) {
                if (getLPSDKContext().getRoomInfo().enableGroupChatPublic) {
                    message.parse(messageParser);
                    messageList.add(message);
                } else {
                    boolean isValid = true;
                    if (getLPSDKContext().getRoomInfo().roomType == LPConstants.LPRoomType.NewSmallGroup) {
                        //禁用跨组
                        isValid = getLPSDKContext().getGroupId() == message.getFrom().groupId;
                    } else {
                        //旧版分组：双方都已分组且不同组时不展示
                        if (getLPSDKContext().getGroupId() != 0
                                && message.getFrom().groupId != 0
                                && getLPSDKContext().getGroupId() != message.getFrom().groupId)
                            isValid = false;
                    }
                    if (isValid) {
                        message.parse(messageParser);
                        messageList.add(message);
                    }
                }
            }
        }

        // The list is published before the global view model is marked as having reloaded history.
        notifyDataSubject.onNext(messageList);
        //直接请求的聊天历史记录，需设置自己的状态为已加载，
        getLPSDKContext().getGlobalVM().setHasReloadHistroyMessage(true);
    }

    /**
     * A null sticky list is published as an empty list, so subscribers always receive a list.
     */
    private void handleStickyNotice(LPResRoomNoticeModel response) throws Exception {
        ArrayList<IMessageModel> list = new ArrayList<>();
        if (response.stickyList == null) {
            stickyListSubject.onNext(list);
        } else {
            stickyListSubject.onNext(new ArrayList<>(response.stickyList));
        }
    }

    @Override
    public void requestMsgRevoke(String messageId, String userNumber) {
        // Sends the room id and the current user's id with the request; the reply comes back
        // through the revoke-result stream into handleMessageRevoke.
        getLPSDKContext().getChatServer().requestMsgRevoke(messageId, userNumber, String.valueOf(getLPSDKContext().getRoomInfo().roomId), getLPSDKContext().getCurrentUser().userId);
    }

    @Override
    public void requestMsgStickyList(List<IMessageModel> list) {
        // Passes the list unchanged to the room server; the resulting sticky notice returns
        // through handleStickyNotice.
        getLPSDKContext().getRoomServer().requestChatSticky(list);
    }

    /**
     * Checks in order: empty text is dropped; a self-forbidden sender gets a local copy or an
     * error; a message to a teacher or assistant depends on canSendMessage; room-wide forbid
     * blocks students and visitors; a student may not whisper another student or a visitor, and
     * that case never falls back to a local copy.
     */
    public final void sendChatMessage(IUserModel toUser, String message, LPMessageReferenceModel quote, Set<LPMessageAtUserModel> atUsers) {
        if (TextUtils.isEmpty(message)) {
            return;
        }

        // 自己被禁言时不允许发送消息
        if (isSelfChatForbidden()) {
            if (isSecretSendForbidden()) {
                addLocalMessage(message, null, getLPSDKContext().getCurrentUser(), toUser, null);
            } else {
                getLPSDKContext().getRoomErrorListener().onLivingError(new LPError(LPError.CODE_ERROR_MESSAGE_SEND_FORBID, "您已经被禁言了"));
            }
            return;
        }

        if (isTeacherOrAssistantUser(toUser)) {
            boolean canSendMessage = canSendMessage();
            if (!canSendMessage) {
                if (isSecretSendForbidden()) {
                    addLocalMessage(message, null, getLPSDKContext().getCurrentUser(), toUser, null);
                } else {
                    getLPSDKContext().getRoomErrorListener().onLivingError(new LPError(LPError.CODE_ERROR_MESSAGE_SEND_FORBID, "禁言状态不能发送消息"));
                }
                return;
            }
        } else if (getLPSDKContext().getGlobalVM().isChatForbidden() && (getLPSDKContext().getCurrentUser().getType() == LPConstants.LPUserType.Student || getLPSDKContext().getCurrentUser().getType() == LPConstants.LPUserType.Visitor)) {
            if (isSecretSendForbidden()) {
                addLocalMessage(message, null, getLPSDKContext().getCurrentUser(), toUser, null);
            } else {
                getLPSDKContext().getRoomErrorListener().onLivingError(new LPError(LPError.CODE_ERROR_MESSAGE_SEND_FORBID, "禁言状态不能发送消息"));
            }
            return;
        } else {
            if (toUser != null && getLPSDKContext().getCurrentUser().getType() == LPConstants.LPUserType.Student
                    && (toUser.getType() == LPConstants.LPUserType.Student || toUser.getType() == LPConstants.LPUserType.Visitor)) {
                getLPSDKContext().getRoomErrorListener().onLivingError(new LPError(LPError.CODE_ERROR_MESSAGE_SEND_FORBID, "学生不能与学生私聊"));
                return;
            }
        }


        // Cut only after the checks, so local-only copies keep the full text; a 450-character
        // message is sent as its first 400 characters.
        if (message.length() > MAX_MESSAGE_LENGTH) {
            message = message.substring(0, MAX_MESSAGE_LENGTH);
        }


        getLPSDKContext().getChatServer().sendMessage(message, getLPSDKContext().getCurrentUser(), toUser, null, quote, atUsers);
    }

    /**
     * A null target gives false, so public messages fall through to the room-wide forbid branch.
     */
    public final boolean isTeacherOrAssistantUser(IUserModel toUser) {
        return toUser != null &&
                (toUser.getType() == LPConstants.LPUserType.Teacher || toUser.getType() == LPConstants.LPUserType.Assistant);
    }

    /**
     * 根据权限、禁言状态、全体禁言时是否允许私聊老师
     * 判断能否发送消息
     *
     * @return true 能发送消息，false 不能
     */
    public boolean canSendMessage() {
        // Teachers and assistants always may. Under room-wide forbid, others may only when
        // canWisperTeacherInForbidAllMode is 1: a student under forbid with that flag set to 1
        // gets true and may whisper a teacher.
        if (getLPSDKContext().isTeacherOrAssistant() || getLPSDKContext().isGroupTeacherOrAssistant()) {
            return true;
        } else if (getLPSDKContext().getGlobalVM().isChatForbidden()) {
            return getLPSDKContext().getPartnerConfig().canWisperTeacherInForbidAllMode == 1;
        } else {
            return true;
        }
    }

    /**
     * 发送图片消息，宽或高为0时按文本消息发送，可引用消息
     *
     * @param toUser  不为null时，消息为私聊
     * @param message 消息内容
     * @param quote   引用对象，没有可填null
     * @param width   图片宽度
     * @param height  图片高度
     */
    public void sendMessageWithDimensions(IUserModel toUser, String message, int width, int height, LPMessageReferenceModel quote, Set<LPMessageAtUserModel> atUsers) {
        // A zero width or height goes through sendMessageToUser instead, which sends neither quote
        // nor atUsers and caps the text length.
        if (width == 0 || height == 0) {
            sendMessageToUser(toUser, message);
            return;
        }
        // 自己被禁言时不允许发送消息
        if (isSelfChatForbidden()) {
            if (isSecretSendForbidden()) {
                addLocalMessage(message, messageParser.getDataFromContent(message, width, height), getLPSDKContext().getCurrentUser(), toUser, null);
            } else {
                getLPSDKContext().getRoomErrorListener().onLivingError(new LPError(LPError.CODE_ERROR_MESSAGE_SEND_FORBID, "您已经被禁言了"));
            }
            return;
        }
        if (isTeacherOrAssistantUser(toUser)) {
            boolean canSendMessage = canSendMessage();
            if (!canSendMessage) {
                if (isSecretSendForbidden()) {
                    addLocalMessage(message, messageParser.getDataFromContent(message, width, height), getLPSDKContext().getCurrentUser(), toUser, null);
                } else {
                    getLPSDKContext().getRoomErrorListener().onLivingError(new LPError(LPError.CODE_ERROR_MESSAGE_SEND_FORBID, "禁言状态不能发送消息"));
                }
                return;
            }
        } else if (getLPSDKContext().getGlobalVM().isChatForbidden() && (getLPSDKContext().getCurrentUser().getType() == LPConstants.LPUserType.Student
                || getLPSDKContext().getCurrentUser().getType() == LPConstants.LPUserType.Visitor)) {
            if (isSecretSendForbidden()) {
                addLocalMessage(message, messageParser.getDataFromContent(message, width, height), getLPSDKContext().getCurrentUser(), toUser, null);
            } else {
                getLPSDKContext().getRoomErrorListener().onLivingError(new LPError(LPError.CODE_ERROR_MESSAGE_SEND_FORBID, "禁言状态不能发送消息"));
            }
            return;
        } else {
            if (toUser != null && getLPSDKContext().getCurrentUser().getType() == LPConstants.LPUserType.Student &&
                    (toUser.getType() == LPConstants.LPUserType.Student || toUser.getType() == LPConstants.LPUserType.Visitor)) {
                getLPSDKContext().getRoomErrorListener().onLivingError(new LPError(LPError.CODE_ERROR_MESSAGE_SEND_FORBID, "学生不能与学生私聊"));
                return;
            }
        }
        getLPSDKContext().getChatServer().
                sendMessage(message, messageParser.getDataFromContent(message, width, height), getLPSDKContext().getCurrentUser(), toUser, null, quote, atUsers);
    }

    /**
     * True only when the partner enables hiding, the sender is neither teacher nor assistant, the
     * sender is not the current user, and the current user is neither teacher nor assistant. So
     * teachers see full numbers, and students see other students' numbers masked.
     */
    public final boolean shouldHidePhoneNumber(LPMessageModel message) {
        boolean should = false;
        if (getLPSDKContext().getPartnerConfig().enableHideStudentPhoneNumber) {
            if (message.from.type != LPConstants.LPUserType.Assistant
                    && message.from.type != LPConstants.LPUserType.Teacher
                    && !TextUtils.equals(message.from.number, getLPSDKContext().getCurrentUser().getNumber())
                    && getLPSDKContext().getCurrentUser().getType() != LPConstants.LPUserType.Teacher
                    && getLPSDKContext().getCurrentUser().getType() != LPConstants.LPUserType.Assistant
            ) {
                should = true;
            }
        }
        return should;
    }

    public final void maskPhoneNumbers(LPMessageModel message) {
        if (!shouldHidePhoneNumber(message))
            return;
        // Matches 11 digits: 1, a digit from 3 to 9, any digit, then eight more digits. Characters
        // at offsets 3 to 6 are replaced with asterisks, so 13912345678 becomes 139****5678.
        String regex = "(1[3-9][0-9])\\d{8}";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(message.content);
        String content = message.content;
        while (m.find()) {
            String phone = m.group();
            final StringBuilder sb = new StringBuilder(phone);
            sb.replace(3, 7, "****");
            // String.replace changes every occurrence of the matched text, so a number repeated in
            // the message is masked each time.
            content = content.replace(phone, sb);
        }
        message.content = content;
    }

    /**
     * Same check order as sendChatMessage, but the data is taken from getDataFromContent with zero
     * size and the text is not capped.
     */
    public void sendEmojiWithReference(IUserModel toUser, String message, LPMessageReferenceModel quote, Set<LPMessageAtUserModel> atUsers) {

        if (TextUtils.isEmpty(message)) {
            return;
        }

        // 自己被禁言时不允许发送消息
        if (isSelfChatForbidden()) {
            if (isSecretSendForbidden()) {
                addLocalMessage(message, messageParser.getDataFromContent(message, 0, 0), getLPSDKContext().getCurrentUser(), toUser, null);
            } else {
                getLPSDKContext().getRoomErrorListener().onLivingError(new LPError(LPError.CODE_ERROR_MESSAGE_SEND_FORBID, "您已经被禁言了"));
            }
            return;
        }
        if (isTeacherOrAssistantUser(toUser)) {
            boolean canSendMessage = canSendMessage();
            if (!canSendMessage) {
                if (isSecretSendForbidden()) {
                    addLocalMessage(message, messageParser.getDataFromContent(message, 0, 0), getLPSDKContext().getCurrentUser(), toUser, null);
                } else {
                    getLPSDKContext().getRoomErrorListener().onLivingError(new LPError(LPError.CODE_ERROR_MESSAGE_SEND_FORBID, "禁言状态不能发送消息"));
                }
                return;
            }
        } else if (getLPSDKContext().getGlobalVM().isChatForbidden() && (getLPSDKContext().getCurrentUser().getType() == LPConstants.LPUserType.Student
                || getLPSDKContext().getCurrentUser().getType() == LPConstants.LPUserType.Visitor)) {
            if (isSecretSendForbidden()) {
                addLocalMessage(message, messageParser.getDataFromContent(message, 0, 0), getLPSDKContext().getCurrentUser(), toUser, null);
            } else {
                getLPSDKContext().getRoomErrorListener().onLivingError(new LPError(LPError.CODE_ERROR_MESSAGE_SEND_FORBID, "禁言状态不能发送消息"));
            }
            return;
        } else {
            if (toUser != null && getLPSDKContext().getCurrentUser().getType() == LPConstants.LPUserType.Student &&
                    (toUser.getType() == LPConstants.LPUserType.Student || toUser.getType() == LPConstants.LPUserType.Visitor)) {
                getLPSDKContext().getRoomErrorListener().onLivingError(new LPError(LPError.CODE_ERROR_MESSAGE_SEND_FORBID, "学生不能与学生私聊"));
                return;
            }
        }

        getLPSDKContext().getChatServer().sendMessage(message, messageParser.getDataFromContent(message, 0, 0), getLPSDKContext().getCurrentUser(), toUser, null, quote, atUsers);
    }

    /**
     * Differs from sendChatMessage in three ways: room-wide forbid blocks every role unless the
     * target is a teacher or assistant, the self-forbid error uses CODE_ERROR_STATUS_ERROR, and
     * the text is not capped. The channel is kept on both local copies and sent messages.
     */
    public final void sendTextMessage(IUserModel toUser, String message, String channel, LPMessageReferenceModel quote, Set<LPMessageAtUserModel> atUsers) {

        if (TextUtils.isEmpty(message)) {
            return;
        }
        // 自己被禁言时不允许发送消息
        if (isSelfChatForbidden()) {
            if (isSecretSendForbidden()) {
                addLocalMessage(message, null, getLPSDKContext().getCurrentUser(), toUser, channel);
            } else {
                getLPSDKContext().getRoomErrorListener().onLivingError(new LPError(LPError.CODE_ERROR_STATUS_ERROR, "您已经被禁言了"));
            }
            return;
        }
        if (isTeacherOrAssistantUser(toUser)) {
            boolean canSendMessage = canSendMessage();
            if (!canSendMessage) {
                if (isSecretSendForbidden()) {
                    addLocalMessage(message, null, getLPSDKContext().getCurrentUser(), toUser, channel);
                } else {
                    getLPSDKContext().getRoomErrorListener().onLivingError(new LPError(LPError.CODE_ERROR_MESSAGE_SEND_FORBID, "禁言状态不能发送消息"));
                }
                return;
            }
        } else if (getLPSDKContext().getGlobalVM().isChatForbidden()) {
            if (isSecretSendForbidden()) {
                addLocalMessage(message, null, getLPSDKContext().getCurrentUser(), toUser, channel);
            } else {
                getLPSDKContext().getRoomErrorListener().onLivingError(new LPError(LPError.CODE_ERROR_MESSAGE_SEND_FORBID, "禁言状态不能发送消息"));
            }
            return;
        } else {
            if (toUser != null && getLPSDKContext().getCurrentUser().getType() == LPConstants.LPUserType.Student &&
                    (toUser.getType() == LPConstants.LPUserType.Student || toUser.getType() == LPConstants.LPUserType.Visitor)) {
                getLPSDKContext().getRoomErrorListener().onLivingError(new LPError(LPError.CODE_ERROR_MESSAGE_SEND_FORBID, "学生不能与学生私聊"));
                return;
            }
        }
        getLPSDKContext().getChatServer().sendMessage(message, getLPSDKContext().getCurrentUser(), toUser, channel, quote, atUsers);
    }

    /**
     * Builds a message shaped like a received one and appends it through the same append, publish,
     * trim and publish steps. lpUserModel must be non-null, and a non-null toUserModel must be an
     * LPUserModel, or the cast throws ClassCastException.
     */
    public final void addLocalMessage(String message, LPMessageDataModel data, LPUserModel lpUserModel, IUserModel toUserModel, String channel) {
        if (getLPSDKContext().isAudition()) {
            //试听模式下不展示本地消息
            return;
        }
        LPMessageModel lpMessageModel = new LPMessageModel();
        lpMessageModel.messageType = "message_receive";
        // The id is "local-" followed by the current epoch milliseconds.
        lpMessageModel.id = "local-" + Calendar.getInstance().getTimeInMillis();
        lpMessageModel.newTime = Calendar.getInstance().getTime();
        lpMessageModel.content = message;
        lpMessageModel.data = data;
        lpMessageModel.from = new LPMessageUserModel(lpUserModel.userId);
        lpMessageModel.from.setUser(lpUserModel);
        lpMessageModel.toUser = toUserModel == null ? null : new LPMessageUserModel(toUserModel.getUserId());
        if (toUserModel != null) {
            lpMessageModel.toUser.setUser((LPUserModel) toUserModel);
        }
        // "-1" marks a public target; otherwise the target's user id.
        lpMessageModel.to = toUserModel == null ? "-1" : toUserModel.getUserId();
        lpMessageModel.fromUserId = lpUserModel.userId;
        lpMessageModel.channel = channel;
        // Parsed like incoming messages, so expression content renders the same way.
        lpMessageModel.parse(messageParser);
        messageList.add(lpMessageModel);
        messageSubject.onNext(lpMessageModel);
        trimMessageList();
        notifyDataSubject.onNext(messageList);
    }

    /**
     * 发送Emoji文本消息
     *
     * @param message 消息内容
     */
    @Override
    public void sendEmojiMessageToUser(IUserModel toUser, String message) {
        // Private when toUser is non-null; no quote or mentions.
        sendEmojiWithReference(toUser, message, null, null);
    }

    @Override
    public void sendImageMessage(String message, int width, int height) {
        // Public image message; zero width or height falls back to text.
        sendImageMessageToUser(null, message, width, height);
    }

    /**
     * 发送图片消息
     *
     * @param toUser  不为null时，消息为私聊
     * @param message 消息内容
     * @param width   图片宽度
     * @param height  图片高度
     */
    @Override
    public void sendImageMessageToUser(IUserModel toUser, String message, int width, int height) {
        // No quote and no mentions.
        sendMessageWithDimensions(toUser, message, width, height, null, null);
    }

    @Override
    public void sendMessageToUser(IUserModel toUser, String message) {
        // No quote and no mentions; the text goes through sendChatMessage's checks and length cap.
        sendChatMessage(toUser, message, null, null);
    }

    /**
     * 发送消息翻译请求
     *
     * @param source    发送的 语言
     * @param msg       发送的 消息
     * @param translate 要翻译成的 语言
     */
    @Override
    public void sendTranslateMessage(String source, String msg, String translate, String messageId, String toId, String ip) {
        // Passes every argument straight to the chat server; the result arrives through
        // getObservableOfReceiveTranslateMessage.
        getLPSDKContext().getChatServer().sendTranslateMessage(source, msg, translate, messageId, toId, ip);
    }

    @Override
    public int getWhatRoleStudentCanPrivateChatWith() {
        // Returns the raw role value from the room info.
        return getLPSDKContext().getRoomInfo().studentPrivateChatRole;
    }

    @Override
    public Observable<LPUploadDocModel> getObservableOfUploadImage(String filePath) {
        // Uploads with the room id and room token; the upload starts only when the returned
        // observable is subscribed.
        return getLPSDKContext().getWebServer().uploadDocumentImage(String.valueOf(getLPSDKContext().getRoomInfo().roomId), getLPSDKContext().getRoomToken(), filePath);
    }

    @Override
    public Flowable<IMessageModel> getObservableOfReceiveMessage() {
        // With LATEST, a slow consumer may skip individual messages and receive only the newest
        // one.
        return messageSubject.toFlowable(BackpressureStrategy.LATEST);
    }

    @Override
    public Observable<LPRoomForbidChatResult> getObservableOfForbidAllChatStatus() {
        // Passes through the global view model's stream.
        return getLPSDKContext().getGlobalVM().getObservableOfForbidAllChatStatus();
    }

    @Override
    public Observable<IForbidChatModel> getObservableOfForbidChat() {
        // The map returns each item unchanged and only widens its type to IForbidChatModel.
        return getLPSDKContext().getGlobalVM().getPublishSubjectForbidChatUser().map(lpForbidChatTimeModel -> {
            return lpForbidChatTimeModel;
        });
    }

    @Override
    public Observable<LPResRoomForbidListModel> getObservableOfForbidList() {
        return getLPSDKContext().getGlobalVM().getPublishSubjectForbidList();
    }

    @Override
    public Observable<List<IMessageModel>> getObservableOfMsgStickyList() {
        return stickyListSubject;
    }

    @Override
    public Observable<Boolean> getObservableOfIsSelfChatForbid() {
        // Delivered on the main thread, unlike this class's own subscription to the same subject.
        return getLPSDKContext().getGlobalVM().getPublishSubjectForbidChatSelf().observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<LPMessageModel> getObservableOfMsgUpdateWallState() {
        // A BehaviorSubject, so a new subscriber first receives the last wall-state update.
        return wallStateSubject;
    }

    @Override
    public Observable<LPMessageTranslateModel> getObservableOfReceiveTranslateMessage() {
        // Receives results forwarded by dispatchTranslateMessage; completed in destroy.
        return translateSubject;
    }

    @Override
    public Observable<LPMessageRevoke> getObservableOfMsgRevoke() {
        // Emits after the list has been updated, including for revokes that removed nothing.
        return revokeSubject;
    }

    @Override
    public int getMessageCount() {
        // Count of the in-memory list, bounded by the pool size except right after a history pull.
        return messageList.size();
    }

    @Override
    public Observable<LPWhisperListModel> getObservableOfWhisperList() {
        // Served by the chat server; requestWhisperList triggers emissions here.
        return getLPSDKContext().getChatServer().getObservableOfWhisperList();
    }

    @Override
    public void requestForbidList() {
        // The result arrives through getObservableOfForbidList.
        getLPSDKContext().getGlobalVM().requestForbidList();
    }

    /**
     * Creates and starts the chat task queue. On a task error the queue pauses and retries one
     * second later; when the queue finishes, history and whisper-group requests are sent.
     */
    public void startTaskQueue() {
        chatTaskQueue = getLPSDKContext().createChatTaskQueue(new LPSDKTaskQueue.LPTaskQueueListener() {
            @Override
            public void onTaskQueueShouldStart(final LPSDKTaskQueue queue) {

            }

            @Override
            public boolean areYouNeedPauseTheTaskQueue(final LPSDKTaskQueue queue, LPSDKTaskQueue.TaskItem task) {
                boolean shouldPause;
                // shouldPause is true exactly when the task reports an error.
                if (task.getError() != null) {
                    shouldPause = true;
                } else {
                    shouldPause = false;
                }

                if (shouldPause) {
                    // Disposes any earlier timer first, so only one retry is pending; the retry
                    // runs on the main thread.
                    RxUtils.dispose(subscription);
                    //延迟重试
                    subscription = Observable.timer(1, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    aLong -> queue.retry()
                            );
                }
                // Returning true tells the queue to pause until the scheduled retry.
                return shouldPause;
            }

            @Override
            public void onTaskQueueFinished(LPSDKTaskQueue queue) {
                // The pull reply reaches handleMessagePull, which replaces the whole message list.
                getLPSDKContext().getChatServer().requestMessagePullReq();
                getLPSDKContext().getChatServer().requestMessageWhisperGroupReq(getLPSDKContext().getRoomInfo().roomId, getLPSDKContext().getCurrentUser().userId);
            }
        });
        // The queue is started only after chatTaskQueue is assigned, so destroy can stop it.
        chatTaskQueue.start();
    }
}
