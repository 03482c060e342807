/*
 * Keeps the chat window's message list and its image-only sublist in step with the live room's
 * chat and online-user streams, and tells the view which rows changed. subscribe must run after
 * setRouter, and it registers every stream in one CompositeDisposable that unSubscribe clears.
 * Outgoing images go through a queue: a placeholder row is shown, one upload runs at a time, and
 * the placeholder is dropped when the server echoes the uploaded image back. Join and leave
 * notices are built locally and mixed into the same list. The list is trimmed toward 500 entries
 * before each received message.
 */
package com.baijiayun.groupclassui.chat;

import android.content.Context;
import android.text.TextUtils;

import com.baijiayun.bjyutils.kt.UtilsKt;
import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPExpressionModel;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livebase.utils.LPChatMessageParser;
import com.baijiayun.livecore.models.LPMessageModel;
import com.baijiayun.livecore.models.LPMessageTranslateModel;
import com.baijiayun.livecore.models.imodels.IMessageModel;
import com.baijiayun.liveuibase.widgets.courseware.models.UploadingImageModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;

public class ChatPresenter implements IChatContract.Presenter {
    /**
     * Target size for trimMessagePool; because trimming runs before the new message is added, the
     * list can reach 501.
     */
    private static final int DEFAULT_MESSAGE_POOL_SIZE = 500;
    private IChatContract.View listener;
    private Context context;
    //消息列表
    private List<IMessageModel> messageModelList;

    /**
     * Image messages in the same order as in messageModelList, so an index here is an image's
     * position for browsing; each path that adds or removes an image in the main list does the
     * same here.
     */
    private List<IMessageModel> imageMessageModelList;
    //图片消息队列
    private LinkedBlockingQueue<UploadingImageModel> imageMessageUploadingQueue;
    //所有表情
    private Map<String, String> expressions;


    private IRouter router;
    /**
     * Time of the last join or leave notice that got a visible time stamp, used to space stamps at
     * least 60 seconds apart.
     */
    private long lastUserInUserOutTimestamp = 0;


    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    private OnChatFilterListener mOnChatFilterListener;

    /**
     * Set by unSubscribe and cleared by subscribe; sendImageMessage and the upload error path
     * check it so they stop after teardown.
     */
    private boolean isDestroy = false;

    /**
     * True while the queue head's upload request is in flight, so it is not started twice.
     */
    private boolean isUploading = false;

    /**
     * Both lists are copy-on-write, so loops over them see a snapshot and removing an item inside
     * the loop does not throw.
     */
    public ChatPresenter(IChatContract.View listener, Context context) {
        this.messageModelList = new CopyOnWriteArrayList<>();
        this.imageMessageModelList = new CopyOnWriteArrayList<>();
        this.context = context;
        this.listener = listener;
        this.imageMessageUploadingQueue = new LinkedBlockingQueue<>();
        this.expressions = new HashMap<>();

    }

    /**
     * Starts an upload only for the queue head, only if none is running and the head has no upload
     * URL yet. After a success the head keeps its URL and stays queued, so the call at the end of
     * the success path does nothing; the queue moves on when the echoed image removes the head in
     * the receive handler. After a failure the URL stays empty, so reUploadImage retries the same
     * head.
     */
    private void continueUploadQueue() {
        final UploadingImageModel imageDataModel = imageMessageUploadingQueue.peek();

        if (!isUploading && imageDataModel != null && TextUtils.isEmpty(imageDataModel.getUploadUrl())) {
            isUploading = true;
            compositeDisposable.add(
                    router.getLiveRoom().getChatVM().getObservableOfUploadImage(imageDataModel.getUrl())
                            .subscribe(result -> {
                                isUploading = false;
                                String msg = LPChatMessageParser.toImageMessage(result.url);
                                if (router != null) {
                                    router.getLiveRoom().getChatVM().sendImageMessageToUser(null, msg, result.width, result.height);
                                    imageDataModel.setUploadUrl(result.url);
                                }
                                continueUploadQueue();
                            }, throwable -> {
                                isUploading = false;
                                if(isDestroy){
                                    return;
                                }
                                // Status 1 marks the placeholder as failed; the full refresh lets
                                // the view redraw it.
                                imageDataModel.setStatus(1);
                                listener.notifyMessageDataSetChange();
                            })
            );
        }
    }

