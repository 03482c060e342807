/*
 * Keeps a bounded pool of chat messages. Each batch from the room server is parsed, appended,
 * trimmed from the oldest end to poolSize, and then announced on two subjects: notifySubject
 * carries the whole pool and receivedSubject carries only the new batch. A mock-clear stream
 * empties the pool and announces the empty list. The constructor must create the subjects and
 * parser before subscribing, because both handlers use them.
 */
package com.baijiayun.videoplayer;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.baijiayun.livebase.models.LPExpressionModel;
import com.baijiayun.livebase.utils.LPChatMessageParser;
import com.baijiayun.playback.bean.models.LPMessageModel;
import com.baijiayun.playback.bean.models.imodels.IMessageModel;
import com.baijiayun.playback.bean.models.roomresponse.LPMockClearCacheModel;
import com.baijiayun.playback.context.LPSDKContext;
import com.baijiayun.playback.viewmodel.ChatVM;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 聊天数据处理，message pool
 */

public class ChatMessageViewModel extends ContextHolder implements ChatVM {
    public Disposable mockClearDisposable;
    public Disposable messageDisposable;

    /**
     * The oldest message sits at index 0. trimMessages removes from the front, so the positions
     * used by getMessage shift after each trim.
     */
    public ArrayList<IMessageModel> messages = new ArrayList<>();
    public PublishSubject<List<IMessageModel>> notifySubject, receivedSubject;

    public int poolSize = 500;
    public LPChatMessageParser messageParser;

    public ChatMessageViewModel(LPSDKContext context) {
        super(context);
        // init subjects
        initSubjects();

        // subscribe
        subscribeMessages();
    }

    /**
     * Private messages that are not virtual skip parsing but are still appended and announced.
     * notifySubject gets the pool list itself, not a copy, so subscribers see later appends and
     * clears; the batch is copied before it goes to receivedSubject.
     */
    private void onMessagesReceived(List<LPMessageModel> received) throws Exception {
        // parse
        for (LPMessageModel m : received) {
            if (!m.isPrivateChat() || m.isVirtual) {
                m.parse(messageParser);
            }
        }

        // append
        messages.addAll(received);

        // clear extra
        trimMessages();

        // notify
        notifySubject.onNext(messages);
        receivedSubject.onNext(new ArrayList<>(received));
    }

    public final void initSubjects() {
        notifySubject = PublishSubject.create();
        receivedSubject = PublishSubject.create();
        messageParser = new LPChatMessageParser();
    }

    /**
     * Sets both disposables that disposeSubscriptions releases. The message-list subscription has
     * no observeOn, so onMessagesReceived runs on whatever thread that stream emits on.
     */
    public final void subscribeMessages() {
        messageDisposable = getContext().getRoomServer().getObservableOfMessageList()
                .subscribe(this::onMessagesReceived);

        mockClearDisposable = getContext().getGlobalVM().getMockClearCacheSubject()
                .toFlowable(BackpressureStrategy.LATEST)
                .mergeWith(getContext().getRoomServer().getObservableOfMockClearMessageOnly())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onMockClear);
    }

    @Override
    public void destroy() {
        disposeSubscriptions();
        messages.clear();
    }

    /**
     * Removes size minus poolSize entries from the front, one at a time: with 520 messages and
     * poolSize 500, the 20 oldest are removed.
     */
    public final void trimMessages() {
        if (messages.size() <= poolSize) {
            return;
        }
        for (int i = messages.size() - poolSize; i > 0; --i) {
            messages.remove(0);
        }
    }

    /**
     * Completes both subjects before disposing, so observers get onComplete; a completed
     * PublishSubject ignores later onNext calls, including the one in release.
     */
    public final void disposeSubscriptions() {
        notifySubject.onComplete();
        receivedSubject.onComplete();
        RxUtils.dispose(messageDisposable);
        RxUtils.dispose(mockClearDisposable);
    }

    @Override
    public Observable<List<IMessageModel>> getObservableOfMessageReceived() {
        return receivedSubject;
    }

    @Override
    public int getMessageCount() {
        return messages.size();
    }

    @Override
    public IMessageModel getMessage(int position) {
        // Out-of-range positions, including any position on an empty pool, give null instead of
        // throwing.
        if (position < 0 || position >= messages.size()) {
            return null;
        }

        return messages.get(position);
    }

    @Override
    public Observable<List<IMessageModel>> getObservableOfNotifyDataChange() {
        return notifySubject;
    }

    @Override
    public void release() {
        messages.clear();
        if (notifySubject != null) {
            notifySubject.onNext(messages);
        }
    }

    @Override
    public void setExpressions(List<LPExpressionModel> lists) {
        if (messageParser != null)
            messageParser.setExpressions(lists);
    }

    @Override
    public HashMap<String, String> getExpressions() {
        return messageParser.getHmEmojiServer();
    }

    @Override
    public void setMessagePoolSize(int poolSize) {
        // Clamps the size to 100..1000: 50 becomes 100, 2000 becomes 1000, and 300 stays 300.
        // Nothing is trimmed here; a smaller size only takes effect on the next received batch.
        this.poolSize = Math.max(100, Math.min(poolSize, 1000));
    }

    private void onMockClear(LPMockClearCacheModel m) throws Exception {
        messages.clear();
        notifySubject.onNext(messages);
    }
}