    /**
     * 缩减消息数量
     */
    private void trimMessagePool() {
        if (messageModelList.size() <= DEFAULT_MESSAGE_POOL_SIZE) {
            return;
        }
        // Walks down from the oldest surplus index, skipping join and leave notices. With 502
        // messages, i starts at 1 and removes indices 1 and 0, leaving 500 before the new message
        // is added.
        for (int i = messageModelList.size() - DEFAULT_MESSAGE_POOL_SIZE - 1; i >= 0; i--) {
            if (!ChatWindow.MESSAGE_USER_IN.equals(messageModelList.get(i).getId())
                    && !ChatWindow.MESSAGE_USER_OUT.equals(messageModelList.get(i).getId())) {
                IMessageModel remove = messageModelList.remove(i);
                if (remove.getMessageType() == LPConstants.MessageType.Image) {
                    imageMessageModelList.remove(remove);
                }
            }
        }
    }

    /**
     * 构造加入、退出房间消息
     *
     * @return LPMessageModel
     */
    public IMessageModel constructFakeUserInAndOutMsg(IUserModel user, boolean isInUser) {
        LPMessageModel msg = new LPMessageModel();
        StringBuilder text = new StringBuilder();
        // The name goes through getEncodePhoneNumber before the role label and the enter or leave
        // text are appended.
        text.append(UtilsKt.getEncodePhoneNumber(user.getName()));
        if (user.getType() == LPConstants.LPUserType.Teacher) {
            text.append(" [ ").append(context.getString(R.string.lp_override_role_teacher)).append(" ] ");
        } else if (user.getType() == LPConstants.LPUserType.Assistant) {
            text.append(" [ ").append(context.getString(R.string.bjysc_role_assistant)).append(" ] ");
        }
        if (isInUser) {
            text.append(String.format(" %s", context.getString(R.string.base_live_enter_room)));
            msg.id = ChatWindow.MESSAGE_USER_IN;
        } else {
            text.append(String.format(" %s", context.getString(R.string.base_live_leave_room)));
            msg.id = ChatWindow.MESSAGE_USER_OUT;
        }
        // Only a notice more than 60000 ms after the last stamped one gets newTime; joins at 0 s,
        // 30 s and 70 s give stamps to the first and third only.
        if (System.currentTimeMillis() - lastUserInUserOutTimestamp > 60000) {
            msg.newTime = new Date();
            lastUserInUserOutTimestamp = System.currentTimeMillis();
        }
        msg.content = text.toString();
        return msg;
    }

    @Override
    public void destroy() {
        // unSubscribe also sets isDestroy, and that is what keeps sendImageMessage away from the
        // queue once it is set to null below.
        unSubscribe();
        listener = null;
        router = null;
        if (imageMessageUploadingQueue != null) {
            imageMessageUploadingQueue.clear();
        }
        imageMessageUploadingQueue = null;
        messageModelList.clear();
        imageMessageModelList.clear();
        mOnChatFilterListener = null;
    }

    public List<String> getChatImageUrls() {
        List<String> urls = new ArrayList<>();
        for (IMessageModel model : imageMessageModelList) {
            urls.add(model.getUrl());
        }
        return urls;
    }

    /**
     * Returns an empty LPUserModel when there is no live room, so an upload placeholder still has
     * a user; router itself must already be set.
     */
    public IUserModel getCurrentUser() {
        if (router.getLiveRoom() == null)
            return new LPUserModel();
        return router.getLiveRoom().getCurrentUser();
    }

    /**
     * Returns the image's position in the image sublist; when no URL matches, it returns the
     * sublist size, one past the last index.
     */
    public int getIndexOfChatImage(String imageUrl) {
        int index = 0;
        for (IMessageModel model : imageMessageModelList) {
            if (imageUrl.equals(model.getUrl())) {
                return index;
            }
            index++;
        }
        return index;
    }

    public IMessageModel getMessage(int position) {
        if (position >= 0 && position < messageModelList.size()) {
            return messageModelList.get(position);
        }
        return null;
    }

    @Override
    public void getQuickReplyList() {
        // Errors from the quick-reply request are ignored, so the view is not notified at all.
        compositeDisposable.add(router.getLiveRoom().getChatVM().getObservableOfChatQuickReplyList().observeOn(AndroidSchedulers.mainThread())
                .subscribe(quickReplyList -> {
                    listener.notifyQuickReplyList(quickReplyList);
                }, (Throwable e) -> {

                }));
    }

    /**
     * Returns 1 for the current user's own message, 2 when a teacher or assistant views another
     * user's message, else 0. The own-message check runs first, so a teacher's own message gets 1.
     */
    @Override
    public int getRecallStatus(IMessageModel messageModel) {
        //除了自己发的消息，老师和助教均可以撤回
        if (router.getLiveRoom().getCurrentUser().getNumber().equals(messageModel.getFrom().getNumber())) {
            return 1;
        } else if (router.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Assistant || router.getLiveRoom().getCurrentUser().getType() == LPConstants.LPUserType.Teacher) {
            return 2;
        }
        return 0;
    }

    public void sendImageMessage(String imageUrl) {
        if(isDestroy){
            return;
        }
        // The placeholder goes both into the upload queue and into the visible list, so the same
        // object can later be found and removed from both.
        UploadingImageModel uploadingImageModel = new UploadingImageModel(imageUrl, getCurrentUser(), null);
        //加入上传队列
        imageMessageUploadingQueue.offer(uploadingImageModel);
        //加入消息列表
        messageModelList.add(uploadingImageModel);
        // The last position is the placeholder that was just appended.
        listener.notifyMessageItemInsert(getMessageCount() - 1, true);
        continueUploadQueue();
    }

    public void sendTextMessage(String msg) {
        // A filter that returns true consumes the text and nothing is sent.
        if (mOnChatFilterListener != null && mOnChatFilterListener.onChatFilterListener(msg))
            return;
        router.getLiveRoom().getChatVM().sendMessage(msg);
    }

    @Override
    public void subscribe() {
        // Clears earlier subscriptions first, so calling subscribe again does not register every
        // stream twice; it also resets the upload flag.
        unSubscribe();
        isDestroy = false;
        isUploading = false;

        //构造所有表情
        for (LPExpressionModel cell : router.getLiveRoom().getExpressions()) {
            expressions.put("[" + cell.name + "]", cell.url);
            expressions.put("[" + cell.key + "]", cell.url);
            expressions.put("[" + cell.name + "]", cell.url);
        }

        //监听消息变化
        compositeDisposable.add(router.getLiveRoom().getChatVM().getObservableOfNotifyDataChange()
                .filter(messageModels -> messageModels.size() > 0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(messageModels -> {
                    messageModelList.clear();
                    imageMessageModelList.clear();
                    messageModelList.addAll(messageModels);
                    for (IMessageModel imageMessageModel : messageModels) {
                        if (imageMessageModel.getMessageType() == LPConstants.MessageType.Image) {
                            imageMessageModelList.add(imageMessageModel);
                        }
                    }
                    listener.notifyMessageDataSetChange();
                })
        );

        //监听接受信息
        compositeDisposable.add(router.getLiveRoom().getChatVM().getObservableOfReceiveMessage().observeOn(AndroidSchedulers.mainThread()).subscribe(lpMessageModel -> {
            // Trimming runs before the add, so the new message is never the one removed.
            trimMessagePool();
            messageModelList.add(lpMessageModel);
            if (lpMessageModel.getMessageType() == LPConstants.MessageType.Image) {
                imageMessageModelList.add(lpMessageModel);
            }
            //如果是图片消息，并且是自己发出的，则进行过滤
            if (lpMessageModel.getMessageType() == LPConstants.MessageType.Image) {
                if (lpMessageModel.getFrom().equals(router.getLiveRoom().getCurrentUser())) {
                    // Matches the echoed image to a queued placeholder by upload URL. The
                    // placeholder's index is read before removal so the view removes the right
                    // row, and the upload of the next queued image starts.
                    last:
                    {
                        for (IMessageModel imageDataModel : imageMessageUploadingQueue) {
                            if (lpMessageModel.getUrl().equals(((UploadingImageModel) imageDataModel).getUploadUrl())) {
                                UploadingImageModel imageMessage = (UploadingImageModel) imageDataModel;
                                imageMessageUploadingQueue.remove(imageMessage);
                                int placeholderIndex = messageModelList.indexOf(imageMessage);
                                messageModelList.remove(imageMessage);
                                imageMessageModelList.remove(imageMessage);
                                listener.notifyMessageItemRemove(placeholderIndex);
                                continueUploadQueue();
                                break last;
                            }
                        }
                    }
                }
            }
            //如果不是自己发出的消息需要提示
            if (!lpMessageModel.getFrom().equals(router.getLiveRoom().getCurrentUser())) {
                // While the chat window is shown the unread count is reset to 0; otherwise it goes
                // up by one for each message from another user.
                if (router.getSubjectValueByKey(EventKey.DisplayChat, Boolean.class, false)) {
                    router.getSubjectByKey(EventKey.NewMsgCount).onNext(0);
                } else {
                    int c = router.getSubjectValueByKey(EventKey.NewMsgCount, Integer.class, 0);
                    router.getSubjectByKey(EventKey.NewMsgCount).onNext(++c);
                }
            }

            // The new message is still last even if a placeholder was removed above; the list
            // scrolls only for the current user's own messages.
            listener.notifyMessageItemInsert(getMessageCount() - 1, lpMessageModel.getFrom().equals(router.getLiveRoom().getCurrentUser()));
        }));

        //监听翻译消息
        compositeDisposable.add(router.getLiveRoom().getChatVM().getObservableOfReceiveTranslateMessage().observeOn(AndroidSchedulers.mainThread()).subscribe(lpMessageError -> {
            listener.notifyTranslateMessage(lpMessageError);
        }));

        //监听在线用户
        compositeDisposable.add(router.getLiveRoom().getOnlineUserVM().getObservableOfOnlineUser()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    listener.notifyOnlineUserCountChange();
                })
        );
        //监听全体禁言状态
        compositeDisposable.add(router.getLiveRoom().getChatVM().getObservableOfForbidAllChatStatus().observeOn(AndroidSchedulers.mainThread()).subscribe(lpRoomForbidChatResult -> {
            listener.notifyForbidStatus(lpRoomForbidChatResult.isForbid);
        }));
        //监听用户加入
        compositeDisposable.add(router.getLiveRoom().getOnlineUserVM().getObservableOfUserIn().observeOn(AndroidSchedulers.mainThread())
                .filter(model -> !router.getLiveRoom().getCurrentUser().equals(model.getUser())).filter(iUserInModel -> {
                    if (iUserInModel.getUser().getType() == LPConstants.LPUserType.Assistant) {
                        return router.getLiveRoom().getPartnerConfig().enableTipAssistantInOutRoom;
                    } else if (iUserInModel.getUser().getType() == LPConstants.LPUserType.Student) {
                        return router.getLiveRoom().getPartnerConfig().enableStudentShowInOutTip;
                    }
                    return true;
                }).filter(iUserInModel -> iUserInModel.getUser().getGroup() == router.getLiveRoom().getCurrentUser().getGroup())
                .subscribe(iUserInModel -> {
                    messageModelList.add(constructFakeUserInAndOutMsg(iUserInModel.getUser(), true));
                    listener.notifyMessageItemInsert(getMessageCount() - 1, true);
                }));

        //监听用户退出
        compositeDisposable.add(router.getLiveRoom().getOnlineUserVM().getObservableOfUserOut().observeOn(AndroidSchedulers.mainThread())
                .filter(userModel -> !userModel.equals(router.getLiveRoom().getCurrentUser())).filter(iUserInModel -> {
                    if (iUserInModel.getType() == LPConstants.LPUserType.Assistant) {
                        return router.getLiveRoom().getPartnerConfig().enableTipAssistantInOutRoom;
                    } else if (iUserInModel.getType() == LPConstants.LPUserType.Student) {
                        return router.getLiveRoom().getPartnerConfig().enableStudentShowInOutTip;
                    }
                    return true;
                }).filter(model -> model.getGroup() == router.getLiveRoom().getCurrentUser().getGroup())
                .subscribe(userModel -> {
                            messageModelList.add(constructFakeUserInAndOutMsg(userModel, false));
                            listener.notifyMessageItemInsert(getMessageCount() - 1, true);
                        }
                ));

        compositeDisposable.add(router.getLiveRoom().getOnlineUserVM().getObservableOfOnLineUserCount().observeOn(AndroidSchedulers.mainThread())
                .subscribe(onlineCount -> {
                    if (listener != null) {
                        listener.notifyOnlineUserCountChange();
                    }
                }));

        // 监听消息被撤回
        compositeDisposable.add(router.getLiveRoom().getChatVM().getObservableOfMsgRevoke().observeOn(AndroidSchedulers.mainThread())
                .subscribe(msg -> {
                    // The image sublist and the main list are searched separately by message id.
                    // If the id is not in the main list, pos stays -1 and is still passed to the
                    // view.
                    if (msg.messageId == null) {
                        return;
                    }
                    for (IMessageModel messageModelIterator : imageMessageModelList) {
                        if (msg.messageId.equals(messageModelIterator.getId())) {
                            imageMessageModelList.remove(messageModelIterator);
                            break;
                        }
                    }
                    int pos = -1;
                    for (int i = 0; i < messageModelList.size(); i++) {
                        IMessageModel messageModelIterator = messageModelList.get(i);
                        if (msg.messageId.equals(messageModelIterator.getId())) {
                            pos = i;
                            messageModelList.remove(messageModelIterator);
                            break;
                        }
                    }
                    listener.notifyMessageItemRemove(pos);
                }));

    }

    /**
     * Finds the message whose sender user id followed by its timestamp in milliseconds equals the
     * translation's messageId; for user id "7" and time 1000 the key is "71000". Returns the
     * position, or -1 if none matches.
     */
    public int translateMessage(LPMessageTranslateModel translateMessage) {

        int position = -1;
        for (int i = 0; i < messageModelList.size(); i++) {
            if (messageModelList.get(i) != null && messageModelList.get(i).getFrom() != null
                    && (messageModelList.get(i).getFrom().getUserId() + messageModelList.get(i).getTimestamp().getTime()).equals(translateMessage.messageId) && translateMessage.content != null) {
                position = i;
                break;
            }
        }

        if (position >= 0 && position < messageModelList.size()) {
            LPMessageModel messageModel = (LPMessageModel) messageModelList.get(position);
            if (translateMessage.code == 0) {
                // Splitting on the marker first keeps only the original text, so translating again
                // replaces the earlier result instead of stacking it.
                messageModel.setContent((messageModel.getContent().split("-@translate@-")[0]) + "-@translate@-" + translateMessage.result);
            } else if (translateMessage.code == 1) {
                String country = Locale.getDefault().getCountry();
                // The failure text is Chinese only when the default locale's country is CN, in any
                // letter case.
                String error = country.equalsIgnoreCase("cn") ? "翻译失败" : "Translate Fail!";
                messageModel.setContent((messageModel.getContent()) + "-@translate@-" + error);
            }
            // The message was changed in place; set writes it back at the same index.
            messageModelList.set(position, messageModel);
            return position;
        }
        return -1;
    }

    @Override
    public void unSubscribe() {
        compositeDisposable.clear();
        // Clearing, unlike disposing, leaves the CompositeDisposable usable, so a later subscribe
        // can add to it again.
        isDestroy = true;
    }

    public void closeChatWindow() {
        router.getSubjectByKey(EventKey.DisplayChat).onNext(false);
    }

    public boolean enableFixChatPanel1v1() {
        return router.getLiveRoom().enableFixChatPanel1v1();
    }

    public void forbidChat(boolean isForbid) {
        router.getLiveRoom().getChatVM().requestForbidAllChat(isForbid);
    }

    @Override
    public Map<String, String> getExpressions() {
        return expressions;
    }

    public boolean getForbidAllChatStatus() {
        return router.getLiveRoom().getChatVM().isChatForbidden();
    }

    public int getMessageCount() {
        return messageModelList.size();
    }

    public int getOnlineUserCount() {
        return router.getLiveRoom().getOnlineUserVM().getAllCount();
    }

    @Override
    public void reCallMessage(IMessageModel message) {
        router.getLiveRoom().getChatVM().requestMsgRevoke(message.getId(), message.getFrom().getUserId());
    }

    public void reUploadImage() {
        continueUploadQueue();
    }

    public void sendEmojiMessage(String msg) {
        router.getLiveRoom().getChatVM().sendEmojiMessage(msg);
    }

    @Override
    public void sendTranslateMessage(String originalText, String srcLan, String targetLan, String userId, String userName, String identity) {
        router.getLiveRoom().getChatVM().sendTranslateMessage(originalText, srcLan, targetLan, userId, userName, identity);
    }

    public void setOnChatFilterListener(OnChatFilterListener onChatFilter) {
        mOnChatFilterListener = onChatFilter;
    }

    @Override
    public void setRouter(IRouter router) {
        this.router = router;
    }

    public void showMessageSendFragment(String text) {
        router.getSubjectByKey(EventKey.ShowMessageSendFragment).onNext(text);//显示消息发送
    }
}
